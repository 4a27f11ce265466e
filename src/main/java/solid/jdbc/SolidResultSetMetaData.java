/*
 * Answers ResultSetMetaData queries for one SolidResultSet. Each query first runs s_Chk, which
 * rejects it once the result set or connection is closed. Most answers come from a SolidColProp
 * built by the statement's s_createColProp, whose ODBC SQL type code is mapped to a JDBC class
 * name, type name, display size or flag. The remaining answers read a numbered property from the
 * statement handler's column property list, which is indexed from 0, hence column-1. Handler
 * errors are passed to the connection's s_AddAndThrowError.
 */
package solid.jdbc;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import ssa.SSA;
import ssa.SSA_PROP;
import ssa.SSA_STMT;
import ssa.SsaException;

public class SolidResultSetMetaData implements ResultSetMetaData{
  
  /**
   * Copies of the ResultSetMetaData nullability constants, assigned in the constructor and
   * returned by isNullable.
   */
  int columnNoNulls;
  int columnNullable;
  int columnNullableUnknown;
  
  private SolidConnection s_connection_;
  private SolidResultSet s_resultset;
  private SSA_STMT stmtHandler_;
  private SSA_PROP s_colproplist_;
  private SolidStatement s_statement_;
  
  private int s_column_;
  /**
   * Column info for the most recent sPropList call; it is replaced on every call.
   */
  private SolidColProp s_colprops_;
  
  public SolidResultSetMetaData(SolidResultSet resultset, SolidStatement statement){
    columnNoNulls=ResultSetMetaData.columnNoNulls;
    columnNullable=ResultSetMetaData.columnNullable;
    columnNullableUnknown=ResultSetMetaData.columnNullableUnknown;
    s_column_ = -1;
    s_colprops_ = null;
    s_resultset=resultset;
    s_statement_ = statement;
    // The connection and handler references are taken from the statement once, at construction.
    s_connection_ =  s_statement_.s_connection;
    stmtHandler_ =  s_statement_.s_stmtHandler;
  }

  public String getCatalogName(int column) throws SQLException{
    String s;
    s_Chk();
    try {
      // JDBC columns are 1-based while the handler's list is 0-based, so column 1 reads entry 0.
      s_colproplist_ =stmtHandler_.GetColPropertyList(column-1);
      s = s_colproplist_.GetStringProperty(2131,0);
      return s;
    } catch (SsaException e) {
      s_connection_.s_AddAndThrowError(e.errstr,e.sqlstate,e.errcode);
    }
    // Reached only if s_AddAndThrowError returns instead of throwing.
    return null; 
  }
  
  // The switches below use the ODBC SQL type codes reported by the server.
  public String getColumnClassName(int column) throws SQLException{
    s_Chk();
    
    sPropList(column);
    String type = null;
    
    // Unlisted codes such as BIGINT, BIT and the character types fall to java.lang.String. TINYINT
    // and SMALLINT report Integer.
    switch (s_colprops_.s_ci_sqltype) {
    case SSA.RSSQLDT_NUMERIC:
    case SSA.RSSQLDT_DECIMAL:
      type = "java.math.BigDecimal";
      break;
    case SSA.RSSQLDT_TINYINT:
    case SSA.RSSQLDT_SMALLINT:
    case SSA.RSSQLDT_INTEGER:
      type = "java.lang.Integer";
      break;
    case SSA.RSSQLDT_REAL:
      type = "java.lang.Float";
      break;
    case SSA.RSSQLDT_DOUBLE:
    case SSA.RSSQLDT_FLOAT:
      type = "java.lang.Double";
      break;
    case SSA.RSSQLDT_BINARY:
    case SSA.RSSQLDT_VARBINARY:
    case SSA.RSSQLDT_LONGVARBINARY:
      type = "[B"; // byte[]
      break;
    case SSA.RSSQLDT_DATE:
      type = "java.sql.Date";
      break;
    case SSA.RSSQLDT_TIME:
      type = "java.sql.Time";
      break;
    case SSA.RSSQLDT_TIMESTAMP:
      type = "java.sql.Timestamp";
      break;
    default:
      type = "java.lang.String";
      break;
    }
    return type;
  }
  
  public int getColumnCount() throws SQLException{
    s_Chk();
    return s_resultset.s_rs_colcount;
  }
  
  public int getColumnDisplaySize(int column) throws SQLException{
    s_Chk();
    
    sPropList(column);
    int isize;
    // Character, integer and decimal types use the length reported by the server. REAL,
    // DOUBLE/FLOAT, DATE, TIME and TIMESTAMP use the fixed widths below.
    switch(s_colprops_.s_ci_sqltype){
    case SSA.RSSQLDT_VARCHAR:
    case SSA.RSSQLDT_LONGVARCHAR:
    case SSA.RSSQLDT_INTEGER:
    case SSA.RSSQLDT_TINYINT:
      isize = s_colprops_.s_ci_len;
      break;
    case SSA.RSSQLDT_NUMERIC:
    case SSA.RSSQLDT_DECIMAL:
    case SSA.RSSQLDT_BIT:
      isize = s_colprops_.s_ci_len;
      break;
    case SSA.RSSQLDT_SMALLINT:
      isize = s_colprops_.s_ci_len;
      break;
    case SSA.RSSQLDT_BIGINT:
      isize = s_colprops_.s_ci_len;
      break;
    case SSA.RSSQLDT_REAL:
      isize = 13;
      break;
    case SSA.RSSQLDT_DOUBLE:
    case SSA.RSSQLDT_FLOAT:
      isize = 22;
      break;
    case SSA.RSSQLDT_DATE:
      isize = 10;
      break;
    case SSA.RSSQLDT_TIME:
      isize = 8;
      break;
    case SSA.RSSQLDT_TIMESTAMP:
      isize = 29;
      break;
    case SSA.RSSQLDT_BINARY:
    case SSA.RSSQLDT_VARBINARY:
    case SSA.RSSQLDT_LONGVARBINARY:
      isize = s_colprops_.s_ci_len;
      // Binary lengths of 1073741823 or more are reported as Integer.MAX_VALUE.
      if(isize >= 1073741823)isize = Integer.MAX_VALUE;
      break;
    default:
      isize = s_colprops_.s_ci_len;
    }
    return isize;
  }
  
  /**
   * Returns the same name as getColumnName; no separate label is read.
   */
  public String getColumnLabel(int column) throws SQLException{
    s_Chk();
    sPropList(column);
    return s_colprops_.s_ci_name;
  }
  
  public String getColumnName(int column) throws SQLException{
    s_Chk();
    
    sPropList(column);
    return s_colprops_.s_ci_name;
  }
  
  public int getColumnType(int column) throws SQLException{
    s_Chk();
    
    sPropList(column);
    // The mapping from the server type code to a java.sql.Types value is delegated to SolidConst.
    return SolidConst.solidType2JdbcType(s_colprops_.s_ci_sqltype);
  }
  
  public String getColumnTypeName(int column) throws SQLException{
    
    String s="UNKNOWN"; 
    s_Chk();  
    
    sPropList(column);
    // Codes not listed, such as an unrecognized server type, keep the name "UNKNOWN".
    switch(s_colprops_.s_ci_sqltype){
    case SSA.RSSQLDT_CHAR:
      s="CHAR";
      break;
      
    case SSA.RSSQLDT_VARCHAR:
      s="VARCHAR";
      break;  
      
    case SSA.RSSQLDT_LONGVARCHAR:
      s="LONG VARCHAR";
      break;
      
    case SSA.RSSQLDT_NUMERIC:
      s="NUMERIC";
      break;
      
    case SSA.RSSQLDT_DECIMAL:
      s="DECIMAL";
      break;
      
    case SSA.RSSQLDT_INTEGER:
      s="INTEGER";
      break;
    case SSA.RSSQLDT_BIT:
      s="BIT";
      break;
    case SSA.RSSQLDT_TINYINT:
      s="TINYINT";
      break;
    case SSA.RSSQLDT_SMALLINT:
      s="SMALLINT";
      break;
    case SSA.RSSQLDT_BIGINT:
      s="BIGINT";
      break;
    case SSA.RSSQLDT_REAL:
      s="REAL";
      break;
    case SSA.RSSQLDT_DOUBLE:
      s="DOUBLE";
      break;
    case SSA.RSSQLDT_FLOAT:
      s="FLOAT";
      break;
    case SSA.RSSQLDT_DATE:
      s="DATE";
      break;
    case SSA.RSSQLDT_TIME:
      s="TIME";
      break;
    case SSA.RSSQLDT_TIMESTAMP:
      s="TIMESTAMP";
      break;
      
    case SSA.RSSQLDT_WCHAR:
      s="WCHAR";
      break;
      
    case SSA.RSSQLDT_WVARCHAR:
      s="WVARCHAR";
      break;
      
    case SSA.RSSQLDT_WLONGVARCHAR:
      s="LONG WVARCHAR";
      break;
      
    case SSA.RSSQLDT_BINARY:
      s="BINARY";
      break;
    case SSA.RSSQLDT_VARBINARY:
      s="VARBINARY";
      break;
    case SSA.RSSQLDT_LONGVARBINARY:
      s="LONG VARBINARY";
      break;
    default:
      s="UNKNOWN";
      break;
    }
    return s;
    
  }
  
  public int getPrecision(int column) throws SQLException{
    s_Chk();
    
    sPropList(column);
    return s_colprops_.s_ci_precision; 
  }
  
  public int getScale(int column) throws SQLException{
    s_Chk();
    sPropList(column);
    return s_colprops_.s_ci_scale;
  }
  
  public String getSchemaName(int column) throws SQLException{
    String s;
    
    s_Chk();
    try {
      s_colproplist_ =stmtHandler_.GetColPropertyList(column-1);
      s = s_colproplist_.GetStringProperty(2129,0);
      return s;
    } catch (SsaException e) {
      s_connection_.s_AddAndThrowError(e.errstr,e.sqlstate,e.errcode);
    }
    return null;
  }
  public String getTableName(int column) throws SQLException{
    String s;
    
    s_Chk();
    try {
      s_colproplist_ =stmtHandler_.GetColPropertyList(column-1);
      s = s_colproplist_.GetStringProperty(2127,0);
      return s;
    }catch (SsaException e) {
      s_connection_.s_AddAndThrowError(e.errstr,e.sqlstate,e.errcode);
    }
    return null;
  }
  
  public boolean isAutoIncrement(int column) throws SQLException{
    s_Chk();
    try {
      s_colproplist_ =stmtHandler_.GetColPropertyList(column-1);
      return s_colproplist_.GetBooleanProperty(2133,0);
    } catch (SsaException e) {
      s_connection_.s_AddAndThrowError(e.errstr,e.sqlstate,e.errcode);
    }
    return false;
  }
  
  public boolean isCaseSensitive(int column) throws SQLException{
    
    boolean bCaseSensitive = true;
    s_Chk();
    
    sPropList(column);
    // Numeric and datetime types are case-insensitive; character, binary and any unlisted types
    // are treated as case-sensitive.
    switch (s_colprops_.s_ci_sqltype) {
      
    case SSA.RSSQLDT_NUMERIC:
    case SSA.RSSQLDT_DECIMAL:
      bCaseSensitive = false;
      break;
      
    case SSA.RSSQLDT_TINYINT:
    case SSA.RSSQLDT_SMALLINT:
      bCaseSensitive = false;
      break;
      
    case SSA.RSSQLDT_INTEGER:
      bCaseSensitive = false;
      break;
      
    case SSA.RSSQLDT_BIGINT:
      bCaseSensitive = false;
      break;
      
    case SSA.RSSQLDT_REAL:
      bCaseSensitive = false;
      break;
      
    case SSA.RSSQLDT_FLOAT:
    case SSA.RSSQLDT_DOUBLE:
      bCaseSensitive = false;
      break;
      
    case SSA.RSSQLDT_DATE:
    case SSA.RSSQLDT_TIME:
    case SSA.RSSQLDT_TIMESTAMP:
      bCaseSensitive = false;
      break;
      
    default:
      bCaseSensitive = true;
      break;
    }
    
    return bCaseSensitive;
  }
  
  public boolean isCurrency(int column) throws SQLException{
    s_Chk();
    
    sPropList(column);
    // Every NUMERIC or DECIMAL column counts as currency, whatever its scale.
    if((s_colprops_.s_ci_sqltype==SSA.RSSQLDT_NUMERIC) || (s_colprops_.s_ci_sqltype ==SSA.RSSQLDT_DECIMAL))
      return true;
    return false;
  }
  
  public boolean isDefinitelyWritable(int column) throws SQLException{
    s_Chk();
    try{
      s_colproplist_ =stmtHandler_.GetColPropertyList(column-1);
      return s_colproplist_.GetBooleanProperty(2136,0);
    }catch (SsaException e) {
      s_connection_.s_AddAndThrowError(e.errstr,e.sqlstate,e.errcode);
    }
    return false;
  }
  
  public int isNullable(int column) throws SQLException{
    s_Chk();
    
    sPropList(column);
    // Only two outcomes are possible, so columnNullableUnknown is never returned.
    if(s_colprops_.s_ci_nullable) return columnNullable;
    return columnNoNulls;
  }
  
  public boolean isReadOnly(int column) throws SQLException{
    
    boolean bReadOnly=false;
    s_Chk();
    try{
      s_colproplist_ =stmtHandler_.GetColPropertyList(column-1);
      bReadOnly = s_colproplist_.GetBooleanProperty(2135,0);
      return bReadOnly;
    }catch (SsaException e) {
      s_connection_.s_AddAndThrowError(e.errstr,e.sqlstate,e.errcode);
    }
    return false;
    
  }
  
  public boolean isSearchable(int column) throws SQLException{
    
    boolean bNoLikeSearch=false,bNoBasicSearch=false;
    s_Chk();
    try{
      s_colproplist_ =stmtHandler_.GetColPropertyList(column-1);
      bNoLikeSearch =s_colproplist_.GetBooleanProperty(2137,0);
      bNoBasicSearch =s_colproplist_.GetBooleanProperty(2138,0);
      // A column is searchable unless both "no" flags are set. For example, with only 2137 set the
      // result is still true.
      return !(bNoLikeSearch && bNoBasicSearch);
    } catch (SsaException e) {
      s_connection_.s_AddAndThrowError(e.errstr,e.sqlstate,e.errcode);
    }
    return false;
    
  }
  public boolean isSigned(int column) throws SQLException{
    boolean bSigned = false;
    s_Chk();
    
    sPropList(column);
    // Only the numeric types are signed; BIT, character, binary and datetime columns report false.
    switch(s_colprops_.s_ci_sqltype) {
    case SSA.RSSQLDT_TINYINT:
    case SSA.RSSQLDT_SMALLINT:
    case SSA.RSSQLDT_INTEGER:
    case SSA.RSSQLDT_BIGINT:
    case SSA.RSSQLDT_DECIMAL:
    case SSA.RSSQLDT_NUMERIC:
    case SSA.RSSQLDT_REAL:
    case SSA.RSSQLDT_DOUBLE:
    case SSA.RSSQLDT_FLOAT:
      bSigned = true;
      break; 
    default:
      bSigned = false;
    }
    return bSigned;
  }
  
  public boolean isWritable(int column) throws SQLException{
    s_Chk();
    // Returns the inverse of isReadOnly; s_Chk runs again inside that call.
    return !isReadOnly(column);
  }
  
  private void sPropList(int column)throws SQLException{
    // Builds fresh column info on every call; nothing is cached per column.
    s_colprops_ = s_statement_.s_createColProp(column);
    s_column_ = column;
  }
  
  void s_Chk() throws SQLException{
    // Both the result set's and the connection's closed state are checked, so a dropped connection
    // also blocks metadata calls.
    if( s_resultset.isClosed() || s_connection_.isClosed()) throw new SQLException("ResultSet is  Closed");
  }
  

    // JDBC 4 methods that no job uses: not supported.
    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        // Returns false after calling nosupp; unwrap below likewise returns null.
        s_connection_.nosupp();
        return false;
    }
    public <T> T unwrap(Class<T> iface) throws SQLException {
        s_connection_.nosupp();
        return null;
    }
}
