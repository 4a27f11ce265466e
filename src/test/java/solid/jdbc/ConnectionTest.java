/*
 * Tests the driver's URL and property handling, logging in by URL, by Properties and through a
 * solid.ini file, refused logins, and transaction control, all against the server that Stub
 * provides. The transaction test uses a second connection to see what the first has committed.
 */
package solid.jdbc;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.*;

/** The driver, connecting and transactions. */
public class ConnectionTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void driverRegistersAndDescribesItsProperties() throws Exception
    {
        Stub.server();
        Driver d = DriverManager.getDriver("jdbc:solid://localhost:1313/u/p");
        assertTrue(d instanceof SolidDriver);
        // The subprotocol is matched without regard to case, so "SOLID" is accepted; a longer name
        // such as "solidx" and a cut-off URL are refused.
        assertTrue(d.acceptsURL("jdbc:SOLID://host:1/u/p"));
        assertFalse(d.acceptsURL("jdbc:solidx://host:1"));
        assertFalse(d.acceptsURL("jdbc:s"));
        // User and password are taken from the URL path and upper-cased, so scott/tiger gives
        // SCOTT and TIGER; entries 3 and 4 are soliddir and admin_user.
        DriverPropertyInfo[] info = d.getPropertyInfo("jdbc:solid://host:1313/scott/tiger", new Properties());
        assertEquals("user", info[0].name);
        assertEquals("SCOTT", info[0].value);
        assertFalse(info[0].required);
        assertEquals("TIGER", info[1].value);
        assertEquals("soliddir", info[3].name);
        assertEquals("admin_user", info[4].name);
        // When the URL carries no user, the user entry is marked required.
        assertTrue(d.getPropertyInfo("jdbc:solid://host:1313", new Properties())[0].required);
        assertEquals(2, d.getMajorVersion());
        assertEquals(10, d.getMinorVersion());
        assertTrue(d.jdbcCompliant());
        // Version 2.10 shows in toString as "02.10".
        assertTrue(d.toString().contains("02.10"));
    }

    @Test
    public void connectsByUrlPropertiesAndIniFileAndRefusesBadLogins() throws Exception
    {
        int port = Stub.server().port();
        Connection c = DriverManager.getConnection(Stub.url("dba", "dba"));
        assertFalse(c.isClosed());
        c.close();
        assertTrue(c.isClosed());

        // The credentials come from Properties here, because this URL has no user or password
        // path.
        Properties p = new Properties();
        p.setProperty("user", "user2");
        p.setProperty("password", "PW2");
        DriverManager.getConnection("jdbc:solid://localhost:" + port, p).close();

        // This URL has no host or port, so the connection target comes from the Connect line of
        // solid.ini in the folder named by soliddir.
        File dir = tmp.newFolder();
        Files.writeString(new File(dir, "solid.ini").toPath(), "[Com]\nConnect = tcp localhost " + port + "\n");
        Properties ini = new Properties();
        ini.setProperty("soliddir", dir.getPath());
        DriverManager.getConnection("jdbc:solid:/dba/dba", ini).close();

        Properties admin = new Properties();
        admin.setProperty("admin_user", "true");
        // With admin_user set, dba logs in but user2 is refused with 08004.
        DriverManager.getConnection(Stub.url("dba", "dba"), admin).close();
        Stub.fails("08004", () -> DriverManager.getConnection(Stub.url("user2", "pw2"), admin));

        // A missing user, a wrong password and an unknown user are each refused with 08004.
        Stub.fails("08004", () -> DriverManager.getConnection("jdbc:solid://localhost:" + port, new Properties()));
        Stub.fails("08004", () -> DriverManager.getConnection(Stub.url("dba", "wrong")));
        Stub.fails("08004", () -> DriverManager.getConnection(Stub.url("nobody", "dba")));
    }

    @Test
    public void commitsRollsBackAndSetsIsolation() throws Exception
    {
        try (Connection c = Stub.connect(); Connection other = Stub.connect()) {
            Statement s = c.createStatement();
            s.execute("create table tx(a int)");
            assertTrue(c.getAutoCommit());
            c.setAutoCommit(false);
            assertFalse(c.getAutoCommit());
            // With autocommit off, row 1 is rolled back and row 2 is committed, so the other
            // connection sees exactly one row, holding 2.
            s.executeUpdate("insert into tx values(1)");
            c.rollback();
            s.executeUpdate("insert into tx values(2)");
            c.commit();
            // The table belongs to the DBA schema, so the second connection qualifies its name.
            ResultSet r = other.createStatement().executeQuery("select a from DBA.tx");
            assertTrue(r.next());
            assertEquals(2, r.getInt(1));
            assertFalse(r.next());
            // After autocommit is switched back on, row 3 is committed at once, so the count seen
            // from the other connection is 2 (rows 2 and 3).
            c.setAutoCommit(true);
            s.executeUpdate("insert into tx values(3)");
            r = other.createStatement().executeQuery("select count(*) from DBA.tx");
            r.next();
            assertEquals(2, r.getInt(1));

            // Each of the four standard levels reads back unchanged, while TRANSACTION_NONE is
            // rejected.
            for (int level : new int[] {Connection.TRANSACTION_READ_UNCOMMITTED, Connection.TRANSACTION_READ_COMMITTED,
                                        Connection.TRANSACTION_REPEATABLE_READ, Connection.TRANSACTION_SERIALIZABLE}) {
                c.setTransactionIsolation(level);
                assertEquals(level, c.getTransactionIsolation());
            }
            Stub.fails(null, () -> c.setTransactionIsolation(Connection.TRANSACTION_NONE));
            assertFalse(c.isReadOnly());
            // The catalog name starts with STUBDB, and setting it to its own value must not fail.
            assertTrue(c.getCatalog().startsWith("STUBDB"));
            c.setCatalog(c.getCatalog());
        }
    }
}
