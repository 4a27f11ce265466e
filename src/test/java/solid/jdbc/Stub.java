/*
 * Provides the tests with one server per JVM, started the first time it is needed. Connections are
 * opened as the dba account through a URL built from that server's port. Two helpers flatten
 * result rows to a string and assert that a call fails with an expected SQLSTATE.
 */
package solid.jdbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;

import solidstub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** The tests' stand-in server, started once on a free loopback port, and their connections. */
final class Stub
{
    /**
     * Shared by all tests and guarded by the synchronized server().
     */
    private static StubServer server;

    static synchronized StubServer server() throws Exception
    {
        if (server == null) {
            // Loading the driver class before the first getConnection lets it register with
            // DriverManager, as JDBC drivers do in their static initializers.
            Class.forName("solid.jdbc.SolidDriver");
            // Port 0 lets the operating system pick a free port, which port() later reports for
            // the URL.
            server = StubServer.start(0, "DBA/dba", "USER2/pw2");
        }
        return server;
    }

    static String url(String user, String password) throws Exception
    {
        return "jdbc:solid://localhost:" + server().port() + "/" + user + "/" + password;
    }

    static Connection connect() throws Exception
    {
        return DriverManager.getConnection(url("dba", "dba"));
    }

    /** The rows of a result, columns separated by '|', rows by ';'. */
    static String rows(ResultSet r, int... cols) throws Exception
    {
        // Two rows read with cols 1 and 2 give "a|b;c|d;".
        StringBuilder s = new StringBuilder();
        while (r.next()) {
            for (int i = 0; i < cols.length; i++)
                s.append(i > 0 ? "|" : "").append(r.getString(cols[i]));
            s.append(';');
        }
        return s.toString();
    }

    interface Call { void run() throws Exception; }

    /** Asserts that the call fails with this SQLSTATE. */
    static SQLException fails(String sqlstate, Call call) throws Exception
    {
        try {
            call.run();
        } catch (SQLException e) {
            // The exception message becomes the assertion text, so a wrong SQLSTATE shows the
            // server's error.
            assertEquals(e.getMessage(), sqlstate, e.getSQLState());
            return e;
        }
        // Reached only when the call returns normally; exceptions other than SQLException
        // propagate unchanged. fail throws, so the return after it never runs.
        fail("expected SQLSTATE " + sqlstate);
        return null;
    }
}
