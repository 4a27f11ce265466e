/*
 * Implements one SQL statement handle that works over the RPC connection owned by its s_Dbc.
 * Prepare either reuses a prepared statement from the connection's statement cache, or sends an
 * init request and reads back the server statement id and the row and parameter types. Execute
 * sends the parameters, cursor name and flags, and the reply decides the next state: a fetchable
 * cursor (FETCH) or a finished statement with a row count (EXECUTED). Every exchange holds the
 * lock on the connection's shared s_Rpc, so the write and read of one request never interleave
 * with another statement's. Calls must follow the order Prepare, then Execute, then a successful
 * fetch, then the typed getters; otherwise the sequence checks throw HY010 or 24000.
 */
package ssa;

import java.io.IOException;

class s_Stmt implements SSA_STMT
{
  /**
   * Tells whether dbc currently counts this statement as an open cursor; add_cursorcount forwards
   * only real changes, so closing twice decrements once.
   */
  private boolean countThis=false;	// count this cursor
  // for gc...
  private s_StmtDrop dropthis;
  /**
   * Sequence number of the last request this statement sent; ssa_stmt_cancel sends it so the
   * server can identify the request to cancel.
   */
  private int    stmt_rpcseqno;
  /**
   * Private and left at -1 in this class; written into every Execute request.
   */
  private int	sc_execnfetch=-1;
  /**
   * Private and left at -1 in this class; written into every fetch request.
   */
  private int	sc_nfetch=-1;
  /**
   * True only while the last fetch produced a row; chkIsRow requires it before any column value is
   * returned.
   */
  private boolean	stmt_isrow;
  /**
   * Whether the server already knows s_cursorname for this statement; Execute sends the name only
   * while this is false.
   */
  private boolean	s_cursorname_sent;
  private s_Dbc		dbc;
  private String	s_cursorname;		// internal cursor name
  String		s_user_cursorname;	// user cursor name
			// Statement id. Is set during prepare (at open time)
  int			s_stmtid;
  /**
   * Sent with each Execute and replaced by the flags the server returns in the reply.
   */
  private int		sst_execflags=0;
  /**
   * Sent as a long with each Execute request.
   */
  int			sst_exectimeout_ms=0;
  s_StmtPrepInfo	prepinfo;
  private s_StmtExecInfo	execinfo;
  /**
   * -1 after Prepare, during Execute and when a result set is opened; holds the server's count
   * only after a successful non-cursor Execute.
   */
  int			s_rowcount;
  		// true=till now it is found that must be sync with update/delete cursor
  boolean	sst_mustsync;
  /**
   * Execute accepts PREPARED, EXECUTED or FETCH, fetches require FETCH, and cancel acts only in
   * those three states; INIT and CLOSED are never assigned in this class.
   */
  private int		s_stmt_state;
  static final int	s_STMT_STATE_INIT     = 0;
  static final int	s_STMT_STATE_PREPARED = 1;
  static final int	s_STMT_STATE_EXECUTED = 2;
  static final int	s_STMT_STATE_FETCH    = 3;
  static final int	s_STMT_STATE_CLOSED   = 4;
  static final int	s_STMT_STATE_ERROR    = 5;
  
	/**
	 * Creates an unprepared handle; every data method throws HY010 until Prepare creates execinfo.
	 */
	public
  s_Stmt(s_Dbc dbc)
  {
    this.dbc = dbc;
    prepinfo = null;	// statement is not prepared
    execinfo = null;
    sst_execflags = 0;
    sst_exectimeout_ms = 0;
    s_cursorname = null;
    s_user_cursorname = null;
    s_stmt_state = s_STMT_STATE_ERROR; // force sqlerror
    sst_mustsync = false;
    s_stmtid = -1;
    stmt_isrow = false;
    s_cursorname_sent = false;
    stmt_rpcseqno = 0;
    dropthis=null;
  }
  
  
/*************************************************************************
 *			user-callable public methods
 ************************************************************************/
	public void
  Cancel()
    throws SsaException
  {
    // Without execinfo nothing has been prepared, so there is nothing to cancel; the cancel result
    // is discarded.
    if(execinfo!=null && dbc.supp_cancel())
	ssa_stmt_cancel();
  }

	public boolean
  ColumnIsNULL(int nr)
    throws SsaException
  {
    // Needs only a prepared statement, not a current row, unlike the typed getters.
    chkSequenceError();
    return execinfo.getColVal(nr).s_nullvalue;
  }
  
	public void
  EndPutLongParamData(int parnr)
    throws SsaException
  {
    chkSequenceError();
    execinfo.getParVal(parnr).EndPutLongParamData();
  }

	public void
  ExecDirect(String str)
    throws SsaException
  {
    // Prepare may reuse a cached statement with the same text, so a repeated ExecDirect can skip
    // the init round trip.
    Prepare(str);
    Execute();
  }
  
	public void
  Execute()
    throws SsaException
  {
    int seqno = 0;

    dbc.s_Chk();		// RPC
    s_Rpc rpc = dbc.getRpc();
    
    // The lock is held for the whole request and reply, so other statements on the same connection
    // wait instead of mixing bytes on the stream.
    synchronized(rpc){
	chkPrepSequenceError();
	chkSequenceError();
	stmt_isrow = false;
	clearWarnings();
	s_CursorSyncBuf si = dbc.getSyncCursors();
			// The statement should be in prepared state:
	if( s_stmt_state != s_STMT_STATE_PREPARED &&
	    s_stmt_state != s_STMT_STATE_FETCH &&
	    s_stmt_state != s_STMT_STATE_EXECUTED )
	    dbc.s_AddAndThrowError("S1010");
	s_rowcount=-1;
			// flush statement
	s_StmtCache sc = dbc.getStmtCache();
	sc.s_flushifcursornameduplicate(s_cursorname);
	// setCursorName may have changed the name since Prepare, so the new name must be recorded and
	// sent again.
	if(!s_cursorname.equals(prepinfo.s_cursorname)){
	  s_cursorname_sent = false;
	  prepinfo.s_setcursorname(s_cursorname);
	}
	try{
	  if(sst_mustsync)
	    si.sync(true);	// bocking sync
		// prepare parameters...
	  execinfo.startexec();
	  execinfo.writedaxparams(dbc);
		// send statement
	  rpc.s_write_begin(s_Const.SRVRPC_SQL_CLASS, s_Const.SRVRPC_SQL_STATEMENT_EXECWITHPROLI);
	  stmt_rpcseqno = dbc.s_write_connectinfo();
	  rpc.s_write_int(s_stmtid);
	  execinfo.writeparams(dbc);
	  rpc.s_write_bool(true);
	  if(!s_cursorname_sent){
	    rpc.s_write_bool(true);
	    rpc.s_write_metastr(s_cursorname);
	  }else{
	    rpc.s_write_bool(false);
	  }
	  rpc.s_write_int(sc_execnfetch);
	  rpc.s_write_long(sst_execflags);
	  rpc.s_write_long(sst_exectimeout_ms);
	  (new s_PropContainer()).write(rpc);
	  sc.s_write_pending(rpc);
	  si.write(rpc);
	  rpc.s_write_end();
	  rpc.s_read_begin();
	  dbc.s_read_connectinfo();
	  int stmtid = rpc.s_read_int();
	  // A mismatched id is only logged, and reading goes on.
	  if(stmtid != s_stmtid){
	    System.out.println("FATAL:read invalid stmtid:"+stmtid+"expected:"+s_stmtid);
	    dbc.TraceOut("FATAL:read invalid stmtid:"+stmtid+"expected:"+s_stmtid);
	  }
	  si.read(rpc);
	  int rc=dbc.s_read_rc();
	  sst_execflags=rpc.s_read_long();
	  s_PropContainer container = new s_PropContainer(rpc);
	  dbc.doProps(container);
	  // SRV_RC_MORE means a result set was opened, so the statement becomes a fetchable cursor and
	  // the first tuples follow. Success means no result set, and a row count follows.
	  switch(rc){
	    case s_Const.SU_SUCCESS:
		s_stmt_state = s_STMT_STATE_EXECUTED;
		s_rowcount = rpc.s_read_long();
		break;
	    case s_Const.SRV_RC_MORE:
		s_stmt_state = s_STMT_STATE_FETCH;
		// Counted once as an open cursor; the first tuples are read from this same reply.
		add_cursorcount(true, true);
		s_rowcount = -1;
		execinfo.read_tuples(dbc,this,true);
		execinfo.endexec(true);
		break;
	    default:
		// The error is read here and handed to s_ChkErrors after the reply has been fully
		// consumed.
		dbc.s_read_error();
		break;
	  }
	  rpc.s_read_end();
	}catch(IOException e){
	  dbc.TraceOut("Execute:IOException="+e);
	  // An I/O failure marks the connection broken; s_ChkErrors below then reports it.
	  dbc.s_Broken();
	}
	dbc.s_ChkErrors();
		// now the cursor is open
	s_cursorname_sent = true;
    }
  }
  
	public boolean
  FetchNext()
    throws SsaException
  {
    chkSequenceError();
    stmt_isrow = false;
    dbc.s_Chk();		// RPC
    // A statement without result columns has no cursor, which gives 24000 rather than HY010.
    if(prepinfo.s_colcount==0)
	throw new SsaException("24000");
    if(s_stmt_state != s_STMT_STATE_FETCH)
	throw new SsaException("HY010");
    stmt_isrow=execinfo.s_SqlFetch(this, true);
    return stmt_isrow;
  }

	public boolean
  FetchPrev()
    throws SsaException
  {
    chkSequenceError();
    stmt_isrow = false;
    dbc.s_Chk();		// RPC
    if(prepinfo.s_colcount==0)
	throw new SsaException("24000");
    if(s_stmt_state != s_STMT_STATE_FETCH)
	throw new SsaException("HY010");
    stmt_isrow=execinfo.s_SqlFetch(this, false);
    return stmt_isrow;
  }

	public boolean
  FetchRelative(int irow)
    throws SsaException
  {
    chkSequenceError();
    dbc.s_Chk();		// RPC
    if(prepinfo.s_colcount==0)
	throw new SsaException("24000");
    // Needs a current row as its starting point, unlike FetchNext and FetchPrev.
    if(!stmt_isrow || s_stmt_state != s_STMT_STATE_FETCH)
	throw new SsaException("HY010");
    boolean forward;
    // For irow = -3 the loop fetches backward three times and stops early once a fetch finds no
    // row; irow = 0 fetches nothing and returns the current true state.
    if(irow < 0) {
	forward=false;
	irow = -(irow);
    }else{
	forward=true;
    }
    for(int i=0; stmt_isrow && i<irow; i++) {
	stmt_isrow=execinfo.s_SqlFetch(this, forward);
    }
    return stmt_isrow;
  }

	public void
  FreeStmt(int flags)
    throws SsaException
  {
    // Nothing to do for a handle that was never prepared or was already dropped.
    if(prepinfo == null)
	return;
    s_CursorSyncBuf sy = dbc.getSyncCursors();
    s_StmtCache sc = dbc.getStmtCache();
    switch(flags){
	// Close syncs pending cursor work, hands an open cursor to the cache, uncounts it and falls
	// back to EXECUTED, so Execute can run again without a new Prepare.
	case SSA.SSA_FREESTMT_CLOSE:
	  sy.SyncStatement(this, false);
	  if(s_stmt_state == s_STMT_STATE_FETCH){
	    sc.s_add(this, false, s_stmt_state == s_STMT_STATE_FETCH);
	    add_cursorcount(false, true);
	    s_stmt_state = s_STMT_STATE_EXECUTED;
	  }
	  stmt_isrow = false;
	  break;
	case SSA.SSA_FREESTMT_RESET_PARAMS:
		// reset all parameters.
	  if(execinfo!=null){
	    execinfo.daxcancel(dbc);
	    execinfo.resetparams();
	  }
	  break;
	// Dropping clears dropthis so finalize will not drop again, and it nulls prepinfo and
	// execinfo, so every later call needs a new Prepare.
	case SSA.SSA_FREESTMT_DROP:
	  add_cursorcount(false, true);
	  dropthis=null;
	  if(execinfo!=null)
	    execinfo.daxcancel(dbc);
	  sy.SyncStatement(this, false);
	  sc.s_add(this, true, s_stmt_state == s_STMT_STATE_FETCH);
	  prepinfo = null;
	  execinfo = null;
	  stmt_isrow = false;
	  break;
	default:
	  dbc.s_InvArg();
	  break;
    }
  }

	public long
  Get64BitIntegerData(int col)
    throws SsaException
  {
    // Every typed getter runs the same checks in this order: prepared, column value looked up,
    // current row, then the value's own NULL check.
    chkSequenceError();
    s_AttrVal av = execinfo.getColVal(col);
    chkIsRow();
    av.chkIfNull();
    return av.Get64BitIntegerData();
  }

	public int
  Get8BitStringData(int col,int bufpos,byte[] buf,int len)
    throws SsaException
  {
    chkSequenceError();
    s_AttrVal av = execinfo.getColVal(col);
    chkIsRow();
    av.chkIfNull();
    return av.Get8BitStringData(this,col,bufpos,buf,len);
  }

	public int
  GetBinaryData(int col,int bufpos,byte[] buf,int len)
    throws SsaException
  {
    chkSequenceError();
    s_AttrVal av = execinfo.getColVal(col);
    chkIsRow();
    av.chkIfNull();
    return av.GetBinaryData(this,col,bufpos,buf,len);
  }
  
	public SSA_PROP
  GetColPropertyList(int colnr)
    throws SsaException
  {
    // Needs only prepinfo, so column metadata can be read after Prepare and before Execute.
    chkPrepSequenceError();
    s_AttrType attrtype= prepinfo.getColType(colnr);
    return new s_PropCol(attrtype);
  }

	public SsaDate
  GetDateData(int col)
    throws SsaException
  {
    chkSequenceError();
    s_AttrVal av = execinfo.getColVal(col);
    chkIsRow();
    av.chkIfNull();
    return av.GetDateData();
  }

	public String
  GetDecimalData(int col)
    throws SsaException
  {
    chkSequenceError();
    s_AttrVal av = execinfo.getColVal(col);
    chkIsRow();
    av.chkIfNull();
    return av.GetDecimalData();
  }

	public double
  GetDoubleData(int col)
    throws SsaException
  {
    chkSequenceError();
    s_AttrVal av = execinfo.getColVal(col);
    chkIsRow();
    av.chkIfNull();
    return av.GetDoubleData();
  }

	public int
  GetIntegerData(int col)
    throws SsaException
  {
    chkSequenceError();
    s_AttrVal av = execinfo.getColVal(col);
    chkIsRow();
    av.chkIfNull();
    return av.GetIntegerData();
  }

	public SSA_PROP
  GetParamPropertyList(int parnr)
    throws SsaException
  {
    chkPrepSequenceError();
    s_AttrType attrtype = prepinfo.getParType(parnr);
    return new s_PropParam(attrtype);
  }

	public SSA_PROP
  GetStmtPropertyList()
    throws SsaException
  {
    return new s_PropStmt(this);
  }

	public SsaTime
  GetTimeData(int col)
    throws SsaException
  {
    chkSequenceError();
    s_AttrVal av = execinfo.getColVal(col);
    chkIsRow();
    av.chkIfNull();
    return av.GetTimeData();
  }

	public SsaTimestamp
  GetTimestampData(int col)
    throws SsaException
  {
    chkSequenceError();
    s_AttrVal av = execinfo.getColVal(col);
    chkIsRow();
    av.chkIfNull();
    return av.GetTimestampData();
  }

	public String
  GetUNICODEData(int col,int offset,int length)
    throws SsaException
  {
    chkSequenceError();
    s_AttrVal av = execinfo.getColVal(col);
    chkIsRow();
    av.chkIfNull();
    return av.GetUNICODEData(this,col,offset,length);
  }

	public void
  LongDataCancel()
    throws SsaException
  {
    if(execinfo!=null)
	execinfo.daxcancel(dbc);
  }

	public void
  Prepare(String str)
    throws SsaException
  {
    // Cleared first so that finalize cannot drop a previous statement id while this Prepare is
    // still running or after it fails.
    dropthis=null;
    dbc.s_Chk();
    s_Rpc rpc = dbc.getRpc();
    synchronized(rpc){
	stmt_isrow = false;
	s_StmtCache sc = dbc.getStmtCache();
			// If there are pending updates/deletes through cursors,
			// make sure to synchronize with the database server
			// before Prepare is done. This makes sure to flush
			// statements pending synchronization of other statements
			// in the same transaction 
	dbc.getSyncCursors().SyncStatement(this, false);
	if(execinfo!=null)
	  execinfo.daxcancel(dbc);
	// Any statement this handle held before goes back to the cache, closing an open cursor with
	// it.
	sc.s_add(this, true, s_stmt_state == s_STMT_STATE_FETCH);
	// The open cursor, if any, is closed with it, so it is no longer counted.
	add_cursorcount(false, true);
	sc.s_flushif();
	// Returns the cached prepared info for the same SQL text, or null, which needs a round trip to
	// the server.
	prepinfo = sc.s_find(str);
		// -1 if not executed
	s_rowcount = -1;
	if(prepinfo!=null){
	  // A cached statement brings its own cursor name if the user set none; otherwise the name
	  // must be sent again unless it matches.
	  if(s_cursorname==null){
	    s_cursorname = prepinfo.s_cursorname;
	    s_user_cursorname = s_cursorname;
	    s_cursorname_sent = true;
	  }else{
	    s_cursorname_sent = prepinfo.s_issamecursorname(s_cursorname);
	  }
	  if(!s_cursorname_sent){
	    prepinfo.s_setcursorname(s_cursorname);
	    s_cursorname_sent = false;
	  }
	  // Reuses the server statement id, so no init request is sent.
	  s_stmtid = prepinfo.getStmtId();
	}else{
	  if(s_cursorname==null){
	    // A fresh internal name is generated only when neither the user nor getCursorName has set
	    // one.
	    s_cursorname = dbc.s_getNewCursorName();
	    s_user_cursorname = s_cursorname;
	    s_cursorname_sent = false;
	  }
	  try{
	    sc.s_flushifcursornameduplicate(s_cursorname);
	    // Sends the SQL text, an optional cursor name behind a bool, an empty property container
	    // and pending cache work; the reply returns statement id, must-sync flag, result code, row
	    // and parameter types, then properties.
	    rpc.s_write_begin(s_Const.SRVRPC_SQL_CLASS, s_Const.SRVRPC_SQL_STATEMENT_INITWITHPROLI);
	    stmt_rpcseqno = dbc.s_write_connectinfo();
	    rpc.s_write_metastr(str);
	    if(s_cursorname!=null){
		rpc.s_write_bool(true);
		rpc.s_write_metastr(s_cursorname);
	    }else{
		rpc.s_write_bool(false);
	    }
	    (new s_PropContainer()).write(rpc);
	    sc.s_write_pending(rpc);
	    rpc.s_write_end();
	    rpc.s_read_begin();
	    dbc.s_read_connectinfo();
	    s_stmtid = rpc.s_read_int();
	    sst_mustsync = rpc.s_read_bool();
	    int rc = dbc.s_read_rc();
	    // On failure the reply is finished, the handle is dropped locally and on the server, and
	    // the state is set to ERROR before the error is reported.
	    if(rc!=0){
		dbc.s_read_error();
		rpc.s_read_end();
		FreeStmt(SSA.SSA_FREESTMT_DROP);
		s_stmt_state = s_STMT_STATE_ERROR;
		dbc.dropstmt(s_stmtid);
		dbc.s_ChkErrors();
	    }
	    prepinfo = new s_StmtPrepInfo(str,s_stmtid);
	    prepinfo.read_rowtupletype(rpc);
	    prepinfo.read_paramtupletype(rpc);
	    prepinfo.s_setmustsync(sst_mustsync);
	    s_PropContainer container = new s_PropContainer(rpc);
	    rpc.s_read_end();
	      dbc.doProps(container);
	    s_cursorname_sent = true;
	  }catch(IOException e){
	    dbc.TraceOut("Prepare:IOException="+e);
	    dbc.s_Broken();
	  }
	}
	// Runs for both the cached and the new path, so prepinfo always carries this handle's current
	// cursor name.
	prepinfo.s_setcursorname(s_cursorname);
	sst_mustsync = prepinfo.s_getmustsync();
	dbc.s_ChkErrors();
	// A new execinfo each time, so parameter values set before this Prepare are discarded.
	execinfo = new s_StmtExecInfo(prepinfo);
	s_stmt_state = s_STMT_STATE_PREPARED;
	// The server statement is registered for dropping if the handle is collected without an
	// explicit drop.
	dropthis=new s_StmtDrop(dbc,s_stmtid);
    }
  }

  
	public void
  PutLong8BitStringParam(int parnr, byte[] theval)
    throws SsaException
  {
    chkSequenceError();
    execinfo.getParVal(parnr).PutLong8BitStringParam(this,parnr,theval);
  }


	public void
  PutLongBinaryParam(int parnr, byte[] theval)
    throws SsaException
  {
    chkSequenceError();
    execinfo.getParVal(parnr).PutLongBinaryParam(this,parnr,theval);
  }


	public void
  PutLongUNICODEParam(int parnr, String theval)
    throws SsaException
  {
    chkSequenceError();
    execinfo.getParVal(parnr).PutLongUNICODEParam(this,parnr,theval);
  }

	public void
  Set64BitIntegerParam(int parnr, long theval)
    throws SsaException
  {
    chkSequenceError();
    execinfo.getParVal(parnr).Set64BitIntegerParam(theval);
  }

	public void
  Set8BitStringParam(int parnr, byte[] theval)
    throws SsaException
  {
    chkSequenceError();
    execinfo.getParVal(parnr).Set8BitStringParam(theval);
  }
  
	public void
  SetBinaryParam(int parnr, byte[] theval)
    throws SsaException
  {
    chkSequenceError();
    execinfo.getParVal(parnr).SetBinaryParam(theval);
  }

	public void
  SetDateParam(int parnr, SsaDate theval)
    throws SsaException
  {
    chkSequenceError();
    execinfo.getParVal(parnr).SetDateParam(theval);
  }

	public void
  SetDecimalParam(int parnr, String theval)
    throws SsaException
  {
    chkSequenceError();
    execinfo.getParVal(parnr).SetDecimalParam(theval);
  }

	public void
  SetDoubleParam(int parnr, double theval)
    throws SsaException
  {
    chkSequenceError();
    execinfo.getParVal(parnr).SetDoubleParam(theval);
  }

	public void
  SetIntegerParam(int parnr, int theval)
    throws SsaException
  {
    chkSequenceError();
    execinfo.getParVal(parnr).SetIntegerParam(theval);
  }

	public void
  SetNullParam(int parnr)
    throws SsaException
  {
    chkSequenceError();
    execinfo.getParVal(parnr).SetNullParam();
  }

	public void
  SetTimeParam(int parnr, SsaTime theval)
    throws SsaException
  {
    chkSequenceError();
    execinfo.getParVal(parnr).SetTimeParam(theval);
  }

	public void
  SetTimestampParam(int parnr, SsaTimestamp theval)
    throws SsaException
  {
    chkSequenceError();
    execinfo.getParVal(parnr).SetTimestampParam(theval);
  }

	public void
  SetUNICODEParam(int parnr, String theval)
    throws SsaException
  {
    chkSequenceError();
    execinfo.getParVal(parnr).SetUNICODEParam(theval);
  }

/*************************************************************************
 *		defining methods for SSA interface
 *
 ************************************************************************/
  
	void
  Sync(s_Rpc rpc)
    throws java.io.IOException
  {
    // Needs execinfo and prepinfo, so it may only be called on a prepared statement.
    execinfo.Sync(rpc,prepinfo.s_stmtid);
  }

	private void
  add_cursorcount(boolean open, boolean check){
    // Example: two closes in a row; the first sees true against false and forwards, the second
    // sees false against false and does nothing.
    if(countThis!=open){
	countThis=open;
	dbc.add_cursorcount(open,check);
    }
  }

	private void
  chkIsRow()
    throws SsaException
  {
    // HY010 means not prepared; 24000 means prepared but positioned on no row.
    if(execinfo==null)
	throw new SsaException("HY010");
    if(!stmt_isrow)
	throw new SsaException("24000");
  }
  
	private void
  chkPrepSequenceError()
    throws SsaException
  {
    if(prepinfo==null)
	throw new SsaException("HY010");
  }

	private void
  chkSequenceError()
    throws SsaException
  {
    if(execinfo==null)
	throw new SsaException("HY010");
  }

	void
  clearWarnings()
    throws SsaException
  {
    // TODO
  }
	
	/**
	 * Drops the server statement for a handle that was never freed with
	 * FreeStmt(SSA_FREESTMT_DROP). check is false here.
	 */
	protected void
  finalize()
  {
    if(dropthis!=null){
	add_cursorcount(false,false);
	SSA_ENV.DropStatement(dropthis);
	dropthis=null;
    }
  }
  
	String
  getCursorName()
    throws SsaException
  {
    // Generates a name on first request, and Prepare then keeps it because s_cursorname is already
    // set.
    if( s_user_cursorname == null ){
	s_cursorname=dbc.s_getNewCursorName(); 
	s_user_cursorname = s_cursorname;
    }
    return s_user_cursorname;
  }

	s_Dbc
  getDbc()
  {
    return dbc;
  }
	
	s_StmtPrepInfo
  getPrepinfo()
  {
    return prepinfo;
  }
	
			// This function removes the prepinfo reference
			// from the statement.
	s_StmtPrepInfo
  removePrepinfo()
  {
    s_StmtPrepInfo x=prepinfo;
    prepinfo=null;
    return x;
  }

			// TODO: different value for prefetch etc.
	final boolean
  s_SqlFetch(boolean forward)
    throws SsaException
  {
    // The statement and state checks are repeated under the lock, because the state can change
    // while waiting for it.
    boolean res=false;
    s_Rpc rpc = dbc.getRpc();
    dbc.s_Chk();			// for RPC stream
    synchronized(rpc){
	chkSequenceError();
	if(prepinfo.s_colcount==0)
	  throw new SsaException("24000");
	if(s_stmt_state != s_STMT_STATE_FETCH)
	  throw new SsaException("HY010");
	boolean nofetch=true;
	try{
	  // The fetch request carries statement id, direction, a zero and the fetch count.
	  rpc.s_write_begin(s_Const.SRVRPC_SQL_CLASS, s_Const.SRVRPC_SQL_STATEMENT_FETCH);
	  stmt_rpcseqno = dbc.s_write_connectinfo();	// write
	  rpc.s_write_int(s_stmtid);
	  rpc.s_write_bool(forward);
	  rpc.s_write_int(0);
	  rpc.s_write_int(sc_nfetch);
	  rpc.s_write_end();
	  rpc.s_read_begin();		// reply
	  dbc.s_read_connectinfo();
	  // A reply for another statement is a fatal protocol error.
	  if(rpc.s_read_int()!=s_stmtid)
	    dbc.s_FatalError(2);
	  int rc = dbc.s_read_rc();
	  // SRV_RC_MORE means tuples follow. Success means there are no more rows. Any other code
	  // synchronizes pending cursor updates before the error is read.
	  switch(rc){
	    case s_Const.SRV_RC_MORE:
	      nofetch=false;
	      break;
	    case s_Const.SU_SUCCESS:
	      break;
	    default:
	      dbc.getSyncCursors().SyncStatement(this, false);
	      dbc.s_read_error();
	      break;
	  }
	  // True only when the server sent tuples and at least one was read.
	  res = nofetch==false && execinfo.read_tuples(dbc,this,forward)>0;
	  rpc.s_read_end();
	}catch(IOException e){
	  dbc.TraceOut("Fetch:IOException="+e);
	  dbc.s_Broken();
	}
	dbc.s_ChkErrors();
    }
    return res;
  }
	
	void
  setCursorName(String name)
    throws SsaException
  {
    // Rejects a null, empty or too long name; for example, "abc" is stored as "ABC", and a later
    // "Abc" returns early unchanged.
    if( name == null || name.length()==0 || name.length() > s_Const.CLI_ID_LENGTH )
	dbc.s_InvArg();
    name = name.toUpperCase();
    if(s_user_cursorname != null && s_user_cursorname.equalsIgnoreCase(name))
	return;
    s_user_cursorname = name;
    s_cursorname = s_user_cursorname;
  }
			// get SQL text
	String
  sqltext() {
    // Used for tracing; works even after the statement is dropped.
    if(prepinfo == null)
      return "N/A:stmtid="+s_stmtid;
    else
      return prepinfo.s_sqlstr+":stmtid="+prepinfo.s_stmtid;
  }

	private final boolean
  ssa_stmt_cancel()
  {
    // In any other state there is no request to cancel, so it reports success without contacting
    // the server.
    if(	s_stmt_state!=s_STMT_STATE_PREPARED &&
	s_stmt_state!=s_STMT_STATE_EXECUTED &&
    	s_stmt_state!=s_STMT_STATE_FETCH )
      return true;
    // A separate connection is needed because Execute and fetch hold the lock on the shared rpc
    // while they wait for their reply.
    s_Rpc rpc = new s_Rpc();
    try{
		// connect directly to server.
	rpc.s_connect(dbc.getHost(),dbc.getPort());
	rpc.s_write_begin(s_Const.SRVRPC_SQL_CLASS, s_Const.SRVRPC_SQL_STATEMENT_CANCEL);
	int uid = dbc.getUid();
	int connectid = dbc.getConnectid();
	// This fixed value is written unchanged ahead of the user, connection, statement and sequence
	// identifiers.
	rpc.s_write_long(16909060);	// canceling magic.
	rpc.s_write_int(uid);
	rpc.s_write_int(connectid);
	rpc.s_write_int(s_stmtid);
	rpc.s_write_int(stmt_rpcseqno);
	rpc.s_write_end();
	rpc.s_read_begin();
	rpc.s_read_bool();
	rpc.s_read_end();
	try{
	  // The cancel has already been answered, so a disconnect failure is ignored.
	  rpc.s_disconnect();
	}catch(IOException e){
	}
	return true;
    }catch(IOException e){
	// Returns false only when the cancel connection or exchange fails; the connection is closed.
	try{
	  rpc.s_disconnect();
	}catch(IOException e1){
	}
	return false;
    }
  }
  
  public String
  toString(){
    // Null before Prepare and after a drop, otherwise the SQL text.
    return prepinfo == null ? null : prepinfo.s_sqlstr;
  }
}
