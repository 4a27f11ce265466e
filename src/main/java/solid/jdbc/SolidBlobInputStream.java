package solid.jdbc;

import java.io.IOException;
import java.io.InputStream;

import ssa.SSA_STMT;
import ssa.SsaException;

/**
 * A class to support java.io.InputStream
 * 
 */
public class SolidBlobInputStream extends InputStream {
    int total_sw_available_ = -1;

    byte buf[]; // byte buffer

    int col_no;

    int col_len; // Column length

    int byte_count = 0; // To count the No of Characters

    // read from database server.

    SSA_STMT stmtHandler; // statement handler

    SolidTA blob_sta; // To hold the instance for SolidTA

    final int max = SolidConst.BLOBSIZE;

    int index;

    String s_value = null; // character(column string data) buffer

    boolean s_isclosed; // If s_isclosed is true EOF is true

    private int maxfieldsize;

    protected int sw_available_;

    /**
     * Creates a stream over the given column
     * 
     * @param col_no
     *            Column No in the result set
     * @param stmtHandler
     *            Statement Handler instance
     * @param col_len
     *            Column length of the type in N(in Byte)
     * @param maxfieldsize
     * @param blob_sta
     */
    public SolidBlobInputStream(int col_no, SSA_STMT stmtHandler, int col_len,
            int maxfieldsize, SolidTA blob_sta) {
        // Logging level 3; the stream fetches nothing from the server until the first read().
        SolidDriver.println(
                "SolidBlobInputStream' Constructor begin ...",
                3);
        this.col_no = col_no;
        this.stmtHandler = stmtHandler;
        this.col_len = col_len;
        this.maxfieldsize = maxfieldsize;
        this.blob_sta = blob_sta;
        this.s_isclosed = false;
        sw_available_ = -1;
    }

    /* Allocates the buffer for the next block and returns its length */
    int arrayInitialization(int offset) {

        int length;
        // Each block holds at most max bytes, never past the column end. With col_len 20000 and
        // offset 16384, the block is 3616 bytes.
        if ((col_len - offset) > max) {
            length = max;
        } else
            length = col_len - offset;
        buf = new byte[length];
        return length;
    }

    /**
     * This method returns the column length, or for instance type 3 the
     * number of characters fetched by the last read from the server.
     * 
     * @return number of bytes that can be read from this InputStream without
     *         blocking.
     * @exception java.io.IOException 
     */
    public int available() throws IOException {
        // For types other than 3 this is the whole column length, not what is left to read. For
        // type 3 it is the character count of the last fetch, or -1 before the first fetch.
        if (blob_sta.getInstanceType() != 3)
            return col_len;
        else
            return sw_available_;
    }

    /**
     * This method closes the InputStream instance and free the resources
     * 
     * @exception java.io.IOException
     */
    public void close() throws IOException {
        // After close, read() returns -1 from the s_isclosed check and never touches the cleared
        // fields.
        stmtHandler = null;
        s_value = null;
        buf = null;
        byte_count = 0;
        s_isclosed = true;
    }

    /* Fetches the next block of data starting at the given offset */
    protected void getData(int offset) throws IOException {
        SolidDriver.println("SolidBlobInputStream.getData(int) begin ...",
                3);
        try {
            switch (blob_sta.getInstanceType()) {
                case 1:
                    int length = arrayInitialization(offset);
                    sw_available_ = stmtHandler.Get8BitStringData(col_no,
                            offset, buf, length);
                    break;
                case 2:
                    SolidDriver.println(
                            "SolidBlobInputStream.getData' case TB",
                            4);
                    length = arrayInitialization(offset);
                    sw_available_ = stmtHandler.GetBinaryData(col_no, offset,
                            buf, length);
                    break;
                case 3:
                    // Type 3 asks for up to max characters starting at offset.
                    s_value = stmtHandler.GetUNICODEData(col_no, offset,
                            max);
                    sw_available_ = s_value.length();
                    // -1 means nothing has been fetched yet. The first fetch resets it to 0, so it
                    // ends as the sum of all characters fetched.
                    if (this.total_sw_available_ == -1) {
                        total_sw_available_ = 0;
                    }
                    this.total_sw_available_ += sw_available_;
                    if (sw_available_ != 0) {
                        char ch[] = s_value.toCharArray();
                        this.buf = new byte[this.sw_available_];
                        for (int i = 0; i < ch.length; i++) {
                            // Each char keeps only its low 8 bits in buf.
                            this.buf[i] = (byte) ch[i];
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (SsaException ex) {
            // Thrown, so read() never returns what buf held before.
            throw new IOException(ex.errstr);
        }
    }

    /**
     * This method reads the data as byte from this InputStream
     * 
     * @return the next byte of data , or -1 if EOF
     * @exception java.io.IOException
     */
    public synchronized int read() throws IOException {
        byte temp;
        SolidDriver.println("SolidBlobInputStream.read() begin ... ",
                11);

        // The stream ends once it is closed or col_len bytes have been consumed.
        if (this.s_isclosed || byte_count == col_len) {
            return -1;
        }
        // Type 3 also ends when the last fetch returned nothing, when a short block (fewer than
        // max chars) is used up, or when maxfieldsize bytes are read. A maxfieldsize of 0 means no
        // limit.
        if(blob_sta.getInstanceType() == 3 && (sw_available_ == 0 || (sw_available_ !=max && byte_count == total_sw_available_) ||
                (maxfieldsize != 0 && byte_count == maxfieldsize )))  {
            return -1;
        }
         // read in blocks of max
        if (byte_count % max == 0) {
            // A new block is fetched at byte offsets 0, 8192, 16384 and so on, and index restarts
            // at the head of buf. An empty type 3 block there ends the stream.
            getData(byte_count);
            index = 0;
            if (blob_sta.getInstanceType() == 3 && sw_available_ == 0)
                return -1;
        }
        temp = buf[index++];
        byte_count++;
        // Masking maps the signed byte to 0..255, so a 0xFF byte returns 255 rather than the -1
        // that marks the end.
        return temp & 0xFF;
    }
}
