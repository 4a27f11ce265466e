/*
 * Opens a connection through the solid JDBC driver to localhost on the port given as the first
 * argument, or 1315 by default. It creates a table, inserts three rows with one prepared statement
 * and prints them in id order.
 */
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

/** Connects through DriverManager, creates a table, inserts rows with a prepared statement and prints them. */
public class Example
{
    public static void main(String[] args) throws Exception
    {
        // Loading the class lets DriverManager find the driver that getConnection needs.
        Class.forName("solid.jdbc.SolidDriver");
        String port = args.length > 0 ? args[0] : "1315";
        try (Connection c = DriverManager.getConnection("jdbc:solid://localhost:" + port + "/dba/dba")) {
            Statement s = c.createStatement();
            s.execute("create table fruit(id integer primary key, name varchar(20))");
            PreparedStatement p = c.prepareStatement("insert into fruit values (?, ?)");
            String[] names = {"apple", "pear", "plum"};
            // One prepared statement is reused for every row, so the ids run 1..3: apple 1, pear
            // 2, plum 3.
            for (int i = 0; i < names.length; i++) {
                p.setInt(1, i + 1);
                p.setString(2, names[i]);
                p.executeUpdate();
            }
            ResultSet r = s.executeQuery("select id, name from fruit order by id");
            while (r.next())
                System.out.println(r.getInt(1) + " " + r.getString("NAME"));
        }
    }
}
