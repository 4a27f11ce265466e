package ssa;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class s_Rblob
{
    private static final int RBLOB_BUFSIZE = 8168;
    private s_Stmt		rb_stmt;
    private s_AttrVal		rb_aval;
    private s_AttrType		rb_atype;
    private int			rb_stmtid;
    private int			rb_size;
    private int			rb_id;
    private byte[]		rb_buffer;
    private int			rb_bufreadpos;
    private int			rb_bytesinbuf;
    private int			rb_bytesread;

    s_Rblob(s_Stmt stmt, int colnum, s_AttrVal aval, s_AttrType atype)
    {
	rb_stmt = stmt;
	rb_atype = atype;
	rb_aval = aval;
	rb_stmtid = stmt.getPrepinfo().getStmtId();
	rb_size = -1;
	rb_id = -1;
	rb_buffer = null;
	rb_bufreadpos = 0;
	rb_bytesinbuf = 0;
	rb_bytesread = 0;
    }

    void cancel() throws SsaException
    {
	done();
    }

    void done() throws SsaException
    {
	reset();
	rb_buffer = null;
    }

    String getUNICODEdata(int offset, int cbMaxLen) throws SsaException
    {
	int bytesrequested = cbMaxLen * 2;
	byte[] buffer = new byte[bytesrequested];
	int i = rblob_getdata(offset*2, buffer, bytesrequested, true);
	if (i == 0)
	    return "";
	if (i > bytesrequested)
	    i = bytesrequested;
	ByteArrayInputStream byte_is = new ByteArrayInputStream(buffer);
	DataInputStream is = new DataInputStream(byte_is);
	char buf[] = new char[i/2];
	try {
	    for (int j = 0; j < i/2; j++)
		buf[j] = is.readChar();
	} catch (IOException e) {
	    throw new SsaException(-1, "Internal unicode error");
	}
	return new String(buf);
    }

    int getbytedata(int pos, byte[] data, int cbMaxLen) throws SsaException
    {
	return rblob_getdata(pos, data, cbMaxLen, false);
    }

    private int rblob_getdata(int pos, byte[] dest_buffer, int cbMaxLen,
    			      boolean unicode) throws SsaException
    {
	byte[] src_buffer;
	int src_pos;

	int bytes_queued = 0;
	int afterpos = 0;
	boolean retcode = true;
	int total_bytes_read = 0;
	boolean bgetKey = false;
	// true when the block is fetched into rb_buffer instead of dest_buffer
	boolean use_rbbuffer = false;

	s_Dbc dbc = rb_stmt.getDbc();
	s_Rpc rpc = dbc.getRpc();
	int bytes_to_copy;
	try {
	    // Validate we are getting the data in order if
	    //   pos is specified
	    if ((pos > 0) && (pos != rb_bytesread))
		throw new SsaException("HY090");

	    // If offset is 0, reset the RBLOB before proceding
	    if ((pos == 0) && (rb_bytesread != 0))
		reset();

	    /*
	     * Check to see if we able to satisfy the request entirely
	     * with what is in the current buffer, or if we can't get
	     * a block using a key lookup
	     */
	    if ((rb_bytesread == 0) && (rb_bytesinbuf == 0)) {
		total_bytes_read = 0;
		bgetKey = true;
	    } else {
		total_bytes_read = rb_size-rb_bytesread;
		bytes_to_copy = rb_bytesinbuf - rb_bufreadpos;
		if (cbMaxLen < bytes_to_copy)
		    bytes_to_copy = cbMaxLen;
		if (bytes_to_copy > 0)
		    System.arraycopy(rb_buffer, rb_bufreadpos, dest_buffer, afterpos, bytes_to_copy);
		rb_bufreadpos += bytes_to_copy;
		rb_bytesread += bytes_to_copy;
		cbMaxLen -= bytes_to_copy;
		afterpos += bytes_to_copy;
		if (rb_bufreadpos == rb_bytesinbuf) {
		    rb_bufreadpos = 0;
		    rb_bytesinbuf = 0;
		}
		if ((rb_bytesread == rb_size) || (cbMaxLen == 0))
		    return total_bytes_read;
		    // we have read all the data
	    }

	    synchronized (rpc) {
		// RT_DAT request, fetch blob block
		rpc.s_write_begin(s_Const.SRVRPC_SQL_CLASS, s_Const.SRVRPC_SQL_STATEMENT_RBLOB);

		// Write the RT_DAT header
		dbc.s_write_connectinfo();

		// Write the STMT ID
		rpc.s_write_int(rb_stmtid);

		// Write whether we are doing key lookup or now
		rpc.s_write_bool(bgetKey);

		// Write length requested (buffer size if passed length
		// is less buffer size)
		int len;
		if(cbMaxLen < RBLOB_BUFSIZE) {
		    use_rbbuffer = true;
		    len = RBLOB_BUFSIZE;
		    if (rb_buffer == null)
			rb_buffer = new byte[RBLOB_BUFSIZE];
		}
		else
		    len = cbMaxLen;
		rpc.s_write_int(len);

		if (bgetKey)	// Write out the key
		    rb_aval.writerblobkey(rpc);
		else
		    rpc.s_write_int(rb_id);	// Write the RBLOB id

		// Finish the request
		rpc.s_write_end();

		// Get the response
		rpc.s_read_begin();

		// Read the RT_DAT
		dbc.s_read_connectinfo();

		rpc.s_read_int();		//  Skip the statement id
		retcode = dbc.s_read_rc() == 0;
		if (retcode) {
		    if (use_rbbuffer) {
			src_buffer = rb_buffer;
			src_pos = 0;
		    } else {
			src_buffer = dest_buffer;
			src_pos = afterpos;
		    }
		    rb_id = rpc.s_read_int();	//  Read the ID
		    if (bgetKey)
			total_bytes_read = rb_size = rpc.s_read_int();
		    else
			rpc.s_read_int();		//  Skip the size
		    int chunksize = rpc.s_read_int();
		    while (chunksize != 0) {
			if ((chunksize < 0) ||
			    (chunksize > src_buffer.length - src_pos))
			    throw new IOException("invalid blob chunk size");
			rpc.s_read_buf(src_buffer, src_pos, chunksize);
			bytes_queued += chunksize;
			src_pos += chunksize;
			chunksize = rpc.s_read_int();
		    }
		    // Finish the RT_DAT
		    rpc.s_read_end();
		}
	    }
	} catch (IOException e) {
	    dbc.TraceOut("RBlob:getdata:IOException:"+e);
	    retcode = false;
	}

	if (!retcode)
	    throw new SsaException("08S01");

	if (use_rbbuffer)	//  If we downloaded to the buffer
	    rb_bytesinbuf = bytes_queued;

	if (cbMaxLen < bytes_queued)
	    bytes_to_copy = cbMaxLen;
	else
	    bytes_to_copy = bytes_queued;
	if (use_rbbuffer) {
	    System.arraycopy(rb_buffer, 0, dest_buffer, afterpos, bytes_to_copy);
	    rb_bufreadpos = bytes_to_copy;
	}
	rb_bytesread += bytes_to_copy;
	return total_bytes_read;
    }

    void reset() throws SsaException
    {
	if ((rb_bytesread + rb_bytesinbuf) == 0)
	    return;
	boolean retcode = true;
	s_Dbc dbc = rb_stmt.getDbc();
	s_Rpc rpc = dbc.getRpc();
	synchronized (rpc) {
	    try {
		// RT_DAT request, reset blob
		rpc.s_write_begin(s_Const.SRVRPC_SQL_CLASS, s_Const.SRVRPC_SQL_STATEMENT_RBLOBCANCEL);

		// Write the RT_DAT header
		dbc.s_write_connectinfo();
		rpc.s_write_int(rb_stmtid);
		rpc.s_write_int(rb_id);

		// Finish the request
		rpc.s_write_end();

		// Get the response
		rpc.s_read_begin();

		// Read the RT_DAT
		dbc.s_read_connectinfo();

		rpc.s_read_int();		//  Skip the statement id
		retcode = dbc.s_read_rc() == 0;

		// Finish the RT_DAT
		rpc.s_read_end();
	    } catch (IOException e) {
		dbc.TraceOut("RBlob:reset:IOException:"+e);
		retcode = false;
	    }
	}
	if (!retcode)
	    throw new SsaException("08S01");

	// Reset state
	rb_size = -1;
	rb_id = -1;
	rb_bufreadpos = 0;
	rb_bytesinbuf = 0;
	rb_bytesread = 0;
    }
}
