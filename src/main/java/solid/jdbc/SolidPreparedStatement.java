/*
 * Implements a JDBC prepared statement on top of SolidStatement. The constructor prepares the SQL
 * on the inherited statement handler. Each setter turns a null argument into SQL NULL through
 * setNull; otherwise it hands the value to the per-parameter object from dTypeMap(index, false).
 * The execute methods all call s_exec, which runs the statement under the connection mutex and
 * reads the affected row count and column count. A row count of -1 causes a SolidResultSet to be
 * built. Handler errors are passed to the connection's s_AddAndThrowError.
 */
package solid.jdbc;

import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;

import ssa.SSA;
import ssa.SSA_PROP;
import ssa.SsaException;
import java.io.Reader;
import java.net.URL;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.RowId;
import java.sql.SQLXML;

public class SolidPreparedStatement extends SolidStatement implements PreparedStatement{

  /**
   * Prepares immediately, so a null or unpreparable SQL string surfaces from the constructor
   * rather than at execute time.
   */
  public SolidPreparedStatement(SolidConnection connection, String sql,int type, int concurrency) throws SQLException {
    super(connection,type,concurrency);

    s_prepareStmt(sql);
    
  }
  
  public void addBatch() throws SQLException {
  }

  /**
   * Asks the handler to reset all bound parameter values; errors go through the connection like
   * every other handler call.
   */
  public void clearParameters() throws SQLException {
    try {
      s_stmtHandler.FreeStmt(SSA.SSA_FREESTMT_RESET_PARAMS);
    } catch (SsaException e) {
      s_connection.s_AddAndThrowError(e.errstr,e.sqlstate,e.errcode);
    }
    
  }

  /**
   * Returns true only when s_exec created a result set, which happens when the reported row count
   * is -1.
   */
  public boolean execute() throws SQLException {
    s_exec();
    if (s_resultset == null) return false;
    return true;
  }

  /**
   * Never returns null: a statement that produced no rows still gets a new SolidResultSet with
   * zero columns.
   */
  public ResultSet executeQuery() throws SQLException {
    s_exec();
    if (s_resultset != null) return s_resultset;
    return new SolidResultSet(this,0);
    
  }

  /**
   * Returns 0 when the statement produced a result set; otherwise returns the affected row count
   * read in s_exec.
   */
  public int executeUpdate() throws SQLException {
    s_exec();
    if (s_resultset != null) return 0;
    return stmt_rowcount;
  }

  /**
   * Available only after an execution that produced a result set. Before any execution, or after
   * one with no rows to return, it gives null.
   */
  public ResultSetMetaData getMetaData() throws SQLException {
    
    if (s_resultset != null) return s_resultset.getMetaData();
    
    return null;
  }

  final void s_exec() throws SQLException {
    try {
      // Only Execute is serialized on the shared connection mutex; the property reads below run
      // after the lock is released.
      synchronized (s_connection.s_mutex) {
      s_stmtHandler.Execute();
      }
      // Cleared first so a result set from an earlier execution is not reported for a statement
      // that returns no rows.
      s_resultset = null; 
      SSA_PROP prop = s_stmtHandler.GetStmtPropertyList();
      // 1103: affected row count, 1101: column count
      stmt_rowcount=prop.GetIntegerProperty(1103,0);
      col_count_=prop.GetIntegerProperty(1101,0);
      // -1 marks a statement that returns rows; the result set is sized with the column count just
      // read.
      if (stmt_rowcount == -1)
        s_resultset = new SolidResultSet(this,col_count_);
    } catch (SsaException e) {
      // On 08S01 (communication link failure), the connection is flagged closed before the error
      // is raised, so later isClosed checks see it.
      if ("08S01".equals(e.sqlstate)) {
        s_connection.isClosed = true;
      }
      s_connection.s_AddAndThrowError(e.errstr,e.sqlstate,e.errcode);
    }
  }

  final void s_prepareStmt(String sql) throws SQLException {

    // A null SQL string is reported with code D1095, which SolidError's table maps to "Null
    // value".
    if (sql == null) { 
      s_connection.s_AddAndThrowError("D1095");
    }

    try {
      synchronized(s_connection.s_mutex) {
        // Writes the SQL to the DriverManager log before preparing it.
        DriverManager.println(sql);
        s_stmtHandler.Prepare(sql);
      }
    } catch (SsaException e) {
      s_connection.s_AddAndThrowError(e.errstr,e.sqlstate,e.errcode);
    }
  }  

  public void setArray(int parameterIndex, Array x) throws SQLException {
  }

  public void setAsciiStream(int parameterIndex, InputStream x, int length) throws SQLException {
    
    // Null streams bind SQL NULL, and the length argument is not checked in that case.
    if (x == null) { 
      setNull(parameterIndex,Types.NULL);
      return;
    }
    
    // A negative length is reported as an invalid argument through the connection.
    if (length < 0) {
      s_connection.s_InvArg();
    }
    
    // A positive max field size caps the length passed on; a limit of 0 means no cap. For example,
    // a limit of 100 with length 500 passes 100.
    if (s_maxfieldsize_>0 && s_maxfieldsize_<length) {
      length = s_maxfieldsize_;
    }

    dTypeMap(parameterIndex,false).setAsciiStream(x,length);

  }

  public void setBigDecimal(int parameterIndex, BigDecimal x) throws SQLException {

    if (x == null) { 
      setNull(parameterIndex,Types.NULL);
      return;
    }

    // A non-null value goes to the mapper unchanged; no scale or precision is applied here.
    dTypeMap(parameterIndex,false).setBigDecimal(x);
    
  } 

  public void setBinaryStream(int parameterIndex, InputStream x, int length) throws SQLException {

    if (x == null) { 
      setNull(parameterIndex,Types.NULL);
      return;
    }

    // Same negative-length check and max-field-size cap as setAsciiStream, applied to the byte
    // count.
    if (length < 0) {
      s_connection.s_InvArg();
    }
    if (s_maxfieldsize_>0 && s_maxfieldsize_<length) {
      length = s_maxfieldsize_;
    }
    dTypeMap(parameterIndex,false).setBinaryStream(x,length);
  } 

  public void setBlob(int parameterIndex, Blob x) throws SQLException {
  } 

  public void setBoolean(int parameterIndex, boolean x) throws SQLException {
     dTypeMap(parameterIndex,false).setBoolean(x);
  } 

  public void setByte(int parameterIndex, byte x) throws SQLException {
    
    dTypeMap(parameterIndex,false).setByte(x);
    
  } 

  public void setBytes(int parameterIndex, byte[] x) throws SQLException {
    
    if (x == null) { 
      setNull(parameterIndex,Types.NULL);
      return;
    }

    // The whole array goes to the mapper; unlike the stream setters, no max-field-size cap is
    // applied.
    dTypeMap(parameterIndex,false).setBytes(x);

  } 

  public void setCharacterStream(int parameterIndex, java.io.Reader x, int length) throws SQLException {
    
    if (x == null) { 
      setNull(parameterIndex,Types.NULL);
      return;
    }

    // Same validation and cap as the byte streams, here counting characters from the Reader.
    if (length < 0) {
      s_connection.s_InvArg();
    }
    if (s_maxfieldsize_>0 && s_maxfieldsize_<length) {
      length = s_maxfieldsize_;
    }
    dTypeMap(parameterIndex,false).setCharacterStream(x,length);

  } 

  public void setClob(int parameterIndex, Clob x) throws SQLException {
  } 

  public void setDate(int parameterIndex, java.sql.Date x) throws SQLException {
    
    if (x == null) { 
      setNull(parameterIndex,Types.NULL);
      return;
    }
    
    dTypeMap(parameterIndex,false).setDate(x); 

  } 

  public void setDate(int parameterIndex, java.sql.Date x, Calendar cal) throws SQLException {
    
    if (x == null) { 
      setNull(parameterIndex,Types.NULL);
      return;
    }

    // The Calendar is forwarded to the mapper together with the date.
    dTypeMap(parameterIndex,false).setDate(x,cal); 

  } 

  public void setDouble(int parameterIndex, double x) throws SQLException {
    
    dTypeMap(parameterIndex,false).setDouble(x); 

  } 

  public void setFloat(int parameterIndex, float x) throws SQLException {
    
    dTypeMap(parameterIndex,false).setFloat(x); 

  } 

  public void setInt(int parameterIndex, int x) throws SQLException {
    
    dTypeMap(parameterIndex,false).setInt(x); 

  } 

  public void setLong(int parameterIndex, long x) throws SQLException {
    
    dTypeMap(parameterIndex,false).setLong(x); 

  } 

  /**
   * The sqlType argument is ignored; the handler only marks the parameter as null.
   */
  public void setNull(int parameterIndex, int sqlType) throws SQLException {
    
    try {
      s_stmtHandler.SetNullParam(parameterIndex);
    } catch (SsaException e) {
      s_connection.s_AddAndThrowError(e.errstr,e.sqlstate,e.errcode);
    }
    
  } 

  /**
   * Both the type and the type name are dropped; this delegates to the two-argument form.
   */
  public void setNull(int parameterIndex, int sqlType, String typeName) throws SQLException {
    setNull(parameterIndex,Types.NULL);
  } 

  /**
   * Each shorter overload fills the missing arguments with Types.NULL. Neither targetSqlType nor
   * scale is used in the four-argument form.
   */
  public void setObject(int parameterIndex, Object x) throws SQLException {
    setObject(parameterIndex,x,Types.NULL);
  } 

  public void setObject(int parameterIndex, Object x, int targetSqlType) throws SQLException {
    setObject(parameterIndex,x,targetSqlType,Types.NULL);
  } 

  public void setObject(int parameterIndex, Object x, int targetSqlType, int scale) throws SQLException {
    
    if (x == null) { 
      setNull(parameterIndex,Types.NULL);
      return;
    }

    // Dispatches on the runtime class. The three java.sql date and time classes are siblings, so
    // their order here does not change which branch runs.
    if (x instanceof String) {
      setString(parameterIndex,(String)x);
    } else if (x instanceof BigDecimal) {
      setBigDecimal(parameterIndex,(BigDecimal)x);
    } else if (x instanceof Boolean) {
      // The Boolean is unboxed for the primitive setter; the same happens for the other wrapper
      // types below.
      setBoolean(parameterIndex,(Boolean)x);
    } else if (x instanceof Integer) {
      setInt(parameterIndex,(Integer)x);
    } else if (x instanceof Long) {
      setLong(parameterIndex,(Long)x);
    } else if (x instanceof Float) {
      setFloat(parameterIndex,(Float)x);
    } else if (x instanceof Double) {
      setDouble(parameterIndex,(Double)x);
    } else if (x instanceof byte[]) {
      setBytes(parameterIndex,(byte[])x);
    } else if (x instanceof java.sql.Date) {
      setDate(parameterIndex,(java.sql.Date)x);
    } else if (x instanceof java.sql.Time) {
      setTime(parameterIndex,(java.sql.Time)x);
    } else if (x instanceof java.sql.Timestamp) {
      setTimestamp(parameterIndex,(java.sql.Timestamp)x);
    } else {
      // Any other type, such as Short, Byte or Character, is bound as its toString text. For
      // example, Short 5 becomes "5".
      setString(parameterIndex,x.toString());
    }

  } 

  public void setRef(int parameterIndex, Ref x) throws SQLException {
  } 

  public void setShort(int parameterIndex, short x) throws SQLException {
     dTypeMap(parameterIndex,false).setShort(x);
  } 

  public void setString(int parameterIndex, String x) throws SQLException {
    
    if (x == null) { 
      setNull(parameterIndex,Types.NULL);
      return;
    }

    dTypeMap(parameterIndex,false).setString(x); 

  } 

  public void setTime(int parameterIndex, Time x) throws SQLException {
    
    if (x == null) { 
      setNull(parameterIndex,Types.NULL);
      return;
    }

    // Binds the Time without a Calendar; the overload below forwards the one the caller supplies.
    dTypeMap(parameterIndex,false).setTime(x); 

  } 

  public void setTime(int parameterIndex, Time x, Calendar cal) throws SQLException {
    
    if (x == null) { 
      setNull(parameterIndex,Types.NULL);
      return;
    }

    dTypeMap(parameterIndex,false).setTime(x,cal); 

  } 

  public void setTimestamp(int parameterIndex, Timestamp x) throws SQLException {
    
    if (x == null) { 
      setNull(parameterIndex,Types.NULL);
      return;
    }

    // A non-null Timestamp goes straight to the mapper; the Calendar overload below differs only
    // by passing cal along.
    dTypeMap(parameterIndex,false).setTimestamp(x); 
    
  } 

  public void setTimestamp(int parameterIndex, Timestamp x, Calendar cal) throws SQLException {
    
    if (x == null) { 
      setNull(parameterIndex,Types.NULL);
      return;
    }

    dTypeMap(parameterIndex,false).setTimestamp(x,cal); 

  } 

  public void setUnicodeStream(int parameterIndex, InputStream x, int length) throws SQLException {

    if (x == null) { 
      setNull(parameterIndex,Types.NULL);
      return;
    }

    // Same validation and max-field-size cap as the other length-taking stream setters.
    if (length < 0) {
      s_connection.s_InvArg();
    }

    if (s_maxfieldsize_>0 && s_maxfieldsize_<length) {
      length = s_maxfieldsize_;
    }

    dTypeMap(parameterIndex,false).setUnicodeStream(x,length);
    
  } 

    // JDBC 4 methods that no job uses: not supported.
    public ParameterMetaData getParameterMetaData() throws SQLException {
        // Returns null after calling nosupp; every JDBC 4 setter below likewise only calls nosupp.
        s_connection.nosupp();
        return null;
    }
    public void setAsciiStream(int parameterIndex, InputStream x) throws SQLException {
        s_connection.nosupp();
    }
    public void setAsciiStream(int parameterIndex, InputStream x, long length) throws SQLException {
        s_connection.nosupp();
    }
    public void setBinaryStream(int parameterIndex, InputStream x) throws SQLException {
        s_connection.nosupp();
    }
    public void setBinaryStream(int parameterIndex, InputStream x, long length) throws SQLException {
        s_connection.nosupp();
    }
    public void setBlob(int parameterIndex, InputStream inputStream) throws SQLException {
        s_connection.nosupp();
    }
    public void setBlob(int parameterIndex, InputStream inputStream, long length) throws SQLException {
        s_connection.nosupp();
    }
    public void setCharacterStream(int parameterIndex, Reader reader) throws SQLException {
        s_connection.nosupp();
    }
    public void setCharacterStream(int parameterIndex, Reader reader, long length) throws SQLException {
        s_connection.nosupp();
    }
    public void setClob(int parameterIndex, Reader reader) throws SQLException {
        s_connection.nosupp();
    }
    public void setClob(int parameterIndex, Reader reader, long length) throws SQLException {
        s_connection.nosupp();
    }
    public void setNCharacterStream(int parameterIndex, Reader value) throws SQLException {
        s_connection.nosupp();
    }
    public void setNCharacterStream(int parameterIndex, Reader value, long length) throws SQLException {
        s_connection.nosupp();
    }
    public void setNClob(int parameterIndex, NClob value) throws SQLException {
        s_connection.nosupp();
    }
    public void setNClob(int parameterIndex, Reader reader) throws SQLException {
        s_connection.nosupp();
    }
    public void setNClob(int parameterIndex, Reader reader, long length) throws SQLException {
        s_connection.nosupp();
    }
    public void setNString(int parameterIndex, String value) throws SQLException {
        s_connection.nosupp();
    }
    public void setRowId(int parameterIndex, RowId x) throws SQLException {
        s_connection.nosupp();
    }
    public void setSQLXML(int parameterIndex, SQLXML xmlObject) throws SQLException {
        s_connection.nosupp();
    }
    public void setURL(int parameterIndex, URL x) throws SQLException {
        s_connection.nosupp();
    }
}
