/*
 * Describes one prepared statement as the server reported it: SQL text, statement id, optional
 * cursor name, cursor flags, and the parameter and column type arrays. read_paramtupletype and
 * read_rowtupletype parse those arrays from a reply, and read_rowtupletype also reads the
 * result-set type, the flags and per-column catalog, schema and table names. s_parcount and
 * s_colcount are zeroed first and set only after their arrays are read, and other classes size
 * their buffers from them.
 */
package ssa;

import java.io.IOException;

class s_StmtPrepInfo
{
  String	    s_sqlstr;
  String	    s_cursorname;
  /**
   * The server's id for this statement; s_StmtCache sends it, or its drop encoding, to release the
   * statement.
   */
  int	    s_stmtid;
  
  int	    s_colcount;
  int	    s_parcount;
  int	    s_rsettype;
  
  /**
   * Bit flags tested by isForwardOnly and isReadOnly; read_rowtupletype replaces them with the
   * server's value.
   */
  int	    s_curflags;
  private boolean    s_mustsync;

  private s_AttrType paramtupletype[];
  private s_AttrType rowtupletype[];

  s_StmtPrepInfo(String sqlstr, int stmtid)
  {
    s_sqlstr		= sqlstr;
    s_cursorname	= null;
    s_stmtid		= stmtid;
    
    s_colcount		= 0;
    s_parcount		= 0;
    
    paramtupletype	= null;
    rowtupletype	= null;

    s_rsettype		= 0;
    // The default is forward-only and not read-only.
    s_curflags		= s_Const.RS_RSETCURFLAG_FORWARDONLY;
    s_mustsync		= false;
  }

  /**
   * The index is 0-based, unlike getColVal; past the array it gives S1002.
   */
  s_AttrType getColType(int i) throws SsaException
  {
    try
    {
      return rowtupletype[i];
    }
    catch (IndexOutOfBoundsException e)
    {
      throw new SsaException("S1002");
    }
  }

  /**
   * The index is 0-based; past the array it gives S1093.
   */
  s_AttrType getParType(int i) throws SsaException
  {
    try
    {
      return paramtupletype[i];
    }
    catch (IndexOutOfBoundsException e)
    {
      throw new SsaException("S1093");
    }
  }

  String getSqlstr() { return s_sqlstr; }
  int getStmtId() { return s_stmtid; }
  boolean isForwardOnly() { return (s_curflags&s_Const.RS_RSETCURFLAG_FORWARDONLY)!=0; }
  boolean isReadOnly() { return (s_curflags&s_Const.RS_RSETCURFLAG_READONLY)!=0; }
  
  /**
   * The count is zeroed first, so a reply without parameters leaves s_parcount at 0.
   */
  void read_paramtupletype(s_Rpc rpc) throws IOException
  {
    boolean any = rpc.s_read_bool();
    s_parcount = 0;
    if (any) {
      int count = rpc.s_read_int();
      paramtupletype = read_ttype(rpc, count);
      s_parcount = count;
    }
  }

	
  void read_rowtupletype(s_Rpc rpc) throws IOException
  {
    boolean any = rpc.s_read_bool();
    s_colcount = 0;
    if (any)
    {
      int count = rpc.s_read_int();
      rowtupletype = read_ttype(rpc, count);
      s_colcount = count;
    }
      
    String  tbl[] = null;
    String  sch[] = null;
    String  cat[] = null;
    int ncols = rpc.s_read_int();
    // Extended attributes come for the first ncols columns only; more than s_colcount is rejected
    // because rowtupletype is indexed by i below.
    if (ncols > s_colcount)
      throw new IOException("invalid column count");
    s_rsettype = rpc.s_read_int();
    s_curflags = rpc.s_read_long();

    // A table of (catalog, schema, table) triples that each column refers to by index.
    int     nmeta  = rpc.s_read_int();
    if (nmeta > 0)
    {
      tbl = new String[nmeta];
      sch = new String[nmeta];
      cat = new String[nmeta];
      for (int i=0; i<nmeta; ++i)
      {
	cat[i] = rpc.s_read_metastr();
	sch[i] = rpc.s_read_metastr();
	tbl[i] = rpc.s_read_metastr();
      }
    }

    for (int i=0; i<ncols; ++i)
    {
      int attrflags = rpc.s_read_long();
      String basename = rpc.s_read_metastr();
      int tidx = rpc.s_read_int();
      int nidx = rpc.s_read_int();
      
      s_AttrType t = rowtupletype[i];
      // A negative nidx means no base table, and then tidx is not checked. Otherwise both indexes
      // must lie in [0, nmeta): with nmeta 2, nidx 1 and tidx 0 pass, while nidx 2 is rejected.
      if (nidx >= 0 && (nidx >= nmeta || tidx < 0 || tidx >= nmeta))
        throw new IOException("invalid metadata index");
      if (nidx >= 0)
        t.setExtAttrs(
	tbl[nidx], sch[nidx], cat[nidx],
	tbl[tidx], sch[tidx], cat[tidx], basename, attrflags);
      else
        t.setExtAttrs("","","","","","",basename, attrflags);
    }
  }

  /**
   * Each entry is an int that is skipped, then kind, SQL type, length, scale, nullable, a bool that
   * is skipped, and name. A negative count is rejected.
   */
  private s_AttrType[] read_ttype(s_Rpc rpc, int ntup)
    throws IOException
  {
    if (ntup < 0)
      throw new IOException("invalid tuple count");
    s_AttrType tt[] = new s_AttrType[ntup];
    for (int i=0; i<ntup; ++i)
    {
      rpc.s_read_int();
      int ctype = rpc.s_read_int();
      int sqltype = rpc.s_read_int();
      int length = rpc.s_read_long();
      int scale = rpc.s_read_long();
      boolean nullable = rpc.s_read_bool();
      rpc.s_read_bool();
      String name = rpc.s_read_metastr();
      tt[i] = new s_AttrType(ctype, sqltype, length, scale, nullable, name);
    }
    return tt;
  }
  
  
  boolean s_getmustsync()
  {
    return s_mustsync;
  }

  /**
   * Both names must be non-null, so two unnamed cursors never match and never trigger
   * s_StmtCache's cursor-name flush.
   */
  boolean s_issamecursorname(String cursorname)
  {
    if (cursorname != null && s_cursorname != null)
      return  cursorname.equals(s_cursorname);
    else
      return false;
  }

  void s_setcursorname(String cursorname)
  {
    s_cursorname = cursorname;
  }

  void s_setmustsync(boolean mustsync)
  {
    s_mustsync = mustsync;
  }

}
