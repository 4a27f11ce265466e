package solidstub;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;

/**
 * Part of the stand-in database server (stubs/), not of the driver: the driver's type codes
 * (ssa.SSA.RSSQLDT_*) for H2's types, and values in the layout the driver's s_AttrVal classes read
 * and write. Every value starts with a null flag and a blob flag.
 */
final class Values
{
    private Values() {}

    static final int CHAR = 1, NUMERIC = 2, DECIMAL = 3, INTEGER = 4, SMALLINT = 5, FLOAT = 6,
        REAL = 7, DOUBLE = 8, DATE = 9, TIME = 10, TIMESTAMP = 11, VARCHAR = 12, LONGVARCHAR = -1,
        BINARY = -2, VARBINARY = -3, LONGVARBINARY = -4, TINYINT = -6, BIT = -7, WCHAR = -8,
        WVARCHAR = -9, WLONGVARCHAR = -10;

    /**
     * The driver's code for an H2 type. A column whose domain is one of the wide types the DDL
     * rewrite makes (StubStatement) keeps its wide code. BIGINT goes as NUMERIC and BOOLEAN as BIT,
     * since the driver reads no BIGINT or BOOLEAN; an untyped NULL goes as INTEGER.
     */
    static int code(int jdbcType, String domain)
    {
        if (domain != null) {
            if (domain.startsWith("LONG_WVARCHAR")) return WLONGVARCHAR;
            if (domain.startsWith("WVARCHAR")) return WVARCHAR;
            if (domain.startsWith("WCHAR")) return WCHAR;
        }
        switch (jdbcType) {
            case Types.CHAR: case Types.NCHAR: return CHAR;
            case Types.LONGVARCHAR: case Types.CLOB: case Types.NCLOB: case Types.LONGNVARCHAR: return LONGVARCHAR;
            case Types.BINARY: return BINARY;
            case Types.VARBINARY: return VARBINARY;
            case Types.LONGVARBINARY: case Types.BLOB: return LONGVARBINARY;
            case Types.NUMERIC: case Types.BIGINT: return NUMERIC;
            case Types.DECIMAL: return DECIMAL;
            case Types.INTEGER: case Types.NULL: return INTEGER;
            case Types.SMALLINT: return SMALLINT;
            case Types.TINYINT: return TINYINT;
            case Types.BIT: case Types.BOOLEAN: return BIT;
            case Types.FLOAT: return FLOAT;
            case Types.REAL: return REAL;
            case Types.DOUBLE: return DOUBLE;
            case Types.DATE: return DATE;
            case Types.TIME: case Types.TIME_WITH_TIMEZONE: return TIME;
            case Types.TIMESTAMP: case Types.TIMESTAMP_WITH_TIMEZONE: return TIMESTAMP;
            default: return VARCHAR;
        }
    }

    /** The length the driver expects for a type whose size H2 counts in bits or not at all. */
    static int length(int code, long precision)
    {
        switch (code) {
            case INTEGER: return 10;
            case SMALLINT: return 5;
            case TINYINT: return 3;
            case BIT: return 1;
            case REAL: return 7;
            case FLOAT: case DOUBLE: return 15;
            case DATE: return 10;
            case TIME: return 8;
            case TIMESTAMP: return 29;
            default:
                // An untyped parameter gets H2's largest character length.
                if (precision <= 0) return 1000000;
                return (int) Math.min(precision, Integer.MAX_VALUE);
        }
    }

    static boolean isBinary(int code)
    {
        return code == BINARY || code == VARBINARY || code == LONGVARBINARY;
    }

    static boolean isWide(int code)
    {
        return code == WCHAR || code == WVARCHAR || code == WLONGVARCHAR;
    }

    /** Reads column i of the current row as the Java value that goes out under this code. */
    static Object get(ResultSet rs, int i, int code) throws SQLException
    {
        Object v;
        switch (code) {
            case BINARY: case VARBINARY: case LONGVARBINARY: v = rs.getBytes(i); break;
            case NUMERIC: case DECIMAL: v = rs.getBigDecimal(i); break;
            case INTEGER: case SMALLINT: case TINYINT: case BIT: v = rs.getInt(i); break;
            case FLOAT: case REAL: case DOUBLE: v = rs.getDouble(i); break;
            case DATE: v = rs.getObject(i, LocalDate.class); break;
            case TIME: v = rs.getObject(i, LocalTime.class); break;
            case TIMESTAMP: v = rs.getObject(i, LocalDateTime.class); break;
            default: v = rs.getString(i); break;
        }
        return rs.wasNull() ? null : v;
    }

    /** Writes a value inline (blob flag off). */
    static void write(Wire w, Object v, int code) throws IOException
    {
        w.wbool(v == null);
        if (v == null)
            return;
        w.wbool(false);
        switch (code) {
            case NUMERIC: case DECIMAL: bytes(w, ((BigDecimal) v).toPlainString().getBytes()); break;
            case INTEGER: case SMALLINT: case TINYINT: case BIT: w.w32((Integer) v); break;
            case FLOAT: case REAL: case DOUBLE: w.wdbl((Double) v); break;
            case DATE: {
                LocalDate d = (LocalDate) v;
                w.wtd(d.getYear(), d.getMonthValue(), d.getDayOfMonth(), 0, 0, 0, 0);
                break;
            }
            case TIME: {
                LocalTime t = (LocalTime) v;
                w.wtd(0, 0, 0, t.getHour(), t.getMinute(), t.getSecond(), t.getNano());
                break;
            }
            case TIMESTAMP: {
                LocalDateTime t = (LocalDateTime) v;
                w.wtd(t.getYear(), t.getMonthValue(), t.getDayOfMonth(), t.getHour(), t.getMinute(),
                      t.getSecond(), t.getNano());
                break;
            }
            case WCHAR: case WVARCHAR: case WLONGVARCHAR: w.wwstr((String) v); break;
            case BINARY: case VARBINARY: case LONGVARBINARY: bytes(w, (byte[]) v); break;
            default: bytes(w, ((String) v).getBytes()); break;
        }
    }

    private static void bytes(Wire w, byte[] b) throws IOException
    {
        w.w32(b.length);
        w.wraw(b);
    }

    /** The bytes of a character or binary value as the driver reads them, else null. */
    static byte[] toBytes(Object v, int code)
    {
        if (v == null) return null;
        if (isBinary(code)) return (byte[]) v;
        if (isWide(code)) return ((String) v).getBytes(StandardCharsets.UTF_16BE);
        if (code == CHAR || code == VARCHAR || code == LONGVARCHAR) return ((String) v).getBytes();
        return null;
    }

    /** A long parameter value from the bytes the driver sent in pieces. */
    static Object fromBytes(byte[] b, int code)
    {
        if (isBinary(code)) return b;
        if (isWide(code)) return new String(b, StandardCharsets.UTF_16BE);
        return new String(b);
    }

    /** Reads a parameter value laid out by the type the server announced for it. */
    static Object read(Wire w, int code) throws IOException
    {
        if (w.bool())
            return null;
        w.bool();
        switch (code) {
            case NUMERIC: case DECIMAL: {
                String s = new String(w.raw(w.i32())).trim();
                return s.isEmpty() ? null : new BigDecimal(s);
            }
            case INTEGER: case SMALLINT: case TINYINT: case BIT: return w.i32();
            case FLOAT: case REAL: case DOUBLE: return w.dbl();
            case DATE: case TIME: case TIMESTAMP: {
                byte[] b = new byte[7];
                int nanos = w.td(b);
                int year = (((b[0] & 0xff) << 8) | (b[1] & 0xff)) - 32768;
                LocalTime time = LocalTime.of(b[4], b[5], b[6], nanos);
                if (code == TIME) return time;
                LocalDate date = LocalDate.of(year, b[2], b[3]);
                return code == DATE ? date : LocalDateTime.of(date, time);
            }
            case WCHAR: case WVARCHAR: case WLONGVARCHAR: return w.wstr();
            case BINARY: case VARBINARY: case LONGVARBINARY: return w.raw(w.i32());
            default: return new String(w.raw(w.i32()));
        }
    }

    /**
     * The answer to the driver's conversion question (request 14): the source type first, then the
     * driver's codes of the types H2 can cast it to. Both are the driver's type codes.
     */
    static int[] conversions(int from)
    {
        int[] numbers = {NUMERIC, DECIMAL, INTEGER, SMALLINT, FLOAT, REAL, DOUBLE, TINYINT, BIT};
        int[] chars = {CHAR, VARCHAR, LONGVARCHAR, WCHAR, WVARCHAR, WLONGVARCHAR};
        int[] targets;
        switch (from) {
            case DATE: targets = new int[] {DATE, TIMESTAMP}; break;
            case TIME: targets = new int[] {TIME, TIMESTAMP}; break;
            case TIMESTAMP: targets = new int[] {DATE, TIME, TIMESTAMP}; break;
            case BINARY: case VARBINARY: case LONGVARBINARY: targets = new int[] {BINARY, VARBINARY, LONGVARBINARY}; break;
            case CHAR: case VARCHAR: case LONGVARCHAR: case WCHAR: case WVARCHAR: case WLONGVARCHAR:
                targets = new int[] {BINARY, VARBINARY, LONGVARBINARY, DATE, TIME, TIMESTAMP};
                targets = concat(targets, numbers);
                break;
            default: targets = numbers; break;
        }
        return concat(new int[] {from}, concat(targets, chars));
    }

    private static int[] concat(int[] a, int[] b)
    {
        int[] c = java.util.Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }
}
