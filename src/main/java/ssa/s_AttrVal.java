/*
 * Abstract base for one column or parameter value tied to its s_AttrType. Every typed getter here
 * throws SsaException with HY003, and every typed setter and long-data call except SetNullParam
 * throws 07006. A subclass therefore overrides only the conversions its type supports, and it must
 * supply read_value, write_value, s_clear and hasOpenBlob. valueObjectFactory picks the subclass
 * from the type code. s_has_value and s_nullvalue record whether a value, possibly NULL, is
 * present.
 */
package ssa;

import java.io.IOException;

abstract class s_AttrVal
{
    //
    // attribute value:
    //
    static final double SS_MOST_POSITIVE_PORTABLE_DOUBLE = 8.988465674311579E+307;
    static final double SS_LEAST_POSITIVE_PORTABLE_DOUBLE = 2.2250738585072014e-308;
    static final float SS_MOST_POSITIVE_PORTABLE_FLOAT = 1.7014117E38F;
    static final float SS_LEAST_POSITIVE_PORTABLE_FLOAT = 1.1754944e-38F;
    static final double SS_MOST_NEGATIVE_PORTABLE_DOUBLE = -8.988465674311579E+307;
    static final double SS_LEAST_NEGATIVE_PORTABLE_DOUBLE = -2.2250738585072014e-308;
    static final float SS_MOST_NEGATIVE_PORTABLE_FLOAT  = -1.7014117E38F;
    static final float SS_LEAST_NEGATIVE_PORTABLE_FLOAT = -1.1754944e-38F;
    
    /**
     * When s_has_value is false no value was set; when it is true, s_nullvalue tells NULL apart
     * from a real value.
     */
    boolean s_has_value;           // value significant ?
    boolean s_nullvalue;           // value has NULL value ?
    s_AttrType  atype;              // ref to type descr. 
    protected boolean s_isBlob;    // value is a BLOB ?

    //----------------------------------------------------------------


    s_AttrVal(s_AttrType  attributetype)
    {
	atype = attributetype;

	s_has_value = false;    // no value set
	s_nullvalue = false;
	return;
    };

/*-----------------------------------------------------------------------
   Stubs
-----------------------------------------------------------------------*/
    abstract boolean hasOpenBlob();
    abstract void read_value(s_Rpc  rpc) throws IOException;
    abstract void s_clear();
    abstract void write_value(s_Rpc rpc) throws IOException;

    /**
     * Default accessors: each one throws, so calling one that a subclass has not overridden
     * reports HY003 for reads or 07006 for writes and long puts.
     */
    void EndPutLongParamData() throws SsaException { s_InvCnv();};
    long Get64BitIntegerData() throws SsaException { s_InvAss(); return 0; }; 
    int Get8BitStringData(s_Stmt stmt, int columnnbr, int offset, byte [] bindata, int bufferlen) throws SsaException { s_InvAss(); return 0; };
    int GetBinaryData(s_Stmt stmt, int columnnbr, int offset, byte [] bindata, int bufferlen) throws SsaException { s_InvAss(); return 0; }; 
    SsaDate GetDateData() throws SsaException {s_InvAss(); return null; };
    String GetDecimalData() throws SsaException {s_InvAss(); return null; };
    double GetDoubleData() throws SsaException {s_InvAss(); 
				return 0.0; };
    int GetIntegerData() throws SsaException { s_InvAss(); return 0; };
    SsaTime GetTimeData() throws SsaException {s_InvAss(); return null;};
    SsaTimestamp GetTimestampData() throws SsaException {s_InvAss();return null; }; 
    String GetUNICODEData(s_Stmt stmt, int columnnbr, int offset, int bufferlen) throws SsaException { s_InvAss(); return null; }; 
    void PutLong8BitStringParam(s_Stmt stmt, int paramnbr, byte[] data) throws SsaException { s_InvCnv(); };
    void PutLongBinaryParam(s_Stmt stmt, int paramnbr, byte[] data) throws SsaException { s_InvCnv(); };
    void PutLongUNICODEParam(s_Stmt stmt, int paramnbr, String data) throws SsaException { s_InvCnv(); };

    /**
     * d != d is true only for NaN. Negatives must lie between -8.99e307 and -2.23e-308, and
     * positives between 2.23e-308 and 8.99e307. Zero passes, and -0.0 also passes because it is
     * not below 0 and equals .0. E.g. 1e-310 is rejected as too small and 1e308 as too large.
     */
    private boolean SS_DOUBLE_IS_PORTABLE(double d)
    {
	if (d != d)
		return(false);
        else if (d < 0)
	{
		return((d >= SS_MOST_NEGATIVE_PORTABLE_DOUBLE &&
	                d <= SS_LEAST_NEGATIVE_PORTABLE_DOUBLE));
	}
	else
	{
		return((d == .0  ||
			 (d >= SS_LEAST_POSITIVE_PORTABLE_DOUBLE &&
		          d <= SS_MOST_POSITIVE_PORTABLE_DOUBLE)));
	}
    }
    /**
     * Same rule for float: e.g. 1e-40f is rejected as subnormal, and 1e38f is accepted, being
     * under 1.70e38.
     */
    private boolean SS_FLOAT_IS_PORTABLE(float f)
    {
	if (f != f)
		return(false);
        else if (f < 0)
	{
		return((f >= SS_MOST_NEGATIVE_PORTABLE_FLOAT &&
	                f <= SS_LEAST_NEGATIVE_PORTABLE_FLOAT));
	}
	else
	{
		return((f == .0  ||
			 (f >= SS_LEAST_POSITIVE_PORTABLE_FLOAT &&
		          f <= SS_MOST_POSITIVE_PORTABLE_FLOAT)));
	}
    }

    void Set64BitIntegerParam(long param) throws SsaException { s_InvCnv(); };
    void Set8BitStringParam(byte[] param) throws SsaException { s_InvCnv(); };
    void SetBinaryParam(byte[] param) throws SsaException { s_InvCnv(); };
    void SetDateParam(SsaDate param) throws SsaException { s_InvCnv(); };
    void SetDecimalParam(String param) throws SsaException { s_InvCnv(); };
    void SetDoubleParam(double param) throws SsaException { s_InvCnv(); };
    void SetIntegerParam(int param) throws SsaException { s_InvCnv(); };
    /**
     * Clears the old content through s_clear, then marks the value as set and NULL; this is the
     * only setter here that succeeds without a subclass override.
     */
    void SetNullParam() throws SsaException { 
	s_clear();
	s_nullvalue = true; 
	s_has_value = true;
	};
    void SetTimeParam(SsaTime param) throws SsaException { s_InvCnv(); };
    void SetTimestampParam(SsaTimestamp param) throws SsaException { s_InvCnv(); };
    void SetUNICODEParam(String param) throws SsaException { s_InvCnv(); };
    void chkIfNull() throws SsaException { 
	if (s_nullvalue) throw new SsaException ("HY000"); };
    static void notImplemented() throws SsaException
    {
	throw new SsaException(-1,
		"Sorry, feature not implemented yet.");
    }
    
    /**
     * The first failing check throws 07006 at once; NaN and infinity are caught before the range
     * test.
     */
    void s_ChkDouble(double value) throws SsaException
    {
	if (java.lang.Double.isNaN(value))
	    s_InvCnv();
	if (java.lang.Double.isInfinite(value))
	    s_InvCnv();
	if (SS_DOUBLE_IS_PORTABLE(value) == false)
	    s_InvCnv();
    }
    void s_ChkFloat(float value) throws SsaException
    {
	if (java.lang.Float.isNaN(value))
	    s_InvCnv();
	if (java.lang.Float.isInfinite(value))
	    s_InvCnv();
	if (SS_FLOAT_IS_PORTABLE (value) == false)
	    s_InvCnv();
    }
    void s_InvAss() throws SsaException
    {
	throw new SsaException("HY003");
    }

    void s_InvCnv() throws SsaException
    {
	throw new SsaException("07006");
    }

    void s_InvDt() throws SsaException
    {
	throw new SsaException("22008");
    }

    void s_write_daxvalue (int  data_type, int len) throws SsaException {};
    
    public      String toString()
    {
	return("TYPE NOT SUPPORTED");
    }
    
    /**
     * Maps the type code to a value class: narrow character and binary types both use
     * s_AttrValBin, and DATE, TIME and TIMESTAMP share s_AttrValTimestamp. Codes without a case,
     * BIGINT among them, go to notImplemented, which throws, so null is never returned.
     */
    static s_AttrVal valueObjectFactory(s_AttrType x) throws SsaException
    {
	s_AttrVal val=null;
      
	switch (x.s_ci_sqltype)
	{
	    case SSA.RSSQLDT_CHAR:
	    case SSA.RSSQLDT_LONGVARCHAR:
	    case SSA.RSSQLDT_VARCHAR:
		val = new s_AttrValBin(x);
		break;

	    case SSA.RSSQLDT_WCHAR:
	    case SSA.RSSQLDT_WLONGVARCHAR:
	    case SSA.RSSQLDT_WVARCHAR:
		val = new s_AttrValUcode(x);
		break;

	    case SSA.RSSQLDT_NUMERIC:
	    case SSA.RSSQLDT_DECIMAL:
		val = new s_AttrValNumeric(x);
		break;
	
	    case SSA.RSSQLDT_INTEGER:
	    case SSA.RSSQLDT_SMALLINT:
	    case SSA.RSSQLDT_TINYINT:
	    case SSA.RSSQLDT_BIT:
		val = new s_AttrValInt(x);
		break;
	
	    case SSA.RSSQLDT_BINARY:
	    case SSA.RSSQLDT_VARBINARY:
	    case SSA.RSSQLDT_LONGVARBINARY:
		val = new s_AttrValBin(x);
		break;
	
	    case SSA.RSSQLDT_FLOAT:
	    case SSA.RSSQLDT_DOUBLE:
	    case SSA.RSSQLDT_REAL:
		val = new s_AttrValDouble(x);
		break;
	
	    case SSA.RSSQLDT_DATE:
	    case SSA.RSSQLDT_TIME:
	    case SSA.RSSQLDT_TIMESTAMP:
		val = new s_AttrValTimestamp(x);
		break;
	    default:
		notImplemented();
		break;
	}
	return val;
    }
    
    /**
     * Also clears the NULL mark, so a value stored after SetNullParam is no longer reported as
     * NULL.
     */
    protected void valueSet()
    {
	s_nullvalue = false;
	s_has_value = true;
    }
    /**
     * Only s_has_value drops to false; s_nullvalue keeps its previous state.
     */
    protected void valueUnSet()
    {
	s_has_value = false;
    }
    /**
     * The base form always throws, with code -1, and never returns a boolean.
     */
    boolean writerblobkey(s_Rpc rpc) throws SsaException
    {
	throw new SsaException(-1,"Internal error");
    }
}
