/*
 * Provides the JDBC Driver that the static block registers with DriverManager when the class is
 * loaded. acceptsURL screens URLs by their prefix. connect takes user, password and trace level
 * from the Properties and builds a SolidConnection, and getPropertyInfo lists five properties with
 * values merged from the Properties and the URL. The static println and printlog helpers give the
 * rest of the package its trace output.
 */
package solid.jdbc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.Properties;
import java.util.logging.Logger;
import java.sql.SQLFeatureNotSupportedException;

public class SolidDriver
  implements Driver
{
  public final String USER_NAME = "user";
  public final String PASSWORD = "password";
  public final String TRACE_LEVEL = "tracelevel";
  public final String SOLID_DIRECTORY = "soliddir";
  public final String ADMIN_ONLY = "admin_user";
  public final String PACKAGE = "jdbc:solid";
  static final boolean DTRACE_ENABLED = true;
  static final int DTRACE_LEVEL = 0;
  /**
   * Static, so it is shared by every connection; the last connect that supplies tracelevel sets it
   * for all of them.
   */
  static int tracelevel = 0;

  public SolidDriver()
    throws SQLException
  {
  }

  public boolean acceptsURL(String url)
    throws SQLException
  {
    println("SolidDriver.acceptsURL begin ... ", 6);

    // The shortest URL accepted is the prefix plus one character, 11 characters in all.
    if (url.length() < PACKAGE.length() + 1) return false;

    // The search starts at index 8, which skips the colon after jdbc at index 4.
    int colonIndex = url.indexOf(SolidConst.colon, 8);
    if (colonIndex == -1) return false;

    return url.substring(0, colonIndex).equalsIgnoreCase(PACKAGE);
  }

  public Connection connect(String url, Properties info)
    throws SQLException
  {
    println("SolidDriver.connect begin ... ", 4);
    String user = null;
    String password = null;
    Connection connection = null;

    // Returning null for a foreign URL lets DriverManager go on to the other registered drivers.
    if (!(acceptsURL(url))) return connection;
    if (info != null) {
      user = info.getProperty(USER_NAME);
      password = info.getProperty(PASSWORD);
      String traceLevel = info.getProperty(TRACE_LEVEL);
      if (traceLevel != null)
        try
        {
          tracelevel = Integer.parseInt(traceLevel);
        } catch (NumberFormatException e) {
          // A trace level that is not a number resets the shared level to 0 and does not fail the
          // connect.
          tracelevel = 0;
        }
    }
    // Connection construction is serialised on this driver instance.
    synchronized (this) {
      connection = new SolidConnection(user, password, url, this, info);
    }

    return connection;
  }

  public int getMajorVersion() {
    return SolidDv.DRIVER_MAJOR_VERSION;
  }

  public int getMinorVersion() {
    return SolidDv.DRIVER_MINOR_VERSION;
  }

  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
    throws SQLException
  {
    DriverPropertyInfo[] infos = null;
    String user = null;
    String password = null;
    String host = null;
    String port = null;
    String adminUser = null;
    // A null info makes getProperty throw, which is caught here, so all three values stay null.
    try {
      user = info.getProperty(USER_NAME);
      password = info.getProperty(PASSWORD);
      adminUser = info.getProperty(ADMIN_ONLY);
    } catch (Exception e) {
    }
    if (!(acceptsURL(url))) throw new SQLException("Exception :Invalid URL");
    SolidUrl solidUrl;
    // Values found in the URL override those from info; a URL that fails to parse is ignored and
    // the info values stay.
    try
    {
      solidUrl = new SolidUrl(url, user, password, info);
      if (solidUrl.uid != null)
        user = solidUrl.uid;
      if (solidUrl.pwd != null)
        password = solidUrl.pwd;
      if (solidUrl.host != null)
        host = solidUrl.host;
      // A port of 0 counts as not given, so the entry keeps a null value.
      if (solidUrl.port != 0)
        port = String.valueOf(solidUrl.port);
    }
    catch (Exception e)
    {
    }

    infos = new DriverPropertyInfo[5];
    infos[0] = new DriverPropertyInfo(USER_NAME, user);
    // required is true only when no user or password was found in either source.
    infos[0].required = (user == null);
    infos[0].description = "user name";
    infos[1] = new DriverPropertyInfo(PASSWORD, password);
    infos[1].required = (password == null);
    infos[1].description = "password";

    infos[2] = new DriverPropertyInfo(TRACE_LEVEL, "0");
    infos[2].required = false;
    infos[2].description = "trace level";

    infos[3] = new DriverPropertyInfo(SOLID_DIRECTORY, null);
    infos[3].required = false;
    infos[3].description = "solid.ini path";

    infos[4] = new DriverPropertyInfo(ADMIN_ONLY, adminUser);
    infos[4].required = false;
    infos[4].description = "Admin Connection";

    return infos;
  }

  public boolean jdbcCompliant()
  {
    return true;
  }

  /**
   * Only a level of zero or below reaches standard error; the driver's own calls pass levels from
   * 1 to 6.
   */
  static synchronized void println(Exception e, String message, int level) {
    if (level <= 0) System.err.println(message);
  }

  static synchronized void println(String message, int level) {
    if (level <= 0) System.err.println(message);
  }

  /**
   * Unlike println, this is controlled by tracelevel and writes to the DriverManager log.
   */
  static void printlog(int level, String message)
  {
    if (tracelevel >= level) DriverManager.println(message);
  }

  public String toString()
  {
    return SolidDv.DRIVER_NAME;
  }

  static
  {
    // A failure to register is swallowed, so loading the class never fails because of
    // registration.
    try
    {
      DriverManager.registerDriver(new SolidDriver());
    } catch (Exception e) {
    }
    DriverManager.println("'" + SolidDv.DRIVER_NAME + "' loaded.");
  }

    // JDBC 4 methods that no job uses: not supported.
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
