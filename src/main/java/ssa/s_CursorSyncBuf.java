/*
 * Keeps the set of statements whose query cursors must be reported to the server, and writes them
 * into an RPC request when cursor sync is requested and has not yet been done. SyncStatement adds
 * or removes statements, and sync(true) arms a new round. write() either sends a single false or
 * sends the count and each statement's Sync data, then clears the set and marks the round done.
 * read() takes the sync state from the server's reply.
 */
package ssa;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

class s_CursorSyncBuf {
    
    private s_Dbc dbc;
    private int sc_syncstate; 
    private boolean need_sync_cursors;
    private Vector container;

    s_CursorSyncBuf (s_Dbc dbc) {
	this.dbc = dbc;
	container = new Vector(10, 10);
	sc_syncstate = s_Const.SC_SYNCST_NONE;
	need_sync_cursors = false;
    }

    /**
     * Only statements with prepared info of query type and a nonzero column count are kept, and a
     * statement is added at most once; any other call removes it.
     */
    final synchronized void SyncStatement(s_Stmt stmt, boolean syncflag) {
	if (stmt.prepinfo == null)
	    syncflag = false;
	else {
	    if (stmt.prepinfo.s_rsettype != s_Const.RS_RSETCURTYPE_SQL_QUERY)
		syncflag = false;
	    if (stmt.prepinfo.s_colcount == 0)
		syncflag = false;
	}
	if (syncflag) {
	    if (!container.contains(stmt)) 
		container.addElement(stmt);
	} else 
	    container.removeElement(stmt);
    }

    void read(s_Rpc rpc) throws IOException
    {
	sc_syncstate = rpc.s_read_int();
    }

    void sync(boolean syncflag) 
    {
	need_sync_cursors = syncflag;
	if (need_sync_cursors) 
	    sc_syncstate = s_Const.SC_SYNCST_NONE;
    }
    
    void write(s_Rpc rpc) throws IOException
    {
	// A single false is written when sync was not requested, when this round already finished, or
	// when no statement is waiting.
	boolean cond = (need_sync_cursors && (sc_syncstate != s_Const.SC_SYNCST_SYNCDONE));
	if (!cond) {
	    rpc.s_write_bool(false);
	    return;
	}
	int stcount = container.size();
	if (stcount == 0) {
	    rpc.s_write_bool(false);
	    return;
	}
	rpc.s_write_bool(true);
	rpc.s_write_int(stcount);
	Enumeration vlist = container.elements();
	while (vlist.hasMoreElements()) {
	    s_Stmt st = (s_Stmt) vlist.nextElement();	    
	    st.Sync(rpc);
	    stcount--;
	}
	if (stcount != 0) {
	    System.out.println("FATAL count="+stcount);
	    dbc.TraceOut("s_CursorSyncBuf:write:FATAL: stmt count="+
			 stcount);
	}
	// Clearing the set and marking SYNCDONE makes later writes send false until sync(true) resets
	// the state or read() stores a different one.
	container.removeAllElements();
	sc_syncstate = s_Const.SC_SYNCST_SYNCDONE;
    }

}
