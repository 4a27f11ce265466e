/*
 * Binds and reads one decimal column as text, so values travel to and from the statement handle as
 * strings. Getters fetch the string through getData into s_value and parse it into the requested
 * Java type; getByte, getShort, getInt and getBoolean all go through getLong, which drops the
 * fraction and may raise a truncation warning on the result set. Setters format the argument with
 * String.valueOf or toString and hand it to setData, which binds it while holding the connection's
 * mutex.
 */
package solid.jdbc;

import java.math.BigDecimal;
import java.sql.SQLException;

import ssa.SSA_STMT;
import ssa.SsaException;

class SolidTN extends SolidTA {
    private String  s_value = null;

    SolidTN(SolidConnection s_connection, int columnnumber, SSA_STMT stmthandler) {
	super(s_connection, stmthandler, columnnumber);
	s_columnnumber_ = columnnumber;
    }

    BigDecimal getBigDecimal(SolidResultSet res) throws SQLException {
	try {
	    getData();
	    return new BigDecimal(s_value);
	}
	catch (NumberFormatException nfe) {
	    s_InvAss();
	}
	return null;
    }

    BigDecimal getBigDecimal(SolidResultSet res, int scale) throws SQLException {
	try {
	    getData();
	    // Rounds half up to the requested scale, e.g. "2.345" with scale 2 gives 2.35.
	    return new BigDecimal(s_value).setScale(scale, BigDecimal.ROUND_HALF_UP);
	}
	catch (NumberFormatException nfe) {
	    s_InvAss();
	}
	return null;
    }

    boolean getBoolean(SolidResultSet res) throws SQLException {
	return (getLong(res) != 0);
    }

    byte getByte(SolidResultSet res) throws SQLException {
	long l = getLong(res);
	s_ChkInt(res, l, 255);
	return (byte)l;
    }

    private String getData() throws SQLException {
        try {
	    s_value = stmtHandler_.GetDecimalData(s_columnnumber_);
        }
        catch(SsaException se) {
	    s_connection.s_AddAndThrowError(se.errstr, se.sqlstate, se.errcode);
        }
	return s_value;
    }

    double getDouble(SolidResultSet res) throws SQLException {
	double df = 0.0f;
	try {
	    getData();
	    // Any failure, including a null or non-numeric string, lands in the catch and goes to
	    // s_InvAss, and df stays 0.0 if that call returns.
	    df = Double.valueOf(s_value).doubleValue();
	}
	catch (Exception ex) {
	    s_InvAss();
	}
	return df;
    }

    float getFloat(SolidResultSet res) throws SQLException {
	float df = 0.0f;
	try {
	    getData();
	    df = Float.valueOf(s_value).floatValue();
	}
	catch (Exception ex) {
	    s_InvAss();
	}
	return df;
     }

    int getInt(SolidResultSet res) throws SQLException {
    	long l = getLong(res);
	s_ChkInt(res, l, -1);
	return (int)l;
    }

    long getLong(SolidResultSet res) throws SQLException {
	long l = 0;
	int valtrunc;
	String intpart;
	getData();
        intpart = s_value;
	int actleng = intpart.length();
	int pos = intpart.indexOf(".");
	// Everything from the decimal point on is cut off with no rounding, so "7.9" yields 7.
	if (pos >= 0) intpart = intpart.substring(0, pos);
	valtrunc = intpart.length();
	// Warns only if digits follow the point: "123.45" gives valtrunc 3 against trimmed length
	// minus one, 5, so DataTruncWrn gets 6 and 4, while "123." gives 3 against 3 and no warning.
	if (valtrunc < (s_value.trim().length() - 1)) {
	    res.DataTruncWrn(s_columnnumber_, actleng,(actleng - valtrunc + 1));
	}
      	try {
	     l = Long.parseLong(intpart);
	}
        catch (NumberFormatException ne) {
            s_InvAss();
        }
 	return l;
   }

   short getShort(SolidResultSet res) throws SQLException {
    	long l = getLong(res);
	s_ChkInt(res, l, 65535);
	return (short)l;
   }

   String getString(SolidResultSet res) throws SQLException {
	return getData();
   }

   void setBigDecimal(BigDecimal data) throws SQLException {
	s_value = data.toString();
	setData();
   }

   void setBoolean(boolean data) throws SQLException {
	s_value = (data) ? " 1" : " 0";
	setData();
   }

   void setByte(byte data) throws SQLException {
	s_value = String.valueOf(data);
	setData();
   }

   private void setData() throws SQLException {
        try {
	   synchronized(s_connection.s_mutex) {
	       stmtHandler_.SetDecimalParam(s_columnnumber_, s_value);
	   }
        }
        catch(SsaException se) {
	    s_connection.s_AddAndThrowError(se.errstr, se.sqlstate, se.errcode);
        }
   }

   void setDouble(double data) throws SQLException {
	s_value = String.valueOf(data);
	setData();
   }

   void setFloat(float data) throws SQLException {
	s_value = String.valueOf(data);
	setData();
   }

   void setInt(int data) throws SQLException {
	s_value = String.valueOf(data);
	setData();
   }

   void setLong(long data) throws SQLException {
	s_value = String.valueOf(data);
	setData();
   }

   void setShort(short data) throws SQLException {
	s_value = String.valueOf(data);
	setData();
   }

   void setString(String data) throws SQLException {
	// The text is bound as given, with no parse on this side.
	s_value = data;
	setData();
   }
}
