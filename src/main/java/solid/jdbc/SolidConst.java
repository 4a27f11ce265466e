/*
 * Holds the driver's name, version and size constants, and two static maps between java.sql.Types
 * codes and the SSA RSSQLDT codes. Statements use the first map when sending values and the second
 * when describing columns. Because the maps are not exact inverses, a type may come back different
 * from the one sent.
 */
package solid.jdbc;

import java.sql.SQLException;
import java.sql.Types;

import ssa.SSA;

public class SolidConst
{
  static final String DRIVER_NAME = "Solid JDBC 2.0 driver version 02.10.0008 ";
  static final String DRIVER_VERSION = "02.10.0008";
  static final int DRIVER_MAJOR_VERSION = 2;
  static final int DRIVER_MINOR_VERSION = 10;
  static final String PRODUCT_NAME = "Solid JDBC 2.0 driver";
  static final String PRODUCT_VERSION = " ";
  static final int MIN_BYTE = -127;
  static final int MAX_BYTE = 255;
  static final int MIN_SHORT = -32768;
  static final int MAX_SHORT = 32768;
  static final long MIN_INT = -2147483648L;
  static final long MAX_INT = 2147483647L;
  static final int CLI_ID_LENGTH = 254;
  /**
   * colon is the search string that SolidDriver.acceptsURL uses to find the end of the URL prefix.
   */
  static final String SLASH = new Character('/').toString();
  static final String colon = new Character(':').toString();
  static final int MAX_DOUBLEVALUE = 16;
  static final int BLOBSIZE = 8192;
  /**
   * SolidConnection's three-argument s_AddAndThrowError puts this header in front of each message
   * it builds.
   */
  static final String msghdr = "[Solid JDBC 02.10.0008] ";

  /**
   * Accepts only the listed JDBC types; any other code, such as Types.OTHER or Types.BLOB, throws
   * with state S1004. The initial copy of jdbcType is always overwritten or abandoned by the
   * throw.
   */
  static int jdbcType2SolidType(int jdbcType)
    throws SQLException
  {
    int solidType = jdbcType;
    switch (jdbcType) {
    case Types.BIT:
      solidType = SSA.RSSQLDT_BIT; break;
    case Types.TINYINT:
      solidType = SSA.RSSQLDT_TINYINT; break;
    case Types.BIGINT:
      // BIGINT is sent as NUMERIC, so a BIGINT parameter comes back from solidType2JdbcType as
      // Types.NUMERIC.
      solidType = SSA.RSSQLDT_NUMERIC; break;
    case Types.LONGVARBINARY:
      solidType = SSA.RSSQLDT_LONGVARBINARY; break;
    case Types.VARBINARY:
      solidType = SSA.RSSQLDT_VARBINARY; break;
    case Types.BINARY:
      solidType = SSA.RSSQLDT_BINARY; break;
    case Types.LONGVARCHAR:
      solidType = SSA.RSSQLDT_LONGVARCHAR; break;
    case Types.CHAR:
      solidType = SSA.RSSQLDT_CHAR; break;
    case Types.NUMERIC:
      solidType = SSA.RSSQLDT_NUMERIC; break;
    case Types.DECIMAL:
      solidType = SSA.RSSQLDT_DECIMAL; break;
    case Types.INTEGER:
      solidType = SSA.RSSQLDT_INTEGER; break;
    case Types.SMALLINT:
      solidType = SSA.RSSQLDT_SMALLINT; break;
    case Types.FLOAT:
      solidType = SSA.RSSQLDT_FLOAT; break;
    case Types.REAL:
      solidType = SSA.RSSQLDT_REAL; break;
    case Types.DOUBLE:
      solidType = SSA.RSSQLDT_DOUBLE; break;
    case Types.VARCHAR:
      solidType = SSA.RSSQLDT_VARCHAR; break;
    case Types.DATE:
      solidType = SSA.RSSQLDT_DATE; break;
    case Types.TIME:
      solidType = SSA.RSSQLDT_TIME; break;
    case Types.TIMESTAMP:
      solidType = SSA.RSSQLDT_TIMESTAMP; break;
    default:
      throw new SQLException("Invalid type " + jdbcType, "S1004");
    }
    return solidType;
  }

  /**
   * Never throws in practice: an unknown server code becomes Types.OTHER instead of an error.
   */
  static int solidType2JdbcType(int solidType)
    throws SQLException
  {
    int jdbcType;
    switch (solidType) {
    // The wide character codes fold into the same JDBC types as their narrow counterparts, so
    // WVARCHAR and VARCHAR both report Types.VARCHAR.
    case SSA.RSSQLDT_LONGVARCHAR:
    case SSA.RSSQLDT_WLONGVARCHAR:
      jdbcType = Types.LONGVARCHAR; break;
    case SSA.RSSQLDT_VARCHAR:
    case SSA.RSSQLDT_WVARCHAR:
      jdbcType = Types.VARCHAR; break;
    case SSA.RSSQLDT_CHAR:
    case SSA.RSSQLDT_WCHAR:
      jdbcType = Types.CHAR; break;
    case SSA.RSSQLDT_BIT:
      jdbcType = Types.BIT; break;
    case SSA.RSSQLDT_TINYINT:
      jdbcType = Types.TINYINT; break;
    case SSA.RSSQLDT_BIGINT:
      jdbcType = Types.BIGINT; break;
    case SSA.RSSQLDT_LONGVARBINARY:
      jdbcType = Types.LONGVARBINARY; break;
    case SSA.RSSQLDT_VARBINARY:
      jdbcType = Types.VARBINARY; break;
    case SSA.RSSQLDT_BINARY:
      jdbcType = Types.BINARY; break;
    case SSA.RSSQLDT_NUMERIC:
      jdbcType = Types.NUMERIC; break;
    case SSA.RSSQLDT_DECIMAL:
      jdbcType = Types.DECIMAL; break;
    case SSA.RSSQLDT_INTEGER:
      jdbcType = Types.INTEGER; break;
    case SSA.RSSQLDT_SMALLINT:
      jdbcType = Types.SMALLINT; break;
    case SSA.RSSQLDT_FLOAT:
      jdbcType = Types.FLOAT; break;
    case SSA.RSSQLDT_REAL:
      jdbcType = Types.REAL; break;
    case SSA.RSSQLDT_DOUBLE:
      jdbcType = Types.DOUBLE; break;
    case SSA.RSSQLDT_DATE:
      jdbcType = Types.DATE; break;
    case SSA.RSSQLDT_TIME:
      jdbcType = Types.TIME; break;
    case SSA.RSSQLDT_TIMESTAMP:
      jdbcType = Types.TIMESTAMP; break;
    default:
      jdbcType = Types.OTHER;
    }
    return jdbcType;
  }
}
