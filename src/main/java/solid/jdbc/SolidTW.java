package solid.jdbc;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.sql.DataTruncation;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;

import ssa.SsaException;

//*********** DataTypes.SolidTW *****************
class SolidTW extends SolidTA{

    /** the length of the string stored in DB server */
    private int s_columnlen_;

    /** the value of one field */
    private String s_value;

    /** total stream length 
     *  It is for judge if it has reached MaxFieldSize **/
    int totalstrlen=0;
    
    private int maxfieldsize=0;
    
    private InputStream istream;
    // *** Methods ***********************
    
    SolidTW(SolidConnection theconn, int columnnumber,
        SolidStatement the_stmt, SolidColProp the_prop)
    {
        super(theconn, the_stmt.s_stmtHandler, columnnumber);
        SolidDriver.println("SolidTW' Consdtructor begin ... ", 3);

        s_columnlen_ = the_prop.s_ci_len;
    
        // Columns whose declared length is at least 8192 are handled as BLOBs and read in
        // 8192-char chunks instead of all at once.
        s_isBlob_ = (s_columnlen_ >= SolidConst.BLOBSIZE);
        
        // If the limit cannot be read, the failure is only logged and maxfieldsize stays 0, which
        // getData treats as no limit.
        try {
	    this.maxfieldsize = the_stmt.getMaxFieldSize();
        } catch ( SQLException e ) {
	    SolidDriver.println(e, "Exception", 2);
        }
    }
    
    InputStream getAsciiStream(SolidResultSet this_rs) throws SQLException 
    {
        if (s_isBlob_) {
            return new SolidBlobInputStream( s_columnnumber_,
                    stmtHandler_,
                    -1,
		    this.maxfieldsize,
                    this);
        } else {
            return new ByteArrayInputStream(getData(0).getBytes());
        }
    }	
    
    BigDecimal getBigDecimal(SolidResultSet this_rs) throws SQLException
    {
        BigDecimal value = null;
        
        try {
            getData(0);
            value = new BigDecimal(s_value);
        } catch (NumberFormatException e) {
            s_InvAss();
        }
        
        return value;
    }

    BigDecimal getBigDecimal(SolidResultSet this_rs, int scale) throws SQLException
    {
	BigDecimal value = null;
	try {
		getData(0);
		value = new BigDecimal(s_value);
		value = value.setScale(scale, BigDecimal.ROUND_HALF_UP);
	} catch (NumberFormatException e) {
		s_InvAss();
	}
        return value;
    }
    
    InputStream getBinaryStream(SolidResultSet this_rs) throws SQLException
    {
	if (s_isBlob_){
	    return new SolidBlobInputStream(
		    s_columnnumber_,
		    stmtHandler_,
		    -1,
		    this.maxfieldsize,
		    this);
	}
	else {
	    getData(0);            
	    return new ByteArrayInputStream(getRawBytes());
	}
    }

    boolean getBoolean(SolidResultSet this_rs) throws SQLException 
    {
        // Any nonzero number reads as true, which matches setBoolean writing "1" or "0".
        return getLong(this_rs) != 0;
    }

    byte getByte(SolidResultSet this_rs) throws SQLException 
    {
        long value;
        
        value = getLong(this_rs);
        // The long is narrowed by the cast, so s_ChkInt is given the byte mask beforehand.
        s_ChkInt(this_rs, value, 0xFF); // may overflow
        
        return (byte)value;
    }

    byte[] getBytes(SolidResultSet this_rs) throws SQLException 
    {
        return getString(this_rs).getBytes();
    }

    public Reader getCharacterStream(SolidResultSet this_rs) throws SQLException {
        if (s_isBlob_)
	    return new SolidBlobReader( s_columnnumber_,
		stmtHandler_, -1, this.maxfieldsize, this);
        else {
            getData(0);
            return new StringReader(s_value);
        }
    }   

    /** Get more characterdata from DB-server
     * s_value contains the data retrieved from the DB server.
     *
     * @param offset The offset where the transfer begins
     * @return the retrieved data, cut to MaxFieldSize if exceeded
     */
    private String getData(int offset) throws SQLException
    {
        SolidDriver.println("SolidTW.getData(int) begin ... ", 4);
        // Retrieve the data from DB-Server;
        // for a BLOB column get at most 8192 chars at a time
        int getlen = (this.s_isBlob_)? SolidConst.BLOBSIZE : s_columnlen_;
        // A BLOB column is fetched in chunks of at most 8192 chars; any other column is fetched in
        // one call of its declared length.
        try {
            s_value  = stmtHandler_.GetUNICODEData(s_columnnumber_, offset,getlen);
        } catch (SsaException e) {
            s_connection.s_AddAndThrowError(e.errstr, e.sqlstate, e.errcode);
        }

        // totalstrlen counts the chars from the start of the value to the end of this chunk, so the
        // MaxFieldSize check covers all chunks together, not just the current one.
        totalstrlen = offset + s_value.length();

	// Only the current chunk is cut, to the part still within the limit: what the earlier chunks
	// left of it. With maxfieldsize 10000 and a second 8192-char chunk, totalstrlen is 16384 and
	// len is 10000 - 8192 = 1808; a chunk past the limit gives "". s_value itself is left uncut.
	if ( this.maxfieldsize != 0 && maxfieldsize < totalstrlen ) {
		int len = Math.max(0, maxfieldsize - (totalstrlen - s_value.length()));
		return s_value.substring(0, len);
	}
	
        return this.s_value;
	
    }

    Date getDate(SolidResultSet this_rs) throws SQLException 
    {
        Date value = null;
        try {
            getData(0);
            // If s_InvDt returns instead of throwing, an unparsable value gives null. The same
            // holds for getTime and getTimestamp.
            value = Date.valueOf(s_value);
        } catch (Exception e) {  /* return null if invalid date */
            s_InvDt();
        }
        
        return value;		
    }
    
    double getDouble(SolidResultSet this_rs) throws SQLException 
    {
        double value = 0.0;

        try {
            value = java.lang.Double.valueOf(getData(0)).doubleValue();
        } catch (Exception e) { /* return 0.0 if invalid number*/
            s_InvAss();
        }
        
        return value;
    }
    
    float getFloat(SolidResultSet this_rs) throws SQLException 
    {
        float value = 0.0f;

        try {
            value = java.lang.Float.valueOf(getData(0)).floatValue();
        } catch (Exception e) { /* return 0.0f if invalid number*/
            s_InvAss();
        }
        
        return value;
    }

    int getInstanceType()
    {
        return TW;
    }
    int getInt(SolidResultSet this_rs) throws SQLException 
    {
        long value;
        
        value = getLong(this_rs);
        // The long is narrowed by the cast, so s_ChkInt is given the int mask beforehand.
        s_ChkInt(this_rs, value, 0xFFFFFFFF); // maybe overflow

        return (int)value;

    }
    
    long getLong(SolidResultSet this_rs) throws SQLException 
    {
        long value = 0;
        
        try {
            // If s_InvAss returns instead of throwing, an unparsable value gives 0.
            value = java.lang.Long.parseLong(getData(0));
        } catch (NumberFormatException e) { /* return 0L if invalid number*/
            s_InvAss();
        }
        
        return value;
    }
    
    private byte[] getRawBytes()
    {
        int i;
        int j=0;

        StringBuffer buf =  new StringBuffer(s_value);
        // Each char becomes two bytes, high byte first. For example, "AB" gives 00 41 00 42.
        byte[] tmp = new byte[2*buf.length()];
        for (i=0; i < buf.length(); i++) {
            char c = buf.charAt(i);

            tmp[j++] = (byte)(c>>8 & 0xFF);
            tmp[j++] = (byte)(c & 0xFF);
        }
        return tmp;
    }

    short getShort(SolidResultSet this_rs) throws SQLException 
    {
        long value;
        
        value = getLong(this_rs);
        // The long is narrowed by the cast, so s_ChkInt is given the short mask beforehand.
        s_ChkInt(this_rs, value, 0xFFFF);
        
        return (short)value;
    }

    /** For a BLOB column the value is read in 8192-char chunks
     * until a shorter chunk arrives.
     */
    String getString(SolidResultSet this_rs) throws SQLException 
    {
        if (s_isBlob_) {
	    StringBuffer buf = new StringBuffer("");
	    int offset = 0,len=0,times=0;
	    
	    // A full 8192-char chunk means more data may follow. A shorter or empty chunk ends the
	    // loop. The offset advances by the number of chars actually received; what is appended is
	    // the chunk as getData cuts it to MaxFieldSize.
	    for(;;){	    
    		String piece = getData(offset);

	    	len = s_value.length();
		
		if ( len > 0 ) {
		    buf.append(piece);
		    offset += len;
		}
		
		if(len >= SolidConst.BLOBSIZE){
		    times++;
		}
		else
		    break;
	    }
	    
	    return  buf.toString();
        }
        else {
            return getData(0);
        }		
    }

    Time getTime(SolidResultSet this_rs) throws SQLException 
    {
        Time value = null;

        try {
            getData(0);
            value = Time.valueOf(s_value);
        } catch (Exception e) { /* return null if invalid time */ 
            s_InvDt();
        }
        
        return value;
    }
      
    Timestamp getTimestamp(SolidResultSet this_rs) throws SQLException 
    {
        Timestamp value = null;

        try {
            getData(0);
            value = Timestamp.valueOf(s_value);
        } catch (Exception e) { /* return null if invalid timestamp */
            s_InvDt();
        }
        
        return value;
    }

    InputStream getUnicodeStream(SolidResultSet this_rs) throws SQLException
    {
	if (s_isBlob_){
	    return new SolidUBlobInputStream( s_columnnumber_,
	                stmtHandler_,
	                 s_columnlen_,
			this.maxfieldsize,
	                 this);
        }
	else {
	    getData(0);            
	    return new ByteArrayInputStream(getRawBytes());
	}
    }	

    boolean isBlob() throws SQLException /*fetch the first chunk to check if more is available*/
    {
        try {
            // Only the first chunk is read. A full 8192 chars marks the column as a BLOB so that
            // later reads go through the chunked path.
            s_value = stmtHandler_.GetUNICODEData(s_columnnumber_, 0, SolidConst.BLOBSIZE);
        } catch (SsaException e) {
            s_connection.s_AddAndThrowError(e.errstr, e.sqlstate, e.errcode);
        }
        s_isBlob_ = s_value.length()>=SolidConst.BLOBSIZE;
        return s_isBlob_;
    }

    private void s_ChkParValue() throws SQLException
    {
        if(s_value.length() > s_columnlen_) {
            // The column index is given 1-based. The flags mark a parameter write rather than a
            // read.
            throw new DataTruncation(s_columnnumber_, true/*param*/, false/*read(true)*/, s_value.length(), s_columnlen_);
        }
    }
    private void s_ChkParValue(int len) throws SQLException
    {
        if(len > s_columnlen_) {
            throw new DataTruncation(s_columnnumber_, true, false, len, s_columnlen_);
        }
    }
    void setAsciiStream(InputStream istream, int length) throws SQLException
    {
        s_ChkParValue(length);
        setData(istream, length);
    }	    
    
    void setBigDecimal(BigDecimal x) throws SQLException {
        s_value = x.toString();	
        s_ChkParValue();		
	    setData();
    }
    
    void setBinaryStream(InputStream istream, int length) throws SQLException
    {
        s_ChkParValue(length);
        setData(istream, length);
    }	    

    void setBoolean(boolean x) throws  SQLException {
        if(x) {
            // Booleans are stored as the text "1" or "0".
            this.s_value = String.valueOf(1);
            setData();
        } else {
            this.s_value = String.valueOf(0);
            setData();
        }
    }
    
    void setByte(byte x) throws SQLException {
        s_value = String.valueOf(x);
        s_ChkParValue();
        setData();
    }

    void setCharacterStream(Reader reader, int length) throws SQLException
    {
	    s_ChkParValue(length);
	    setData(reader, length);
    }

    private void setData() throws SQLException
    {
        try {
            stmtHandler_.SetUNICODEParam(s_columnnumber_, s_value);
        } catch (SsaException e) {
            s_connection.s_AddAndThrowError(e.errstr, e.sqlstate, e.errcode);
        }
    }
    
    void setDate(Date x) throws SQLException
    {
        s_value = String.valueOf(x);	
        s_ChkParValue();      		
	    setData();
    }

    void setDouble(double x) throws SQLException
    {
        s_value = String.valueOf(x);	
     	s_ChkParValue();     		       
	    setData();
    }
    
    void setFloat(float x) throws SQLException
    {
        s_value = String.valueOf(x);	
     	s_ChkParValue();     		       	
	    setData();
    }
    
    void setInt(int x) throws SQLException 
    {
        s_value = String.valueOf(x);	
	    s_ChkParValue();     		    
	    setData();
    }

    void setLong(long x) throws SQLException
    {
        s_value = String.valueOf(x);
	    s_ChkParValue();
	    setData();
    }
    
    void setShort(short x) throws SQLException
    {
        s_value = String.valueOf(x);
	    s_ChkParValue();	
	    setData();			
    }
    
    void setString(String x) throws SQLException
    {
        // Strings over 8192 chars go through the stream path rather than a single parameter set.
        if(x.length() > SolidConst.BLOBSIZE){
    	    setCharacterStream( new StringReader(x), x.length() );
	        return;
        }
        s_value = x;
        s_ChkParValue();
        setData();
    }
    
    void setTime(Time x) throws SQLException
    {
        s_value = String.valueOf(x);
	    s_ChkParValue();		       
	    setData();
    }
    
    void setTimestamp(Timestamp x) throws SQLException
    {
        s_value = String.valueOf(x);
        s_ChkParValue();
        setData();  
    }

    void setUnicodeStream(InputStream x,int length) throws SQLException
    {
        // length counts bytes at two per char, so it must be even, and the limit check uses
        // length/2 chars.
        if( length%2 != 0 )
            throw new SQLException("Invalid length of Unicode Stream(odd number)");

        s_ChkParValue(length/2);
        this.isunicode=true;
    	setData(x, length);
    }
    
}
