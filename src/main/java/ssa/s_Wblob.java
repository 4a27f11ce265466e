/*
 * Streams one BLOB or CLOB parameter value to the server in pieces. Each put is collected in an
 * 8168-byte buffer; when a put would overflow it, flushdata sends the buffered bytes followed by
 * the new data in a single DAX request. close sends any remaining buffered bytes and then an empty
 * piece. The first request of a value is recognised by wb_byteswrittenout still being zero.
 */
package ssa;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
*
* class to write instances of BLOB and CLOBS
* 
*/
class s_Wblob
{
  private final static int WBLOB_BUFSIZE = 8168;
  private s_Stmt wb_stmt;
  private int wb_paramnum;
  private int wb_stmtid;
  private byte[] wb_buffer;
  private int wb_bytesinbuf;
  /**
   * Bytes already sent; BytesWritten adds the bytes still waiting in the buffer.
   */
  private int wb_byteswrittenout;
  private int totalsize=0;

  s_Wblob(s_Stmt stmt, int parameternumber)
  {
    wb_stmt = stmt;
    wb_paramnum = parameternumber;
    // The statement must already be prepared, since its prepinfo is read here to capture the id
    // once.
    wb_stmtid = wb_stmt.getPrepinfo().getStmtId();
    wb_buffer = null;
    wb_bytesinbuf = 0;
    wb_byteswrittenout = 0;
  }

  int BytesInBuf()
  {
    return wb_bytesinbuf;
  }

  int BytesWritten()
  {
    return wb_byteswrittenout + wb_bytesinbuf;
  }

  byte[] GetBuf()
  {
    return wb_buffer;
  }

  void PutByteData(byte b[], int count)
    throws SsaException
  {
    putbyteorUNICODEdata( b, count, false);
  }

  /**
   * writeChars encodes the whole string at two bytes per char, but only the first count chars are
   * sent, with count clamped to the string length: "abc" with count 5 sends 3 chars, 6 bytes.
   */
  void PutUNICODEData(String ustr, int count)
    throws SsaException
  {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    DataOutputStream dos = new DataOutputStream(baos);
    try
    {
      dos.writeChars(ustr);
    } catch (IOException e) {
      throw new SsaException(-1,"Internal unicode error");
    }
    if (ustr.length() < count)
      count = ustr.length();
    totalsize += count;
    putbyteorUNICODEdata( baos.toByteArray(), 2*count, true);
  }

  void cancel()
  {		
  }
  
  /**
   * The first call sends what is buffered; the second sends an empty piece.
   */
  void close()throws SsaException
  {
    if (wb_bytesinbuf != 0)
      flushdata( null, 0, false);
    flushdata( null, 0, false);
  }

  private
  void flushdata( byte[] data, int datalen, boolean isunicode)
    throws SsaException
  {
    int rc;
    s_Dbc dbc = wb_stmt.getDbc();
    s_Rpc rpc = dbc.getRpc();
    synchronized (rpc)
    {
      try
      {
        rpc.s_write_begin(s_Const.SRVRPC_SQL_CLASS, s_Const.SRVRPC_SQL_STATEMENT_DAX);
        dbc.s_write_connectinfo();
        rpc.s_write_int(wb_stmtid);
        // Parameter numbers are 1-based here, while the server takes 0-based ones.
        rpc.s_write_int(wb_paramnum-1);
        // True only for the first piece of the value.
        rpc.s_write_bool(wb_byteswrittenout==0);
        rpc.s_write_int(-1);
        // For example, 8000 buffered bytes plus 500 new ones send 8500, and the buffer is emptied.
        int sendsize = wb_bytesinbuf + datalen;
        rpc.s_write_int(sendsize);
        if (wb_bytesinbuf != 0) {
          rpc.s_write_buf( wb_buffer, wb_bytesinbuf);
          wb_bytesinbuf = 0;
        }
        if (datalen != 0) {
          rpc.s_write_buf( data, datalen);           
        }
        wb_byteswrittenout += sendsize;
        rpc.s_write_end();
        rpc.s_read_begin();
        dbc.s_read_connectinfo();

        rpc.s_read_int();
        rc = dbc.s_read_rc();
        switch (rc)
        {
          case s_Const.SU_SUCCESS:
            break;
          default:
            // Codes other than success and SRV_ERR_FAILED are reported fatal and then handled like
            // SRV_ERR_FAILED.
            dbc.s_FatalError(0);
            // falls through
          case s_Const.SRV_ERR_FAILED:
            dbc.s_read_error();
            dbc.s_ChkErrors();
            break;
        }
        rpc.s_read_end();
      } catch (IOException e) {
        dbc.TraceOut(
          new StringBuffer("WBlob:flushdata:IOException:")
          .append(e).toString());
        // Any I/O failure during the exchange is raised as SQLSTATE 08S01.
        dbc.s_AddAndThrowError("08S01");
      }
    }
  }

  /**
   * Copies a piece into the buffer, created on first use, only if it fits whole; otherwise the
   * buffer and this piece go out together. With 8000 buffered, 100 more gives 8100; another 100
   * would make 8200 > 8168, so all 8200 are sent in one request.
   */
  private void putbyteorUNICODEdata( byte[] bytearg, int count, boolean isunicode)
    throws SsaException
  {
    if (wb_bytesinbuf + count <= WBLOB_BUFSIZE) {
      if (wb_buffer == null)
	wb_buffer = new byte[WBLOB_BUFSIZE];
      System.arraycopy( bytearg, 0, wb_buffer, wb_bytesinbuf, count);
      wb_bytesinbuf += count;
    } else
      flushdata( bytearg, count, isunicode);	
  }	

}
