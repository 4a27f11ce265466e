/*
 * Holds an int column or parameter value. Setting it marks it present, and s_clear unsets it and
 * zeroes it. On the wire a null flag comes first, and only a non-null value adds a false blob flag
 * and the number.
 */
package ssa;

import java.io.IOException;

class s_AttrValInt extends s_AttrVal {
    private int value = 0;

    s_AttrValInt(s_AttrType atype) {
	super(atype);
    }

    int GetIntegerData() {
	return value;
    }

    void SetIntegerParam(int v) {
	value = v;
	valueSet();
    }

    boolean hasOpenBlob() {
        return false;
    }

    /**
     * Reads in the same order write_value writes, so the two stay symmetric.
     */
    void read_value(s_Rpc rpc) throws IOException {
        s_nullvalue = rpc.s_read_bool();
        if(!s_nullvalue) {
            s_isBlob = rpc.s_read_bool();
            value = rpc.s_read_long();
        }
    }

    void s_clear() {
	valueUnSet();
	value = 0;
    }

    public String toString() {
	return String.valueOf(value);
    }

    void write_value(s_Rpc rpc) throws IOException {
        rpc.s_write_bool(s_nullvalue);
        if (!s_nullvalue) {
            rpc.s_write_bool(false);
	    rpc.s_write_long(value);
	}
    }
}
