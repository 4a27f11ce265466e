/*
 * Checks callable statements and statement cancellation over a connection from Stub.connect. Two
 * H2 aliases bind SQL procedure names to the static methods add and sumAndProduct, and the
 * driver's call statements run them on the server. Cancellation is checked two ways: a second
 * thread calls cancel, then a one-second query timeout expires. Both depend on LONG_QUERY still
 * running when they fire.
 */
package solid.jdbc;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

import org.h2.tools.SimpleResultSet;
import org.junit.Test;

import static org.junit.Assert.*;

/** Stored procedures, cancel and query timeout. */
public class ProcedureTest
{
    /**
     * Target of the proc_add alias. Its int result comes back as the only column of the call's
     * result, which is why the test reads it with getInt(1).
     */
    public static int add(int a, int b)
    {
        return a + b;
    }

    /**
     * Target of proc_pair: one row with two INTEGER columns, so getInt(1) and getInt(2) on the
     * callable statement read the sum and the product; 6 and 7 give 13 and 42.
     */
    public static ResultSet sumAndProduct(int a, int b)
    {
        SimpleResultSet r = new SimpleResultSet();
        r.addColumn("SUM", Types.INTEGER, 10, 0);
        r.addColumn("PRODUCT", Types.INTEGER, 10, 0);
        r.addRow(a + b, a * b);
        return r;
    }

    /**
     * The cross join counts 100000 × 100000 = 10^10 pairs, so the query is still running when the
     * cancel arrives after 500 ms or the one-second timeout expires.
     */
    private static final String LONG_QUERY =
        "select count(*) from system_range(1, 100000) a, system_range(1, 100000) b where a.x + b.x > 0";

    @Test
    public void callsProceduresAndReadsWhatTheyReturn() throws Exception
    {
        try (Connection c = Stub.connect()) {
            Statement s = c.createStatement();
            s.execute("create alias proc_add for 'solid.jdbc.ProcedureTest.add'");
            s.execute("create alias proc_pair for 'solid.jdbc.ProcedureTest.sumAndProduct'");
            CallableStatement cs = c.prepareCall("call proc_add(?, ?)");
            cs.setInt(1, 20);
            cs.setInt(2, 22);
            // execute returns true because a call yields a result set, and 20 + 22 = 42 is read
            // from it.
            assertTrue(cs.execute());
            assertEquals(42, cs.getInt(1));
            assertFalse(cs.wasNull());
            assertEquals("42", cs.getString(1));
            // Only the second parameter is replaced; the first keeps 20, so the new sum is 21.
            cs.setInt(2, 1);
            cs.execute();
            ResultSet r = cs.getResultSet();
            assertTrue(r.next());
            assertEquals(21, r.getInt(1));

            CallableStatement pair = c.prepareCall("call proc_pair(?, ?)");
            pair.setInt(1, 6);
            pair.setInt(2, 7);
            pair.execute();
            assertEquals(13, pair.getInt(1));
            assertEquals(42, pair.getInt(2));
            assertEquals("PRODUCT", pair.getResultSet().getMetaData().getColumnName(2));

            // An unknown alias fails when the call is prepared, and the upper-case name in the
            // message follows from H2 folding unquoted identifiers.
            SQLException e = Stub.fails("HY000", () -> c.prepareCall("call no_such_proc(?)"));
            assertTrue(e.getMessage(), e.getMessage().contains("NO_SUCH_PROC"));
        }
    }

    @Test
    public void cancelsARunningStatementAndAppliesTheTimeout() throws Exception
    {
        try (Connection c = Stub.connect()) {
            Statement s = c.createStatement();
            // The thread cancels the same Statement from outside while the main thread is blocked
            // in executeQuery; an exception thrown here would end only this thread.
            Thread canceller = new Thread(() -> {
                try {
                    Thread.sleep(500);
                    s.cancel();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            canceller.start();
            long t0 = System.nanoTime();
            Stub.fails("HY008", () -> s.executeQuery(LONG_QUERY));
            canceller.join();
            // Finishing within 20 s shows the cancel cut the query short rather than letting it
            // run to the end.
            assertTrue((System.nanoTime() - t0) / 1000000 < 20000);

            Statement t = c.createStatement();
            assertEquals(0, t.getQueryTimeout());
            t.setQueryTimeout(1);
            assertEquals(1, t.getQueryTimeout());
            Stub.fails("HY008", () -> t.executeQuery(LONG_QUERY));
            // The statement stays usable after a timeout, and a short query under the same
            // one-second limit still returns its row.
            ResultSet r = t.executeQuery("select 1");
            assertTrue(r.next());
        }
    }
}
