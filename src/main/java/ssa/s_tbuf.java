/*
 * Holds a window of fetched rows for one statement in a Vector, each entry either a row of value
 * holders or a begin or end marker. Rows can be added at either end. pos and ispos form a cursor
 * that getnext and getprev move; running off either end returns null and parks pos just outside
 * the list. rowsinbuf counts entries and bounds every step.
 */
package ssa;

import java.util.Vector;

final class s_tbuf
{
  private final static int POS_UNKNOWN = -1;
  final static String BOS = "BOS";
  final static String EOS = "EOS";

  private s_StmtPrepInfo prepinfo;
  private boolean ispos;
  /**
   * -1 when unset or before the first entry; equal to rowsinbuf after running off the end.
   */
  private int pos;
  /**
   * Incremented by every add and reset by clear, so it equals list.size().
   */
  private int rowsinbuf;
  Vector list;

  s_tbuf(s_StmtPrepInfo prepinfo) {
    this.prepinfo = prepinfo;
    ispos = false;
    pos = POS_UNKNOWN;
    list = new Vector();
    rowsinbuf = 0;
  }

  void addBOSfirst() {
    s_tbuf_obj bos = new s_tbuf_obj();
    bos.a = null;
    bos.BOSOBJ = true;
    bos.EOSOBJ = false;
    list.add(0,bos);
    rowsinbuf = rowsinbuf + 1;
  }

  void addEOSlast() {
    s_tbuf_obj eos = new s_tbuf_obj();
    eos.a = null;
    eos.BOSOBJ = false;
    eos.EOSOBJ = true;
    list.add(eos);
    rowsinbuf = rowsinbuf + 1;
  }

  /**
   * Builds a row of value holders matching the column types, inserts it at the front and returns
   * the array for the caller to fill.
   */
  s_AttrVal[] addfirst() throws SsaException {
    int ncols = prepinfo.s_colcount;
    s_AttrVal[] a = new s_AttrVal[ncols];
    s_tbuf_obj tdp = new s_tbuf_obj();
    tdp.a = a;
    tdp.BOSOBJ = false;
    tdp.EOSOBJ = false;
    for (int i = 0; i < ncols; i++)	{
      a[i] = s_AttrVal.valueObjectFactory(prepinfo.getColType(i));
    }
    list.add(0,tdp);
    rowsinbuf = rowsinbuf + 1;
    return a;
  }

  s_AttrVal[] addlast() throws SsaException {
    int ncols = prepinfo.s_colcount;
    s_AttrVal[] a = new s_AttrVal[ncols];
    s_tbuf_obj tdp = new s_tbuf_obj();
    tdp.a = a;
    tdp.BOSOBJ = false;
    tdp.EOSOBJ = false;
    for (int i = 0; i < ncols; i++)
      a[i] = s_AttrVal.valueObjectFactory(prepinfo.getColType(i));
    list.add(tdp);
    rowsinbuf = rowsinbuf + 1;
    return a;
  }

  void clear() {
    list = new Vector();
    rowsinbuf = 0;
    pos = POS_UNKNOWN;
    ispos = false;
  }
  /**
   * Keeps only the current entry, now at position 0; pos must point to a real entry or elementAt
   * throws.
   */
  void clear_keepcurrent() {
    s_tbuf_obj c = (s_tbuf_obj) list.elementAt(pos);
    list = new Vector();
    list.add(c);
    rowsinbuf = 1;
    ispos = true;
    pos = 0;
  }

  /**
   * The first call after a clear returns index 0, and later calls advance. With 3 entries and pos
   * 2, the call sets pos to 3 and returns null, and further calls keep returning null.
   */
  s_tbuf_obj getnext() {
    if (rowsinbuf == 0)
      return null;
    if (!ispos) {
      ispos = true;
      pos = 0;
    } else {
      if (pos >= rowsinbuf - 1) {
	pos = rowsinbuf;
        return null;
      }
      pos++;
    }
    return (s_tbuf_obj) list.elementAt(pos);
  }

  int getpos(){
    return pos;
  }

  /**
   * The first call after a clear returns the last entry. From pos 0 the call sets pos to -1 and
   * returns null.
   */
  s_tbuf_obj getprev() {
    if (rowsinbuf == 0)
      return null;
    if (!ispos)	{
      ispos = true;
      pos = rowsinbuf - 1;
    } else	{
      if (pos <= 0)	{
	pos = -1;
        return null;
      }
      pos--;
    }
    return (s_tbuf_obj) list.elementAt(pos);
  }

  // position at the first row when going forward, else at the last row
  void setpos(boolean forward) {
    ispos = true;
    if (forward)
      pos = 0;
    else
      pos = rowsinbuf - 1;
  }
}
