package ssa;

import java.io.IOException;
import java.util.Arrays;

/**
 * Holds a wide string. Put-long text stays in memory until it reaches 12000 chars; after that it
 * goes to a write blob, and needdax marks it as streamed. Blob values read from the server keep
 * only the key.
 */
class s_AttrValUcode extends s_AttrVal {
    private boolean clearvalue;
    private String value;
    private s_Wblob wblob;          // A cobalt blob to write to
    private s_Rblob rblob;          // A cobalt blob to read from
    private boolean needdax;

    private byte[] blobkey;         // The server's transaction blob key
    private int blobkey_len;        //       chars in the key

    private int totalsize = 0;

    s_AttrValUcode(s_AttrType atype) {
	super(atype);

        this.value = null;
        this.wblob = null;
        this.rblob = null;
	this.needdax = false;

        this.blobkey = null;
        this.blobkey_len = 0;

        this.clearvalue = true;
    }

    /**
     * Only streamed values need finishing, because shorter ones were already set. Streamed data
     * that never left the buffer is an internal error.
     */
    void EndPutLongParamData() throws SsaException {
	if(!needdax)
	    return;

        if (this.wblob == null)
            throw new SsaException("HY010"); // Function sequence error

        int buffered = wblob.BytesInBuf();

        if (wblob.BytesWritten() == buffered)
		throw new SsaException(-1, "Internal unicode param error");
        else {
	    wblob.close();
            this.valueSet();
	}

        wblob = null;
    }

    String GetUNICODEData(s_Stmt stmt, int columnnbr, int offset, int buflen)
	    throws SsaException {
	// The SQL type must be one of wchar, wvarchar wlongvarchar
	if(this.s_nullvalue)
	    throw new SsaException("HY000");

	switch(this.atype.s_ci_sqltype) {
	case SSA.RSSQLDT_WCHAR:
	case SSA.RSSQLDT_WVARCHAR:
	case SSA.RSSQLDT_WLONGVARCHAR:
	    break;

	default:
	    throw new SsaException("HY003");
	}

	if(this.s_isBlob) {
	    if(rblob == null)
		rblob = new s_Rblob(stmt, columnnbr, this, atype);

	    return rblob.getUNICODEdata(offset, buflen);
        } else {
	    int length = this.value.length();
	    // Only an offset past the length is refused; at the length "" comes back. Example: length
	    // 10, offset 4, buflen 100 returns 6 chars.
	    if(offset != 0 && offset > length)
		throw new SsaException("HY003");

	    String r;
	    int lim = length - offset;
	    if(buflen > lim)
		buflen = lim;

	    if(offset == 0 && buflen == length)
		r = this.value;
	    else
		r = this.value.substring(offset, offset + buflen);

	    return r;
        }
    }

    /**
     * WCHAR and WVARCHAR are capped at s_ci_len chars, the bytes written counting two a char;
     * WLONGVARCHAR falls through uncapped. Example with 5000-char chunks: two stay in memory, and the third
     * makes 15000, all of which goes to the blob.
     */
    void PutLongUNICODEParam(s_Stmt stmt, int paramnbr, String v) throws SsaException {
	int maxchars = java.lang.Integer.MAX_VALUE;
	int length = v.length();
	totalsize += length;

	switch(this.atype.s_ci_sqltype) {
	case SSA.RSSQLDT_WCHAR:
	case SSA.RSSQLDT_WVARCHAR:
	    maxchars = this.atype.s_ci_len;
	case SSA.RSSQLDT_WLONGVARCHAR:
	    break;

	default:
	    s_InvCnv();
	}

	if(clearvalue || value == null)
	    value = v;
	else
	    value = value + v;	

	// The first chunk after write_value replaces the text; later ones append.
	clearvalue = false;

	int cclength = value.length();

	// Once streaming has started, every later chunk goes to the blob whatever its size.
	if(!needdax && value.length() < 12000) {
	    valueSet();
	    return;
        }

        if(wblob == null)
            wblob = new s_Wblob(stmt, paramnbr);

	int off = wblob.BytesWritten();
	if(off / 2 + cclength > maxchars) {
	    cclength = maxchars - off / 2;	// Only transfer what they can fit, in chars
	    if(cclength == 0)
	    return;
        }

        wblob.PutUNICODEData(value, cclength);

	needdax = true;
	value = null;
    }

    void SetUNICODEParam(String v) throws SsaException {
        needdax = false;
	this.value = v;
	this.valueSet();
    }

    boolean hasOpenBlob() {
        return (this.wblob != null || this.rblob != null);
    }

    void read_value(s_Rpc rpc) throws IOException {
        this.s_nullvalue = rpc.s_read_bool();
        this.value = null;
        if(!this.s_nullvalue) {
            this.s_isBlob = rpc.s_read_bool();
            if(this.s_isBlob) {
                int len = rpc.s_read_int();
                this.blobkey = readBytes(rpc, len);
                this.blobkey_len = len;
            } else
                this.value = rpc.s_read_Wstr();
        }
    }

    /**
     * Len must not be negative. The buffer starts at no more than 64 KiB and doubles up to len, so
     * memory grows only as bytes are read.
     */
    private static byte[] readBytes(s_Rpc rpc, int len) throws IOException {
        if (len < 0)
            throw new IOException("Invalid blob key length: " + len);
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

    /**
     * Resets the streaming state, so the next parameter starts in memory.
     */
    void s_clear() {
	this.valueUnSet();
        this.value = null;
	this.needdax = false;
        this.wblob = null;
        this.rblob = null;
    }

    public String toString() {
	return this.value;
    }

    void write_value(s_Rpc rpc) throws IOException {
        // If its (not null) then its a putlong blob. The actual value isn't
        // important - just its a non-null blob
        if (this.needdax) {
            // A streamed value is sent as an empty-string placeholder.
            this.value = "";
        }

        rpc.s_write_bool(s_nullvalue);
        if (s_nullvalue == false) {
            rpc.s_write_bool(false);
	    rpc.s_write_Wstr(this.value);
	}
	// Makes the next put-long chunk start a new value.
	clearvalue = true;
    }

    boolean writerblobkey(s_Rpc rpc) throws SsaException {
        boolean ret = true;
        
        try {
            switch(this.atype.s_ci_sqltype) {
            case SSA.RSSQLDT_WLONGVARCHAR:
            case SSA.RSSQLDT_WVARCHAR:
            case SSA.RSSQLDT_WCHAR:
                break;

            default: // can't happen
                ret = false;
            }

            if (ret == true) {
                if (this.s_nullvalue)
                    ret = false;
                else if (!this.hasOpenBlob()) {
                    ret = false;
                } else if (this.blobkey_len == 0) {
                    ret = false;
                } else {
                    // The high bit flags a blob key, e.g. key length 20 is sent as 0x80000014. The
                    // key must come from read_value; if it is empty, the method throws.
                    int flaggedlen = this.blobkey_len | 0x80000000;

                    rpc.s_write_bool(false);
                    rpc.s_write_int(flaggedlen);
                    rpc.s_write_buf(this.blobkey, this.blobkey_len);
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
