package solid.jdbc;

import java.io.IOException;
import java.io.Reader;

import ssa.SSA_STMT;
import ssa.SsaException;

/**
 * SolidBlobReader Class. SolidBlobReader class provides the Reader access for
 * the long character type values stored in the database e.g LONG VARCHAR,
 * LONG VARWCHAR and LONG VARBINARY.
 */
class SolidBlobReader extends Reader {
    private String s_value_;

    private int col_no_;

    private int col_len_; // Column length

    private int byte_count_ = 0; // No of Charactes read from database server.

    private SSA_STMT stmtHandler_; // Statement Handle

    private SolidTA blob_sta_; // To hold the instancs Of SolidTA

    /**
     * The same block size the input stream uses.
     */
    private final int max_ = SolidConst.BLOBSIZE;

    private int index_;

    private boolean s_isclosed_; // if true EOF

    private int sw_available;

    private int instancetype = -1;

    private int maxfieldsize;

    /**
     * Creates a reader over the given column
     * 
     * @param col_no
     * @param stmtHandler
     * @param col_len
     * @param maxfieldsize
     * @param blob_sta
     */
    public SolidBlobReader(int col_no, SSA_STMT stmtHandler, int col_len,
            int maxfieldsize, SolidTA blob_sta) {
        this.col_no_ = col_no;
        this.stmtHandler_ = stmtHandler;
        this.col_len_ = col_len;
        this.maxfieldsize = maxfieldsize;
        this.blob_sta_ = blob_sta;
        s_value_ = null;
        s_isclosed_ = false;
        sw_available = -1;
        // Captured once here for read(); getData asks blob_sta_ again on every fetch.
        instancetype = this.blob_sta_.getInstanceType();
    }

    /**
     * Method to close a stream and free the resources
     * 
     * @exception java.io.IOException
     */
    public void close() throws IOException {
        s_value_ = null;
        stmtHandler_ = null;
        s_isclosed_ = true;
    }

    /**
     * Method to get the data from the SolidServer
     * 
     * @param offset
     */
    private void getData(int offset) throws IOException {
        try {
            if (blob_sta_.getInstanceType() == 3) {
                // Type 3 returns characters directly. A failure is thrown as an IOException.
                s_value_ = stmtHandler_.GetUNICODEData(col_no_, offset, max_);
                sw_available = s_value_.length();
                return;
            }
        } catch (SsaException e) {
            throw new IOException(e.errstr);
        }
        int length;
        // The length is in bytes: min(max_, col_len_ - offset).
        if ((col_len_ - offset) > max_) {
            length = max_;
        } else
            length = col_len_ - offset;
        byte buf[] = new byte[length];
        try {
            if (blob_sta_ instanceof SolidTB) {
                // BinaryData
                stmtHandler_.GetBinaryData(col_no_, offset, buf, length);
                // 8192 bytes become 4096 chars, because two bytes form each char.
                s_value_ = unicodebytesToString(buf);
                sw_available = s_value_.length();
                return;
            } else if (blob_sta_ instanceof SolidTC) {
                stmtHandler_.Get8BitStringData(col_no_, offset,
                        buf, length);
                // One byte a character, as the column holds it.
                s_value_ = new String(buf, java.nio.charset.StandardCharsets.ISO_8859_1);
                sw_available = s_value_.length();
                return;
            }
        } catch (SsaException e) {
            throw new IOException(e.errstr);
        }
        return;
    }

    /**
     * Method to read a character from a Stream
     * 
     * @return the character , -1 if EOF
     * @exception java.io.IOException
     */
    public int read() throws IOException {

        // return -1 if we're done reading

        if (s_isclosed_ || (sw_available == 0) || byte_count_ == col_len_) {
            return -1;
        }
        // 0 means no limit. byte_count_ is in the column's units (chars for type 3, bytes
        // otherwise), so it is compared to maxfieldsize directly.
        if (maxfieldsize != 0) {
            /*
             * This check is added to return the values upto maxfieldsize
             */
            if (byte_count_ >= maxfieldsize)
                return -1;
        }

        // read in blocks of max

        if (byte_count_ % max_ == 0) {
            // Cleared first, so an accessor that getData does not serve leaves null behind instead
            // of the previous block. A failed fetch throws.
            s_value_ = null;
            getData(byte_count_);
            if (s_value_ == null)
                return -1;
            index_ = 0;
        }
        // End of the fetched block
        if (index_ == sw_available) {
            // A short final block is used up before the next block boundary is reached.
            return -1;
        }

        char temp;

        temp = s_value_.charAt(index_++);
        byte_count_++;
        // For type 2 each char used two column bytes, so byte_count_ stays the byte offset for the
        // next getData.
        if (instancetype == 2)
            byte_count_++;
        return temp;
    }

    /**
     * Method to read a set of character
     * 
     * @param cbuf
     * @param offset
     * @param length
     * @return the number of characters read, -1 if the end of the stream has been reached
     * @exception java.io.IOException
     */

    public int read(char[] cbuf, int offset, int length) throws IOException {
        int n = 0, ch;

        // Argument checks come before any read, so bad arguments consume nothing from the stream.
        if (cbuf == null)
            throw new NullPointerException();
        else if ((offset < 0) || (offset > cbuf.length) || (length < 0)
                || ((offset + length) > cbuf.length) || ((offset + length) < 0))
            throw new IndexOutOfBoundsException();
        else if (length == 0)
            return 0;

        // The first char is read apart from the rest so that -1 comes back only when nothing at
        // all was read.
        ch = read();
        // first copied to the array.
        if (ch == -1)
            return -1;
        cbuf[offset] = (char) ch;
        n = 1;
        try {
            // Stops early at the end and returns how many chars were copied. An IOException after
            // the first char also ends the loop with that count.
            for (; n < length; n++) {

                ch = read();
                if (ch == -1) {
                    return n;
                } else {
                    if (cbuf != null)
                        cbuf[offset + n] = (char) ch;
                }
            }
        } catch (IOException ee) {
        }
        return n;
    }

    /**
     * This method is to convert character arry from byte array
     * 
     * @param b
     * @return returns the string object
     */
    String unicodebytesToString(byte[] b) {
        // Pairs bytes high byte first: 0x00, 0x41 gives 'A'. A last odd byte is taken as a high
        // byte with a zero low byte.
        StringBuffer sb = new StringBuffer("");
        for (int i = 0, limit = b.length; i < limit;) {
            sb.append((char) ((b[i++] << 8) | (i < limit ? b[i++] & 0xFF : 0)));
        }
        return sb.toString();
    }
}
