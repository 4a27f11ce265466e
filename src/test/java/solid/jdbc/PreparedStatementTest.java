/*
 * Binds all 21 columns of StatementTest.ALL_TYPES with typed setters, then runs the same statement
 * again after changing only some parameters. It checks that cleared parameters block execution and
 * that an oversized string is refused at bind time, then reads the three rows back in order of
 * column i.
 */
package solid.jdbc;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DataTruncation;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;

import org.junit.Test;

import static org.junit.Assert.*;

/** Prepared statements. */
public class PreparedStatementTest
{
    /**
     * One placeholder for each of the 21 columns of ALL_TYPES, in their order.
     */
    private static final String INSERT = "insert into bound_values values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    @Test
    public void bindsEveryTypeAndExecutesAgainWithNewValues() throws Exception
    {
        try (Connection c = Stub.connect()) {
            c.createStatement().execute("create table bound_values" + StatementTest.ALL_TYPES);
            PreparedStatement p = c.prepareStatement(INSERT);
            p.setString(1, "ch");
            p.setString(2, "vc");
            p.setString(3, "long text");
            p.setString(4, "w");
            p.setString(5, "wv\u00e9");
            p.setString(6, "\u20ac\u20ac");
            p.setBoolean(7, true);
            p.setByte(8, (byte) 7);
            p.setShort(9, (short) 300);
            p.setInt(10, 1);
            p.setBigDecimal(11, new BigDecimal("12.25"));
            p.setDouble(12, 3.125);
            p.setFloat(13, 1.5f);
            p.setDouble(14, 2.75);
            p.setDouble(15, 3.5);
            p.setDate(16, Date.valueOf("2024-02-29"));
            p.setTime(17, Time.valueOf("23:59:58"));
            p.setTimestamp(18, Timestamp.valueOf("2024-03-04 05:06:07.123456"));
            p.setBytes(19, "bin1".getBytes());
            p.setBytes(20, new byte[] {1, 2, 3});
            p.setBytes(21, new byte[] {9, 8});
            assertEquals(1, p.executeUpdate());

            // Only parameters 2, 8, 9, 10, 11 and 16 are changed; the rest keep their first values
            // for the second execution.
            p.setInt(10, 2);
            p.setNull(2, Types.VARCHAR);
            // The string "7.5" is converted as NUMERIC and read back as 7.50 at the column's
            // scale.
            p.setObject(11, "7.5", Types.NUMERIC);
            p.setObject(9, Short.valueOf((short) 5));
            p.setLong(8, 9L);
            Calendar cal = Calendar.getInstance();
            // A timestamp bound to the date column with a Calendar keeps only its date,
            // 2025-06-07.
            p.setTimestamp(16, Timestamp.valueOf("2025-06-07 08:09:10"), cal);
            assertEquals(1, p.executeUpdate());

            p.clearParameters();
            // With every parameter cleared, execution fails with 07002.
            Stub.fails("07002", p::executeUpdate);

            PreparedStatement again = c.prepareStatement(INSERT);
            // Every column is bound to null as INTEGER whatever its type; column 10 then gets 3,
            // which sorts this row last.
            for (int i = 1; i <= 21; i++)
                again.setNull(i, Types.INTEGER);
            again.setInt(10, 3);
            assertEquals(1, again.executeUpdate());

            // 21 chars are too long for column 2; the DataTruncation reports parameter index 2.
            DataTruncation t = (DataTruncation) Stub.fails("22001", () -> again.setString(2, "x".repeat(21)));
            assertEquals(2, t.getIndex());

            ResultSet r = c.createStatement().executeQuery("select * from bound_values order by i");
            assertTrue(r.next());
            // The char column pads "ch" with spaces to its width, and the wide char value is
            // trimmed for the same reason.
            assertEquals("ch   ", r.getString(1));
            assertEquals("vc", r.getString(2));
            assertEquals("long text", r.getString(3));
            assertEquals("w", r.getString(4).trim());
            assertEquals("wv\u00e9", r.getString(5));
            assertEquals("\u20ac\u20ac", r.getString(6));
            assertTrue(r.getBoolean(7));
            assertEquals(7, r.getByte(8));
            assertEquals(300, r.getShort(9));
            assertEquals(new BigDecimal("12.25"), r.getBigDecimal(11));
            assertEquals(3.125, r.getDouble(12), 0);
            assertEquals(1.5f, r.getFloat(13), 0);
            assertEquals(2.75, r.getDouble(14), 0);
            assertEquals(3.5, r.getDouble(15), 0);
            assertEquals(Date.valueOf("2024-02-29"), r.getDate(16));
            assertEquals(Time.valueOf("23:59:58"), r.getTime(17));
            assertEquals(Timestamp.valueOf("2024-03-04 05:06:07.123456"), r.getTimestamp(18));
            assertEquals("bin1", new String(r.getBytes(19)));
            assertArrayEquals(new byte[] {1, 2, 3}, r.getBytes(20));
            assertArrayEquals(new byte[] {9, 8}, r.getBytes(21));
            assertTrue(r.next());
            assertNull(r.getString(2));
            assertEquals(new BigDecimal("7.50"), r.getBigDecimal(11));
            assertEquals(5, r.getShort(9));
            assertEquals(9, r.getByte(8));
            assertEquals(Date.valueOf("2025-06-07"), r.getDate(16));
            assertTrue(r.next());
            assertEquals(3, r.getInt(10));
            // Row 3 holds nulls in every column except i.
            assertNull(r.getObject(1));
            assertFalse(r.next());
        }
    }
}
