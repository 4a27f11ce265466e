package solid.jdbc;

/**
 * Version data repeated from SolidConst; keep them matching.
 */
class SolidDv
{
  static final int DRIVER_MAJOR_VERSION = 2;
  static final int DRIVER_MINOR_VERSION = 10;
  static final String DRIVER_NAME = "SOLID Server JDBC driver 02.10.0008";
  static final String DRIVER_VERSION = "02.10.0008";
}
