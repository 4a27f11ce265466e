/*
 * Serves as the base for the per-column and per-parameter converters that SolidStatement.dTypeMap
 * picks by SQL type. Every typed getter here throws Invalid Assignment and every typed setter
 * throws Invalid Conversion, so a conversion works only where a subclass overrides it; getString
 * and setString are abstract. The ChkDouble helpers test a double before it is narrowed: they
 * raise an exception when it is out of range and add a truncation warning to the SolidResultSet
 * when it has a fraction. The two setData methods stream long parameter data in chunks of
 * SolidConst.BLOBSIZE, pick the SSA Put call from getInstanceType, take the connection's s_mutex
 * for each call and finish with EndPutLongParamData.
 */
package solid.jdbc;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;

import ssa.SSA_STMT;
import ssa.SsaException;

abstract class SolidTA 
{
    /**
     * TC, TB and TW are compared with getInstanceType to choose the SSA Put call in setData.
     */
    final int TC = 1;
    final int TB = 2;
    final int TW = 3;
    SolidConnection s_connection;
    SolidColProp atype; 
    protected SSA_STMT stmtHandler_;
    protected int s_columnnumber_;
    protected int s_columnlen_;
    protected byte s_columndata_[];
    protected boolean s_isBlob_;
    /**
     * Starts false in the constructor; when set, setData(InputStream) treats TW input as byte
     * pairs instead of one char per byte.
     */
    protected boolean isunicode;
    
    int getInstanceType() 
    {
	// -1 matches none of TC, TB or TW, so unless a subclass overrides this, setData reads the
	// input but sends no chunk before EndPutLongParamData.
	return -1;
    }

    /**
     * Fails with 22005 when |value| has bits outside mask. With mask 0xff, 300 fails because 300
     * & 0xff is 44. Long.MIN_VALUE stays negative after negation, so it fails any mask without the
     * sign bit.
     */
    void s_ChkInt(SolidResultSet s_result, long value, long mask) throws SQLException 
    {
	if(value < 0L)
	    value = -value;
	if(value != (value & mask))
	    s_connection.s_AddAndThrowError("22005");
	return;
    }

    void s_InvAss() throws SQLException 
    {
	throw new SQLException(SolidConst.msghdr + " Invalid Assignment");
    }

    void s_InvCnv() throws SQLException 
    {
	throw new SQLException(SolidConst.msghdr + " Invalid Conversion ");
    }

    void s_InvDt() throws SQLException 
    {
	throw new SQLException(SolidConst.msghdr + " Invalid Date");
    }

    abstract String getString(SolidResultSet s_result) throws SQLException;

    void s_clear() 
    {
	// Releases the connection, data buffer and handle references.
	s_connection = null;
	s_columndata_ = null;
	stmtHandler_ = null;	
    }


    SolidTA(SolidConnection s_connection, SSA_STMT stmtHandler_, 
	int s_columnnumber_ ) 
    {
	this.s_connection = s_connection;
	this.s_columnnumber_ = s_columnnumber_;
	this.stmtHandler_ = stmtHandler_;	
	this.isunicode = false;
    }

    void ChkDoubleToByte(SolidResultSet s_result, double d) throws SQLException 
    {
	int i = (int)d;
	// (int)d drops the fraction before the range test: 2.5 gives 2, which is in range, and because
	// 2.5 != 2.0 a truncation warning is added instead of an exception.
	if(i > SolidConst.MAX_BYTE || i < SolidConst.MIN_BYTE)
			throw new SQLException(SolidConst.msghdr + " Invalid Conversion ");
	if(d != (double)i)
			s_result.DataTruncWrn(s_columnnumber_, 16, 3);
	return;
    }

    void ChkDoubleToInt(SolidResultSet s_result, double d) throws SQLException 
    {
	// For example, 3.0E9 becomes 3000000000L and is rejected, whereas an int cast would yield
	// 2147483647.
	long l = (long)d;
	// The long cast keeps doubles just outside the int range from saturating into it.
	if(l > SolidConst.MAX_INT || l < SolidConst.MIN_INT)
			throw new SQLException("07006");
	if(d != (double)l)
			s_result.DataTruncWrn(s_columnnumber_, 16, 10);
	return;
    }

    void ChkDoubleToLong(SolidResultSet s_result, double d) throws SQLException 
    {
	// Only the fraction is checked: 3.7 casts to 3 and adds a truncation warning.
	long l = (long)d;
	if(d != (double)l)
			s_result.DataTruncWrn(s_columnnumber_, 16, 10);
	return;
    }

    void ChkDoubleToShort(SolidResultSet s_result, double d) throws SQLException 
    {
	int i = (int)d;
	// 40000.0 fails with 07006; -1.25 gives -1 and a truncation warning.
	if(i > 32767 || i < -32768)
			throw new SQLException("07006");
	if(d != (double)i)
			s_result.DataTruncWrn(s_columnnumber_, 16, 5);
	return;
    }

    InputStream getAsciiStream(SolidResultSet s_result) throws SQLException 
    {
	s_InvAss();
	return null;
    }

    BigDecimal getBigDecimal(SolidResultSet s_result) throws SQLException 
    {
	s_InvAss();
	return null;
    }

    BigDecimal getBigDecimal(SolidResultSet s_result, int scale) throws SQLException 
    {
	s_InvAss();
	return null;
    }
    

    InputStream getBinaryStream(SolidResultSet s_result) throws SQLException 
    {
	s_InvAss();
	return null;
    }

    boolean getBoolean(SolidResultSet s_result) throws SQLException 
    {
	s_InvAss();
	return false;
    }

    byte getByte(SolidResultSet s_result) throws SQLException 
    {
	s_InvAss();
	return 0;
    }

    byte[] getBytes(SolidResultSet s_result) throws SQLException 
    {
	s_InvAss();
	return null;
    }

    public Reader getCharacterStream(SolidResultSet s_result) throws SQLException 
    {
	s_InvAss();
	return null;
    }

    Date getDate(SolidResultSet s_result) throws SQLException 
    {
	s_InvAss();
	return null;
    }

    Date getDate(SolidResultSet s_result, Calendar calendar) throws SQLException 
    {
	s_InvAss();
	return null;
    }

    double getDouble(SolidResultSet s_result) throws SQLException 
    {
	s_InvAss();
	return 0.0D;
    }

    float getFloat(SolidResultSet s_result) throws SQLException 
    {
	s_InvAss();
	return 0.0F;
    }

    int getInt(SolidResultSet s_result) throws SQLException 
    {
	s_InvAss();
	return 0;
    }

    long getLong(SolidResultSet s_result) throws SQLException 
    {
	s_InvAss();
	return 0L;
    }

    short getShort(SolidResultSet s_result) throws SQLException 
    {
	s_InvAss();
	return 0;
    }
    
    Time getTime(SolidResultSet s_result) throws SQLException 
    {

	s_InvAss();
	return null;
    }

    Time getTime(SolidResultSet s_result, Calendar calendar) throws SQLException 
    {
	s_InvAss();
	return null;
    }

    Timestamp getTimestamp(SolidResultSet s_result) throws SQLException 
    {
	s_InvAss();
	return null;
    }

    Timestamp getTimestamp(SolidResultSet s_result, Calendar calendar) throws SQLException 
    {
	s_InvAss();
	return null;
    }

    InputStream getUnicodeStream(SolidResultSet s_result) throws SQLException 
    {
	s_InvAss();
	return null;
    }
    
    private byte[] getRawBytes(char[] s) 
    {
	int j = 0;
	// Each char becomes two bytes, high byte first: 'A' (0x0041) gives 0x00, 0x41, so the array is
	// twice the char count.
	StringBuffer stringbuffer = new StringBuffer(String.valueOf(s));
	byte[] result_ = new byte[2*stringbuffer.length()];
	for(int i = 0; i < stringbuffer.length(); i++) {
		int k = stringbuffer.charAt(i);
			result_[j] = (byte)(k >> 8);
		j++;
		result_[j] = (byte)(k & 0xff);
		j++;
	}
	return result_;
    }
    
    void setAsciiStream(InputStream inputstream, int length) throws SQLException 
    {
	s_InvCnv();
    }

    void setBigDecimal(BigDecimal bigdecimal) throws SQLException 
    {
	s_InvCnv();
    }

    void setBinaryStream(InputStream inputstream, int length) throws SQLException 
    {
	s_InvCnv();
    }

    void setBoolean(boolean flag) throws SQLException 
    {
	s_InvCnv();
    }

    void setByte(byte x) throws SQLException 
    {
	s_InvCnv();
    }

    void setBytes(byte[] x) throws SQLException 
    {
	s_InvCnv();
    }

    void setCharacterStream(Reader reader, int length) throws SQLException 
    {
	s_InvCnv();
    }

    void setDate(Date date) throws SQLException 
    {
	s_InvCnv();
    }

    void setDate(java.util.Date date, Calendar calendar) throws SQLException 
    {
	s_InvCnv();
    }

    void setDouble(double d) throws SQLException 
    {
	s_InvCnv();
    }

    void setFloat(float f) throws SQLException 
    {
	s_InvCnv();
    }

    void setInt(int i) throws SQLException 
    {
	s_InvCnv();
    }

    void setLong(long l) throws SQLException 
    {
	s_InvCnv();
    }

    void setShort(short x) throws SQLException 
    {
	s_InvCnv();
    }

    abstract void setString(String s) throws SQLException;

    /**
     * The time of day on 1970-01-01 in the calendar's zone; the calendar itself is left as it is.
     */
    static Time timeIn(Calendar calendar, int hour, int minute, int second)
    {
	// The clone keeps the caller's time zone without altering the caller's calendar; clear() drops
	// the clone's current instant, so the unset milliseconds come out as 0.
	Calendar c = (Calendar)calendar.clone();
	c.clear();
	c.set(1970, Calendar.JANUARY, 1, hour, minute, second);
	return new Time(c.getTimeInMillis());
    }

    /**
     * Sends at most length bytes, read until length or the end of the stream, whatever
     * available() reports.
     * Data goes in chunks of 8192, then EndPutLongParamData; a chunk holds only what was read. An
     * empty stream still sends one empty chunk.
     */
    protected void setData(InputStream stream, int length) throws SQLException 
    {
	SolidDriver.println("SolidTA.setData(InputSteam, int) begin ... ",3);
	try {
	    int left = length;
	    
	    int chunksize = SolidConst.BLOBSIZE;
	    // bytes and chars are reallocated for every chunk, so these first arrays are only starting
	    // values.
	    byte bytes[] = new byte[chunksize];

	    int more = 1;

	    char chars[] = new char[chunksize];
	    while(more != 0)
	    {SolidDriver.println("SolidTA.setData(InputSteam, int) inside while",4);
		// Each pass asks for at most one chunk. If BLOBSIZE is 8192, a length of 10000 wants 8192
		// and then 1808, and left reaches 0 after the second pass.
		int want = Math.min(left, chunksize);
		int got = 0;
		// For TW without isunicode, each byte read is widened to one char, so only the values 0 to
		// 255 reach the string.
		if( (getInstanceType() == TW) && (isunicode == false))
		{
		    chars = new char[want];
		    for(int c; got < want && (c = stream.read()) >= 0; )
			chars[got++] = (char)c;
		    // Trimming to got keeps a short final read from sending unfilled entries.
		    chars = java.util.Arrays.copyOf(chars, got);
		}
		else
		{
		    bytes = new byte[want];
		    // read may return fewer bytes than asked, so the loop repeats until want is reached or
		    // read returns -1 or 0.
		    for(int n; got < want && (n = stream.read(bytes, got, want - got)) > 0; )
			got += n;
		    bytes = java.util.Arrays.copyOf(bytes, got);
		}
		left -= got;
		// A length that is an exact multiple of 8192 ends here, with no trailing empty chunk;
		// so does the end of the stream.
		if(left == 0 || got < want)
		    more = 0;
		
		switch(getInstanceType())
		{
		case TC:
		    synchronized(s_connection.s_mutex)
		    {
			stmtHandler_.PutLong8BitStringParam(s_columnnumber_, bytes
			    );
		    }	
		    break;
		case TB:
		    synchronized(s_connection.s_mutex)
		    {
			stmtHandler_.PutLongBinaryParam(s_columnnumber_, bytes
			    );
		    }
		    break;
		case TW:
		    if(isunicode)
		    {
			synchronized(s_connection.s_mutex)
			{
			    // With isunicode the bytes are paired big-endian into chars, so a chunk of n bytes
			    // becomes n/2 chars.
			    stmtHandler_.PutLongUNICODEParam(s_columnnumber_, unicodebytesToString(bytes)
				);
			}
		    }
	            else
	            {
			synchronized(s_connection.s_mutex)
			{
			    stmtHandler_.PutLongUNICODEParam(s_columnnumber_, new String(chars)
				);

			}
		    }
		    break;
		}
	    }
			// Sent only after every chunk has gone out. An IOException skips it and is thrown as
			// S1000.
			synchronized(s_connection.s_mutex)
			{
				stmtHandler_.EndPutLongParamData(s_columnnumber_);
	    }
	}
	catch(SsaException ssaexception)
	{
	    s_connection.s_AddAndThrowError(ssaexception.errstr, ssaexception.sqlstate, ssaexception.errcode);
	}
	catch(IOException ioexception)
	{
	    // The IOException text becomes the error message under SQLSTATE S1000.
	    s_connection.s_AddAndThrowError(ioexception.toString(), "S1000", 0);
	}
    }

    /**
     * Reader counterpart: reads up to length chars in chunks of 8192 and stops at the end of the
     * stream. Type 1 receives each char as one byte, type 2 as two bytes via getRawBytes.
     */
    protected void setData(Reader reader, int length) throws SQLException 
    {
	try {
	    int left = length;
	    int chunksize = SolidConst.BLOBSIZE;
	    char chars[] = new char[chunksize];

	    boolean more = true;
	    int got = 0;
	    while(more) 
	    {
		// Full chunks are read while left covers one. The remainder goes through the else branch,
		// and so does a length of 0, which sends one empty chunk.
		if(left >= chunksize)
		{
		    got = 0;
		    for(int n; got < chunksize && (n = reader.read(chars, got, chunksize - got)) > 0; )
			got += n;
		    // The end of the stream ends the loop once what was read is sent.
		    if(got < chunksize) {
			more = false;
			chars = java.util.Arrays.copyOf(chars, got);
		    }

		    // left drops by a whole chunk even when fewer chars arrived; more is already false
		    // then, so the loop still ends.
		    left -= chunksize;

		    if(left == 0)	  
			more = false;

	        }
		else
		{
		    got = 0;
		    char tail[] = new char[left];
		    for(int n; got < left && (n = reader.read(tail, got, left - got)) > 0; )
			got += n;
		    // end of stream yields an empty chunk
		    chars = new char[got];
		    System.arraycopy(tail, 0, chars, 0, got);
		    more = false;
		} 

	        switch(getInstanceType())
		{
		case TC:
		    synchronized(s_connection.s_mutex)
		    {
		    	// ISO-8859-1 encoding gives one byte per char, and chars above U+00FF are replaced
		    	// by '?'.
		    	stmtHandler_.PutLong8BitStringParam(s_columnnumber_,
			    new String(chars).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1)
			    );
		    }
		    break;
		case TB:
		    synchronized(s_connection.s_mutex)
		    {
		    	// TB sends two bytes per char via getRawBytes; if BLOBSIZE is 8192, a full chunk
		    	// becomes 16384 bytes.
		    	stmtHandler_.PutLongBinaryParam(s_columnnumber_, getRawBytes(chars)
			    );
		    }
		    break;
		case TW:
		    synchronized(s_connection.s_mutex)
		    {
			stmtHandler_.PutLongUNICODEParam(s_columnnumber_, new String(chars )
			    );
		    }
		    break;
		}
	    }
		synchronized(s_connection.s_mutex)
		{
		    stmtHandler_.EndPutLongParamData(s_columnnumber_);
		}
		}
	catch(SsaException ssaexception)
	{
	    s_connection.s_AddAndThrowError(ssaexception.errstr, ssaexception.sqlstate, ssaexception.errcode);
	}
	catch(IOException ioexception)
	{
	    s_connection.s_AddAndThrowError(ioexception.toString(), "S1000", 0);
	}
	return;
    }
	
    void setTime(Time time) throws SQLException 
    {
	s_InvCnv();
    }

    void setTime(java.util.Date date, Calendar calendar) throws SQLException 
    {
	s_InvCnv();
    }

    void setTimestamp(Timestamp timestamp) throws SQLException 
    {
	s_InvCnv();
    }

    void setTimestamp(java.util.Date date, Calendar calendar) throws SQLException 
    {
	s_InvCnv();
    }

    void setUnicodeStream(InputStream inputstream, int length) throws SQLException 
    {
	s_InvCnv();
    }

    String unicodebytesToString(byte[] b)
    {
	StringBuffer sb = new StringBuffer("");
	// Bytes are taken in pairs up to len-1, so an odd trailing byte is dropped: 0x00, 0x41, 0x42
	// gives "A". Masking the low byte with 0xff keeps a negative byte from setting the high bits.
	for (int i=0, len=b.length; i<len -1; ) 
	{
	    sb.append((char)((b[i++] <<8) | b[i++] & 0xff));
	}	    
	return sb.toString();
    }
}
