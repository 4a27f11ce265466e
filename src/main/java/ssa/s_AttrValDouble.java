package ssa;

import java.io.IOException;

/**
 * Wire format: null flag, then the blob flag and the double. The blob flag is always written as
 * false.
 */
class s_AttrValDouble extends s_AttrVal {
    private double value = 0.0;

    s_AttrValDouble(s_AttrType atype) {
        super(atype);
    }

    double GetDoubleData() {
        return this.value;
    }

    void SetDoubleParam(double v) throws SsaException {
        boolean inrange = true;

        // It is illegal to assign a value which will overflow or
        // underflow a number
        try {
            // REAL is range-checked after narrowing to float, so doubles outside float range go
            // to s_InvCnv before anything is stored.
            if(this.atype.s_ci_sqltype == SSA.RSSQLDT_REAL)
		s_ChkFloat((float)v);
            else
		s_ChkDouble(v);
        } catch(Exception ex) {
            inrange = false;
        }

        if(inrange == false)
	    s_InvCnv();

        this.value = v;
	this.valueSet();
    }

    boolean hasOpenBlob() {
        return false;
    }

    void read_value(s_Rpc rpc) throws IOException {
        s_nullvalue = rpc.s_read_bool();
        if(!s_nullvalue) {
            s_isBlob = rpc.s_read_bool();
            value = rpc.s_read_double();
        }
    }

    void s_clear() {
	valueUnSet();
        value = 0.0;
    }

    public String toString() {
	return String.valueOf(value);
    }

    void write_value(s_Rpc rpc) throws IOException {
        rpc.s_write_bool(s_nullvalue);
        if (!s_nullvalue) {
            rpc.s_write_bool(false);
	    rpc.s_write_double(value);
	}
    }
}
