package ssa;

import java.io.IOException;
import java.util.Arrays;

/**
 * Holds a char or binary value, either in memory or streamed through a write blob (wblob) while
 * put-long data is open.
 */
class s_AttrValBin extends s_AttrVal {
    protected byte[] value = null;          // the value
    private int value_len;            // the length of the value

    private s_Wblob wblob = null;           // A cobalt blob to write to
    private s_Rblob rblob = null;           // A cobalt blob to read from

    s_AttrValBin(s_AttrType atype) {
	super(atype);
    }

    /**
     * Ends a put-long sequence, and throws HY010 if none is open. If everything written is still
     * in the buffer, the data is kept as an ordinary in-memory value; otherwise the blob is
     * closed.
     */
    void EndPutLongParamData() throws SsaException {
        if (wblob == null) {
            throw new SsaException("HY010"); // Function sequence error
        }

        int buffered = wblob.BytesInBuf();

        if (wblob.BytesWritten() == buffered) {
            byte[] localvalue = wblob.GetBuf();

            // Only the first buffered bytes are copied, so value_len matches the data even if
            // GetBuf's array is longer.
            byte[] v = new byte[buffered];
            System.arraycopy(localvalue, 0, v, 0, buffered);

            this.SetBinaryParam(v);
	} else {
	    wblob.close();
	    // The streamed value is stood for by the one-byte placeholder, as while it was open.
	    this.value = new byte[] {1};
	    this.value_len = 1;
            this.valueSet();
	}

	// With wblob cleared, write_value sends the stored bytes, and a second call throws HY010.
	wblob = null;
    }

    int Get8BitStringData(s_Stmt stmt, int columnnbr, int offset, byte[] buffer, int buflen)
	    throws SsaException {
	return this.GetBinaryData(stmt, columnnbr, offset, buffer, buflen);
    }

    /**
     * Copies at most buflen bytes from offset and returns the count left from offset, which can
     * exceed buflen to signal truncation. Example: value_len 10, offset 4, buflen 3 copies 3 bytes
     * and returns 6. A null value throws HY000 and other type codes throw HY003.
     */
    int GetBinaryData(s_Stmt stmt, int columnnbr, int offset, byte[] buffer, int buflen)
	    throws SsaException {
	// The SQL type must be one of char or binary
	if(s_nullvalue)
	    throw new SsaException("HY000");

	switch(atype.s_ci_sqltype) {
	case SSA.RSSQLDT_CHAR:
	case SSA.RSSQLDT_VARCHAR:
	case SSA.RSSQLDT_BINARY:
	case SSA.RSSQLDT_VARBINARY:
	case SSA.RSSQLDT_LONGVARCHAR:
	case SSA.RSSQLDT_LONGVARBINARY:
	    break;

	default:
	    throw new SsaException("HY003");
	}

	// One read blob is created on the first call and reused by later calls on this attribute.
	if(s_isBlob) {
	    if(rblob == null)
		rblob = new s_Rblob(stmt, columnnbr, this, atype);

	    return rblob.getbytedata(offset, buffer, buflen);
	} else {
	    // An offset equal to value_len is allowed; it copies nothing and returns 0.
	    if(offset != 0 && offset > this.value_len)
		throw new SsaException("HY003");

	    int n = value_len - offset;
	    if(buflen > n)
		buflen = n;

	    System.arraycopy(this.value, offset, buffer, 0, buflen);

	    return n;
	}
    }

    void PutLong8BitStringParam(s_Stmt stmt, int paramnbr, byte[] v) throws SsaException {
	this.put_long_bytedata(stmt, paramnbr, v, v.length, false);
    }

    void PutLongBinaryParam(s_Stmt stmt, int paramnbr, byte[] v) throws SsaException {
	this.put_long_bytedata(stmt, paramnbr, v, v.length, true);
    }

    void Set8BitStringParam(byte[] v) throws SsaException {
	this.SetBinaryParam(v);
    }

    void SetBinaryParam(byte[] v) throws SsaException {
	this.value = v;
        this.value_len = v.length;
	this.valueSet();
    }

    void SetDecimalParam(String v) throws SsaException {
	s_InvCnv();
    }

    boolean hasOpenBlob() {
        return (this.wblob != null || this.rblob != null);
    }

    /**
     * Appends a chunk to the write blob, which the first chunk opens. CHAR, VARCHAR, BINARY and
     * VARBINARY cap the total at s_ci_len, and the others are uncapped. Those cases fall through,
     * so each capped type gets the same string or binary check as its long form.
     */
    private void put_long_bytedata(s_Stmt stmt, int paramnbr, byte[] v, int length, boolean isBin)
	    throws SsaException {
	int maxbytes = java.lang.Integer.MAX_VALUE;

	switch(this.atype.s_ci_sqltype) {
	case SSA.RSSQLDT_CHAR:
	case SSA.RSSQLDT_VARCHAR:
	    maxbytes = this.atype.s_ci_len;
	case SSA.RSSQLDT_LONGVARCHAR:
	    if(isBin)
		s_InvCnv();
	    break;

	case SSA.RSSQLDT_BINARY:
	case SSA.RSSQLDT_VARBINARY:
	    maxbytes = this.atype.s_ci_len;
	case SSA.RSSQLDT_LONGVARBINARY:
	    if(!isBin)
		s_InvCnv();
	    break;

	default:
	    s_InvCnv();
	}

	if(wblob == null)
	    wblob = new s_Wblob(stmt, paramnbr);

	// Example: s_ci_len 100, 90 bytes already written and a 30-byte chunk: only 10 bytes go. Once
	// the cap is reached, length becomes 0 and the chunk is dropped.
	int off = wblob.BytesWritten();  // How much have I  given them
	if(off + length > maxbytes) {
	    length = maxbytes - off;	 // Only transfer what they can fit
	    if(length == 0)
		return;
	}

	wblob.PutByteData(v, length);
    }

    void read_value(s_Rpc rpc) throws IOException {
        this.s_nullvalue = rpc.s_read_bool();
        if (this.s_nullvalue == false) {
            this.s_isBlob = rpc.s_read_bool();
            int len = rpc.s_read_int();
            this.value = readBytes(rpc, len);
            this.value_len = len;
        }
    }

    /**
     * Len must not be negative, and 0 gives an empty array.
     */
    private static byte[] readBytes(s_Rpc rpc, int len) throws IOException {
        if (len < 0)
            throw new IOException("Invalid value length: " + len);
        // The buffer starts at no more than 64 KiB and doubles up to len, so memory grows only as
        // bytes are read. Example: len 200000 grows 65536, 131072, 200000.
        byte[] buf = new byte[Math.min(len, 65536)];
        int got = 0;
        while (got < len) {
            if (got == buf.length)
                buf = Arrays.copyOf(buf, (int)Math.min((long)len, 2L * buf.length));
            int n = buf.length - got;
            rpc.s_read_buf(buf, got, n);
            got += n;
        }
        return buf;
    }

    void s_clear() {
	this.valueUnSet();
        this.value = null;

        if (this.wblob != null) {
            this.wblob.cancel();
            this.wblob = null;
        }
    }

    public String toString() {
	return this.value == null ? null : new String(this.value);
    }

    void write_value(s_Rpc rpc) throws IOException {
        // If its (not null) then its a putlong blob. The actual value isn't
        // important - just its a non-null blob
        if (this.wblob != null) {
            this.value = new byte[1];
            this.value[0] = 1;

            this.value_len = this.value.length;
        }

        rpc.s_write_bool(this.s_nullvalue);
        if (this.s_nullvalue == false) {
            // The blob flag is always sent as false.
            rpc.s_write_bool(false);
            rpc.s_write_int(this.value_len);
            rpc.s_write_buf(this.value, this.value_len);
        }
    }

    /**
     * Sends the stored bytes as a blob key. This needs a non-null value with an open blob; every
     * other path throws, so a normal return is always true. An IOException becomes 08S01.
     */
    boolean writerblobkey(s_Rpc rpc) throws SsaException {
        boolean ret = true;
        
        try {
            switch(this.atype.s_ci_sqltype) {
            case SSA.RSSQLDT_BINARY:
            case SSA.RSSQLDT_VARBINARY:
            case SSA.RSSQLDT_LONGVARBINARY:
            case SSA.RSSQLDT_CHAR:
            case SSA.RSSQLDT_VARCHAR:
            case SSA.RSSQLDT_LONGVARCHAR:
            case SSA.RSSQLDT_WCHAR:
            case SSA.RSSQLDT_WVARCHAR:
            case SSA.RSSQLDT_WLONGVARCHAR:
                break;

            default: // can't happen
                ret = false;
            }

            if (ret == true) {
                if (this.s_nullvalue)
                    ret = false;
                else if (!this.hasOpenBlob()) {
                    ret = false;
                } else {
                    // The high bit flags the length as a blob key, e.g. length 5 is sent as
                    // 0x80000005.
                    int flaggedlen = this.value_len | 0x80000000;

                    rpc.s_write_bool(false);
                    rpc.s_write_int(flaggedlen);
                    rpc.s_write_buf(this.value, this.value_len);
                }
            }
        } catch(IOException ex) {
            throw new SsaException("08S01");
        }

        if (ret == false)
            throw new SsaException(-1, "Internal blobkey error");

        return ret;
    }
}
