/*
 * Builds JDBC exceptions and warnings from an SQLSTATE-style code. The message text is looked up
 * in a static table and prefixed with a fixed driver header. Both factories use the same lookup,
 * and the vendor error code is always 0.
 */
package solid.jdbc;

import java.sql.SQLException;
import java.sql.SQLWarning;

public class SolidError { 

  /**
   * Prepended to every message built here, so all driver errors share one recognizable prefix.
   */
  private static final String msghdr = "[Solid JDBC 02.10.0008] ";
  
  /**
   * Rows are {code, text} pairs searched from top to bottom; the first matching code wins.
   */
  private static final String[][] cli_err_table = {
    {"01002", "Disconnect Error (warning)"},
    {"07006", "Restricted data type attribute violation"},
    {"07008", "Wrong number of descriptors, i.e., bound columns or parameters"},
    {"08001", "Unable to connect to data source"},
    {"08003", "Connection not open"},
    {"D8002", "Statement not open"},
    {"08004", "Data source rejected establishment of connection"},
    {"08S01", "Communication link failure"},
    {"22003", "Numeric value out of range"},
    {"22005", "Error in assignment"},
    {"22008", "Datetime field overflow"},
    {"22012", "Division by zero"},
    {"23000", "Integrity Constraint Violation"},
    {"D24000", "Invalid cursor state"},
    {"28000", "Invalid authorization specification"},
    {"IM001", "Driver does not support this function"},
    {"S0001", "Base table or view already exists"},
    {"S0002", "Base table not found"},
    {"S0011", "Index already exists"},
    {"S0012", "Index not found"},
    {"S0021", "Column already exists"},
    {"D0022", "Column not found"},
    {"S1000", "General error"},
    {"D1002", "Invalid column number"},
    {"D1009", "Invalid argument value"},
    {"S1010", "SQL CLI function sequence error"},
    {"S1093", "Invalid parameter number"},
    {"S1094", "Invalid scale value"},
    {"D1095", "Null value"},
    {"D1096", "Not on Insert Row"},
    {"D1097", "Not Supported"},
    {"D1098", "No Update Values set"},
    {"D1099", "ResultSet is ReadOnly"},
    {"D1100", "ResultSet type is TYPE_FORWARD_ONLY"}
  };

  /**
   * Compares case-insensitively, so "s0002" finds "Base table not found". An unknown code gets the
   * generic fallback text rather than null. The code must be non-null, because equalsIgnoreCase is
   * called on it.
   */
  private static String GetMsg(String errcode) {
    
    for (int i = 0; i < cli_err_table.length; i++) {
      if (errcode.equalsIgnoreCase(cli_err_table[i][0]))
        return cli_err_table[i][1];
    }
    return "Sorry, cannot find explanation for this error";
  }
  
  static SQLException s_Create(String errcode) {
    
    String msg = GetMsg(errcode);
   
    // The SQLSTATE is the code as passed in, even when the table has no entry for it, so callers
    // can still test it.
    return new SQLException(msghdr + msg,errcode,0);
    
  }
  static SQLWarning s_CreateWarning(String errcode) {
    
    String msg = GetMsg(errcode);
    
    return new SQLWarning(msghdr + msg, errcode,0);
  }


}
