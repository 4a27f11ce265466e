/*
 * Reuses the binary value storage to hold a decimal as the bytes of its string form. Byte and
 * binary access is refused through s_InvAss or s_InvCnv, so a decimal goes in only through
 * SetDecimalParam and out only through GetDecimalData.
 */
package ssa;

import java.io.IOException;

class s_AttrValNumeric extends s_AttrValBin {
    s_AttrValNumeric(s_AttrType atype) {
	super(atype);
    }

    int Get8BitStringData(s_Stmt stmt, int columnnbr, int offset, byte[] target, int len)
                throws SsaException {
	this.s_InvAss();
	return 0;
    }

    int GetBinaryData(s_Stmt stmt, int columnnbr, int offset, byte[] target, int len)
                throws SsaException {
	this.s_InvAss();
	return 0;
    }

    /**
     * Decodes with the platform default charset, the same one getBytes uses in SetDecimalParam.
     */
    String GetDecimalData() throws SsaException {
        return new String(this.value);
    }

    void Set8BitStringParam(byte[] v) throws SsaException {
	s_InvCnv();
    }

    void SetBinaryParam(byte[] v) throws SsaException {
	s_InvCnv();
    }

    void SetDecimalParam(String v) throws SsaException {
	// Calls the parent's SetBinaryParam directly, because this class's own override rejects byte
	// input.
	super.SetBinaryParam(v.getBytes());
    }

    boolean hasOpenBlob() { return super.hasOpenBlob(); }
    void read_value(s_Rpc rpc) throws IOException { super.read_value(rpc); }
    void s_clear() { super.s_clear(); }
    void write_value(s_Rpc rpc) throws IOException { super.write_value(rpc); }
}
