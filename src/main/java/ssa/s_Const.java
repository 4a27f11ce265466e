/*
 * Shared numeric constants for the client side of a statement-level RPC protocol: mode bit flags,
 * call class and call codes, transaction options and isolation levels, reply and error codes,
 * result-set type and flag values, and cursor sync states. Grouped values that are powers of two
 * are bit flags that can be combined with OR; sequentially numbered groups are plain codes
 * compared for equality.
 */
package ssa;

class s_Const {

    /**
     * Fixed to true at compile time, so any branch guarded by it is always taken.
     */
    static final boolean IS_SRVRPC_RPCMODE_EXTSYNC = true;

    /**
     * Mode bits are distinct powers of two, so a mode word can combine several, e.g. TVALASVTPL |
     * EXTSYNC = 1 | 4 = 5.
     */
    static final int SRVRPC_RPCMODE_TVALASVTPL = 1;
    static final int SRVRPC_RPCMODE_CLOSECUR = 2;
    static final int SRVRPC_RPCMODE_EXTSYNC = 4;
    static final int SRVRPC_RPCMODE_RPCSEQNO = 8;
    static final int SRVRPC_RPCMODE_BLOBCRC = 16;
    static final int SRVRPC_RPCMODE_UNICODEDATA = 32;
    static final int SRVRPC_RPCMODE_UNICODESQL = 64;
    static final int SRVRPC_RPCMODE_SRVSIDE = 128;
    static final int SRVRPC_RPCMODE_EXTREPLY = 256;

    /**
     * Cursor sync states stored by s_CursorSyncBuf: it resets to NONE when sync(true) is called,
     * sets SYNCDONE after it has written its statements, and otherwise takes whatever value the
     * server sends in read().
     */
    static final int SC_SYNCST_NONE = 0;
    static final int SC_SYNCST_MUSTSYNC = 1;
    static final int SC_SYNCST_SYNCDONE = 2;

    static final int SRVRPC_MAXDATALEN = 65520;
    static final int CLI_ID_LENGTH = 254;
    static final int MIN_BYTE = -127;
    static final int MAX_BYTE = 255;
    static final int MIN_SHORT = -32768;
    static final int MAX_SHORT = 32768;
    static final long MIN_INT = -2147483648L;
    static final long MAX_INT = 2147483647L;

    static final String SLASH = (new Character('/')).toString();

    /**
     * Client kind and version codes written as shorts, so they keep the 16-bit type of the
     * protocol fields.
     */
    static final short SRVRPC_JAVA_CLIENT = 6;

    static final short SRVRPC_JAVA_VERSION = 1;
    static final short SRVRPC_SQL_CLASS = 1;
    static final short SRVRPC_JAVA_CLASS = 9;
    /**
     * Call codes within a call class; the numbering skips 12.
     */
    static final short SRVRPC_JAVA_CONNECT = 0;
    static final short SRVRPC_SQL_DISCONNECT = 1;
    static final short SRVRPC_SQL_STATEMENT_INIT = 2;
    static final short SRVRPC_SQL_STATEMENT_DONE = 3;
    static final short SRVRPC_SQL_STATEMENT_EXECUTE = 4;
    static final short SRVRPC_SQL_STATEMENT_FETCH = 5;
    static final short SRVRPC_SQL_TRANSOPT = 6;
    static final short SRVRPC_SQL_CONTROL = 7;
    static final short SRVRPC_SQL_STATEMENT_DAX = 8;
    static final short SRVRPC_SQL_STATEMENT_DAXCANCEL = 9;
    static final short SRVRPC_SQL_STATEMENT_RBLOB = 10;
    static final short SRVRPC_SQL_STATEMENT_RBLOBCANCEL = 11;
    static final short SRVRPC_SQL_CONNECTWITHPROLI = 13;
    static final short SRVRPC_SQL_CONTROLWITHPROLI = 14;
    static final short SRVRPC_SQL_STATEMENT_INITWITHPROLI = 15;
    static final short SRVRPC_SQL_STATEMENT_EXECWITHPROLI = 16;
    static final short SRVRPC_SQL_STATEMENT_CANCEL = 17;

    /**
     * Isolation levels are separate bits, unlike the sequential TRANSOPT codes below.
     */
    static final int SQLSRV_TRXISO_NONE = 0;
    static final int SQLSRV_TRXISO_READ_UNCOMMITTED = 1;
    static final int SQLSRV_TRXISO_READ_COMMITTED = 2;
    static final int SQLSRV_TRXISO_REPEATABLE_READ = 4;
    static final int SQLSRV_TRXISO_SERIALIZABLE = 8;
    static final int SQLSRV_TRXISO_VERSIONING = 16;

    /**
     * Transaction option codes run from 0 to 9 and name a single operation each, so they are not
     * combined.
     */
    static final short SQLSRV_TRANSOPT_CHECKREADSET = 0;
    static final short SQLSRV_TRANSOPT_CHECKWRITESET = 1;
    static final short SQLSRV_TRANSOPT_AUTOCOMMIT_ON = 2;
    static final short SQLSRV_TRANSOPT_AUTOCOMMIT_OFF = 3;
    static final short SQLSRV_TRANSOPT_READONLY = 4;
    static final short SQLSRV_TRANSOPT_READWRITE = 5;
    static final short SQLSRV_TRANSOPT_COMMIT = 6;
    static final short SQLSRV_TRANSOPT_ROLLBACK = 7;
    static final short SQLSRV_TRANSOPT_NOP = 8;
    static final short SQLSRV_TRANSOPT_NONREPEATABLEREAD = 9;

    static final int SU_SUCCESS = 0;

    /**
     * Reply codes that ask the client to continue or to handle an extended reply, kept apart from
     * the error code ranges below.
     */
    static final int SRV_RC_MORE = 14001;
    static final int SRV_RC_END = 14002;
    static final int SRV_RC_EXTCONNECT1 = 14004;
    static final int SRV_RC_EXTREPLY = 14005;
    static final int SRV_RC_EXTREPLY_FLUSHCACHE = 14006;

    /**
     * Lower and upper bounds of one block of communication error numbers.
     */
    static final int COM_ERRORBEGIN = 21000;
    static final int COM_ERROREND = 21999;

    static final int DBE_ERR_UNIQUE = 10005;
    static final int DBE_ERR_LOSTUPDATE = 10006;
    static final int DBE_ERR_NOTSERIALIZABLE = 10007;
    static final int DBE_ERR_BACKUPACT = 10019;
    static final int DBE_ERR_DEADLOCK = 10031;
    static final int DBE_ERR_PRIMUNIQUE = 10033;

    static final int SRV_ERR_FAILED = 14501;
    static final int SRV_ERR_COMERROR = 14503;
    static final int SRV_ERR_ILLUSERORPASS = 14505;
    static final int SRV_ERR_CLOSED = 14506;
    static final int SRV_ERR_TOOMANYUSERS = 14507;
    static final int SRV_ERR_VERSMISMATCH = 14509;
    static final int SRV_ERR_BROKENCONN = 14518;
    static final int SRV_ERR_THROWOUT = 14519;
    static final int SRV_ERR_OPERTIMEOUT = 14529;
    static final int SRV_ERR_CLINOUNICODESUPP = 14530;
    static final int SRV_ERR_STMTCANCEL = 14533;
    static final int SRV_ERR_ADMINONLY = 14534;

    static final int E_RELNOTEXIST_S = 13011;
    static final int E_RELEXIST_S = 13013;
    static final int E_KEYNOTEXIST_S = 13014;
    static final int E_KEYNAMEEXIST_S = 13057;
    static final int E_ATTRNOTEXISTONREL_SS = 13015;
    static final int E_ILLCOLNAME_S = 13051;
    static final int E_DIVBYZERO = 13009;
    static final int E_NUMERICOVERFLOW = 13070;
    static final int E_NUMERICUNDERFLOW = 13071;
    static final int E_NUMERICOUTOFRANGE = 13072;
    static final int E_MATHERR = 13073;
    static final int E_ILLPSEUDOCOLDATA = 13054;
    static final int E_ILLASSIGN_SS = 13039;

    /**
     * Result-set kinds; only SQL_QUERY statements with at least one column are kept for cursor
     * sync by s_CursorSyncBuf.
     */
    static final int RS_RSETCURTYPE_UNKNOWN = 0;
    static final int RS_RSETCURTYPE_SQL_QUERY = 1;
    static final int RS_RSETCURTYPE_SQL_DML = 2;
    static final int RS_RSETCURTYPE_SQL_DDL = 3;
    static final int RS_RSETCURTYPE_SQL_TRX = 4;
    static final int RS_RSETCURTYPE_PROC_CALL = 5;
    static final int RS_RSETCURTYPE_PROC_DDL = 6;
    static final int RS_RSETCURTYPE_ADMINCMD = 7;
    static final int RS_RSETCURTYPE_SYNCCMD = 8;
    /**
     * Column attribute flags are powers of two and may be set together in one flag word.
     */
    static final int RS_RSETATTRFLAG_AUTOINCREMENT = 1;
    static final int RS_RSETATTRFLAG_UNNAMED = 2;
    static final int RS_RSETATTRFLAG_READONLY = 4;
    static final int RS_RSETATTRFLAG_DEFINITELYUPDATABLE = 8;
    static final int RS_RSETATTRFLAG_NOLIKESEARCH = 16;
    static final int RS_RSETATTRFLAG_NOBASICSEARCH = 32;
    static final int RS_RSETATTRFLAG_EQSEARCHONLY = 64;
    static final int RS_RSETATTRFLAG_PSEUDOCOL = 128;
    /**
     * Cursor flags are also bits: a value of 3 means both forward-only and read-only.
     */
    static final int RS_RSETCURFLAG_FORWARDONLY = 1;
    static final int RS_RSETCURFLAG_READONLY = 2;

    /**
     * Sequential codes from 1 to 8 for distinct kinds of invalid data or state.
     */
    static final int INV_EXEC_STMTID = 1;
    static final int INV_FETCH_STMTID = 2;
    static final int INV_TIMEDATE_LENGTH = 3;
    static final int INV_COLCOUNT_READ = 4;
    static final int INV_READ_RESULTROW = 5;
    static final int INV_UID_READ = 6;
    static final int INV_BLOBSIZE = 7;
    static final int INV_TASK_EXP = 8;

}
