/*
 * Holds the execution state of one prepared statement: a value holder per parameter, built from
 * the parameter types, and an s_tbuf row buffer for fetched rows. startexec resets the buffer to a
 * begin marker, read_tuples fills it from a server reply, and s_SqlFetch walks it, asking the
 * statement for another fetch when it runs out. getColVal reads rowtval, the current row, which
 * s_SqlFetch sets and read_tuples leaves null. Parameters are sent inline by writeparams or
 * piecewise by writedaxparams, and daxcancel abandons a LOB parameter that is still open.
 */
package ssa;

import java.io.IOException;

class s_StmtExecInfo
{
  private s_StmtPrepInfo prepinfo;
  private s_tbuf tbuf;
  private s_AttrVal partval[];
  private s_AttrVal rowtval[];

  s_StmtExecInfo(s_StmtPrepInfo prepinfo) throws SsaException {
    this.prepinfo = prepinfo;
    tbuf = new s_tbuf(prepinfo);
    // partval has exactly s_parcount slots; getParVal maps its 1-based index onto them.
    partval = new s_AttrVal[prepinfo.s_parcount];
    for (int i = 0; i < prepinfo.s_parcount; i++) {
      // create a AttrVal object of the same type as the param
      s_AttrType t = prepinfo.getParType(i);
      partval[i] = s_AttrVal.valueObjectFactory(t);
    }
    rowtval = null;
  }

  /**
   * Sends prepinfo's statement id and the buffer position, then trims the buffer to the current
   * entry, which becomes position 0. A valid current entry is required, because clear_keepcurrent
   * reads the entry at pos.
   */
  void Sync(s_Rpc rpc, int stmtid)
    throws IOException
  {
    rpc.s_write_int(prepinfo.s_stmtid);
    int pos = tbuf.getpos();
    rpc.s_write_int(pos);
    tbuf.clear_keepcurrent();
  }

  /**
   * Acts only when some parameter still has an open blob: it clears all parameters and sends a
   * DAXCANCEL request whose reply int and return code are read but not tested. An IOException
   * becomes SQLSTATE 08S01.
   */
  void daxcancel(s_Dbc dbc)
    throws SsaException
  {
    s_Rpc rpc = dbc.getRpc();
    synchronized (rpc)
    {
      int i = 0;
      boolean hasLOB = false;
      while (i < prepinfo.s_parcount && !hasLOB)
      {
        if (partval[i].hasOpenBlob())
          hasLOB = true;
        i++;
      }
      if (hasLOB)
      {
        resetparams();
        try
        {
          rpc.s_write_begin(s_Const.SRVRPC_SQL_CLASS, s_Const.SRVRPC_SQL_STATEMENT_DAXCANCEL);
          dbc.s_write_connectinfo();
          rpc.s_write_int(prepinfo.s_stmtid);
          rpc.s_write_end();
          rpc.s_read_begin();
          dbc.s_read_connectinfo();
          rpc.s_read_int();
          dbc.s_read_rc();
          rpc.s_read_end();
        } catch (IOException e) {
          dbc.TraceOut(
            new StringBuffer("daxcancel:IOException=").append(e).toString());
          throw new SsaException("08S01");
        }
      }
    }
  }

  /**
   * After startexec and a forward read the buffer is [BOS, r1, r2, EOS]; pos 0 lands on BOS, so
   * the next getnext returns r1.
   */
  final void endexec(boolean forward)
  {
    if (prepinfo.s_colcount > 0)
      tbuf.setpos(forward);
  }

  /**
   * The index is 1-based, so column 1 is rowtval[0]; an index outside the current row gives S1002.
   */
  s_AttrVal getColVal(int i)
    throws SsaException
  {
    try
    {
      return rowtval[i - 1];
    } catch (IndexOutOfBoundsException e) {
      throw new SsaException("S1002");
    }
  }

  /**
   * The index is 1-based; an index outside the parameter array gives S1093.
   */
  s_AttrVal getParVal(int i)
    throws SsaException
  {
    try
    {
      return partval[i - 1];
    } catch (IndexOutOfBoundsException e) {
      throw new SsaException("S1093");
    }
  }

  private static void notImplemented()
    throws SsaException
  {
    throw new SsaException(-1, "Sorry, feature not implemented yet.");
  }

  /**
   * Reads a reply made of a bool saying another row follows, then the column count and values,
   * repeated, and finally a diagnostic code. Rows are appended when reading forward and prepended
   * otherwise, so the buffer keeps result order. Returns the number of rows read.
   */
  final int read_tuples(s_Dbc dbc, s_Stmt statement, boolean forward)
    throws IOException, SsaException
  {
    s_Rpc rpc = dbc.getRpc();

    boolean wantmore;
    wantmore = rpc.s_read_bool();
    int ntuples = 0;
    while (wantmore)
    {

      int ncols = rpc.s_read_int();
      // A column count that differs from the prepared one makes the whole reply invalid.
      if (ncols != prepinfo.s_colcount)
      {
        throw new IOException("inv colcount read");
      }
      try
        {
        // With zero columns, rows are still counted but nothing is stored.
        if (prepinfo.s_colcount > 0)
        {
          if (forward)
            rowtval = tbuf.addlast();
          else
            rowtval = tbuf.addfirst();
          for (int i = 0; i < ncols; ++i)
            rowtval[i].read_value(rpc);
        }
      }
      catch (Exception e) {
          // Any failure while building or filling a row is rethrown as an IOException, so the
          // caller handles one exception type.
          throw new IOException(
            new StringBuffer("read_tuples:").append(e).toString());
        }
      ++ntuples;
      wantmore = rpc.s_read_bool();
    }
    int diag = rpc.s_read_int();
    // SRV_RC_END adds an end marker when reading forward or a begin marker when reading backward;
    // SRV_RC_MORE adds nothing; any other code syncs the statement and reads the server error.
    switch (diag)
    {
      case s_Const.SRV_RC_MORE:
        break;
      case s_Const.SRV_RC_END:
        if (prepinfo.s_colcount > 0)
        {
          if (forward)
            tbuf.addEOSlast();
          else
            tbuf.addBOSfirst();
        }
        break;
      default:
        dbc.getSyncCursors().SyncStatement(statement,false);
        dbc.s_read_error();
          break;
    }
    // rowtval served only as a pointer for filling rows, so no row is current after reading until
    // s_SqlFetch chooses one.
    rowtval = null;
    return ntuples;
  }

  void resetparams()
    throws SsaException
  {
    for (int i = 0; i < prepinfo.s_parcount; i++)
      partval[i].s_clear();
  }

  /**
   * Steps one entry in the given direction. When the buffer is exhausted, it clears the buffer,
   * calls the statement's own fetch and steps once more on the new contents. A begin or end marker
   * counts as no row, so the result is false at either end, and the cursor is synced with that
   * result either way.
   */
  final boolean s_SqlFetch(s_Stmt stmt, boolean forward)
    throws SsaException
  {
    rowtval = null;
    if (prepinfo.s_colcount == 0)
      return false;
    s_tbuf_obj tt;
    if (forward)
      tt = tbuf.getnext();
    else
      tt = tbuf.getprev();
    if (tt == null)
    {
      tbuf.clear();
      stmt.s_SqlFetch(forward);
      // forward or backwards ?
      if (forward)
        tt = tbuf.getnext();
      else
        tt = tbuf.getprev();
    }
    if (tt.BOSOBJ || tt.EOSOBJ)
      rowtval = null;
    else {
      rowtval = tt.a;
    }
    boolean found = rowtval != null;
    s_Dbc dbc=stmt.getDbc();
     // sync this cursor
    dbc.getSyncCursors().SyncStatement(stmt,found);
    return found;
  }

  /**
   * The buffer starts with only a begin marker, so a forward walk starts just before the first
   * row.
   */
  final void startexec()
  {
    if (prepinfo.s_colcount > 0)
    {
      tbuf.clear();
      tbuf.addBOSfirst();
    }
  }

  /**
   * Every parameter is checked before any is written, so a missing value raises 07002 with nothing
   * yet sent.
   */
  void writedaxparams(s_Dbc dbc) throws IOException, SsaException {
    for (int i = 0; i < prepinfo.s_parcount; i++)
      if (!partval[i].s_has_value)
        dbc.s_AddAndThrowError("07002");
    for (int i = 0; i < prepinfo.s_parcount; i++)
      partval[i].s_write_daxvalue(prepinfo.s_stmtid, i);
  }

  /**
   * With no parameters only false is written; otherwise true, the count and each value in order.
   */
  void writeparams(s_Dbc dbc) throws IOException, SsaException {
    s_Rpc rpc = dbc.getRpc();
    if (prepinfo.s_parcount != 0) {
      rpc.s_write_bool(true);
      rpc.s_write_int(prepinfo.s_parcount);
      for (int i = 0; i < prepinfo.s_parcount; i++)
        partval[i].write_value(rpc);
    } else
      rpc.s_write_bool(false);
  }
}
