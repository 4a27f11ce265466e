/*
 * Checks plain Statement use: update counts and switching between results, and mapping of server
 * errors to SQLSTATE and error codes. It also checks reading every column type by index and by
 * name, the limits set by setMaxRows and setMaxFieldSize, and reading a time in a given time zone.
 * Result-set metadata is checked last. ALL_TYPES is shared by two tests, which create it under
 * different table names, and the test data derive every value from a row counter x so expected
 * values can be computed.
 */
package solid.jdbc;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;

import static org.junit.Assert.*;

/** Statements, reading results and describing them. */
public class StatementTest
{
    /**
     * 21 columns; index-based reads in the tests follow this order, so column 1 is c, 10 is i and
     * 21 is lvb.
     */
    static final String ALL_TYPES = "(c char(5), vc varchar(20), lvc long varchar, wc wchar(5), wvc wvarchar(20),"
        + " lwvc long wvarchar, bt bit, ti tinyint, si smallint, i integer, nu numeric(10,2), de decimal(8,3),"
        + " re real, fl float, db double, d date, t time, ts timestamp, bi binary(4), vb varbinary(10),"
        + " lvb long varbinary)";

    @Test
    public void runsDdlAndDmlAndReportsServerErrors() throws Exception
    {
        try (Connection c = Stub.connect()) {
            Statement s = c.createStatement();
            assertEquals(0, s.executeUpdate("create table basic(a int primary key, b varchar(10))"));
            assertEquals(1, s.executeUpdate("insert into basic values (1, 'one')"));
            assertEquals(2, s.executeUpdate("insert into basic values (2, 'two'), (3, 'three')"));
            assertEquals(2, s.executeUpdate("update basic set b = 'x' where a > 1"));
            // execute returns false for a delete, and its row count, 1, is then read with
            // getUpdateCount.
            assertFalse(s.execute("delete from basic where a = 3"));
            assertEquals(1, s.getUpdateCount());
            assertFalse(s.execute("update basic set b = 'y' where a = 2"));
            // Once no result is left, getMoreResults returns false and the update count becomes
            // -1.
            assertFalse(s.getMoreResults());
            assertEquals(-1, s.getUpdateCount());
            assertTrue(s.execute("select b from basic order by a"));
            ResultSet r = s.getResultSet();
            assertTrue(r.next());
            assertEquals("one", r.getString(1));
            assertFalse(s.getMoreResults());
            assertEquals(-1, s.getUpdateCount());

            // Session.errorCode maps SQLSTATE 42S02 to 13011, which the driver exposes as
            // getErrorCode.
            SQLException e = Stub.fails("42S02", () -> s.executeQuery("select * from no_such_table"));
            assertTrue(e.getMessage().contains("NO_SUCH_TABLE"));
            assertEquals(13011, e.getErrorCode());
            // A duplicate primary key falls in SQLSTATE class 23 and comes back as 23000.
            e = Stub.fails("23000", () -> s.executeUpdate("insert into basic values (1, 'again')"));
            assertTrue(e.getMessage().contains("PRIMARY KEY"));
            Stub.fails("HY000", () -> s.execute("selec 1"));

            s.close();
            // A closed statement refuses any further execution with D8002.
            Stub.fails("D8002", () -> s.execute("select 1"));
        }
    }

    @Test
    public void readsEveryTypeByIndexAndNameOverSeveralFetches() throws Exception
    {
        try (Connection c = Stub.connect()) {
            Statement s = c.createStatement();
            s.execute("create table columns_read" + ALL_TYPES);
            // Loads rows for x = 1 to 25. For x = 3: c is 'c3', lvc is 'lll', bt is true (3 is
            // odd), i is 30000, nu is 3.25 and d is 2024-01-04.
            s.execute("insert into columns_read select 'c' || x, 'vc' || x, repeat('l', x), 'w' || x, 'wv\u00e9' || x,"
                + " repeat('\u20ac', x), mod(x, 2) = 1, x, x * 100, x * 10000, x + 0.25, x + 0.125, x + 0.5,"
                + " x + 0.75, x * 1.5, dateadd('DAY', x, date '2024-01-01'), time '10:20:30', timestamp '2024-05-06 07:08:09.5',"
                + " cast('bin' || mod(x, 10) as binary(4)), cast(repeat('ab', x) as varbinary(10)), cast(repeat('xy', x) as blob)"
                + " from system_range(1, 25)");
            // A 26th row with only i set; 999999 sorts after every x * 10000, so it is read last,
            // and all its other columns are null.
            s.execute("insert into columns_read (i) values (999999)");
            ResultSet r = s.executeQuery("select * from columns_read order by i");
            ResultSet first = r;
            for (int x = 1; x <= 25; x++) {
                assertTrue(r.next());
                // char(5) pads with spaces: 'c1' gets three, 'c10' two.
                assertEquals("c" + x + (x < 10 ? "   " : "  "), r.getString(1));
                assertEquals("vc" + x, r.getString("VC"));
                assertEquals("l".repeat(x), r.getString(3));
                assertEquals("w" + x, r.getString("WC").trim());
                assertEquals("wv\u00e9" + x, r.getString(5));
                assertEquals("\u20ac".repeat(x), r.getString("LWVC"));
                assertEquals(x % 2 == 1, r.getBoolean(7));
                assertEquals(x, r.getByte("TI"));
                assertEquals(x * 100, r.getShort(9));
                assertEquals(x * 10000, r.getInt("I"));
                assertEquals(x * 10000L, r.getLong(10));
                assertEquals(new BigDecimal(x + ".25"), r.getBigDecimal("NU"));
                assertEquals(x + 0.125, r.getDouble(12), 0);
                assertEquals(x + 0.5f, r.getFloat("RE"), 0);
                assertEquals(x + 0.75, r.getDouble(14), 0);
                assertEquals(x * 1.5, r.getDouble("DB"), 0);
                assertEquals(Date.valueOf("2024-01-01").toLocalDate().plusDays(x), r.getDate(16).toLocalDate());
                assertEquals(Time.valueOf("10:20:30"), r.getTime("T"));
                assertEquals(Timestamp.valueOf("2024-05-06 07:08:09.5"), r.getTimestamp(18));
                // 'bin' plus one digit is exactly four bytes, so binary(4) adds no padding.
                assertEquals("bin" + x % 10, new String(r.getBytes("BI")));
                // The expected value is cut to varbinary(10)'s 10 bytes, so 'ab' repeats at most 5
                // times; for x = 7, five pairs are read back.
                assertEquals("ab".repeat(Math.min(x, 5)), new String(r.getBytes(20)));
                assertEquals("xy".repeat(x), new String(r.getBytes("LVB")));
                // The int is boxed for the comparison, so this passes only if getObject returns an
                // Integer.
                assertEquals(x * 10000, r.getObject("I"));
                assertEquals("vc" + x, r.getObject(2));
                assertFalse(r.wasNull());
            }
            assertTrue(r.next());
            assertNull(r.getString("VC"));
            assertTrue(r.wasNull());
            // getInt on a null bit column gives 0 and sets wasNull.
            assertEquals(0, r.getInt(7));
            assertTrue(r.wasNull());
            assertNull(r.getObject(16));
            assertFalse(r.next());
            // findColumn gives -1 for an unknown name, while getString with an unknown name fails
            // with D0022.
            assertEquals(10, r.findColumn("I"));
            assertEquals(-1, r.findColumn("NO_SUCH"));
            Stub.fails("D0022", () -> first.getString("NO_SUCH"));
            r.close();
            assertTrue(r.isClosed());

            // The 26 rows are cut to 12 by the limit; setting it back to 0 removes the limit for
            // the later queries.
            s.setMaxRows(12);
            r = s.executeQuery("select i from columns_read order by i");
            int n = 0;
            while (r.next())
                n++;
            assertEquals(12, n);
            s.setMaxRows(0);

            // A field size of 3 cuts character values to three characters for row x = 12: 'vc12'
            // becomes 'vc1', and 'wvé12' becomes 'wvé', where é counts as one character.
            s.setMaxFieldSize(3);
            r = s.executeQuery("select vc, wvc from columns_read where i = 120000");
            r.next();
            assertEquals("vc1", r.getString(1));
            assertEquals("wv\u00e9", r.getString(2));
            // Row x = 13 gets a numeric text in wvc and 20000 euro signs in lwvc for the next
            // checks.
            s.execute("update columns_read set wvc = '12.5', lwvc = repeat('\u20ac', 20000) where i = 130000");
            s.setMaxFieldSize(10000);
            r = s.executeQuery("select wvc, lwvc from columns_read where i = 130000");
            r.next();
            // The text '12.5' read as a decimal with scale 2 gives 12.50.
            assertEquals(new BigDecimal("12.50"), r.getBigDecimal(1, 2));
            // The 20000-character value is cut to the field size of 10000.
            assertEquals("\u20ac".repeat(10000), r.getString(2));
            s.setMaxFieldSize(0);

            r = s.executeQuery("select t, cast(time '09:05:07.005' as time(3)) from columns_read where i = 120000");
            r.next();
            // The expected instant is 10:20:30 on 1970-01-01 in GMT+05:00, which is 05:20:30 UTC,
            // or 19230000 ms; getTime with a calendar in that zone must read the stored time as
            // that zone's local time.
            Calendar zone = Calendar.getInstance(TimeZone.getTimeZone("GMT+05:00"));
            zone.clear();
            zone.set(1970, Calendar.JANUARY, 1, 10, 20, 30);
            assertEquals(zone.getTimeInMillis(), r.getTime(1, Calendar.getInstance(zone.getTimeZone())).getTime());
            // time(3) keeps milliseconds, so the string form shows .005.
            assertEquals("09:05:07.005", r.getString(2));

            // For x = 12, nu is 12.25: getInt gives 12 and leaves a warning on the result. de is
            // 12.125, which at scale 1 gives 12.1.
            r = s.executeQuery("select nu, de from columns_read where i = 120000");
            r.next();
            assertEquals(12, r.getInt(1));
            assertNotNull(r.getWarnings());
            assertEquals(new BigDecimal("12.1"), r.getBigDecimal(2, 1));
        }
    }

    @Test
    public void describesResultColumns() throws Exception
    {
        try (Connection c = Stub.connect()) {
            Statement s = c.createStatement();
            // c is made not null, so isNullable reports columnNoNulls for it.
            s.execute("create table described" + ALL_TYPES.replace("c char(5)", "c char(5) not null"));
            // The leading label plus the 21 table columns give 22, and every table column sits one
            // index later than in ALL_TYPES, so column 3 is vc and column 12 is nu.
            ResultSetMetaData m = s.executeQuery("select c as label, described.* from described").getMetaData();
            assertEquals(22, m.getColumnCount());
            assertEquals("LABEL", m.getColumnLabel(1));
            assertEquals("LABEL", m.getColumnName(1));
            assertEquals("VC", m.getColumnName(3));
            assertEquals("DESCRIBED", m.getTableName(3));
            assertEquals("DBA", m.getSchemaName(3));
            assertEquals(c.getCatalog(), m.getCatalogName(3));
            // The wide character types report the plain CHAR, VARCHAR and LONGVARCHAR type codes,
            // but their type names keep the W.
            int[] types = {Types.CHAR, Types.CHAR, Types.VARCHAR, Types.LONGVARCHAR, Types.CHAR, Types.VARCHAR,
                           Types.LONGVARCHAR, Types.BIT, Types.TINYINT, Types.SMALLINT, Types.INTEGER, Types.NUMERIC,
                           Types.DECIMAL, Types.REAL, Types.FLOAT, Types.DOUBLE, Types.DATE, Types.TIME,
                           Types.TIMESTAMP, Types.BINARY, Types.VARBINARY, Types.LONGVARBINARY};
            String[] names = {"CHAR", "CHAR", "VARCHAR", "LONG VARCHAR", "WCHAR", "WVARCHAR", "LONG WVARCHAR", "BIT",
                              "TINYINT", "SMALLINT", "INTEGER", "NUMERIC", "DECIMAL", "REAL", "FLOAT", "DOUBLE", "DATE",
                              "TIME", "TIMESTAMP", "BINARY", "VARBINARY", "LONG VARBINARY"};
            for (int i = 1; i <= 22; i++) {
                assertEquals("type of " + i, types[i - 1], m.getColumnType(i));
                assertEquals(names[i - 1], m.getColumnTypeName(i));
            }
            assertEquals(20, m.getPrecision(3));
            assertEquals(10, m.getPrecision(12));
            assertEquals(2, m.getScale(12));
            assertEquals(ResultSetMetaData.columnNoNulls, m.isNullable(2));
            assertEquals(ResultSetMetaData.columnNullable, m.isNullable(3));
            assertEquals("java.lang.String", m.getColumnClassName(3));
            assertEquals("java.lang.Integer", m.getColumnClassName(11));
            // "[B" is the class name of byte[], expected for vb.
            assertEquals("[B", m.getColumnClassName(21));
            assertFalse(m.isAutoIncrement(3));
            assertTrue(m.isDefinitelyWritable(3));
            assertTrue(m.isSearchable(3));
            // Index 23 is past the 22 columns and fails with S1002.
            Stub.fails("S1002", () -> m.getColumnType(23));
            s.execute("create table generated(id integer generated by default as identity)");
            // The identity column reports auto-increment, while the expression id + 1 is
            // read-only.
            ResultSetMetaData a = s.executeQuery("select id, id + 1 from generated").getMetaData();
            assertTrue(a.isAutoIncrement(1));
            assertTrue(a.isReadOnly(2));
            assertFalse(a.isDefinitelyWritable(2));
        }
    }
}
