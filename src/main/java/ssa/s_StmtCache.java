/*
 * Keeps up to eight prepared-statement descriptors so that a later statement with the same SQL
 * text can reuse one, and batches the server's statement-done notifications. s_add pushes
 * descriptors onto the back of a Vector queue and evicts from the front when it is full, while
 * s_find removes and returns the first entry whose SQL text is equal. Ids to close or drop are
 * buffered in a four-slot pending array and sent in one request when a fifth arrives, or written
 * by s_write_pending into a request the caller has begun. s_needflush and
 * s_flushifcursornameduplicate raise a flag that makes s_flushif release every cached entry.
 */
package ssa;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

class s_StmtCache
{
  // The vector is used as a queue: the oldest entries are taken from
  // the front and new entries are added at the end.


  private static final int MAX_CACHESIZE = 8;

  private s_Dbc dbc;
  /**
   * Number of valid ids at the front of s_pending, from 0 up to max_pending; it is reset to zero
   * whenever the batch is written.
   */
  private int s_nPending;
  private static final int max_pending = 4;
  private int s_pending[];
  /**
   * Set by s_needflush or by a cursor-name match, and cleared only by s_flushif after it empties
   * the cache.
   */
  private boolean s_flush;
  /**
   * Holds s_StmtPrepInfo entries with the oldest at index 0, so eviction always takes the front.
   */
  private Vector container;

  s_StmtCache(s_Dbc dbc)
  {
    this.dbc = dbc;
    s_flush = false;
    s_nPending = 0;
    s_pending = new int[max_pending];
    container = new Vector(MAX_CACHESIZE, MAX_CACHESIZE);
  }

  /**
   * Queues a statement id that the server should close (docached true) or drop (docached false).
   * With max_pending at 4, the first four calls only buffer; the fifth writes a count of 5, the
   * four buffered ids and the new one. A nonzero return code or an IOException disconnects and
   * marks the connection broken instead of throwing.
   */
  void s_DropOrCloseByStmtId(int stmtid, boolean docached)
    throws SsaException
  {
    dbc.s_Chk();

    s_Rpc rpc = dbc.getRpc();
    // Locking the shared Rpc serializes this pending-array update and request frame with the other
    // code here that also locks it, such as daxcancel and flushdata.
    synchronized (rpc)
    {
      if (!docached)
        stmtid = -stmtid - 2;
      if (s_nPending >= max_pending)
      {
        try
        {
          rpc.s_write_begin(s_Const.SRVRPC_SQL_CLASS, s_Const.SRVRPC_SQL_STATEMENT_DONE);
          dbc.s_write_connectinfo();
          rpc.s_write_int(s_nPending + 1);
          for (int i = 0; i < s_nPending; i++)
            rpc.s_write_int(s_pending[i]);
          rpc.s_write_int(stmtid);
          rpc.s_write_end();
          // and read	     
          s_nPending = 0;
          rpc.s_read_begin();
          dbc.s_read_connectinfo();
          int ret = dbc.s_read_rc();
          rpc.s_read_end();
          if (ret != 0)
          {
            dbc.TraceOut(
              new StringBuffer("s_DropOrCloseByStmtId:ret=")
                .append(ret)
                .toString());
            dbc.Disconnect();
            dbc.s_Broken();
          }

        } catch (IOException e)
          {
            dbc.TraceOut(
              new StringBuffer("s_DropOrCloseByStmtId:IOException=")
                .append(e)
                .toString());
            dbc.Disconnect();
            dbc.s_Broken();
          }
      } else
      {
        s_pending[s_nPending] = stmtid;
        s_nPending++;
      }
    }
  }

  /**
   * With docachematch true, the descriptor is detached from the statement and queued here; with it
   * false, the statement keeps it. A DDL statement's id is also passed on as a drop. Returns true
   * in every case, including an unprepared statement whose descriptor is null.
   */
  boolean s_add(
    s_Stmt statement,
    boolean docachematch,
    boolean ddlstatement)
    throws SsaException
  {
    s_StmtPrepInfo prepInfo;
    if (docachematch)
      prepInfo = statement.removePrepinfo();
    else
      prepInfo = statement.getPrepinfo();
    if (prepInfo == null)
      // statement was not yet prepared
      return true;
    // if ddlstatement drop the statement
    if (ddlstatement)
      s_DropOrCloseByStmtId(prepInfo.getStmtId(), false);
    // if needed add to cache
    if (docachematch)
    {
      // if the cache is full pop of the oldest one
      while (container.size() >= MAX_CACHESIZE)
      {
        // The front entry is closed on the server before it leaves the queue, so an evicted id is
        // never left open; the loop runs until fewer than eight remain.
        s_StmtPrepInfo top =
          (s_StmtPrepInfo) container.firstElement();
        s_DropOrCloseByStmtId(top.getStmtId(), true);
        container.removeElement(top);
      }
      container.addElement(prepInfo);
    }
    return true;
  }

  /**
   * Linear search by exact SQL text. The first match is removed from the cache and handed to the
   * caller, so one cached descriptor never serves two statements at once. A null text or no match
   * returns null.
   */
  s_StmtPrepInfo s_find(String sqlstr)
    throws SsaException
  {
    s_StmtPrepInfo sip = null;
    boolean dodrop = false;
    boolean found = false;

    if (sqlstr != null)
    {
      // check if we have this statement in cache
      Enumeration elements = container.elements();
      // Removing from the Vector while enumerating it is harmless here only because the loop ends
      // as soon as found is true.
      while (!found && elements.hasMoreElements())
      {
        s_StmtPrepInfo o = (s_StmtPrepInfo) elements.nextElement();
        found = sqlstr.equals(o.getSqlstr());
        if (found)
        {
          sip = o;
          container.removeElement(o);
        }
      }
    }
    if (dodrop)
    {
      s_flush = true;
      s_flushif();
    }
    return sip;
  }

  /**
   * When the flag is set, closes every cached id through s_DropOrCloseByStmtId, so each is either
   * buffered or sent in a batch, then empties the queue and clears the flag.
   */
  void s_flushif()
    throws SsaException
  {
    if (s_flush)
    {
      Enumeration elements = container.elements();
      while (elements.hasMoreElements())
      {
        s_StmtPrepInfo top = (s_StmtPrepInfo) elements.nextElement();
        s_DropOrCloseByStmtId(top.getStmtId(), true);
      }
      container.removeAllElements();
      s_flush = false;
    }
  }

  /**
   * Raises the flag if any cached entry has this same non-null cursor name, then flushes. A flag
   * already raised by s_needflush also causes the flush here.
   */
  void s_flushifcursornameduplicate(String cursorname)
    throws SsaException
  {
    if (!s_flush)
    {
      Enumeration e = container.elements();
      while (!s_flush && e.hasMoreElements())
      {
        s_StmtPrepInfo top = (s_StmtPrepInfo) e.nextElement();
        s_flush = top.s_issamecursorname(cursorname);
      }
    }
    s_flushif();
  }

  /**
   * Only raises the flag; passing false never cancels a flush that is already requested.
   */
  void s_needflush(boolean flush)
  {
    if (flush)
      s_flush = true;
  }

  /**
   * Writes the pending count and then the buffered ids, and empties the buffer; with nothing
   * pending it writes only 0.
   */
  final void s_write_pending(s_Rpc rpc)
    throws IOException
  {
    rpc.s_write_int(s_nPending);
    for (int i = 0; i < s_nPending; i++)
      rpc.s_write_int(s_pending[i]);
    s_nPending = 0;
  }
}
