/*
 * Binds one binary column of a statement to the server statement handle, fetching values on read
 * and sending parameters on write. Reads go through isBlob, which asks the server for the length
 * of the current value and caps it at the statement's maximum field size. That length decides
 * between a whole-value fetch into s_value through getData and a streamed SolidBlobInputStream or
 * SolidBlobReader. Writes either copy the bytes into s_value, check them against s_columnlen_ and
 * send them under the connection mutex, or hand longer data to the inherited stream path. Server
 * errors caught as SsaException are passed to s_connection.s_AddAndThrowError.
 */
package solid.jdbc;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.sql.DataTruncation;
import java.sql.SQLException;

import ssa.SsaException;

/***
 * This class represents a column in result table. This class is inheriting
 * SolidTA. The objects referring this class contains data to represent the SQL
 * data type BINARY, VARBINARY, LONGVARBINARY and BLOB.
 * 
 * @see JDBC API
 */
public class SolidTB extends SolidTA {
    /**
     * Last fetched value or the parameter bytes to send; s_clear sets it to null.
     */
    private byte[] s_value;

    /**
     * Maximum field size of the owning statement; 0 or less means lengths are not capped.
     */
    private int maxfieldsize;

    /***
     * Constructor for SolidTB.
     * 
     * @param connection
     * @param columnnumber
     *            is the column number
     */
    SolidTB(SolidConnection connection, int columnnumber, SolidStatement ss,
            SolidColProp ci) {
        super(connection, ss.s_stmtHandler, columnnumber);
        SolidDriver
                .println("SolidTB's Constructor begin ... ", 3);
        this.s_columnnumber_ = columnnumber;
        // Starts as the described column length; isBlob replaces it with the length of the current
        // value before reads.
        s_columnlen_ = ci.s_ci_len;
        s_isBlob_ = s_columnlen_ >= SolidConst.BLOBSIZE;
        try {
            // A failure here is only logged, leaving maxfieldsize at 0 and so uncapped.
            maxfieldsize = ss.getMaxFieldSize();
        } catch (SQLException e) {
            SolidDriver.println(e, "Exception", 2);
        }
    }

    InputStream getAsciiStream(SolidResultSet rs) throws SQLException {
        return (getLongStream(rs));
    }

    InputStream getBinaryStream(SolidResultSet rs) throws SQLException {
        SolidDriver.println("SolidTB.getBinaryStream begin ... ",
                4);
        return (getLongStream(rs));
    }

    byte[] getBytes(SolidResultSet rs) throws SQLException {
        // isBlob is called for its side effect of refreshing s_columnlen_ so getData sizes the
        // buffer for the current row; its result is ignored, so even long values are fetched
        // whole.
        isBlob();
        getData();
        return (s_value);
    }

    public java.io.Reader getCharacterStream(SolidResultSet rs)
            throws SQLException {
        isBlob();
        // isBlob runs first so the reader is given the length of the current value rather than the
        // described column size.
        return new SolidBlobReader(s_columnnumber_, stmtHandler_, s_columnlen_,
                maxfieldsize, this);
    }

    private void getData() throws SQLException {
        SolidDriver.println("SolidTB.getData() begin ... ", 4);
        // Buffer length is the smaller of the value length and a positive maxfieldsize; e.g.
        // length 5000 with a limit of 1000 fetches the first 1000 bytes, and a limit of 0 fetches
        // all 5000.
        int maxlen = (this.maxfieldsize > 0 && this.maxfieldsize < s_columnlen_) ? this.maxfieldsize
                : s_columnlen_;
        s_value = new byte[maxlen];
        try {
            // A new array is allocated on every call, so arrays already returned by getBytes are
            // not overwritten by later fetches.
            stmtHandler_.GetBinaryData(s_columnnumber_, 0, s_value, maxlen);
        } catch (SsaException ee) {
            s_connection.s_AddAndThrowError(ee.errstr, ee.sqlstate, ee.errcode);
        }
    }

    int getInstanceType() {
        return (TB);
    }

    InputStream getLongStream(SolidResultSet rs) throws SQLException {
        SolidDriver.println("SolidTB.getLongStream(SolidResultSet) begin ...",
                4);
        // Long values are streamed so they need not fit in one array; shorter ones are read whole
        // and wrapped in memory.
        if (isBlob()) {
            return (new SolidBlobInputStream(s_columnnumber_, stmtHandler_,
                    s_columnlen_, maxfieldsize, this));
        } else {
            SolidDriver.println(
                    "Inside the SolidTB.getLongStream before getData() ",
                    5);
            getData();
            return (new ByteArrayInputStream(s_value));
        }
    }

    String getString(SolidResultSet rs) throws SQLException {
        if (isBlob()) {
            InputStream in = getLongStream(rs);
            // Reads s_columnlen_ bytes one at a time and widens each to a char, so byte 0x41
            // becomes 'A' and bytes 0x80 to 0xFF map to U+0080 to U+00FF, unlike the default
            // charset decoding of the other branch.
            char[] b = new char[s_columnlen_];
            int bd;
            try {
                for (int bloffset = 0; bloffset < s_columnlen_; bloffset++) {

                    bd = in.read();

                    b[bloffset] = (char) bd;
                }
            } catch (IOException e) {
                // A stream failure is reported with the generic SQLSTATE S1000 and code 0.
                s_connection.s_AddAndThrowError(e.toString(), "S1000", 0);
            }
            return (new String(b));
        } else {
            getData();
            return (new String(s_value));
        }
    }

    InputStream getUnicodeStream(SolidResultSet rs) throws SQLException {
        return (getLongStream(rs));
    }

    boolean isBlob() throws SQLException {
        // A one-byte buffer with a requested length of 0 fetches no data; the call's return value
        // is taken as the value length.
        byte[] b = new byte[1];
        try {
            this.s_columnlen_ = stmtHandler_.Get8BitStringData(
                    s_columnnumber_, 0, b, 0);
        } catch (SsaException ee) {
            s_connection.s_AddAndThrowError(ee.errstr, ee.sqlstate, ee.errcode);
        }

        // Set the maximum for the column length.
        this.s_columnlen_ = (this.maxfieldsize > 0 && this.maxfieldsize < s_columnlen_) ? this.maxfieldsize
                : s_columnlen_;
        // The blob decision uses the capped length, so a positive maxfieldsize below BLOBSIZE
        // makes every value of this column be read whole.
        s_isBlob_ = s_columnlen_ >= SolidConst.BLOBSIZE;

        return (s_isBlob_);
    }

    /***
     * To check the validity of the s_value against the column length defined
     * for this column. If the length of the s_value is greater than the column
     * length, this will raise a dataTruncation exception.
     * 
     * @throws SQLException
     */
    private void s_ChkParValue() throws SQLException {
        if (s_value.length > s_columnlen_) {

            // The index reported in the DataTruncation is the JDBC parameter number. The flags mark it
            // as a parameter, not a read.
            throw new DataTruncation(s_columnnumber_, true, false,
                    s_value.length, s_columnlen_);
        }
    }

    /***
     * Overloading this function. To check the validity of the length if a long
     * varbinary type is set as parameter from a stream.
     * 
     * @param length
     * @throws SQLException
     */

    private void s_ChkParValue(int length) throws SQLException {
        // Stream setters check only the declared length, before any data is read.
        if (length > s_columnlen_) {
            throw new DataTruncation(s_columnnumber_, true, false, length,
                    s_columnlen_);
        }
    }

    void s_clear() {
        super.s_clear();
        s_value = null;
    }

    void setAsciiStream(InputStream x, int length) throws SQLException {
        s_ChkParValue(length);
        setData(x, length); // for streams.
    }

    void setBinaryStream(InputStream x, int length) throws SQLException {
        s_ChkParValue(length);
        setData(x, length); // for streams.
    }

    void setBytes(byte[] x) throws SQLException {
        // Arrays longer than BLOBSIZE take the stream path, which checks x.length against the
        // column length; shorter ones are copied, so later changes to x by the caller leave
        // s_value unchanged.
        if (x.length > SolidConst.BLOBSIZE) {
            setBinaryStream(new ByteArrayInputStream(x), x.length);
        } else {
            s_value = new byte[x.length];
            for (int i = 0; i < x.length; i++)
                s_value[i] = x[i];
            s_ChkParValue();
            setData();
        }
    }

    /***
     * Sets the parameter from a character stream of the given length.
     */
    public void setCharacterStream(java.io.Reader reader, int length) throws SQLException {
        s_ChkParValue(length);
        setData(reader, length);
    }

    private void setData() throws SQLException {
        try {
            // Parameter binding on the shared handle is done under the connection's s_mutex.
            synchronized (s_connection.s_mutex) {
                stmtHandler_.SetBinaryParam(s_columnnumber_, s_value);
            }
        } catch (SsaException ee) {
            s_connection.s_AddAndThrowError(ee.errstr, ee.sqlstate, ee.errcode);
        }

    }

    void setString(String x) throws SQLException {
        int length = x.length();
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
                    // With maxlen M, a length of 2M+3 is sent as M, M and 3 characters, and a
                    // length of exactly 2M as two chunks of M, the second through the else branch.
                    if (length > maxlen) {
                        x.getChars(offset, offset + maxlen, chunk, 0);
                        length -= maxlen;
                        offset += maxlen;
                        if (length == 0) {
                            more = false;
                        }
                    } else {
                        chunk = new char[length];
                        x.getChars(offset, offset + length, chunk, 0);
                        more = false;
                    }

                    byte[] bytes = new byte[chunk.length];

                    for (int i = 0; i < bytes.length; i++) {

                        // Each char keeps only its low 8 bits, e.g. U+0141 becomes 0x41.
                        bytes[i] = (byte) chunk[i];

                    }
                    stmtHandler_.PutLongBinaryParam(s_columnnumber_, bytes);
                }
                stmtHandler_.EndPutLongParamData(s_columnnumber_);
            } catch (SsaException ee) {
                s_connection.s_AddAndThrowError(ee.errstr, ee.sqlstate,
                        ee.errcode);
            }
        } else

        {
            // Short strings are encoded with the default charset, and the byte count, not the
            // character count, is checked against the column length.
            s_value = x.getBytes();

            s_ChkParValue();
            setData();
        }

    }

    void setUnicodeStream(InputStream x, int length) throws SQLException {
        s_ChkParValue(length);
        setData(x, length);
    }

    String unicodebytesToString(byte[] b) {
        StringBuffer result = new StringBuffer("");
        int bfadr = 0;
        int endadr = b.length;
        while (bfadr < endadr)
            result.append((char) ((b[bfadr++] << 8) | (b[bfadr++] & 0x00ff)));
        return result.toString();
    }
}
