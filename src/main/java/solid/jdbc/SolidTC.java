/*
 * Binds one character column to the server statement handle, converting its text to and from Java
 * values. Reading getters call isBlob, which refreshes s_columnlen_ from the server and caps it at
 * maxfieldsize. Unless the value is streamed, getData(0) then fetches it as 8 bit string bytes
 * into s_columndata_ and decodes them into s_value, which the getter parses with the matching
 * library method, sending parse failures to s_InvAss or s_InvDt. Most setters turn the Java value
 * into text in s_value, check its character count with s_ChkParValue and send it under the
 * connection mutex; long strings and streams take chunked or inherited stream paths.
 */
package solid.jdbc;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.sql.DataTruncation;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;

import ssa.SsaException;

/***
 * This class represents a column in result table. This class is inheriting
 * SolidTA. The objects referring this class contain data to represent the SQL
 * data type CHARACTER, VARCHAR and LONGVARCHAR.
 * 
 * @see JDBC API
 */
class SolidTC extends SolidTA {
    private String s_value; // This stores the value fetched from the server
    
    /**
     * Statement's maximum field size; 0 or less means lengths are not capped.
     */
    private int maxfieldsize=0;

    SolidTC(SolidConnection connection, int columnnumber, SolidStatement ss,
            SolidColProp ci) {
        super(connection, ss.s_stmtHandler, columnnumber);
        s_columnlen_ = ci.s_ci_len;
        // A length of SolidConst.BLOBSIZE or more marks the column for streaming; isBlob
        // recomputes this before reads.
        s_isBlob_ = s_columnlen_ >= SolidConst.BLOBSIZE;
        try {
            // A failure here is only logged, leaving maxfieldsize at 0 and so uncapped.
            this.maxfieldsize = ss.getMaxFieldSize();
            }
        catch(SQLException e) {
            SolidDriver.println(e, "Exception", 2);
        }
    }

    InputStream getAsciiStream(SolidResultSet rs) throws SQLException {
        return (getLongStream(rs));
    }

    BigDecimal getBigDecimal(SolidResultSet rs) throws SQLException {
        isBlob();
        try {
            getData(0);
            // BigDecimal(String) accepts forms such as "-12.50" or "1E3" but not surrounding
            // spaces; other text ends in s_InvAss.
            return (new BigDecimal(s_value));
        } catch (NumberFormatException e) {
            s_InvAss();
            return (null);
        }
    }

    BigDecimal getBigDecimal(SolidResultSet rs, int scale) throws SQLException {
        isBlob();
        try {
            // For the rounding below, "12.345" with scale 2 gives 12.35 and "-0.125" gives -0.13.
            getData(0);
            // Digits beyond the scale are rounded half up.
            return (new BigDecimal(s_value).setScale(scale, BigDecimal.ROUND_HALF_UP));
        } catch (NumberFormatException e) {
            s_InvAss();
            return (null);
        }
    }

    InputStream getBinaryStream(SolidResultSet rs) throws SQLException {
        return (getLongStream(rs));
    }

    boolean getBoolean(SolidResultSet rs) throws SQLException {
        isBlob();
        // Any parsed value other than 0 gives true, e.g. "-1" or "2"; text such as "true" is not a
        // number and goes through getLong's error path.
        long lrslt = getLong(rs);

        if (lrslt == 0)
            return (false);
        else
            return (true);
    }

    byte getByte(SolidResultSet rs) throws SQLException {
        long lrslt = getLong(rs);
        // 255 is the limit passed to s_ChkInt; the cast keeps the low 8 bits, so 200 becomes -56.
        long lim = 255;

        s_ChkInt(rs, lrslt, lim);

        return ((byte) lrslt);
    }

    byte[] getBytes(SolidResultSet rs) throws SQLException {
        isBlob();
        getData(0);
        // Re-encodes the decoded text with the default charset rather than returning s_columndata_
        // directly.
        return (s_value.getBytes());
    }

    public Reader getCharacterStream(SolidResultSet rs) throws SQLException {
        isBlob();
        return new SolidBlobReader(s_columnnumber_, stmtHandler_, s_columnlen_,
                maxfieldsize, this);
    }

    public void getData(int offset) throws SQLException {
        // Reads at most a positive maxfieldsize bytes, e.g. 1000 of a 5000-byte value.
        int len = (this.maxfieldsize > 0 && this.maxfieldsize < s_columnlen_) ? this.maxfieldsize
                : s_columnlen_;
        s_columndata_ = new byte[len];
        try {
            // offset is passed to the server as the start position; every caller in this class
            // passes 0.
            stmtHandler_.Get8BitStringData(s_columnnumber_, offset,
                    s_columndata_, len);
            // Decodes with the default charset; s_columndata_ keeps the raw bytes that
            // getLongStream returns.
            s_value = new String(s_columndata_);
        } catch (SsaException ee) {
            s_connection.s_AddAndThrowError(ee.errstr, ee.sqlstate, ee.errcode);
        }
    }

    java.sql.Date getDate(SolidResultSet rs) throws SQLException {
        java.sql.Date date = null;
        try {
            // isBlob and getData are inside the try, so a server error raised here as SQLException
            // is replaced by s_InvDt, as is any text not in yyyy-[m]m-[d]d form.
            isBlob();
            getData(0);
            date = java.sql.Date.valueOf(s_value);
        } catch (Exception e) {
            s_InvDt();
        }
        return (date);
    }

    double getDouble(SolidResultSet rs) throws SQLException {
        double d = 0;
        isBlob();
        try {

            getData(0);
            // Double.valueOf trims surrounding whitespace and accepts forms such as "1e3", while
            // Long.parseLong in getLong rejects both "1e3" and "12.0".
            d = Double.valueOf(s_value).doubleValue();
        } catch (Exception e) {
            s_InvAss();
        }
        return (d);
    }

    float getFloat(SolidResultSet rs) throws SQLException {
        float f = 0;
        isBlob();
        try {
            getData(0);
            f = Float.valueOf(s_value).floatValue();

        } catch (Exception e) {
            s_InvAss();
        }

        return (f);
    }

    int getInstanceType() {
        return (TC);
    }

    int getInt(SolidResultSet rs) throws SQLException {
        int intrslt = 0;
        long lrslt = getLong(rs);
        // -1 is the limit passed to s_ChkInt for int; the cast keeps the low 32 bits.
        long lim = -1;
        s_ChkInt(rs, lrslt, lim);
        intrslt = (int) lrslt;
        return (intrslt);
    }

    long getLong(SolidResultSet rs) throws SQLException {
        long longval = 0;

        isBlob();
        try {
            getData(0);
            // Only an optional sign and digits parse, so " 42" or "4.2" go to s_InvAss.
            longval = Long.parseLong(s_value);
        } catch (NumberFormatException e) {
            s_InvAss();
        }
        return (longval);
    }

    InputStream getLongStream(SolidResultSet rs) throws SQLException {
        // Long values are streamed; shorter ones return the raw fetched bytes, not the decoded
        // s_value.
        if (isBlob()) {
            return (new SolidBlobInputStream(s_columnnumber_, stmtHandler_,
                    s_columnlen_, maxfieldsize, this));
        } else {
            getData(0);

            return (new ByteArrayInputStream(this.s_columndata_));
        }
    }

    short getShort(SolidResultSet rs) throws SQLException {
        short shortrslt = 0;
        long lrslt = getLong(rs);
        // 65535 is the limit passed to s_ChkInt; the cast keeps the low 16 bits, so 40000 becomes
        // -25536.
        long lim = 65535;

        s_ChkInt(rs, lrslt, lim);

        shortrslt = (short) lrslt;

        return (shortrslt);
    }

    String getString(SolidResultSet rs) throws SQLException {
        if (isBlob()) {
            InputStream in = getLongStream(rs);
            // Each byte read is widened to one char, so bytes above 0x7F map to U+0080 to U+00FF
            // instead of being decoded with the default charset.
            char[] b = new char[s_columnlen_];
            int bd;

            try {
                for (int bloffset = 0; bloffset < s_columnlen_; bloffset++) {

                    bd = in.read();
                    b[bloffset] = (char) bd;
                }
            } catch (IOException e) {
                s_connection.s_AddAndThrowError(e.toString(), "S1000", 0);
            }

            return (new String(b));
        } else {
            getData(0);
            return (s_value);
        }
    }

    java.sql.Time getTime(SolidResultSet rs) throws SQLException {
        java.sql.Time time = null;
        isBlob();
        try {
            getData(0);
            // Time.valueOf needs hh:mm:ss, so "12:30" or text with fractional seconds fails into
            // s_InvDt; isBlob is outside the try here, so its server errors are not replaced.
            time = java.sql.Time.valueOf(s_value);

        } catch (Exception e) {
            s_InvDt();
        }
        return (time);
    }

    java.sql.Timestamp getTimestamp(SolidResultSet rs) throws SQLException {
        java.sql.Timestamp ts = null;
        isBlob();
        try {
            getData(0);
            // Timestamp.valueOf needs yyyy-[m]m-[d]d hh:mm:ss with optional fraction, so text
            // holding only a date fails into s_InvDt.
            ts = java.sql.Timestamp.valueOf(s_value);

        } catch (Exception e) {
            s_InvDt();
        }
        return (ts);
    }

    InputStream getUnicodeStream(SolidResultSet rs) throws SQLException {
        return (getLongStream(rs));
    }

    boolean isBlob() throws SQLException {
        byte[] b = new byte[1];
        
        try {
            // A zero-length request fetches no data; the return value is taken as the current
            // value length and then capped.
            this.s_columnlen_ = stmtHandler_.Get8BitStringData(
                    s_columnnumber_, 0, b, 0);

            // Set the maximum for the column length.
                        
            this.s_columnlen_ = (this.maxfieldsize > 0 && this.maxfieldsize < s_columnlen_) ? this.maxfieldsize
                    : s_columnlen_;
        }
        
        catch (SsaException ee) {

            s_connection.s_AddAndThrowError(ee.errstr, ee.sqlstate, ee.errcode);
        }

        // Uses the capped length, so a positive maxfieldsize below BLOBSIZE keeps this column off
        // the streaming path.
        s_isBlob_ = s_columnlen_ >= SolidConst.BLOBSIZE;

        return (s_isBlob_);
    }

    /***
     * To check the validity of the s_value against the column length defined
     * for this column. If the length of the s_value is greater than the column
     * length, this will raise a dataTruncation exception.
     */
    private void s_ChkParValue() throws SQLException {
        // Counts characters, so e.g. a 10 character value fails a column length of 8.
        if ((s_value.length()) > s_columnlen_) {
            // The index reported in the DataTruncation is the JDBC parameter number. The flags mark it
            // as a parameter, not a read.
            throw new DataTruncation(s_columnnumber_, true, false, s_value
                    .length(), s_columnlen_);
        }
    }

    /***
     * Overloading this function. To check the validity of the length if a long
     * type is set as parameter from a stream.
     * 
     * @param length
     * @throws SQLException
     */
    private void s_ChkParValue(int length) throws SQLException {
        if (length > s_columnlen_) {
            // Stream setters check only the declared length, before any data is read.
            throw new DataTruncation(s_columnnumber_, true, false, length,
                    s_columnlen_);
        }
    }

    void setAsciiStream(InputStream stream, int length) throws SQLException {
        s_ChkParValue(length);
        setData(stream, length);
    }

    void setBigDecimal(BigDecimal b) throws SQLException {
        // BigDecimal.toString may use exponent notation, e.g. 1E+3, which counts as 4 characters
        // in the length check.
        s_value = b.toString();
        s_ChkParValue();
        setData();
    }

    void setBinaryStream(InputStream stream, int length) throws SQLException {
        s_ChkParValue(length);
        setData(stream, length);
    }

    void setBoolean(boolean x) throws SQLException {
        // Sends "1" or "0" without the length check the other setters make.
        if (x) {
            s_value = String.valueOf(1);
            setData();
        } else {
            s_value = String.valueOf(0);
            setData();
        }
    }

    void setByte(byte x) throws SQLException {
        // Byte -128 becomes the 4 character text "-128".
        s_value = String.valueOf(x);
        s_ChkParValue();
        setData();
    }

    /***
     * Sets the parameter from a character stream of the given length.
     */
    public void setCharacterStream(java.io.Reader reader, int length) throws SQLException {
        s_ChkParValue(length);
        setData(reader, length);
    }

    private void setData() throws SQLException {
        // The string value is sent as 8 bit coded bytes.
        // s_ChkParValue counted characters, but this byte count follows the default charset and
        // can be larger.
        byte[] s_characterValue = s_value.getBytes();
        try {
            synchronized (s_connection.s_mutex) {
                stmtHandler_.Set8BitStringParam(s_columnnumber_,
                        s_characterValue);
            }
        } catch (SsaException ee) {
            s_connection.s_AddAndThrowError(ee.errstr, ee.sqlstate, ee.errcode);
        }
    }

    void setDate(java.sql.Date x) throws SQLException {
        // Date.toString gives yyyy-mm-dd, 10 characters, so a column shorter than 10 raises
        // DataTruncation.
        s_value = x.toString();
        s_ChkParValue();
        setData();
    }

    void setDouble(double x) throws SQLException {
        // String.valueOf switches to exponent form outside 0.001 to ten million in magnitude, e.g.
        // 1.0E7 and 1.0E-4.
        s_value = String.valueOf(x);
        s_ChkParValue();
        setData();
    }

    void setFloat(float x) throws SQLException {
        s_value = String.valueOf(x);
        s_ChkParValue();
        setData();
    }

    void setInt(int x) throws SQLException {
        // Integer.MIN_VALUE takes 11 characters as text.
        s_value = String.valueOf(x);
        s_ChkParValue();
        setData();
    }

    void setLong(long x) throws SQLException {
        s_value = String.valueOf(x);
        s_ChkParValue();
        setData();
    }

    void setShort(short x) throws SQLException {
        s_value = String.valueOf(x);
        s_ChkParValue();
        setData();
    }

    void setString(String value) throws SQLException {
        int length = value.length();
        int offset = 0;
        int maxlen = SolidConst.BLOBSIZE;
        boolean more = true;
        // Only strings longer than BLOBSIZE use the chunked path, and this path does not compare
        // them with the column length.
        if (length > SolidConst.BLOBSIZE)
        {
            // Long values are sent to the server in chunks of maxlen characters.
            char[] chunk = new char[maxlen];
            try {
                while (more) {
                    // With maxlen M, a length of 2M+3 is sent as M, M and 3 characters through
                    // PutLong8BitStringParam, then the long parameter is closed.
                    if (length > maxlen) {

                        value.getChars(offset, offset + maxlen, chunk, 0);

                        length -= maxlen;
                        offset += maxlen;
                        if (length == 0) {
                            more = false;
                        }
                    } else {
                        chunk = new char[length];

                        value.getChars(offset, offset + length, chunk, 0);
                        more = false;
                    }

                    byte[] bytes = new byte[chunk.length];

                    for (int i = 0; i < bytes.length; i++) {

                        // Each char keeps only its low 8 bits, e.g. U+0141 becomes 0x41.
                        bytes[i] = (byte) chunk[i];

                    }
                    stmtHandler_.PutLong8BitStringParam(s_columnnumber_, bytes);
                }
                stmtHandler_.EndPutLongParamData(s_columnnumber_);
            } catch (SsaException ee) {
                s_connection.s_AddAndThrowError(ee.errstr, ee.sqlstate,
                        ee.errcode);
            }

        } else

        {
            // Short strings are kept as given, and their character count is checked before setData
            // encodes them.
            s_value = value;
            s_ChkParValue();
            setData();
        }
    }

    void setTime(java.sql.Time time) throws SQLException {
        // Time.toString gives hh:mm:ss, 8 characters.
        s_value = time.toString();
        s_ChkParValue();
        setData();
    }

    void setTimestamp(java.sql.Timestamp x) throws SQLException {
        // Timestamp.toString gives at least 21 characters, as in yyyy-mm-dd hh:mm:ss.f, and up to
        // 29 with nine fraction digits.
        s_value = x.toString();
        s_ChkParValue();
        setData();
    }

    void setUnicodeStream(InputStream stream, int length) throws SQLException {
        s_ChkParValue(length);
        setData(stream, length);
    }
}
