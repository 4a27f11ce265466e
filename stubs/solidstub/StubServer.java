package solidstub;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A stand-in for the database server, which cannot be had: it is not part of the driver. It speaks
 * the server's RPC protocol over TCP exactly as the driver writes and reads it, and hands the SQL
 * to an in-memory H2 database, one H2 connection per client connection, opened as the client's
 * user. The users and passwords are given at start; the first user is the administrator. Each user
 * works in a schema of its own name.
 *
 * Start: java solidstub.StubServer PORT USER/PASSWORD [USER/PASSWORD ...]
 */
public final class StubServer implements Closeable
{
    private static final AtomicInteger DATABASES = new AtomicInteger();

    final String h2url;
    /** The catalog name H2 gives the database; reported to the driver as the current catalog. */
    final String catalog;
    final String admin;
    private final Map<String, String> passwords = new LinkedHashMap<>();
    private final ServerSocket listener;
    private final Connection keeper;
    final Map<Integer, Session> sessions = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger();
    private final Set<String> domains = ConcurrentHashMap.newKeySet();

    private StubServer(int port, String... users) throws IOException, SQLException
    {
        for (String u : users) {
            int slash = u.indexOf('/');
            passwords.put(u.substring(0, slash).toUpperCase(), u.substring(slash + 1));
        }
        admin = passwords.keySet().iterator().next();
        catalog = "STUBDB" + DATABASES.incrementAndGet();
        h2url = "jdbc:h2:mem:" + catalog;
        // The first connection creates the database, and its user becomes H2's administrator.
        // This connection stays open, so the database lives as long as the server.
        keeper = h2(admin);
        try (Statement s = keeper.createStatement()) {
            s.execute("CREATE SCHEMA _SYSTEM");
            Catalog.install(keeper);
            s.execute("GRANT SELECT ON SCHEMA _SYSTEM TO PUBLIC");
            for (String user : passwords.keySet()) {
                if (!user.equals(admin)) {
                    try (PreparedStatement p = keeper.prepareStatement(
                            "CREATE USER " + quote(user) + " PASSWORD ?")) {
                        p.setString(1, passwords.get(user));
                        p.execute();
                    }
                }
                s.execute("CREATE SCHEMA " + quote(user) + " AUTHORIZATION " + quote(user));
            }
        }
        listener = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::accept, "stub-server-" + listener.getLocalPort());
        t.setDaemon(true);
        t.start();
    }

    /** Starts a server on the loopback address; port 0 takes a free port. */
    public static StubServer start(int port, String... users) throws IOException, SQLException
    {
        return new StubServer(port, users);
    }

    public int port()
    {
        return listener.getLocalPort();
    }

    /** Statements the clients have prepared and not yet dropped, over all connections. */
    public int openStatements()
    {
        int n = 0;
        for (Session s : sessions.values())
            n += s.statementCount();
        return n;
    }

    static String quote(String name)
    {
        return '"' + name.replace("\"", "\"\"") + '"';
    }

    boolean isUser(String user)
    {
        return passwords.containsKey(user);
    }

    String password(String user)
    {
        return passwords.get(user);
    }

    /** Opens an H2 connection as this user. */
    Connection h2(String user) throws SQLException
    {
        Properties p = new Properties();
        p.setProperty("user", user);
        p.setProperty("password", passwords.get(user));
        return new org.h2.Driver().connect(h2url, p);
    }

    /** Creates a domain in _SYSTEM once; the wide types of the DDL are such domains. */
    synchronized void domain(String name, String type) throws SQLException
    {
        if (domains.add(name)) {
            try (Statement s = keeper.createStatement()) {
                s.execute("CREATE DOMAIN IF NOT EXISTS _SYSTEM." + name + " AS " + type);
            }
        }
    }

    /** The domain of a table column, if any. */
    synchronized String domainOf(String schema, String table, String column) throws SQLException
    {
        if (domains.isEmpty() || table == null || table.isEmpty())
            return null;
        try (PreparedStatement p = keeper.prepareStatement("SELECT DOMAIN_NAME FROM INFORMATION_SCHEMA.COLUMNS"
                + " WHERE TABLE_SCHEMA = ? AND TABLE_NAME = ? AND COLUMN_NAME = ?")) {
            p.setString(1, schema);
            p.setString(2, table);
            p.setString(3, column);
            try (ResultSet r = p.executeQuery()) {
                return r.next() ? r.getString(1) : null;
            }
        }
    }

    int nextId()
    {
        return ids.incrementAndGet();
    }

    private void accept()
    {
        while (!listener.isClosed()) {
            try {
                Socket s = listener.accept();
                s.setTcpNoDelay(true);
                Thread t = new Thread(new Session(this, s), "stub-session");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                // closed
            }
        }
    }

    public void close() throws IOException
    {
        listener.close();
        for (Session s : sessions.values())
            s.close();
        try (Statement s = keeper.createStatement()) {
            s.execute("SHUTDOWN");
        } catch (SQLException e) {
            // already gone
        }
    }

    public static void main(String[] args) throws Exception
    {
        if (args.length < 2) {
            System.err.println("usage: StubServer PORT USER/PASSWORD [USER/PASSWORD ...]");
            System.exit(2);
        }
        String[] users = new String[args.length - 1];
        System.arraycopy(args, 1, users, 0, users.length);
        StubServer server = start(Integer.parseInt(args[0]), users);
        System.out.println("stand-in server listening on localhost:" + server.port());
        Thread.currentThread().join();
    }
}
