package solid.jdbc;

import java.sql.SQLException;

/**
 * Driver identity constants plus conversion between java.sql.Types codes and the server's type
 * codes.
 */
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
  static final String SLASH = new Character('/').toString();
  /**
   * colon is used by SolidDriver.acceptsURL to find the end of the subprotocol.
   */
  static final String colon = new Character(':').toString();
  static final int MAX_DOUBLEVALUE = 16;
  static final int BLOBSIZE = 8192;
  static final String msghdr = "[Solid JDBC 02.10.0008] ";

  /**
   * Mostly identity. BIGINT (-5) is sent as 2, which solidType2JdbcType maps back to NUMERIC, so
   * BIGINT does not round-trip. 91/92/93 become 9/10/11. Unlisted codes fail with S1004.
   */
  static int jdbcType2SolidType(int jdbcType)
    throws SQLException
  {
    int solidType = jdbcType;
    switch (jdbcType) {
    case -7:
      solidType = -7; break;
    case -6:
      solidType = -6; break;
    case -5:
      solidType = 2; break;
    case -4:
      solidType = -4; break;
    case -3:
      solidType = -3; break;
    case -2:
      solidType = -2; break;
    case -1:
      solidType = -1; break;
    case 1:
      solidType = 1; break;
    case 2:
      solidType = 2; break;
    case 3:
      solidType = 3; break;
    case 4:
      solidType = 4; break;
    case 5:
      solidType = 5; break;
    case 6:
      solidType = 6; break;
    case 7:
      solidType = 7; break;
    case 8:
      solidType = 8; break;
    case 12:
      solidType = 12; break;
    case 91:
      solidType = 9; break;
    case 92:
      solidType = 10; break;
    case 93:
      solidType = 11; break;
    default:
      throw new SQLException("Invalid type " + jdbcType, "S1004");
    }
    return solidType;
  }

  /**
   * -10, -9 and -8 fold into LONGVARCHAR, VARCHAR and CHAR. Unknown codes become OTHER (1111)
   * instead of throwing.
   */
  static int solidType2JdbcType(int solidType)
    throws SQLException
  {
    int jdbcType;
    switch (solidType) {
    case -1:
    case -10:
      jdbcType = -1; break;
    case 12:
    case -9:
      jdbcType = 12; break;
    case 1:
    case -8:
      jdbcType = 1; break;
    case -7:
      jdbcType = -7; break;
    case -6:
      jdbcType = -6; break;
    case -5:
      jdbcType = -5; break;
    case -4:
      jdbcType = -4; break;
    case -3:
      jdbcType = -3; break;
    case -2:
      jdbcType = -2; break;
    case 2:
      jdbcType = 2; break;
    case 3:
      jdbcType = 3; break;
    case 4:
      jdbcType = 4; break;
    case 5:
      jdbcType = 5; break;
    case 6:
      jdbcType = 6; break;
    case 7:
      jdbcType = 7; break;
    case 8:
      jdbcType = 8; break;
    case 9:
      jdbcType = 91; break;
    case 10:
      jdbcType = 92; break;
    case 11:
      jdbcType = 93; break;
    default:
      jdbcType = 1111;
    }
    return jdbcType;
  }
}
