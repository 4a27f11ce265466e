/*
 * Checks cursor movement on a scrollable, read-only result over a 35-row table. It covers jumps to
 * either end, stepping back one row at a time and relative moves that run off either end. It also
 * covers reverse fetch direction and a max-rows limit. A forward-only result is checked last, and
 * it rejects previous.
 */
package solid.jdbc;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;

import static org.junit.Assert.*;

/** Scrolling a result both ways, across the stand-in's fetch batches. */
public class ScrollTest
{
    @Test
    public void scrollsBothWaysAndToEitherEnd() throws Exception
    {
        try (Connection c = Stub.connect()) {
            // Rows hold 1 to 35 in order, so each row's value equals its row number, which lets
            // getRow be checked against the value.
            c.createStatement().execute("create table scrolled as select x as a from system_range(1, 35)");
            Statement s = c.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            ResultSet r = s.executeQuery("select a from scrolled order by a");
            assertTrue(r.isBeforeFirst());
            assertTrue(r.last());
            assertEquals(35, r.getInt(1));
            assertTrue(r.isLast());
            for (int i = 34; i >= 1; i--) {
                assertTrue(r.previous());
                assertEquals(i, r.getInt(1));
                assertEquals(i, r.getRow());
            }
            assertTrue(r.isFirst());
            assertFalse(r.previous());
            assertTrue(r.isBeforeFirst());
            r.afterLast();
            assertTrue(r.isAfterLast());
            assertTrue(r.previous());
            assertEquals(35, r.getInt(1));
            assertTrue(r.first());
            assertEquals(1, r.getInt(1));
            assertTrue(r.relative(15));
            assertEquals(16, r.getInt(1));
            assertTrue(r.relative(-5));
            assertEquals(11, r.getInt(1));
            // From row 11, a move of -20 would reach row -9, so the cursor stops before the first
            // row and the call returns false.
            assertFalse(r.relative(-20));
            assertTrue(r.isBeforeFirst());
            assertTrue(r.next());
            assertEquals(1, r.getInt(1));
            // From row 1, a move of +40 would reach row 41, past row 35, so the cursor ends after
            // the last row.
            assertFalse(r.relative(40));
            assertTrue(r.isAfterLast());
            r.beforeFirst();
            assertTrue(r.next());
            assertEquals(1, r.getInt(1));
            r.last();
            // With the direction set to FETCH_REVERSE at row 35, next steps backwards, which is
            // why it yields 34.
            r.setFetchDirection(ResultSet.FETCH_REVERSE);
            assertEquals(ResultSet.FETCH_REVERSE, r.getFetchDirection());
            assertTrue(r.next());
            assertEquals(34, r.getInt(1));

            r = s.executeQuery("select a from scrolled where a = 7");
            assertTrue(r.next());
            assertFalse(r.next());
            // The second next went past the only row, so the cursor is after the last row and
            // isFirst is false until first moves it back.
            assertFalse(r.isFirst());
            assertTrue(r.first());
            assertEquals(7, r.getInt(1));
            // An empty result has no last row, so isLast is false.
            assertFalse(s.executeQuery("select a from scrolled where a < 0").isLast());

            // With the limit at 12, the result ends after row 12: previous from after the last row
            // lands on 12, and last reports row 12.
            s.setMaxRows(12);
            r = s.executeQuery("select a from scrolled order by a");
            int n = 0;
            while (r.next())
                n++;
            assertEquals(12, n);
            assertTrue(r.isAfterLast());
            assertTrue(r.previous());
            assertEquals(12, r.getInt(1));
            assertTrue(r.isLast());
            assertTrue(r.first());
            assertEquals(1, r.getInt(1));
            assertTrue(r.last());
            assertEquals(12, r.getRow());
            r.beforeFirst();
            assertTrue(r.isBeforeFirst());

            ResultSet f = c.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY)
                .executeQuery("select a from scrolled");
            assertTrue(f.next());
            // previous on a forward-only result is refused with SQLSTATE D1100.
            Stub.fails("D1100", f::previous);
        }
    }
}
