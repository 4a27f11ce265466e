/*
 * Counts the statements open on the server to check that statements which are closed, or dropped
 * unreferenced, are freed there by the driver.
 */
package solid.jdbc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;

import solidstub.StubServer;

import static org.junit.Assert.*;

/** Freeing statements on the server. */
public class FreeTest
{
    @Test
    public void closedAndForgottenStatementsAreDroppedOnTheServer() throws Exception
    {
        StubServer server = Stub.server();
        try (Connection c = Stub.connect()) {
            // Counts are taken relative to this base, so statements opened earlier are left out.
            int base = server.openStatements();
            try (Statement s = c.createStatement()) {
                s.execute("create table freed(a int)");
            }
            for (int i = 0; i < 20; i++) {
                PreparedStatement p = c.prepareStatement("select a + " + i + " from freed");
                p.executeQuery().close();
                p.close();
            }
            // The driver keeps the last 8 closed statements for reuse; the others go in batches.
            int kept = server.openStatements() - base;
            // Twenty statements were prepared and closed; the range allows for closed ones whose
            // drop has not yet reached the server.
            assertTrue("kept " + kept, kept >= 8 && kept <= 12);
            // Preparing the same text as the last closed statement opens nothing new on the
            // server; executing it brings the count down to 8.
            PreparedStatement again = c.prepareStatement("select a + 19 from freed");
            assertEquals(kept, server.openStatements() - base);
            again.executeQuery().close();
            assertEquals(8, server.openStatements() - base);

            // Ten statements are left unclosed, giving 8 + 10 = 18.
            for (int i = 0; i < 10; i++)
                c.prepareStatement("insert into freed values (" + i + ")").executeUpdate();
            assertEquals(18, server.openStatements() - base);
            // The driver's background thread drops collected statements within its 5 s wait.
            for (int i = 0; i < 200 && server.openStatements() - base > 12; i++) {
                System.gc();
                Thread.sleep(50);
            }
            again.executeQuery().close();
            assertEquals(8, server.openStatements() - base);

            ResultSet r = c.createStatement().executeQuery("select count(*) from freed");
            r.next();
            // Every one of the ten inserts took effect.
            assertEquals(10, r.getInt(1));
        }
    }
}
