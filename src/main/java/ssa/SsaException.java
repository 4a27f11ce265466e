/*
 * Carries a failure as three public fields, an SQLSTATE, a numeric error code and a message, and
 * fills in whichever the caller leaves out. Constructors given a code derive the SQLSTATE through
 * get_sqlstate, whose switch sends unlisted codes to HY000. Constructors given no message look the
 * SQLSTATE up in cli_err_table through GetMsg. toString joins the parts into one line.
 */
package ssa;

public class SsaException extends java.lang.Exception
{
        public int errcode;
        public String sqlstate;
        public String errstr;

	/**
	 * Rows of SQLSTATE and message, searched in order by GetMsg, where the first match wins. Some
	 * states produced by get_sqlstate, such as 42S02, 22018 and 40001, have no row here and so get
	 * GetMsg's fallback text.
	 */
	private final static String[][]  cli_err_table = {
      {"01002"        , "Disconnect Error (warning)" }, 
      {"07002"        , "Wrong number of parameters" },
      {"07006"        , "Restricted data type attribute violation" },
      {"07008"        , "Wrong number of descriptors, i.e., bound columns or parameters" },
      {"08001"        , "Unable to connect to data source" },
      {"08002"        , "Alreary connected"},
      {"08003"        , "Connection not open" },
      {"08004"        , "Data source rejected establishment of connection"},
      {"08S01"        , "Communication link failure"},
      {"22003"      	, "Numeric value out of range"},
      {"22005"      	, "Error in assignment"},
      {"22008"      	, "Datetime field overflow" },
      {"22012"      	, "Division by zero" },
      {"23000"      	, "Integrity Constraint Violation"},
      {"24000"      	, "Invalid cursor state" },
      {"28000"      	, "Invalid authorization specification" },
      {"IM001"      	, "Driver does not support this function" },
        
      {"S0001"        , "Base table or view already exists"},
      {"S0002"        , "Base table not found" },
      {"S0011"        , "Index already exists"},
      {"S0012"        , "Index not found" },
      {"S0021"        , "Column already exists" },
      {"S0022"        , "Column not found" },
      {"S1000"        , "General error" },
      {"S1002"        , "Invalid column number" },
      {"S1009"        , "Invalid argument value"},
      {"S1010"        , "SQL CLI function sequence error"},
      {"S1093"        , "Invalid parameter number" },
      {"S1094"        , "Invalid scale value" },

      {"HY000"      , "General error" },
      {"HY003"      , "Wrong type" },
      {"HY008"        , "Operation canceled" },
      {"HY009"        , "Invalid use of null object" },
      {"HY010"        , "Function sequence error" },
      {"HY012"        , "Invalid transaction operation code" },
      {"HY090"        , "Invalid string or buffer length" },
      {"HY092"        , "Option type out of range" },
      {"HY109"        , "Invalid cursor position" },
      {"HYT00"        , "Timeout expired" },
      {"HYT01"        , "Connection timed out"},
      {"HYC00"        , "Optional feature not implemented"},
    };

    /**
     * Example: a code that get_sqlstate does not list gives sqlstate HY000 and the message General
     * error from the table.
     */
    SsaException(int errcode)
    {
		this.sqlstate = get_sqlstate(errcode);
		this.errcode = errcode;
		this.errstr = GetMsg(sqlstate);
    }
    SsaException(int errcode, String errstr)
    {
		this.sqlstate = get_sqlstate(errcode);
        	this.errcode = errcode;
		this.errstr = errstr;
    }
    /**
     * errcode stays 0, which makes toString leave out the error code part.
     */
    SsaException(String sqlstate)
    {
		this.sqlstate = sqlstate;
		this.errstr = GetMsg(sqlstate);
		this.errcode = 0;
    }
    /**
     * Takes all three values as given, with no lookup; s_Create uses it after mapping the code.
     */
    SsaException(String sqlstate, int errcode, String errstr)
    {
		this.sqlstate = sqlstate;
        	this.errcode = errcode;
		this.errstr = errstr;
    }
 
    /**
     * Compares case-insensitively, so hy000 matches HY000; a state with no row yields the fixed
     * fallback sentence rather than null.
     */
    private static String GetMsg(String sqlstate) 
    {
        for (int i=0; i < cli_err_table.length; i++)
            if (sqlstate.equalsIgnoreCase(cli_err_table[i][0]))
                return cli_err_table[i][1];
        return "Sorry, cannot find explanation for this error";
    }

    // maps a server error code to its SQLSTATE
    private static String get_sqlstate(int errcode)
    {
		String sqlstate;
		// Several codes share one state: both unique-key errors give 23000, and lost update,
		// serialization failure and deadlock all give 40001.
		switch (errcode)
		{
	    	case s_Const.E_RELNOTEXIST_S:
			sqlstate = "42S02";
			break;

	    	case s_Const.E_KEYNOTEXIST_S:
			sqlstate = "42S12";
			break;

	    	case s_Const.E_RELEXIST_S:
			sqlstate = "42S01";
			break;

	    	case s_Const.E_ILLCOLNAME_S:
			sqlstate = "42S21";
			break;

	    	case s_Const.E_KEYNAMEEXIST_S:
			sqlstate = "42S11";
			break;

	    	case s_Const.E_DIVBYZERO:
			sqlstate = "22012";
			break;

	    	case s_Const.E_ATTRNOTEXISTONREL_SS:
			sqlstate = "42S22";
			break;

	    	case s_Const.DBE_ERR_UNIQUE:
	    	case s_Const.DBE_ERR_PRIMUNIQUE:
			sqlstate = "23000";
			break;

 	    	case s_Const.E_ILLASSIGN_SS:
	    	case s_Const.E_ILLPSEUDOCOLDATA:
			sqlstate = "22018";
			break;
			
	    	case s_Const.SRV_ERR_COMERROR:
			sqlstate = "08S01";
			break;

            	case s_Const.SRV_ERR_CLOSED:
            	case s_Const.SRV_ERR_TOOMANYUSERS:
            	case s_Const.SRV_ERR_VERSMISMATCH:
			sqlstate = "08004";
			break;

            	case s_Const.SRV_ERR_STMTCANCEL:
			sqlstate = "HY008";
			break;

            	case s_Const.E_NUMERICOVERFLOW:
            	case s_Const.E_NUMERICUNDERFLOW:
            	case s_Const.E_NUMERICOUTOFRANGE:
            	case s_Const.E_MATHERR:
			sqlstate = "22003";
			break;

            	case s_Const.SRV_ERR_ILLUSERORPASS:
			sqlstate = "28000";
			break;
			
       		case s_Const.DBE_ERR_LOSTUPDATE:
       		case s_Const.DBE_ERR_NOTSERIALIZABLE:
       		case s_Const.DBE_ERR_DEADLOCK:
			sqlstate = "40001";
			break;
 
                // Every code not named above maps to HY000.
                default:
		   	sqlstate = "HY000";
			break;
                }
	return sqlstate;
    }
    /**
     * Gives the same fields as the two-argument int constructor, built through the four-argument
     * form.
     */
    static SsaException s_Create(int errcode, String errstr)
    {
		return new SsaException(get_sqlstate(errcode), errcode, errstr);
    }
    /**
     * Example: sqlstate 22012, errcode 0 and errstr Division by zero give Error:SqlState
     * 22012:Division by zero; a null errstr appears as the text null.
     */
    public String toString() 
    {
	String result;
	result = "Error";
	if (sqlstate != null)
		result += ":SqlState " + sqlstate;
	if (errcode != 0)
		result += ":errorcode " + errcode;
        result += ":"+errstr;
    	return result;
    } 
}
