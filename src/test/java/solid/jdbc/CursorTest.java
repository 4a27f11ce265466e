/*
 * Tests named cursors with positioned UPDATE and DELETE issued from a second statement, and
 * updatable scroll-insensitive result sets that delete, update and insert rows and drop pending
 * changes. Expected contents are written as "id|v;" strings.
 */
package solid.jdbc;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;

import static org.junit.Assert.*;

/** Cursor names, positioned changes and updatable results. */
public class CursorTest
{
    /**
     * Reads the table's id and v columns in id order and flattens them through Stub.rows, e.g.
     * "1|v1;2|v2;".
     */
    static String rows(Connection c, String table) throws Exception
    {
        return Stub.rows(c.createStatement().executeQuery("select id, v from " + table + " order by id"), 1, 2);
    }

    @Test
    public void positionedUpdateAndDeleteChangeTheCursorsRow() throws Exception
    {
        try (Connection c = Stub.connect()) {
            Statement s = c.createStatement();
            s.execute("create table current_of(id int primary key, v varchar(10))");
            // Fills ids 1..18, each with v set to "v" followed by the id.
            s.execute("insert into current_of select x, 'v' || x from system_range(1, 18)");
            Statement q = c.createStatement();
            q.setCursorName("MYCUR");
            ResultSet r = q.executeQuery("select id, v from current_of order by id");
            assertEquals("MYCUR", r.getCursorName());
            // After 15 calls to next the cursor is on id 15, so the update changes row 15. Two
            // more calls move it to 17, so the delete removes 17, and the expected list has
            // "15|changed" with no 17.
            for (int i = 0; i < 15; i++)
                r.next();
            assertEquals(15, r.getInt(1));
            Statement u = c.createStatement();
            // The lower-case "mycur" still names the cursor set as MYCUR.
            assertEquals(1, u.executeUpdate("update current_of set v = 'changed' where current of mycur"));
            r.next();
            r.next();
            assertEquals(1, u.executeUpdate("delete from current_of where current of MYCUR"));
            assertEquals("1|v1;2|v2;3|v3;4|v4;5|v5;6|v6;7|v7;8|v8;9|v9;10|v10;11|v11;12|v12;13|v13;14|v14;"
                         + "15|changed;16|v16;18|v18;", rows(c, "current_of"));

            Statement idle = c.createStatement();
            idle.setCursorName("IDLE");
            idle.executeQuery("select id from current_of");
            // IDLE has been executed but never advanced, so it has no current row; the resulting
            // HY000 error carries 24000 in its message.
            assertTrue(Stub.fails("HY000", () -> u.executeUpdate("delete from current_of where current of IDLE"))
                       .getMessage().contains("24000"));
        }
    }

    @Test
    public void updatableResultUpdatesInsertsAndDeletesRows() throws Exception
    {
        try (Connection c = Stub.connect()) {
            Statement s = c.createStatement();
            s.execute("create table changed_rows(id int, v varchar(10))");
            s.execute("insert into changed_rows select x, 'v' || x from system_range(1, 5)");
            Statement q = c.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            ResultSet r = q.executeQuery("select * from changed_rows order by id");
            assertTrue(r.next());
            assertEquals(1, r.getObject(1));
            // Row 1 is deleted, row 2 gets "upd", and row 100 is inserted while the cursor is on
            // row 3. moveToCurrentRow returns to row 3, so next lands on row 4.
            r.deleteRow();
            assertTrue(r.next());
            assertEquals(2, r.getObject(1));
            r.updateString(2, "upd");
            r.updateRow();
            assertTrue(r.next());
            assertEquals(3, r.getObject(1));
            r.moveToInsertRow();
            r.updateInt(1, 100);
            r.updateString(2, "new");
            r.insertRow();
            r.moveToCurrentRow();
            assertTrue(r.next());
            r.updateString(2, "dropped");
            // The cancelled change leaves nothing to write, so updateRow fails with D1098 and row
            // 4 keeps v4.
            r.cancelRowUpdates();
            Stub.fails("D1098", r::updateRow);
            assertEquals("2|upd;3|v3;4|v4;5|v5;100|new;", rows(c, "changed_rows"));

            ResultSet ro = c.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY)
                .executeQuery("select * from changed_rows");
            ro.next();
            ro.updateString(2, "no");
            // On a read-only result, updateRow fails with D1099.
            Stub.fails("D1099", ro::updateRow);
        }
    }
}
