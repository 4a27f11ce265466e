/*
 * Implements a JDBC Connection on top of an SSA_DBC handle. The constructor merges URL and
 * property values through SolidUrl, and serverConnect opens the handle and caches session
 * defaults. Most getters and setters fetch the connection property list again from dbc_ on each
 * call, then read or write a numbered property, so the cached fields hold whatever the last call
 * saw. SsaException failures become SQLExceptions, are queued on the firsterror/lasterror chain
 * and are thrown from the head of that chain by s_ChkErrors. Warnings build a separate chain that
 * getWarnings hands out.
 */
package solid.jdbc;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DataTruncation;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.Map;
import java.util.Properties;

import ssa.SSA;
import ssa.SSA_DBC;
import ssa.SSA_PROP;
import ssa.SSA_STMT;
import ssa.SsaException;
import ssa.s_Dbc;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.SQLClientInfoException;
import java.sql.NClob;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Struct;
import java.util.concurrent.Executor;

public class SolidConnection
  implements Connection
{
  Thread GcCaller;
  /**
   * Head and tail of the warning chain; the tail lets a new warning be appended without walking
   * the list.
   */
  private SQLWarning s_firstwarning = null;
  private SQLWarning s_lastwarning = null;
  /**
   * These carry the same values as the Connection interface constants; being final with constant
   * initialisers, they can serve as case labels in setTransactionIsolation.
   */
  final int TRANSACTION_NONE = 0;
  final int TRANSACTION_READ_UNCOMMITTED = 1;
  final int TRANSACTION_READ_COMMITTED = 2;
  final int TRANSACTION_REPEATABLE_READ = 4;
  final int TRANSACTION_SERIALIZABLE = 8;
  /**
   * Head and tail of the queued error chain; s_ChkErrors removes from the head, and the add
   * methods append at the tail.
   */
  private SQLException firsterror = null;
  private SQLException lasterror = null;
  private boolean adminonly;
  private String username;
  private String conurl;
  private String passwd;
  private String productname;
  private String productversion;
  private SSA_DBC dbc_;
  private SSA_PROP conProp_;
  private SSA_PROP stmtProp_;
  private SolidStatement first_stmt;
  /**
   * Stays true until serverConnect returns, so an object whose connect failed is never reported
   * open.
   */
  boolean isClosed = true;
  private boolean autoCommit_;
  private int default_transaction_isolation_;
  /**
   * Holds the server's numbering, not the JDBC one; -1 means not yet read, and it maps to -1,
   * which matches no JDBC level.
   */
  private int transaction_isolation_ = -1;
  private boolean isReadOnly_;
  private boolean running = false;
  private String tasksys;
  /**
   * Set from the server by defaultProp; getCatalog and setCatalog consult it before they touch the
   * server.
   */
  boolean isCatalogSupp_ = false;
  
  Object s_mutex;
  static int statementcount = 0;

  /**
   * After SolidUrl has merged the URL with the arguments, an admin_user property equal to true, in
   * any case, sets adminonly before the connection is opened.
   */
  public SolidConnection(String user, String password, String url, Driver driver, Properties properties)
    throws SQLException
  {
    SolidDriver.println("SolidConnection Constructor begin ... ", 1);
    this.productname = SolidConst.PRODUCT_NAME;
    this.productversion = SolidConst.PRODUCT_VERSION;
    this.first_stmt = null;
    String host = null;
    int port = 0;
    this.username = user;
    this.conurl = url;
    this.isClosed = true;
    // new String makes a distinct object for each connection, so the lock in close is never shared
    // with another connection.
    this.s_mutex = new String("CM");
    this.adminonly = false;
    try {
      // host, port and credentials may be given in the URL itself
      SolidUrl solidUrl = new SolidUrl(url, this.username, password, properties);
      port = solidUrl.port;
      host = solidUrl.host;
      this.username = solidUrl.uid;
      password = solidUrl.pwd;
      if (properties != null && properties.getProperty("admin_user") != null
          && properties.getProperty("admin_user").equalsIgnoreCase("true"))
        this.adminonly = true;
    } catch (Exception e) {
      // Any failure while parsing the URL is reported as 08004; s_AddAndThrowError always throws,
      // so the code below does not run.
      s_AddAndThrowError("08004");
    }
    // The check runs after the URL values are merged, so a user or password supplied only in the
    // URL is enough; null or empty values report 08004.
    if (this.username == null || this.username.length() < 1 || password == null || password.length() < 1)
      s_AddAndThrowError("08004");
    // serverConnect either returns true or throws, so a connection that is built always starts
    // open.
    this.isClosed = !serverConnect(host, port, this.username, password);
  }

  /**
   * Appends to the tail of the chain; the first warning also becomes the head that getWarnings
   * returns.
   */
  void AddWarning(DataTruncation warning)
  {
    if (this.s_firstwarning == null) this.s_firstwarning = warning; else
      this.s_lastwarning.setNextWarning(warning);
    this.s_lastwarning = warning;
  }

  /**
   * Walking firsterror down to null leaves both ends of the chain empty, so errors queued earlier
   * are never thrown later.
   */
  public void ClearErrors() {
    SolidDriver.println("SolidConnection.ClearErrors begin ... ", 3);
    this.lasterror = null;
    while (this.firsterror != null)
      this.firsterror = this.firsterror.getNextException();
  }

  /**
   * Builds a read-side truncation (parameter false, read true); for example, column 3 with 100
   * bytes of which 50 came across gives DataTruncation(3, false, true, 100, 50).
   */
  public void DataTruncWrn(int index, int dataSize, int transferSize)
  {
    AddWarning(new DataTruncation(index, false, true, dataSize, transferSize));
  }

  /**
   * Leaves head and tail null; the warnings already returned keep their own links.
   */
  public void clearWarnings()
  {
    this.s_lastwarning = null;
    while (this.s_firstwarning != null)
      this.s_firstwarning = this.s_firstwarning.getNextWarning();
  }

  public void close()
    throws SQLException
  {
    // Serialised on s_mutex so two threads cannot disconnect the same handle at once.
    synchronized (this.s_mutex) {
      SolidDriver.println("SolidConnection.close begin ... ", 1);
      try {
        // s_Chk reports 08003 if isClosed() says the connection is closed, so Disconnect is not
        // attempted then.
        s_Chk();
        this.dbc_.Disconnect();
        this.isClosed = true;
      } catch (SsaException e) {
        // A failed disconnect still marks the object closed and drops the handle before the error
        // is raised.
        this.isClosed = true;
        this.dbc_ = null;
        s_AddAndThrowError(e.errstr, e.sqlstate, e.errcode);
      }
      this.dbc_ = null;
    }
  }

  public void commit()
    throws SQLException
  {
    // Unlike rollback, commit checks that the connection is open before ending the transaction.
    s_Chk();
    try {
      this.dbc_.EndTran(SSA.SSA_ENDTRAN_COMMIT);
    } catch (SsaException e) {
      s_AddAndThrowError(e.errstr, e.sqlstate, e.errcode);
    }
  }

  public Statement createStatement()
    throws SQLException
  {
    // Skips the open check and the argument check, passing 0 for both type and concurrency to
    // SolidStatement.
    return new SolidStatement(this, 0, 0);
  }

  public Statement createStatement(int resultSetType, int resultSetConcurrency)
    throws SQLException
  {
    SolidDriver.println("SolidConnection.createStatement begin ... ", 2);
    s_Chk();
    // Any value other than the ResultSet TYPE_ and CONCUR_ constants raises D1009.
    if (((resultSetType != ResultSet.TYPE_FORWARD_ONLY)
        && (resultSetType != ResultSet.TYPE_SCROLL_INSENSITIVE)
        && (resultSetType != ResultSet.TYPE_SCROLL_SENSITIVE)) ||
      ((resultSetConcurrency != ResultSet.CONCUR_READ_ONLY)
        && (resultSetConcurrency != ResultSet.CONCUR_UPDATABLE)))
      s_InvArg();
    return new SolidStatement(this, resultSetType, resultSetConcurrency);
  }

  /**
   * Maps a server isolation code to the JDBC constant; SSA_TRXISO_READ_COMMITTED gives 2, and any
   * other code gives -1.
   */
  public int dbIsoLevelToJava(int dbLevel)
  {
    int javaLevel = -1;
    switch (dbLevel) { case SSA.SSA_TRXISO_READ_UNCOMMITTED:
      javaLevel = TRANSACTION_READ_UNCOMMITTED; break;
    case SSA.SSA_TRXISO_READ_COMMITTED:
      javaLevel = TRANSACTION_READ_COMMITTED; break;
    case SSA.SSA_TRXISO_REPEATABLE_READ:
      javaLevel = TRANSACTION_REPEATABLE_READ; break;
    case SSA.SSA_TRXISO_SERIALIZABLE:
      javaLevel = TRANSACTION_SERIALIZABLE;
    }

    return javaLevel;
  }

  /**
   * Called by serverConnect once Connect has returned; it caches the autocommit flag, the default
   * isolation in server numbering and the catalog support flag.
   */
  void defaultProp()
    throws SQLException
  {
    try
    {
      this.conProp_ = this.dbc_.GetConnectPropertyList();
      this.autoCommit_ = this.conProp_.GetBooleanProperty(9, 0);
      this.default_transaction_isolation_ = this.conProp_.GetIntegerProperty(160, 0);
      this.isCatalogSupp_ = this.conProp_.GetBooleanProperty(354, 0);
    } catch (SsaException e) {
      s_AddAndThrowError(e.errstr, e.sqlstate, e.errcode);
    }
  }

  /**
   * The value is read again from the property list on each call, so the cached autoCommit_ never
   * goes stale here.
   */
  public boolean getAutoCommit()
    throws SQLException
  {
    SolidDriver.println("SolidConnection.getAutoCommit begin ... ", 3);
    try
    {
      this.conProp_ = this.dbc_.GetConnectPropertyList();
      this.autoCommit_ = this.conProp_.GetBooleanProperty(9, 0);
    }
    catch (SsaException e) {
      s_AddAndThrowError(e.errstr, e.sqlstate, e.errcode);
    }
    return this.autoCommit_;
  }

  public String getCatalog()
    throws SQLException
  {
    // When catalogs are unsupported this returns null without contacting the server.
    if (!this.isCatalogSupp_)
      return null;
    String catalog = null;
    try
    {
      this.conProp_ = this.dbc_.GetConnectPropertyList();
      catalog = this.conProp_.GetStringProperty(138, 0);
    } catch (SsaException e) {
      s_AddAndThrowError(e.errstr, e.sqlstate, e.errcode);
    }
    return catalog;
  }

  public DatabaseMetaData getMetaData()
    throws SQLException
  {
    return new SolidDatabaseMetaData(this);
  }

  public int getServerCodeBaseInt()
    throws SQLException
  {
    try
    {
      this.conProp_ = this.dbc_.GetConnectPropertyList();
      return this.conProp_.GetIntegerProperty(157, 0);
    } catch (SsaException e) {
      // s_AddAndThrowError always throws, because it has just placed an error in the chain, so the
      // return of 0 below only satisfies the compiler.
      s_AddAndThrowError(e.errstr, e.sqlstate, e.errcode);
    }return 0;
  }

  final int getSolidDefaultTransactionIsolation()
    throws SQLException
  {
    // Returns the server's numbering as cached by defaultProp; it is not mapped through
    // dbIsoLevelToJava.
    return this.default_transaction_isolation_;
  }

  String getSolidProductName()
    throws SQLException
  {
    return this.productname;
  }

  String getSolidProductVersion()
    throws SQLException
  {
    return this.productversion;
  }

  String getSolidURL()
  {
    return this.conurl;
  }

  final String getSolidUserName()
    throws SQLException
  {
    s_Chk();
    return this.username;
  }

  /**
   * Stores the raw server level in transaction_isolation_ and returns the JDBC mapping;
   * setTransactionIsolation compares against that stored value.
   */
  public int getTransactionIsolation()
    throws SQLException
  {
    SolidDriver.println("SolidConnection.getTransactionIsolation begin ... ", 3);
    try {
      this.conProp_ = this.dbc_.GetConnectPropertyList();
      this.transaction_isolation_ = this.conProp_.GetIntegerProperty(5, 0);
    } catch (SsaException e) {
      s_AddAndThrowError(e.errstr, e.sqlstate, e.errcode);
    }
    return dbIsoLevelToJava(this.transaction_isolation_);
  }

  public Map getTypeMap()
    throws SQLException
  {
    nosupp();
    return null;
  }

  /**
   * Returns the head of the chain, which is null when no warning has been added since the last
   * clearWarnings.
   */
  public SQLWarning getWarnings()
  {
    SolidDriver.println("SolidConnection.getWarnings begin ... ", 3);
    if (this.s_firstwarning != null) return this.s_firstwarning;
    return null;
  }

  /**
   * Queries property 357 on the cached conProp_ without fetching the list again; a false value
   * means closed. s_Chk calls this, so each checked method makes the same query.
   */
  public boolean isClosed()
    throws SQLException
  {
    try
    {
      this.isClosed = (!this.conProp_.GetBooleanProperty(357, 0));
    } catch (SsaException e) {
      s_AddAndThrowError(e.errstr, e.sqlstate, e.errcode);
    }

    return this.isClosed;
  }

  public boolean isReadOnly()
    throws SQLException
  {
    try
    {
      this.conProp_ = this.dbc_.GetConnectPropertyList();
      this.isReadOnly_ = this.conProp_.GetBooleanProperty(10, 0);
    } catch (SsaException e) {
      s_AddAndThrowError(e.errstr, e.sqlstate, e.errcode);
    }

    return this.isReadOnly_;
  }

  /**
   * The SQL is returned unchanged; no escape translation is done.
   */
  public String nativeSQL(String sql) {
    return sql;
  }

  /**
   * Reports IM001 through the error chain; it never returns normally.
   */
  void nosupp() throws SQLException {
    s_AddAndThrowError("IM001");
  }

  public CallableStatement prepareCall(String sql)
    throws SQLException
  {
    // Writes the SQL to the DriverManager log before the open check, so a call on a closed
    // connection is still logged.
    DriverManager.println("Prepare:" + sql);
    s_Chk();
    return new SolidCallableStatement(this, sql, 0, 0);
  }

  public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency)
    throws SQLException
  {
    s_Chk();
    // Types and concurrencies other than the ResultSet constants report D1009, as in
    // createStatement.
    if (((resultSetType != ResultSet.TYPE_FORWARD_ONLY)
        && (resultSetType != ResultSet.TYPE_SCROLL_INSENSITIVE)
        && (resultSetType != ResultSet.TYPE_SCROLL_SENSITIVE)) ||
      ((resultSetConcurrency != ResultSet.CONCUR_READ_ONLY)
        && (resultSetConcurrency != ResultSet.CONCUR_UPDATABLE)))
      s_InvArg();
    return new SolidCallableStatement(this, sql, resultSetType, resultSetConcurrency);
  }

  public PreparedStatement prepareStatement(String sql)
    throws SQLException
  {
    DriverManager.println("Prepare:" + sql);
    s_Chk();
    return new SolidPreparedStatement(this, sql, 0, 0);
  }

  public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency)
    throws SQLException
  {
    s_Chk();
    if (((resultSetType != ResultSet.TYPE_FORWARD_ONLY)
        && (resultSetType != ResultSet.TYPE_SCROLL_INSENSITIVE)
        && (resultSetType != ResultSet.TYPE_SCROLL_SENSITIVE)) ||
      ((resultSetConcurrency != ResultSet.CONCUR_READ_ONLY)
        && (resultSetConcurrency != ResultSet.CONCUR_UPDATABLE)))
      s_InvArg();
    return new SolidPreparedStatement(this, sql, resultSetType, resultSetConcurrency);
  }

  /**
   * No s_Chk runs here; the transaction is ended on dbc_ directly.
   */
  public void rollback()
    throws SQLException
  {
    SolidDriver.println("SolidConnection.rollback begin ... ", 3);
    try {
      this.dbc_.EndTran(SSA.SSA_ENDTRAN_ROLLBACK);
    } catch (SsaException e) {
      s_AddAndThrowError(e.errstr, e.sqlstate, e.errcode);
    }
  }

  /**
   * Appends the new error, then s_ChkErrors throws the head of the chain. If older errors were
   * still queued, the oldest is thrown and the new one stays queued: with [A] queued, adding B
   * throws A and leaves [B].
   */
  void s_AddAndThrowError(String sqlState)
    throws SQLException
  {
    SolidDriver.println("SolidConnection.s_AddAndThrowError begin ... ", 3);
    SQLException error = SolidError.s_Create(sqlState);
    DriverManager.println("Error Message: " + error);
    if (this.firsterror == null) this.firsterror = error; else
      this.lasterror.setNextException(error);
    this.lasterror = error;
    s_ChkErrors();
  }

  /**
   * Same queueing as the one-argument form, but it builds the exception itself with the header
   * prefixed; the log line shows the header, SQL state and vendor code but not the message.
   */
  void s_AddAndThrowError(String message, String sqlState, int vendorCode)
    throws SQLException
  {
    SQLException error = new SQLException(SolidConst.msghdr + message, sqlState, vendorCode);
    DriverManager.println("Error Message: " + SolidConst.msghdr + "\nSQLState: " + sqlState + "\nVendorCode: " + vendorCode);
    if (this.firsterror == null) this.firsterror = error; else
      this.lasterror.setNextException(error);
    this.lasterror = error;
    s_ChkErrors();
  }

  void s_AddError(String sqlState)
  {
  }

  /**
   * Unlike the error variants, this only queues and never throws.
   */
  void s_AddWarning(String sqlState) throws SQLException
  {
    SolidDriver.println("SolidConnection.s_AddWarning begin ... ", 3);
    SQLWarning warning = SolidError.s_CreateWarning(sqlState);
    if (this.s_firstwarning == null) this.s_firstwarning = warning; else
      this.s_lastwarning.setNextWarning(warning);
    this.s_lastwarning = warning;
  }

  void s_Chk() throws SQLException
  {
    if (isClosed()) {
      s_AddAndThrowError("08003");
    }
  }

  /**
   * Removes the head from the chain before throwing it, so each queued error is thrown at most
   * once.
   */
  final void s_ChkErrors()
    throws SQLException
  {
    if (this.firsterror != null)
    {
      SQLException error = this.firsterror;
      this.firsterror = error.getNextException();
      throw error;
    }
  }

  final void s_InvArg()
    throws SQLException
  {
    s_AddAndThrowError("D1009");
  }

  /**
   * Gives the raw handle to package classes; it is null after close.
   */
  final SSA_DBC s_getDbc() {
    return this.dbc_;
  }

  /**
   * The admin flag is written before Connect is called, and defaultProp reads the session defaults
   * only after Connect returns; any SsaException is converted and thrown, so true is the only
   * return value.
   */
  private final boolean serverConnect(String host, int port, String user, String password)
    throws SQLException
  {
    SolidDriver.println("SolidConnection.serverConnect begin ... ", 4);
    this.dbc_ = new s_Dbc(host, port, user, password);
    try {
      this.conProp_ = this.dbc_.GetConnectPropertyList();
      this.conProp_.SetBooleanProperty(356, 0, this.adminonly);
      this.dbc_.Connect();
      defaultProp();
    } catch (SsaException e) {
      s_AddAndThrowError(e.errstr, e.sqlstate, e.errcode);
    }

    return true;
  }

  public void setAutoCommit(boolean autoCommit)
    throws SQLException
  {
    SolidDriver.println("SolidConnection.setAutoCommit begin ... ", 3);
    try {
      this.conProp_ = this.dbc_.GetConnectPropertyList();
      this.autoCommit_ = this.conProp_.GetBooleanProperty(9, 0);
      // When the server already holds the requested value, no property write is made.
      if (this.autoCommit_ == autoCommit) return;
      this.conProp_.SetBooleanProperty(9, 0, autoCommit);
    } catch (SsaException e) {
      s_AddAndThrowError(e.errstr, e.sqlstate, e.errcode);
    }
  }

  public void setCatalog(String catalog)
    throws SQLException
  {
    // nosupp throws IM001, so the statement below runs only when catalogs are supported.
    if (!this.isCatalogSupp_)
      nosupp();
    try
    {
      SSA_STMT stmt = this.dbc_.AllocStmt();
      try {
        stmt.ExecDirect("set catalog " + catalogIdentifier(catalog));
      } finally {
        // The statement is dropped in finally, so a failing set catalog does not leak it.
        stmt.FreeStmt(SSA.SSA_FREESTMT_DROP);
      }
    } catch (SsaException e) {
      s_AddAndThrowError(e.errstr, e.sqlstate, e.errcode);
    }
  }

  /**
   * Plain identifiers pass through: sales stays sales. A name already quoted, whose inner quotes
   * come only in doubled pairs, stays as it is: "My Cat" is unchanged. Anything else is wrapped
   * and has its quotes doubled: 1abc becomes "1abc" and my"cat becomes "my""cat". A null name
   * comes back as the text null.
   */
  private static String catalogIdentifier(String name)
  {
    if (name == null || name.matches("[A-Za-z][A-Za-z0-9_]*"))
      return String.valueOf(name);
    if (name.length() >= 2 && name.startsWith("\"") && name.endsWith("\"")
        && name.substring(1, name.length() - 1).replace("\"\"", "").indexOf('"') == -1)
      return name;
    return "\"" + name.replace("\"", "\"\"") + "\"";
  }

  public void setReadOnly(boolean readOnly)
    throws SQLException
  {
    try
    {
      this.conProp_ = this.dbc_.GetConnectPropertyList();
      this.conProp_.SetBooleanProperty(10, 0, readOnly);
    }
    catch (SsaException e)
    {
      // The server runs read-write only, so only a request for read-only is refused.
      if (readOnly) s_AddAndThrowError(e.errstr, e.sqlstate, e.errcode);
    }
  }

  public void setTransactionIsolation(int level)
    throws SQLException
  {
    // the stored level is the server's numbering, so compare in JDBC terms
    if (level == dbIsoLevelToJava(this.transaction_isolation_)) return;

    // The parameter is reused to hold the server code; TRANSACTION_NONE throws directly without
    // going through the error chain.
    switch (level) { case TRANSACTION_NONE:
      throw new SQLException("TRANSACTION_NONE not supported");
    case TRANSACTION_READ_UNCOMMITTED:
      level = SSA.SSA_TRXISO_READ_UNCOMMITTED; break;
    case TRANSACTION_READ_COMMITTED:
      level = SSA.SSA_TRXISO_READ_COMMITTED; break;
    case TRANSACTION_REPEATABLE_READ:
      level = SSA.SSA_TRXISO_REPEATABLE_READ; break;
    case TRANSACTION_SERIALIZABLE:
      level = SSA.SSA_TRXISO_SERIALIZABLE; break;
    default:
      // s_InvArg always throws, so an unknown level never reaches the property write.
      s_InvArg();
    }
    try
    {
      this.conProp_ = this.dbc_.GetConnectPropertyList();
      this.conProp_.SetIntegerProperty(5, 0, level);
      // Storing the server code makes a repeat call for the same level return early: setting
      // READ_COMMITTED twice writes property 5 only once.
      this.transaction_isolation_ = level;
    } catch (SsaException e) {
      s_AddAndThrowError(e.errstr, e.sqlstate, e.errcode);
    }
  }

  public void setTypeMap(Map map)
    throws SQLException
  {
    nosupp();
  }

    // JDBC 4 methods that no job uses: not supported.
    public void abort(Executor executor) throws SQLException {
        nosupp();
    }
    public Array createArrayOf(String typeName, Object[] elements) throws SQLException {
        nosupp();
        return null;
    }
    public Blob createBlob() throws SQLException {
        nosupp();
        return null;
    }
    public Clob createClob() throws SQLException {
        nosupp();
        return null;
    }
    public NClob createNClob() throws SQLException {
        nosupp();
        return null;
    }
    public SQLXML createSQLXML() throws SQLException {
        nosupp();
        return null;
    }
    public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
        nosupp();
        return null;
    }
    public Struct createStruct(String typeName, Object[] attributes) throws SQLException {
        nosupp();
        return null;
    }
    public Properties getClientInfo() throws SQLException {
        nosupp();
        return null;
    }
    public String getClientInfo(String name) throws SQLException {
        nosupp();
        return null;
    }
    public int getHoldability() throws SQLException {
        nosupp();
        return 0;
    }
    public int getNetworkTimeout() throws SQLException {
        nosupp();
        return 0;
    }
    public String getSchema() throws SQLException {
        nosupp();
        return null;
    }
    public boolean isValid(int timeout) throws SQLException {
        nosupp();
        return false;
    }
    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        nosupp();
        return false;
    }
    public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
        nosupp();
        return null;
    }
    public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException {
        nosupp();
        return null;
    }
    public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException {
        nosupp();
        return null;
    }
    public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
        nosupp();
        return null;
    }
    public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException {
        nosupp();
        return null;
    }
    public void releaseSavepoint(Savepoint savepoint) throws SQLException {
        nosupp();
    }
    public void rollback(Savepoint savepoint) throws SQLException {
        nosupp();
    }
    /**
     * The interface allows only SQLClientInfoException here, so the IM001 error is rewrapped with
     * its message, state, code and cause, and no failed-properties map.
     */
    public void setClientInfo(Properties properties) throws SQLClientInfoException {
        try {
            nosupp();
        } catch (SQLException e) {
            throw new SQLClientInfoException(e.getMessage(), e.getSQLState(), e.getErrorCode(), null, e);
        }
    }
    /**
     * Rewraps IM001 in the same way as the Properties overload.
     */
    public void setClientInfo(String name, String value) throws SQLClientInfoException {
        try {
            nosupp();
        } catch (SQLException e) {
            throw new SQLClientInfoException(e.getMessage(), e.getSQLState(), e.getErrorCode(), null, e);
        }
    }
    public void setHoldability(int holdability) throws SQLException {
        nosupp();
    }
    public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException {
        nosupp();
    }
    public Savepoint setSavepoint() throws SQLException {
        nosupp();
        return null;
    }
    public Savepoint setSavepoint(String name) throws SQLException {
        nosupp();
        return null;
    }
    public void setSchema(String schema) throws SQLException {
        nosupp();
    }
    public <T> T unwrap(Class<T> iface) throws SQLException {
        nosupp();
        return null;
    }
}
