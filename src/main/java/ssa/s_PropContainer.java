/*
 * Holds typed properties keyed by integer IDs in a Hashtable and moves them to and from an s_Rpc
 * channel. The ID's numeric range alone decides the value type through s_getType, so the reading
 * constructor and write both pick the value format from the ID, with no type tag on the wire. A
 * stream is a run of ID-value pairs ended by SU_PROPID_NULL, and array values travel as a
 * non-negative count followed by that many elements. The typed put methods keep one entry per ID,
 * and the typed getters cast back to the type the range implies.
 */
package ssa;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Keys are Integer property IDs; values are Integer, String, Boolean, int[], String[] or boolean[]
 * according to the ID's range.
 */
final class s_PropContainer extends Hashtable {
    /**
     * Type codes returned by s_getType and switched on when reading and writing; the shown code
     * never writes them to the stream.
     */
    final static int SU_PROPTYPE_INTEGER = 0x00;
    final static int SU_PROPTYPE_STRING = 0x01;
    final static int SU_PROPTYPE_BOOL = 0x02;
    final static int SU_PROPTYPE_INTEGERARR = 0x03;
    final static int SU_PROPTYPE_STRINGARR = 0x04;
    final static int SU_PROPTYPE_BOOLARR = 0x05;

    /**
     * ID zero ends a property stream; it falls in no range, so s_getType rejects it as a property.
     */
    final static int SU_PROPID_NULL = 0;
    /**
     * Range bounds are inclusive in s_getType, so each BEGIN and END value is itself a valid ID of
     * that type; each range spans 2000 IDs, and the named IDs sit just above their BEGIN, e.g.
     * SU_PROPID_CHCOLLATION is 3.
     */
    final static int SU_PROPID_INTEGERBEGIN = 1;
    final static int SU_PROPID_TRXISOLATION = SU_PROPID_INTEGERBEGIN + 1;
    final static int SU_PROPID_CHCOLLATION = SU_PROPID_INTEGERBEGIN + 2;
    final static int SU_PROPID_RPCMODE = SU_PROPID_INTEGERBEGIN + 3;
    final static int SU_PROPID_CODEBASEVERSION = SU_PROPID_INTEGERBEGIN + 4;
    final static int SU_PROPID_INTEGEREND = 2000;

    final static int SU_PROPID_STRINGBEGIN = 2001;
    final static int SU_PROPID_MACHINENAME = SU_PROPID_STRINGBEGIN + 1;
    final static int SU_PROPID_SERVERNAME = SU_PROPID_STRINGBEGIN + 2;
    final static int SU_PROPID_SERVERVERSION = SU_PROPID_STRINGBEGIN + 3;
    final static int SU_PROPID_APPINFO = SU_PROPID_STRINGBEGIN + 4;
    final static int SU_PROPID_CATALOG = SU_PROPID_STRINGBEGIN + 5;
    final static int SU_PROPID_SCHEMA = SU_PROPID_STRINGBEGIN + 6;
    final static int SU_PROPID_CLIENT_TYPE_STR = SU_PROPID_STRINGBEGIN + 7;
    final static int SU_PROPID_STRINGEND = 4000;

    final static int SU_PROPID_BOOLBEGIN = 4001;
    final static int SU_PROPID_AUTOCOMMIT = SU_PROPID_BOOLBEGIN + 1;
    final static int SU_PROPID_READONLY = SU_PROPID_BOOLBEGIN + 2;
    final static int SU_PROPID_UNICODE_SQL = SU_PROPID_BOOLBEGIN + 3;
    final static int SU_PROPID_UNICODE_DATA = SU_PROPID_BOOLBEGIN + 4;
    final static int SU_PROPID_MIXEDCASEQUOTEDID = SU_PROPID_BOOLBEGIN + 5;
    final static int SU_PROPID_SUPP_CANCEL = SU_PROPID_BOOLBEGIN + 6;
    final static int SU_PROPID_ADMIN_ONLY = SU_PROPID_BOOLBEGIN + 7;
    final static int SU_PROPID_BOOLEND = 6000;

    final static int SU_PROPID_INTEGERARRBEGIN = 6001;
    final static int SU_PROPID_CANCONVERT = SU_PROPID_INTEGERARRBEGIN + 1;
    final static int SU_PROPID_INTEGERARREND = 8000;

    final static int SU_PROPID_STRINGARRBEGIN = 8001;
    final static int SU_PROPID_STRINGARREND = 10000;

    final static int SU_PROPID_BOOLARRBEGIN = 10001;
    final static int SU_PROPID_BOOLARREND = 12000;

    /**
     * Starts empty with an initial Hashtable capacity of 32; fill it with the s_put methods and
     * send it with write.
     */
    s_PropContainer() {
        super(32);
    }

    /**
     * Reads ID-value pairs until an ID of zero. Example: the int 2003 then a string, the int 4002
     * then a boolean, then 0 give two entries, since 2003 lies in 2001..4000 and 4002 in
     * 4001..6000. A repeated ID keeps the later value; an ID in no range throws IOException from
     * s_getType and stops reading.
     */
    s_PropContainer(final s_Rpc rpc) throws IOException {
        super(32);

        int propID = rpc.s_read_int();
        while (propID != SU_PROPID_NULL) {
            switch (s_getType(propID)) {
                case SU_PROPTYPE_INTEGER: {
                    // The value from s_read_long is held as an int, matching the int that
                    // s_putLong stores.
                    final int value = rpc.s_read_long();
                    s_putLong(propID, value);
                    break;
                }
                case SU_PROPTYPE_STRING: {
                    final String value = rpc.s_read_str();
                    s_putString(propID, value);
                    break;
                }
                case SU_PROPTYPE_BOOL: {
                    final boolean value = rpc.s_read_bool();
                    s_putBoolean(propID, value);
                    break;
                }
                case SU_PROPTYPE_INTEGERARR: {
                    // The count must be non-negative; elements are gathered in a Vector and then
                    // unboxed into an int[] of exactly that length.
                    final int count = s_readCount(rpc);
                    final Vector values = new Vector();
                    for (int i = 0; i < count; i++) {
                        values.addElement(new Integer(rpc.s_read_long()));
                    }
                    final int[] value = new int[values.size()];
                    for (int i = 0; i < value.length; i++) {
                        value[i] = ((Integer)values.elementAt(i)).intValue();
                    }
                    s_putLongArray(propID, value);
                    break;
                }
                case SU_PROPTYPE_STRINGARR: {
                    final int count = s_readCount(rpc);
                    final Vector values = new Vector();
                    for (int i = 0; i < count; i++)
                        values.addElement(rpc.s_read_str());
                    final String[] value = new String[values.size()];
                    values.copyInto(value);
                    s_putStringArray(propID, value);
                    break;
                }
                case SU_PROPTYPE_BOOLARR: {
                    final int count = s_readCount(rpc);
                    final Vector values = new Vector();
                    for (int i = 0; i < count; i++)
                        values.addElement(Boolean.valueOf(rpc.s_read_bool()));
                    final boolean[] value = new boolean[values.size()];
                    for (int i = 0; i < value.length; i++)
                        value[i] = ((Boolean)values.elementAt(i)).booleanValue();
                    s_putBooleanArray(propID, value);
                    break;
                }
                default: {
                    throw new IOException("Unknown property type " + s_getType(propID));
                }
            }
            propID = rpc.s_read_int();
        }
    }

    /**
     * A negative length read from the stream throws IOException before any loop or array
     * allocation; zero yields an empty array.
     */
    private static int s_readCount(final s_Rpc rpc) throws IOException {
        final int count = rpc.s_read_int();
        if (count < 0) {
            throw new IOException("Invalid array length " + count);
        }
        return count;
    }

    /**
     * Advances the given key enumeration by one and returns that ID, or 0 once it is exhausted,
     * which equals SU_PROPID_NULL and so can act as an end marker; elements must be Integer or the
     * cast throws ClassCastException.
     */
    final int getKey(final Enumeration key) {
        int result = 0;
        if (key.hasMoreElements()) {
            result = (Integer)key.nextElement();
        }
        return result;
    }

    final Enumeration getKeyEnumeration() {
        return keys();
    }

    /**
     * Each getter casts the stored value to the type the caller asks for, so the ID must have been
     * stored with the matching s_put method or ClassCastException is thrown. For an absent ID the
     * boolean and int getters throw NullPointerException on unboxing, while the String and array
     * getters return null.
     */
    final boolean s_getBoolean(final int propID) {
        return ((Boolean)get(new Integer(propID))).booleanValue();
    }

    final boolean[] s_getBooleanArray(final int propID) {
        return ((boolean[])get(new Integer(propID)));
    }

    final int s_getLong(final int propID) {
        return ((Integer)get(new Integer(propID))).intValue();
    }

    final int[] s_getLongArray(final int propID) {
        return ((int[])get(new Integer(propID)));
    }

    final String s_getString(final int propID) {
        return ((String)get(new Integer(propID)));
    }

    final String[] s_getStringArray(final int propID) {
        return ((String[])get(new Integer(propID)));
    }

    /**
     * Maps an ID to its type code purely by which inclusive range holds it, e.g. 6002 lies within
     * 6001..8000 and gives SU_PROPTYPE_INTEGERARR; zero, negatives and IDs above 12000 throw
     * IOException.
     */
    private int s_getType(final int propID) throws IOException {
        int type;
        if (propID >= SU_PROPID_INTEGERBEGIN && propID <= SU_PROPID_INTEGEREND) {
            type = SU_PROPTYPE_INTEGER;
        } else if (propID >= SU_PROPID_STRINGBEGIN && propID <= SU_PROPID_STRINGEND) {
            type = SU_PROPTYPE_STRING;
        } else if (propID >= SU_PROPID_BOOLBEGIN && propID <= SU_PROPID_BOOLEND) {
            type = SU_PROPTYPE_BOOL;
        } else if (propID >= SU_PROPID_INTEGERARRBEGIN && propID <= SU_PROPID_INTEGERARREND) {
            type = SU_PROPTYPE_INTEGERARR;
        } else if (propID >= SU_PROPID_STRINGARRBEGIN && propID <= SU_PROPID_STRINGARREND) {
            type = SU_PROPTYPE_STRINGARR;
        } else if (propID >= SU_PROPID_BOOLARRBEGIN && propID <= SU_PROPID_BOOLARREND) {
            type = SU_PROPTYPE_BOOLARR;
        } else {
            throw new IOException("Unknown property type " + propID);
        }

        return type;
    }

    /**
     * Each setter boxes the ID once through s_removeValue, drops any earlier value and stores the
     * new one, leaving one entry per ID. Nothing checks that the ID's range matches the setter, so
     * a mismatch surfaces later as a ClassCastException in write or a getter; Hashtable rejects a
     * null value with NullPointerException.
     */
    final void s_putBoolean(final int propID, final boolean value) {
        final Object id = s_removeValue(propID);
        put(id, new Boolean(value));
    }

    final void s_putBooleanArray(final int propID, final boolean[] value) {
        final Object id = s_removeValue(propID);
        put(id, value);
    }

    final void s_putLong(final int propID, final int value) {
        final Object id = s_removeValue(propID);
        put(id, new Integer(value));
    }

    final void s_putLongArray(final int propID, final int[] value) {
        final Object id = s_removeValue(propID);
        put(id, value);
    }

    final void s_putString(final int propID, final String value) {
        final Object id = s_removeValue(propID);
        put(id, value);
    }

    final void s_putStringArray(final int propID, final String[] value) {
        final Object id = s_removeValue(propID);
        put(id, value);
    }

    /**
     * Returns the boxed key so the calling setter's put reuses the same Integer.
     */
    private Object s_removeValue(final int propID) {
        final Object id = new Integer(propID);
        remove(id);
        return id;
    }

    /**
     * Emits each entry as its ID followed by its value in the range's format, then a zero ID, the
     * layout the reading constructor expects. Entries come out in Hashtable key order, which need
     * not match insertion order; the reader handles any order because each ID carries its own
     * type.
     */
    final void write(final s_Rpc rpc) throws IOException {
        final Enumeration ids = keys();
        while (ids.hasMoreElements()) {
            final int propID = ((Integer)ids.nextElement()).intValue();
            rpc.s_write_int(propID);

            switch (s_getType(propID)) {
                case SU_PROPTYPE_INTEGER: {
                    rpc.s_write_long(s_getLong(propID));
                    break;
                }
                case SU_PROPTYPE_STRING: {
                    rpc.s_write_str(s_getString(propID));
                    break;
                }
                case SU_PROPTYPE_BOOL: {
                    rpc.s_write_bool(s_getBoolean(propID));
                    break;
                }
                case SU_PROPTYPE_INTEGERARR: {
                    final int[] value = s_getLongArray(propID);
                    // The length goes out before the elements so the reader's s_readCount knows
                    // how many to read.
                    rpc.s_write_int(value.length);
                    for (int i = 0; i < value.length; i++) {
                        rpc.s_write_long(value[i]);
                    }
                    break;
                }
                case SU_PROPTYPE_STRINGARR: {
                    final String[] value = s_getStringArray(propID);
                    rpc.s_write_int(value.length);
                    for (int i = 0; i < value.length; i++) {
                        rpc.s_write_str(value[i]);
                    }
                    break;
                }
                case SU_PROPTYPE_BOOLARR: {
                    final boolean[] value = s_getBooleanArray(propID);
                    rpc.s_write_int(value.length);
                    for (int i = 0; i < value.length; i++) {
                        rpc.s_write_bool(value[i]);
                    }
                    break;
                }
                default: {
                    throw new IOException("Unknown property type " + s_getType(propID));
                }
            }
        }
        // Terminator; the reading constructor's loop ends only on this zero ID.
        rpc.s_write_int(SU_PROPID_NULL);
    }
}
