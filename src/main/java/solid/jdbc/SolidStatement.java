/*
 * Implements the JDBC Statement over an SSA statement handle that the constructor allocates from
 * the connection's SSA_DBC. Executions go through s_exec, which runs the SQL directly under the
 * connection's shared s_mutex and then reads the row count and column count from the statement
 * properties. A row count of -1 creates a SolidResultSet; any other count is kept for
 * executeUpdate and getUpdateCount. dTypeMap reads column or parameter properties through
 * s_createColProp or s_createParamProp and picks a SolidTA converter by SQL type. The query
 * timeout and cursor name live in the statement property list rather than in fields.
 */
package solid.jdbc;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;

import ssa.SSA;
import ssa.SSA_DBC;
import ssa.SSA_PROP;
import ssa.SSA_STMT;
import ssa.SsaException;

public class SolidStatement implements Statement {

    /**
     * Row hint set by setFetchSize and returned by getFetchSize; it starts at zero, and zero is
     * also accepted later.
     */
    int fetchsize = 0;
    boolean empty;
    boolean sst_syncthis;
    SolidStatement next_stmt;
    SolidStatement prev_stmt;
    SolidConnection s_connection;
    /**
     * Result of the last execution, or null; s_exec replaces it, while getMoreResults and close
     * close it.
     */
    SolidResultSet s_resultset;
    public SSA_STMT s_stmtHandler;
    /**
     * Holds the converter most recently built by dTypeMap.
     */
    SolidTA s_paramarker;
    int s_query_timeout_;
    int FETCH_DIRECTION_;
    /**
     * Row count read after each execution; -1 marks either that a result set was produced or that
     * getUpdateCount has already handed the count out.
     */
    int stmt_rowcount;
    protected int col_count_;
    /**
     * restype and rescon hold the requested result set type and concurrency; s_getStmtHandler may
     * overwrite both.
     */
    int restype;
    int rescon;
    private SSA_DBC dbc_;
    protected int s_maxfieldsize_;
    private SSA_PROP stmtProp_;
    private SolidColProp s_colProp_;
    private int s_max_rows_;
    /**
     * Set by close only after the handle has been dropped; s_Chk tests it before an execution.
     */
    private boolean s_isclosed;
    private String s_sqlstr;
    private static int s_stmtid = 0;
    
    public SolidStatement(SolidConnection s_connection, int restype, int rescon) throws SQLException 
    {
	stmt_rowcount = 0;
	col_count_ = 0;
	s_maxfieldsize_ = 0;
	empty = false;
	next_stmt = null;
	prev_stmt = null;
	s_stmtHandler = null;
	s_resultset = null;
	s_paramarker = null;
	sst_syncthis = false;
	// setFetchDirection later stores any value without checking it.
	FETCH_DIRECTION_ = ResultSet.FETCH_FORWARD;

	SolidDriver.println("SolidStatement Constructor begin ... ",1);
	this.s_connection = s_connection;
	this.restype = restype;
	this.rescon = rescon;
	
	// dbc_ must be set before s_getStmtHandler, which allocates the handle from it; restype and
	// rescon are assigned first because that call may replace them.
	dbc_ = this.s_connection.s_getDbc();
	try {
	    s_getStmtHandler();
	}
	catch (SsaException e) {
	    this.s_connection.s_AddAndThrowError(e.errstr, e.sqlstate, e.errcode);
	}
	s_isclosed = false;
    }

    public void addBatch(String sql) throws SQLException 
    {}

    public void cancel() throws SQLException 
    {
	SolidDriver.println("SolidStatement.cancel begin ... ",3);
	try {
	    // Cancel does not take s_mutex, so it is not blocked while another thread holds the mutex
	    // inside s_exec.
	    s_stmtHandler.Cancel();
	}
	catch (SsaException e) {
	    s_connection.s_AddAndThrowError(e.errstr, e.sqlstate, e.errcode);
	}
    }

    public void clearBatch() throws SQLException 
    {}

    public void clearWarnings() throws SQLException 
    {}

    public void close() throws SQLException 
    {
	SolidDriver.println("SolidStatement.close begin ... ",3);
	synchronized(s_connection.s_mutex) {
	    try {
		// The handle is dropped first; if FreeStmt throws, s_isclosed stays false and the result
		// set is not closed.
		s_stmtHandler.FreeStmt(SSA.SSA_FREESTMT_DROP);
		s_isclosed = true;
		if(s_resultset != null)
		    s_resultset.close();
		s_resultset = null;
	    }
	    catch (SsaException e) {
		s_connection.s_AddAndThrowError(e.errstr, e.sqlstate, e.errcode);
	    }
	}
    }

    /**
     * Builds the converter for one result column (iscolumn true) or one parameter (iscolumn
     * false), numbered from 1. A type code with no case leaves s_paramarker unchanged, so the
     * previous call's converter, or null, is returned.
     */
    final SolidTA dTypeMap(int columnnumber, boolean iscolumn) throws SQLException 
    {
	SolidDriver.println("SolidStatement.dTypeMap begin ... ",3);
	// Column and parameter property lists use different property numbers, so iscolumn must match
	// what columnnumber refers to.
	if(iscolumn) s_colProp_ = s_createColProp(columnnumber);
	else s_colProp_ = s_createParamProp(columnnumber);
	switch(s_colProp_.s_ci_sqltype)
	{
	case SSA.RSSQLDT_CHAR:
	case SSA.RSSQLDT_VARCHAR:
	case SSA.RSSQLDT_LONGVARCHAR:
		    s_paramarker = new SolidTC(s_connection, columnnumber, this, 
			 s_colProp_);
		    break;
	case SSA.RSSQLDT_BINARY:
	case SSA.RSSQLDT_VARBINARY:
	case SSA.RSSQLDT_LONGVARBINARY:
		    s_paramarker = new SolidTB(s_connection, columnnumber, this, 
			 s_colProp_);
		    break;
	case SSA.RSSQLDT_WCHAR:
	case SSA.RSSQLDT_WVARCHAR:
	case SSA.RSSQLDT_WLONGVARCHAR:
		s_paramarker = new SolidTW(s_connection, columnnumber, this, 
			 s_colProp_);
		break;
	case SSA.RSSQLDT_TINYINT:
	case SSA.RSSQLDT_BIT:
	case SSA.RSSQLDT_INTEGER:
	case SSA.RSSQLDT_SMALLINT:
		// The integer, numeric, real and date/time converters receive the SSA handle, while the
		// character, binary and wide-character ones receive this statement.
		s_paramarker = new SolidTI(s_connection, columnnumber, 
			 s_stmtHandler, s_colProp_);
		break;
	case SSA.RSSQLDT_DECIMAL:
	case SSA.RSSQLDT_NUMERIC:
		s_paramarker = new SolidTN(s_connection, columnnumber, s_stmtHandler);
		break;
	case SSA.RSSQLDT_REAL:
	case SSA.RSSQLDT_FLOAT:
	case SSA.RSSQLDT_DOUBLE:
		s_paramarker = new SolidTR(s_connection, columnnumber, 
			 s_stmtHandler);
		break;
	case SSA.RSSQLDT_DATE:
		s_paramarker = new SolidTDt(s_connection, columnnumber, s_stmtHandler);
		break;
	case SSA.RSSQLDT_TIME:
		s_paramarker = new SolidTT(s_connection, columnnumber, 
			 s_stmtHandler);
		break;
	case SSA.RSSQLDT_TIMESTAMP:
		s_paramarker = new SolidTTs(s_connection, columnnumber, s_stmtHandler);
		break;
	}
	return s_paramarker;
    }

    public boolean execute(String sqlstring) throws SQLException 
    {
	if(sqlstring == null)
	    s_connection.s_AddAndThrowError("D1095");
	s_exec(sqlstring);
	// True only when s_exec built a result set, that is, when the row count came back as -1.
	return s_resultset != null;
    }

    public int[] executeBatch() throws SQLException 
    {
	return null;
    }

    public ResultSet executeQuery(String sqlstring) throws SQLException 
    {
	SolidDriver.println("SolidStatement.executeQuery begin ... ",3);
	if(sqlstring == null)
	    s_connection.s_AddAndThrowError("D1095");
	s_exec(sqlstring);
	// A statement without a result set still yields a SolidResultSet, built with a column count of
	// 0, instead of null.
	if(s_resultset != null)
	    return s_resultset;
	else
	    return new SolidResultSet(this, 0);
    }

    public int executeUpdate(String sql) throws SQLException 
    {
	SolidDriver.println("SolidStatement.executeUpdate begin ... ",3);
	if(sql == null)
	    s_connection.s_AddAndThrowError("D1095");
	s_exec(sql);
	// A query reports 0; otherwise the row count from s_exec is returned, for example 3 after an
	// UPDATE of three rows.
	if(s_resultset != null)
	    return 0;
	else
	    return stmt_rowcount;
    }

    public Connection getConnection() throws SQLException 
    {
	return s_connection;
    }

    public int getFetchDirection() throws SQLException 
    {
	return FETCH_DIRECTION_;
    }

    public int getFetchSize() throws SQLException 
    {
	return fetchsize;
    }

    public int getMaxFieldSize() throws SQLException 
    {
	return s_maxfieldsize_;
    }

    public int getMaxRows() throws SQLException 
    {
	return s_max_rows_;
    }

    /**
     * Only one result is kept per execution. Moving on therefore closes it, sets the update count
     * to -1 and always reports that no further result set follows.
     */
    public boolean getMoreResults() throws SQLException 
    {
	stmt_rowcount = -1;
	if(s_resultset != null)
	{
	    s_resultset.close();
	    s_resultset = null;
	}
	return false;
    }

    public int getQueryTimeout() throws SQLException 
    {
	try {
	    // The timeout is read from the statement properties on every call, so it reflects what
	    // setQueryTimeout stored; s_query_timeout_ only caches the last read.
	    stmtProp_ = s_stmtHandler.GetStmtPropertyList();
	    s_query_timeout_ =
		stmtProp_.GetIntegerProperty(1104, 0);
	}
	catch (SsaException e) {
	    s_connection.s_AddAndThrowError(e.errstr, e.sqlstate, e.errcode);
	}
	return s_query_timeout_;
    }

    public ResultSet getResultSet() throws SQLException 
    {
	// After an update the count is still >= 0 and null is returned. Once getUpdateCount has reset
	// it to -1, s_resultset is returned, and that is null when no result set was produced.
	if(stmt_rowcount >= 0)
	    return null;
	else
	    return s_resultset;
    }

    public int getResultSetConcurrency() throws SQLException 
    {
	return rescon;
    }

    public int getResultSetType() throws SQLException 
    {
	// Any type other than TYPE_FORWARD_ONLY is reported as TYPE_SCROLL_INSENSITIVE.
	if(restype != ResultSet.TYPE_FORWARD_ONLY)
	    return ResultSet.TYPE_SCROLL_INSENSITIVE;
	else
	    return restype;
    }

    public int getUpdateCount() throws SQLException 
    {
	int rowcount = stmt_rowcount;
	// Reading the count consumes it: an update of 3 rows gives 3 on the first call and -1 on the
	// next, which JDBC treats as no further update count.
	stmt_rowcount = -1;
	return rowcount;
    }

    public SQLWarning getWarnings() throws SQLException 
    {
	return null;
    }

    private void s_Chk() throws SQLException 
    {
	// Only s_exec calls this check, so getters and setters are not guarded by it.
	if(s_isclosed)
	    s_connection.s_AddAndThrowError("D8002");
    }

    final SolidColProp s_createColProp(int columnnumber) throws SQLException 
    {
	SolidDriver.println("SolidStatement.s_createColProp begin ... ",4);
	SolidColProp ssatypes = null;
	try {
	    // JDBC columns count from 1 while GetColPropertyList counts from 0, so column 1 becomes
	    // index 0.
	    SSA_PROP ssa_prop = s_stmtHandler.GetColPropertyList(columnnumber - 1);
	    SolidDriver.println("SolidStatement.s_createColProp, in the try" ,5);	 
	    ssatypes = new SolidColProp();
	    ssatypes.s_ci_type = 0;
	    ssatypes.s_ci_sqltype = ssa_prop.GetIntegerProperty(2120, 0);
	    ssatypes.s_ci_len = ssa_prop.GetIntegerProperty(2121, 0);
	    ssatypes.s_ci_scale = ssa_prop.GetIntegerProperty(2123, 0);
	    ssatypes.s_ci_nullable = ssa_prop.GetBooleanProperty(2132, 0);
	    ssatypes.s_ci_precision = ssa_prop.GetIntegerProperty(2122, 0);
	    ssatypes.s_ci_name = ssa_prop.GetStringProperty(2125, 0);

	}
	catch(SsaException e){
	    SolidDriver.println("SolidStatement' s_createColProp' catch ... ",3);
	    s_connection.s_AddAndThrowError(e.errstr,e.sqlstate,e.errcode);
	}
	return ssatypes;
    }

    final SolidColProp s_createParamProp(int columnnumber) throws SQLException 
    {
	SolidDriver.println("SolidStatement' s_createParamProp begin ... ",3);
	SolidColProp ssatypes = null;
	try {
	    // The same shift applies to parameters: parameter 1 is index 0 in the parameter property
	    // list.
	    SSA_PROP ssa_prop = 
	    s_stmtHandler.GetParamPropertyList(columnnumber - 1);
 	    ssatypes = new SolidColProp();
 	    ssatypes.s_ci_type = 0;
	    ssatypes.s_ci_sqltype = ssa_prop.GetIntegerProperty(3150, 0);
	    ssatypes.s_ci_len = ssa_prop.GetIntegerProperty(3151, 0);
	    ssatypes.s_ci_scale = ssa_prop.GetIntegerProperty(3153, 0);
	    ssatypes.s_ci_nullable = ssa_prop.GetBooleanProperty(3154, 0);
	    ssatypes.s_ci_precision = ssa_prop.GetIntegerProperty(3152, 0);
	    // This property list supplies no name, so s_ci_name stays null for parameters.
	    ssatypes.s_ci_name = null;
	}
	catch(SsaException e){
	    SolidDriver.println("SolidStatement's s_createParamProp's catch"
			, 3);
	    s_connection.s_AddAndThrowError(e.errstr, e.sqlstate, e.errcode);
	} 
	return ssatypes;
    }

    final void s_exec(String s_sqlstr) throws SQLException 
    {
	SolidDriver.println("SolidStatement.s_exec begin ... ",3);
	// Rejects a closed statement with D8002 before the handle is used.
	s_Chk();
	try {	
	    synchronized(s_connection.s_mutex) {
		// Only ExecDirect runs under s_mutex; the property reads that follow do not. If ExecDirect
		// throws, the previous s_resultset and counts stay as they were.
		s_stmtHandler.ExecDirect(s_sqlstr);
	    }
	    s_resultset = null;
	    // this. is needed because the parameter shadows the field.
	    this.s_sqlstr = s_sqlstr;
	    stmtProp_ = s_stmtHandler.GetStmtPropertyList();
	    // Both counts come from a property list fetched after the execution.
	    stmt_rowcount = stmtProp_.GetIntegerProperty(1103, 0);
	    col_count_ = stmtProp_.GetIntegerProperty(1101, 0);
	    // a row count of -1 means the statement produced a result set
	    if(stmt_rowcount == -1)
		s_resultset = new SolidResultSet(this, col_count_);
	}
	catch(SsaException e) {
	    SolidDriver.println("SolidStatement.s_exec begin ... ",3);	
	    s_connection.s_AddAndThrowError(e.errstr, e.sqlstate, e.errcode);
	}
    }

    final void s_getStmtHandler() throws SQLException, SsaException 
    {
	SolidDriver.println("SolidStatement.s_getStmtHandler begin ... ",3);
	synchronized(s_connection.s_mutex) {
	    // Allocation and the first property read run under the connection mutex that s_exec and
	    // close also take.
	    s_stmtHandler = dbc_.AllocStmt();
	    stmtProp_ = s_stmtHandler.GetStmtPropertyList();
	    // A zero for either argument selects CONCUR_UPDATABLE and TYPE_SCROLL_INSENSITIVE for
	    // both. Otherwise only the concurrency is checked against CONCUR_READ_ONLY and
	    // CONCUR_UPDATABLE, and restype is kept as given.
	    if (rescon == 0 || restype == 0)
	    {
		rescon = ResultSet.CONCUR_UPDATABLE;
		restype = ResultSet.TYPE_SCROLL_INSENSITIVE;
		return;
	    }
	    // Zero values were handled above; a rescon other than the two JDBC concurrency constants
	    // goes to s_InvArg.
	    switch(rescon)
	    {
	    default:
		s_connection.s_InvArg();

	    case ResultSet.CONCUR_READ_ONLY:
	    case ResultSet.CONCUR_UPDATABLE:
		return;
	    }
	}
    }

    public void setCursorName(String name) throws SQLException 
    {
	// A null name goes to s_InvArg before the handle is touched.
	if(name == null)
	    s_connection.s_InvArg();
	try {
	    stmtProp_ = s_stmtHandler.GetStmtPropertyList();

	    // The name is stored as string property 1105 of the statement properties.
	    stmtProp_.SetStringProperty
		(1105, 0 ,name);
	}
	catch (SsaException e) {
	    s_connection.s_AddAndThrowError(e.errstr, e.sqlstate, e.errcode);
	}
    }

    public void setEscapeProcessing(boolean flag) throws SQLException 
    {}

    public void setFetchDirection(int direction) throws SQLException 
    {
	FETCH_DIRECTION_ = direction; 
    }

    public void setFetchSize(int rows) throws SQLException 
    {
	// Zero is allowed; only negative sizes raise D1009.
	if(rows < 0)
	    s_connection.s_AddAndThrowError("D1009");
	fetchsize = rows;
    }

    public void setMaxFieldSize(int max) throws SQLException 
    {
	// Zero passes and negative values go to s_InvArg; the value is stored for getMaxFieldSize.
	if(max < 0)
	    s_connection.s_InvArg();
	s_maxfieldsize_ = max;
    }

    public void setMaxRows(int max) throws SQLException 
    {
	// Zero passes and negative values go to s_InvArg; s_max_rows_ is read only by getMaxRows.
	if(max < 0)
	    s_connection.s_InvArg();
	s_max_rows_ = max;
    }

    public void setQueryTimeout(int seconds) throws SQLException 
    {
	// The accepted range is 0 through 180000 inclusive, so -1 and 180001 both go to s_InvArg.
	if(seconds < 0)
	    s_connection.s_InvArg();
	if(seconds > 180000)
	    s_connection.s_InvArg();
	try {
	    stmtProp_ = s_stmtHandler.GetStmtPropertyList();
	    // Written to the same property 1104 that getQueryTimeout reads back.
	    stmtProp_.SetIntegerProperty(1104, 0
		, seconds);
	}
	catch (SsaException e) {
	    s_connection.s_AddAndThrowError(e.errstr, e.sqlstate, e.errcode);
	}
    }

    // JDBC 4 methods that no job uses: not supported.
    public void closeOnCompletion() throws SQLException {
        s_connection.nosupp();
    }
    public int executeUpdate(String sql, String[] columnNames) throws SQLException {
        s_connection.nosupp();
        return 0;
    }
    public int executeUpdate(String sql, int autoGeneratedKeys) throws SQLException {
        s_connection.nosupp();
        return 0;
    }
    public int executeUpdate(String sql, int[] columnIndexes) throws SQLException {
        s_connection.nosupp();
        return 0;
    }
    public boolean execute(String sql, String[] columnNames) throws SQLException {
        s_connection.nosupp();
        return false;
    }
    public boolean execute(String sql, int autoGeneratedKeys) throws SQLException {
        s_connection.nosupp();
        return false;
    }
    public boolean execute(String sql, int[] columnIndexes) throws SQLException {
        s_connection.nosupp();
        return false;
    }
    public ResultSet getGeneratedKeys() throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public boolean getMoreResults(int current) throws SQLException {
        s_connection.nosupp();
        return false;
    }
    public int getResultSetHoldability() throws SQLException {
        s_connection.nosupp();
        return 0;
    }
    public boolean isCloseOnCompletion() throws SQLException {
        s_connection.nosupp();
        return false;
    }
    public boolean isClosed() throws SQLException {
        // Of the JDBC 4 group, this is the only method that answers instead of calling nosupp; it
        // reports the flag that close sets.
        return s_isclosed;
    }
    public boolean isPoolable() throws SQLException {
        s_connection.nosupp();
        return false;
    }
    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        s_connection.nosupp();
        return false;
    }
    public void setPoolable(boolean poolable) throws SQLException {
        s_connection.nosupp();
    }
    public <T> T unwrap(Class<T> iface) throws SQLException {
        s_connection.nosupp();
        return null;
    }
}
