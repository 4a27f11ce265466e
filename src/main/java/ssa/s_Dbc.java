/*
 * Keeps one client connection to a database server over an s_Rpc channel: the four-argument
 * constructor stores host, port, the uppercased user name and the encrypted password, Connect
 * opens the channel and trades property lists with the server, and later requests go out as framed
 * RPC calls. Every request after connect writes a header through s_write_connectinfo, and the
 * reply's header must then pass s_read_connectinfo, so the two are always used as a pair. Server
 * errors are queued by AddError and thrown later by s_ChkErrors. s_FatalError nulls rpc, which
 * s_Chk reports as state 08003. Properties the server returns go through doProps, which updates
 * the cached settings and the conversion table.
 */
package ssa;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;

public class s_Dbc implements SSA_DBC
{
	/**
	 * Trace sink set by setLogWriter; while it is null, TraceOut writes nothing.
	 */
	private   PrintWriter outwriter=null;



	/**
	 * RPC mode bits requested by Connect; doProps rejects a reply whose mode lacks any of them.
	 */
	private  int dbc_rpcmode;
	/**
	 * Cursor state that SQLTransact carries in each transaction request and reads back from its
	 * reply.
	 */
	private  s_CursorSyncBuf dbc_cursorsyncbuf;
	private  s_StmtCache dbc_stmtcache;
	private  String dbc_productname;
	private  String dbc_productversion;
	private  String s_current_catalog;
	private  String s_current_schema;
	/**
	 * Sent to the server on connect and then replaced by whatever values the server returns.
	 */
	private  boolean dbc_isautocommit=true;
	private  boolean dbc_isreadonly=false;
  	/**
  	 * Set once setTransactionIsolation succeeds; after that, an isolation level reported by the
  	 * server no longer overwrites the default.
  	 */
  	private  boolean dbc_explicit_transactionisolation=false;
	private  int dbc_transactionisolation=2;

	private  int dbc_default_transactionisolation=2;
	/**
	 * Session identifiers taken from the connect reply and echoed in each later request header.
	 */
	private  int dbc_Uid;
	private  int dbc_connectid;
	/**
	 * Written with each request and incremented right after, so the reply must carry the
	 * incremented value.
	 */
	private  int dbc_rpcseqno;
	/**
	 * Open channel, or null when not connected; Disconnect and s_FatalError set it back to null.
	 */
	private  s_Rpc rpc=null;
	private  String host;
	private  int port;
	private  String uid; 
	/**
	 * Password bytes after uppercasing and encryption with s_Crypt; the connect request sends them
	 * preceded by their length.
	 */
	byte [] encPwd;
	private  int s_cursornum=0;
	private  boolean s_supp_cancel;
	private  boolean s_supp_catalog;
	private  boolean s_admin_only;

	/**
	 * Property list from the connect reply, kept for getProps.
	 */
	private  s_PropContainer dbc_propsin = null;

	/**
	 * Keeps this initial value unless the server reports a code base version.
	 */
	private  int s_dbmscodebaseint=3000001;



	/**
	 * Leaves host null, so Connect on an object built this way throws 08001.
	 */
	public  s_Dbc()
	{

		host = null;
		port = 0;
		uid  = null;
		dbc_rpcseqno = 0;
		default_exectimeoutms = 0;
		s_current_catalog = "";
		s_current_schema = null;
		s_supp_cancel = false;
		s_supp_catalog = false;
		s_admin_only = false;
	}

	/**
	 * Uppercases both the user name and the password; a null name or password makes toUpperCase
	 * throw NullPointerException.
	 */
	public  s_Dbc(
		String _host, 
		int _port, 
		String _uid, 
		String _pwd)
	{
		host = _host;
		port = _port;
		uid  = _uid.toUpperCase();
		dbc_rpcseqno = 0;
		s_current_catalog = "";
		s_current_schema = null;
		s_supp_cancel = false;
		s_supp_catalog = false;
		s_admin_only = false;



		byte[] clrPwd;
		String clrPwdStr;

		clrPwdStr = _pwd.toUpperCase();
		clrPwd = clrPwdStr.getBytes();

		s_Crypt encrypter=new s_Crypt(clrPwd);
		// The encrypter sizes the output buffer for the clear-text length, then s_encrypt fills
		// it.
		encPwd = new byte[encrypter.outLength(clrPwd.length)];
		encrypter.s_encrypt(clrPwd, encPwd);


		dbc_stmtcache=new s_StmtCache(this);
		dbc_cursorsyncbuf=new s_CursorSyncBuf(this);
		default_exectimeoutms = 0; 
	}

	/**
	 * Keeps the first error since the last s_ChkErrors and overwrites lasterror each time. A
	 * broken-connection or throw-out code also drops the channel at once; this does not throw,
	 * because s_FatalError throws only for a nonzero code.
	 */
	void AddError(int ssa_error_code, String msg) throws SsaException
	{
		SsaException e = SsaException.s_Create(ssa_error_code, msg); 
		if (firsterror==null) firsterror=e; lasterror=e;

		if (ssa_error_code == s_Const.SRV_ERR_BROKENCONN ||
			ssa_error_code == s_Const.SRV_ERR_THROWOUT)
			s_FatalError(0);
	}

	void AddWarning(String _msg)
	{
		return;
	}

	public  SSA_STMT AllocStmt() throws SsaException
	{
		s_Chk();

		SSA_STMT stmt = new s_Stmt(this);
		return stmt;
	}


	/**
	 * Throws 08001 when no host is set and 08002 when a channel is already open. Any failure
	 * inside the exchange, including a refused reply or a property that doProps rejects, lands in
	 * the catch below, which drops the channel and throws 08004.
	 */
	public void Connect() throws SsaException
	{
		if (host == null)
			throw new SsaException("08001");

		if (rpc != null)
			throw new SsaException("08002");

		rpc = new s_Rpc();

		try
		{
			rpc.s_connect(host, port);
		}
		catch(IOException e)
		{
			TraceOut("Connect:IOException:"+e);
			// Cleared so that a later Connect is not refused with 08002.
			rpc=null;
			throw new SsaException("08001");
		}

		rpc.useUnicodeData(true);
		rpc.useUnicodeSql(true);

		dbc_rpcmode = s_Const.SRVRPC_RPCMODE_EXTREPLY | s_Const.SRVRPC_RPCMODE_RPCSEQNO
			| s_Const.SRVRPC_RPCMODE_EXTSYNC;

		// connection properties sent to the server
		s_PropContainer propsout = new s_PropContainer();
		propsout.s_putLong(s_PropContainer.SU_PROPID_RPCMODE, dbc_rpcmode);
		propsout.s_putBoolean(s_PropContainer.SU_PROPID_AUTOCOMMIT, dbc_isautocommit);
		propsout.s_putBoolean(s_PropContainer.SU_PROPID_READONLY, dbc_isreadonly);
		propsout.s_putBoolean(s_PropContainer.SU_PROPID_UNICODE_SQL, true);
		propsout.s_putBoolean(s_PropContainer.SU_PROPID_UNICODE_DATA, true);

		propsout.s_putString(s_PropContainer.SU_PROPID_MACHINENAME, rpc.getMachineName());
		propsout.s_putBoolean(s_PropContainer.SU_PROPID_SUPP_CANCEL, true);
		propsout.s_putBoolean(s_PropContainer.SU_PROPID_ADMIN_ONLY, s_admin_only);

		
		try 
		{
			// Field order is fixed by the protocol: request header, a constant, client kind and
			// version, user name, password length and bytes, then the property list.
			rpc.s_write_begin(s_Const.SRVRPC_SQL_CLASS, s_Const.SRVRPC_SQL_CONNECTWITHPROLI);
			rpc.s_write_long(16909060);
			rpc.s_write_int(s_Const.SRVRPC_JAVA_CLIENT);
			rpc.s_write_int(s_Const.SRVRPC_JAVA_VERSION);
			rpc.s_write_metastr(uid);
			rpc.s_write_int(encPwd.length);
			rpc.s_write_buf(  encPwd, encPwd.length);
			propsout.write(rpc);
			rpc.s_write_end();

			rpc.s_read_begin();
			dbc_Uid = rpc.s_read_int();
			dbc_connectid = rpc.s_read_long();
			switch( rpc.s_read_int() )
			{
			 case s_Const.SU_SUCCESS:
			 // Only these two reply codes are followed by a property list.
			 case s_Const.SRV_RC_EXTCONNECT1:
				dbc_propsin = new s_PropContainer(rpc);
				rpc.s_read_end();

				// Reset to off, so that only properties the server returns turn Unicode back on.
				rpc.useUnicodeData(false);
				rpc.useUnicodeSql(false);

				doProps(dbc_propsin);
			 	break;


			 default:
				rpc.s_read_end();

				rpc.s_disconnect();

				s_AddAndThrowError("08004");
			}
		}
		catch(Exception e)
		{
			// Whatever failed, the channel is closed, rpc is cleared and 08004 is thrown; first a
			// read of the connect id is tried, and any IO error from it is ignored.
			try
			{
				dbc_connectid = rpc.s_read_long();
			}
			catch (InterruptedIOException e1)
			{
			}
			catch (IOException e1)
			{
			}

			s_FatalError(0);
			rpc=null;
			s_AddAndThrowError("08004");
		}
	}

	/**
	 * Throws 08003 when not connected. A nonzero status or a failed exchange goes to AddWarning
	 * instead of throwing, and rpc ends as null in both cases.
	 */
	public void Disconnect() throws SsaException
	{

		int status;

		if (rpc == null)
		{
			s_AddAndThrowError("08003");
			return;
		}

		// SQLTransact and getConvertInfo lock the same channel object, so exchanges on this
		// connection cannot interleave.
		synchronized (rpc)
		{
			try
			{
				rpc.s_write_begin(s_Const.SRVRPC_SQL_CLASS, s_Const.SRVRPC_SQL_DISCONNECT);
				rpc.s_write_int(dbc_Uid);
				rpc.s_write_long(dbc_connectid);
				rpc.s_write_end();

				rpc.s_read_begin();
				dbc_Uid = rpc.s_read_int();
				status = rpc.s_read_int();
				rpc.s_read_end();

				if (status!=0) AddWarning("01002");
				rpc.s_disconnect();
			}
			catch(Exception e)
			{
				s_FatalError(0);
				rpc = null;
				AddWarning("01002");
			}
		}


		rpc = null;
		return;

	}

	/**
	 * Cursor state is synced before the code is checked, so an unknown code still syncs, then
	 * throws HY012 without sending any transaction request.
	 */
	public void EndTran (int trans) throws SsaException
	{
		dbc_cursorsyncbuf.sync(true);

		switch(trans)
		{
		case SSA.SSA_ENDTRAN_COMMIT:
		  SQLTransact(s_Const.SQLSRV_TRANSOPT_COMMIT);
		  break;

		case SSA.SSA_ENDTRAN_ROLLBACK:
		  SQLTransact(s_Const.SQLSRV_TRANSOPT_ROLLBACK);
		  break;

		default:
		  throw new SsaException("HY012");
		}

	}

	public SSA_PROP GetConnectPropertyList()throws SsaException
	{

		return new s_PropDbc(this);
	}

	/**
	 * Sends one transaction-option request and reads its reply, with cursor sync data written into
	 * the request and read back from the reply. A nonzero return code queues the server error,
	 * which s_ChkErrors throws once the lock is released. An IOException throws 08S01 through
	 * s_Broken.
	 */
	private void SQLTransact(int request)throws SsaException
	{
		s_Chk();

		synchronized (rpc)
		{
			try
			{
				rpc.s_write_begin(s_Const.SRVRPC_SQL_CLASS, s_Const.SRVRPC_SQL_TRANSOPT);
				s_write_connectinfo();
				rpc.s_write_int(request);

				dbc_cursorsyncbuf.write(rpc);
				rpc.s_write_end();

				// Runs after the request is fully written and before the reply is read.
				dbc_cursorsyncbuf.sync(false);

				rpc.s_read_begin();
				s_read_connectinfo();

				dbc_cursorsyncbuf.read(rpc);

				if (s_read_rc() != 0)
					s_read_error();

				// A fatal error code has closed and cleared the connection.
				if (rpc != null)
					rpc.s_read_end();
			}

			catch(IOException e)
			{
			    TraceOut("SQLTransact:IOException:"+e);
				s_Broken();
			}
		}

		s_ChkErrors();
	}

	/**
	 * Any exception from the writer is swallowed, so tracing cannot fail the caller.
	 */
	void TraceOut(String string)
	{
		try
		{
			if(outwriter!= null)
			{
				outwriter.println("TraceOut:"+string);
				outwriter.flush();
			}
		}
		catch(Exception e) {}

	}

	/**
	 * Number of open cursors, kept by add_cursorcount.
	 */
	private  int cursorcount=0;

	/**
	 * When the count falls back to zero under autocommit and the caller asks for the check, a
	 * commit is sent and any error from it is dropped. For example, with one cursor open,
	 * add_cursorcount(false, true) brings the count to 0 and commits. A negative count is only
	 * traced.
	 */
	void add_cursorcount(boolean up,
	                     boolean check_autocommit)
	{
		if (up)
			cursorcount++;
		else
		{
			cursorcount--;
			if (cursorcount==0 && dbc_isautocommit && check_autocommit)
			{
				try
				{
					SQLTransact(s_Const.SQLSRV_TRANSOPT_COMMIT);
				}
				catch(SsaException err) {};
			}
		}

		if (cursorcount<0)
		{
			TraceOut("FATAL:cursorcount="+cursorcount);
		}
	}


	/**
	 * s_ChkErrors throws firsterror and clears it; lasterror is only ever overwritten.
	 */
	private  SsaException firsterror=null;
	private  SsaException lasterror=null;




	// maps the server's isolation code to the SSA isolation level
	private final int dbc_trxiso_rpc2ssa(int rpciso)throws SsaException
	{
		// s_InvArg always throws S1009, so the trailing return 0 only supplies a return value that
		// is never reached.
		switch(rpciso)
		{

		 case s_Const.SQLSRV_TRXISO_READ_UNCOMMITTED:
		  return SSA.SSA_TRXISO_READ_UNCOMMITTED;

		 case s_Const.SQLSRV_TRXISO_READ_COMMITTED:
		  return SSA.SSA_TRXISO_READ_COMMITTED;

		 case s_Const.SQLSRV_TRXISO_REPEATABLE_READ:
		  return SSA.SSA_TRXISO_REPEATABLE_READ;

		 case s_Const.SQLSRV_TRXISO_SERIALIZABLE:
		  return SSA.SSA_TRXISO_SERIALIZABLE;

		 default:
		  s_InvArg();
		}
        return 0;
	}

	// maps an SSA isolation level to the server's isolation code
	private final int dbc_trxiso_ssa2rpc(int ssaiso)throws SsaException
	{
		int isol;
		// Unknown SSA levels throw S1009 through s_InvArg.
		switch(ssaiso)
		{

		 case SSA.SSA_TRXISO_READ_UNCOMMITTED:
		  isol = s_Const.SQLSRV_TRXISO_READ_UNCOMMITTED;
		  break;

		 case SSA.SSA_TRXISO_READ_COMMITTED:
		  isol = s_Const.SQLSRV_TRXISO_READ_COMMITTED;
		  break;

		 case SSA.SSA_TRXISO_REPEATABLE_READ:
		  isol = s_Const.SQLSRV_TRXISO_REPEATABLE_READ;
		  break;

		 case SSA.SSA_TRXISO_SERIALIZABLE:
		  isol = s_Const.SQLSRV_TRXISO_SERIALIZABLE;
		  break;

		 default:
		  s_InvArg();
		  return (0);

		}
		return(isol);
	}


	/**
	 * Reads keys until getKey returns 0 and applies each known property to this connection;
	 * unknown ids are skipped. The RPC-mode check needs every requested bit to be present: with
	 * requested bits 0b111, a reply of 0b011 fails, because 0b111 & 0b011 is 0b011, not 0b111.
	 */
	final void doProps(s_PropContainer propin)throws SsaException
	{
		Enumeration proptags=propin.getKeyEnumeration();
		int thisid=propin.getKey(proptags);

		while (thisid!= 0)
		{
			switch(thisid)
			{
			 case s_PropContainer.SU_PROPID_RPCMODE:
				int rpcmode=propin.s_getLong(thisid);
				if ((dbc_rpcmode & rpcmode) != dbc_rpcmode) 
					throw new SsaException("Received an illegal RPC-mode"+
								rpcmode+", expected "+dbc_rpcmode);
				break;

			 // A level reported by the server also becomes the default until
			 // setTransactionIsolation has been called.
			 case s_PropContainer.SU_PROPID_TRXISOLATION:
				dbc_transactionisolation =
				dbc_trxiso_rpc2ssa(propin.s_getLong(thisid));
  				if (!dbc_explicit_transactionisolation)
					dbc_default_transactionisolation=dbc_transactionisolation;
				break;


			 case s_PropContainer.SU_PROPID_CODEBASEVERSION:
				s_dbmscodebaseint=propin.s_getLong(thisid);
				break;

			 case s_PropContainer.SU_PROPID_SERVERNAME:
				dbc_productname=propin.s_getString(thisid);
				break;

			 case s_PropContainer.SU_PROPID_SERVERVERSION:
				dbc_productversion=propin.s_getString(thisid);
				break;

			 // Receiving a catalog at all marks catalogs as supported.
			 case s_PropContainer.SU_PROPID_CATALOG:
				s_current_catalog=propin.s_getString(thisid);
				s_supp_catalog = true;
				break;

			 case s_PropContainer.SU_PROPID_SCHEMA:
				s_current_schema=propin.s_getString(thisid);
				break;

			 case s_PropContainer.SU_PROPID_AUTOCOMMIT:
				dbc_isautocommit=propin.s_getBoolean(thisid);
				break;

			 case s_PropContainer.SU_PROPID_READONLY:
				dbc_isreadonly=propin.s_getBoolean(thisid);
				break;

			 case s_PropContainer.SU_PROPID_UNICODE_SQL:
				// Calls rpc directly, so doProps needs an open channel.
				rpc.useUnicodeSql(propin.s_getBoolean(thisid));
				break;

			 case s_PropContainer.SU_PROPID_UNICODE_DATA:
				rpc.useUnicodeData(propin.s_getBoolean(thisid));
				break;

			 case s_PropContainer.SU_PROPID_SUPP_CANCEL:
				s_supp_cancel = propin.s_getBoolean(thisid);
				break;

			 case s_PropContainer.SU_PROPID_ADMIN_ONLY:
				s_admin_only = propin.s_getBoolean(thisid);
				break;


			 case s_PropContainer.SU_PROPID_CANCONVERT:
				// Element 0 names the property this descriptor is for; the whole array is cached
				// under that id for getConvertInfo.
				int[] convertarray=propin.s_getLongArray(thisid);
				setConvertInfo(convertarray[0],
							   convertarray);
				break;


			 default: break;
			}
			thisid=propin.getKey(proptags);
		}

	}

	/**
	 * Drops or closes the cached statement with this id; any failure is ignored.
	 */
	void dropstmt(int fn)
	{
		try
		{
			dbc_stmtcache.s_DropOrCloseByStmtId(fn, true);
		}
		catch(Exception e) { };
	}

	boolean getAutoCommit() throws SsaException
	{
		return dbc_isautocommit;
	}

	private  int default_exectimeoutms;
	private  Hashtable convertinfo=null;
	int getConnectTimeoutMs() throws SsaException
	{
		return 0;
	}

	int getConnectid()
	{
		return dbc_connectid;
	}


	/**
	 * Returns the cached conversion descriptor for propid and asks the server only on a cache
	 * miss. The reply's properties go through doProps, whose CANCONVERT case fills the cache, so
	 * the second lookup finds the new entry. Returns null when the server sends no descriptor.
	 */
	private final int[] getConvertInfo(
		int propid
	)  throws SsaException
	{
		int[] ret=null;

		Integer tmpint = new Integer(propid);

		s_Chk();
		synchronized (rpc)
		{
			if (convertinfo!=null)
				ret=(int []) convertinfo.get(tmpint);

			if (ret==null)
			{
				int[] convertarray = { propid };

				s_PropContainer propout = new s_PropContainer();
				propout.s_putLongArray(s_PropContainer.SU_PROPID_CANCONVERT, convertarray);

				try
				{
					rpc.s_write_begin(s_Const.SRVRPC_SQL_CLASS, s_Const.SRVRPC_SQL_CONTROLWITHPROLI);
					s_write_connectinfo();
					propout.write(rpc);
					rpc.s_write_end();

					rpc.s_read_begin();
					s_read_connectinfo();

					s_PropContainer propin=null;
					if (s_read_rc()==0)
						propin = new s_PropContainer(rpc);

					rpc.s_read_end();

					if (propin!=null)
						doProps(propin);
				}
				catch(IOException e)
				{
					TraceOut("getConvertInfo:IOException:"+e);
					s_Broken();
				};

				// Runs inside the lock, so a queued server error is thrown before the second cache
				// lookup.
				s_ChkErrors();
			}

			if (convertinfo!=null)
				ret=(int []) convertinfo.get(tmpint);
        }
        
		return ret;
	}


	int getConvertInfoCount(int propid)  throws SsaException
	{
		int[] convertarray = getConvertInfo( propid);

		// A missing descriptor counts as zero elements.
		if (convertarray==null)
			return 0;
		else
			return convertarray.length;
	}

	/**
	 * elnr is not range-checked, so an index outside the array throws
	 * ArrayIndexOutOfBoundsException. Element 0 equals propid, since doProps caches each array
	 * under its first element.
	 */
	int getConvertInfoElement(int propid, int elnr)  throws SsaException
	{
		int[] convertarray = getConvertInfo( propid);

		if (convertarray==null)
			return 0;
		else
			return convertarray[elnr];
	}


	int getDBMSCodeBaseInt()
	{
		return s_dbmscodebaseint;

	}

	int getDefaultTransactionIsolation() throws SsaException
	{
		return dbc_default_transactionisolation;
	}

	int getExecTimeoutMs() throws SsaException
	{
		return default_exectimeoutms;
	}

	String getHost()
	{
		return host;
	}

	int getPort()
	{
		return port;
	}

	String getProductname()
	{
		return dbc_productname;
	}

	String getProductversion()
	{
		return dbc_productversion;
	}

	s_PropContainer getProps()
	{
		return dbc_propsin;
	}

	boolean getReadOnly() throws SsaException
	{
		return dbc_isreadonly;
	}

	s_Rpc getRpc()
	{
		return rpc;
	}

	s_StmtCache getStmtCache()
	{
		return dbc_stmtcache;
	}

	s_CursorSyncBuf getSyncCursors()
	{
		return dbc_cursorsyncbuf;
	}

	int getTransactionIsolation() throws SsaException
	{
		return dbc_transactionisolation;
	}

	int getUid()
	{
		return dbc_Uid;
	}

	String getUsername()
	{
		return uid;
	}


	String get_current_catalog()
	{
		return s_current_catalog;
	}

	String get_current_schema()
	{
		return s_current_schema;
	}

	/**
	 * Only throws a new exception for the state; it queues nothing for s_ChkErrors.
	 */
	void s_AddAndThrowError(String sqlstate) throws SsaException
	{
		throw new SsaException(sqlstate);
	}

	/**
	 * Closes the channel and throws 08S01; called when an exchange hits an IOException.
	 */
	void s_Broken() throws SsaException 
	{ 
		TraceOut("Connection is broken");
		s_FatalError(0);
		s_AddAndThrowError("08S01");
	}


	final void s_Chk() throws SsaException
	{
		if (rpc== null)
			s_AddAndThrowError("08003");
	}

	/**
	 * Throws the queued first error once and clears it, so a second call with no new error returns
	 * normally.
	 */
	final void s_ChkErrors() throws SsaException
	{
		if (firsterror!=null)
		{
			SsaException e = firsterror;
			firsterror = null;
			throw e;
		}
	}

	/**
	 * Closes and clears the channel and ignores failures while closing. A zero code returns
	 * normally; a nonzero code is traced and thrown.
	 */
	void s_FatalError(int errcode) throws SsaException
	{
		try
		{
			if (rpc != null)
			{
				rpc.s_disconnect();
				rpc = null;
			}
		}
		catch(Exception e)
		{
			rpc = null;
		}

		if (errcode != 0)
		{
			TraceOut("Internal error "+errcode);

			throw new SsaException("Internal error " + errcode);
		}
	}

	final void s_InvArg() throws SsaException
	{
		s_AddAndThrowError("S1009");
	}

	/**
	 * Names run SQL_CUR1, SQL_CUR2 and so on; if the counter overflows to a negative value it
	 * restarts at 0, which gives SQL_CUR0.
	 */
	final String s_getNewCursorName()
	{
		s_cursornum++;

		if (s_cursornum<0) s_cursornum=0;

		return("SQL_CUR"+s_cursornum);
	}

	final boolean s_isOpen() throws SsaException
	{
		return rpc != null;
	}

	/**
	 * Must follow s_write_connectinfo for the same request: the reply has to carry this session's
	 * uid and the sequence number as incremented by the write. A request sent as number 5 leaves
	 * the counter at 6, and the reply must carry 6.
	 */
	final void s_read_connectinfo() throws IOException,SsaException
	{
		int u = rpc.s_read_int();
		if (u != dbc_Uid)
			throw new SsaException(-1,
			  "FATAL:read invalid uid:"+u+" expected:"+dbc_Uid);

		long sno = rpc.s_read_long();
		if (sno != dbc_rpcseqno)
			throw new SsaException("Received an illegal sequence number "+
					 sno+", expected "+dbc_rpcseqno);
	}

	void s_read_error() throws SsaException, IOException 
	{
		int errcode = rpc.s_read_int();
		AddError(errcode, rpc.s_read_metastr());
	}

	/**
	 * Each extended-reply marker is followed by a notice code and then another return code, so the
	 * loop reads pairs until a plain return code remains.
	 */
	int s_read_rc() throws IOException
	{ 
		int rc= rpc.s_read_int();

		// skip interleaved notices; a flush notice marks the statement cache for flushing
		while (rc==s_Const.SRV_RC_EXTREPLY) 
		{
			int reply = rpc.s_read_int();

			if (reply == s_Const.SRV_RC_EXTREPLY_FLUSHCACHE)
			  dbc_stmtcache.s_needflush(true);

			rc = rpc.s_read_int();
		}

		return(rc);
	}

	/**
	 * Returns the advanced sequence number, which is the value the matching reply must carry.
	 */
	final int s_write_connectinfo() throws IOException 
	{
		rpc.s_write_int(dbc_Uid);
		rpc.s_write_long(dbc_connectid);
		rpc.s_write_long(dbc_rpcseqno);
		dbc_rpcseqno++;
		return(dbc_rpcseqno);
	}

	/**
	 * Does nothing when the value is unchanged. While connected, cursor state is synced and the
	 * switch is sent before the flag changes, so a failed request leaves the flag as it was. When
	 * not connected, only the flag changes, and Connect sends it later.
	 */
	void setAutoCommit(boolean auto_commit) throws SsaException
	{
		if (dbc_isautocommit==auto_commit) return;

		if (rpc!= null)
		{
			if (auto_commit)
			{
				dbc_cursorsyncbuf.sync(true);
				SQLTransact(s_Const.SQLSRV_TRANSOPT_AUTOCOMMIT_ON);
			}
			else
			{
				dbc_cursorsyncbuf.sync(true);
				SQLTransact(s_Const.SQLSRV_TRANSOPT_AUTOCOMMIT_OFF);
			}
		}

		dbc_isautocommit=auto_commit;
	}

	void setConnectTimeoutMs(int connecttimeoutms) throws SsaException
	{
	}

	/**
	 * Replaces any descriptor already cached under this key; the table is created on first use.
	 */
	private final void setConvertInfo(
                                      int proptocache,
                                      int[] descriptor)
	{
		Integer tmpint = new Integer(proptocache);


		if (convertinfo==null)
			convertinfo=new Hashtable(10);
		else
			convertinfo.remove(tmpint);

		convertinfo.put(tmpint, descriptor);
	}

	void setExecTimeoutMs(int execTimeoutMs) throws SsaException
	{
		default_exectimeoutms = execTimeoutMs;
	}

	public void setLogWriter(PrintWriter outwriter)
	{
		this.outwriter=outwriter;
		TraceOut("setLogWriter:" + this.outwriter);
	}

	/**
	 * Always throws; the read-only flag changes only through the server's properties in doProps.
	 */
	public void setReadOnly(boolean readonly) throws SsaException
	{
		throw new SsaException(-11);
	}

	/**
	 * Returns at once when the level is unchanged. Read uncommitted and read committed send the
	 * same server option, so the requested SSA level is stored rather than read back. Queued
	 * errors are thrown before the level is stored and marked explicit. When not connected, only
	 * the stored level changes.
	 */
	void setTransactionIsolation(int transactioniso) throws SsaException
	{

		if (transactioniso==dbc_transactionisolation) return;

		if (rpc!= null)
		{
			switch(transactioniso)
			{
			case SSA.SSA_TRXISO_READ_UNCOMMITTED:
			case SSA.SSA_TRXISO_READ_COMMITTED:
				SQLTransact(s_Const.SQLSRV_TRANSOPT_NONREPEATABLEREAD);
				break;

			case SSA.SSA_TRXISO_REPEATABLE_READ:
				SQLTransact(s_Const.SQLSRV_TRANSOPT_CHECKWRITESET);
				break;

			case SSA.SSA_TRXISO_SERIALIZABLE:
				SQLTransact(s_Const.SQLSRV_TRANSOPT_CHECKREADSET);
				break;

			default:
			  s_InvArg();
			}
		}

	    s_ChkErrors();

        dbc_transactionisolation=transactioniso;

		dbc_explicit_transactionisolation=true;
	}

	/**
	 * Allowed only before Connect, which sends the flag; while connected it throws HY010.
	 */
	void set_admin_only(boolean admin_only) throws SsaException
	{
		if (rpc != null)
			throw new SsaException("HY010");

		s_admin_only = admin_only;
	}

	boolean supp_cancel()	
	{
		return s_supp_cancel;
	}

	boolean supp_catalog()	
	{
		return s_supp_catalog;
	}
}
