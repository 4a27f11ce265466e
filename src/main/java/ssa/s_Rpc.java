package ssa;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UTFDataFormatException;
import java.net.InetAddress;
import java.net.Socket;

/*
// S_Rpc
//
//***********************************************************************
//	Description
//
//	Sends and receives RPC packets to and from the server over a
//	socket connection.
//
//***********************************************************************
*/

final class s_Rpc
{
    private static final int RPC_NOSUP = -4;
    private static final int RPC_VERSMISMATCH = -5;
    private boolean unicode_data = true;
    private boolean unicode_sql = true;

    private static final int READ_BUF_SIZE = 4096;
    private static final int WRITE_BUF_SIZE = 4096;

    private Socket s_socket = null;
    private DataOutputStream    s_os;
    private DataInputStream	s_is;
    private byte[]		s_readheader_buf;
    private byte[]		s_rpc_header;
    private String		machinename = null;

/*
// S_Rpc
//
// ********************************************************************
//	SYNOPSIS
//	s_Rpc()
//	Constructor
//	s_Rpc()
//
//	ONLY called one time in the objects as the object is created
//
//	PARAMETERS: none
//	RETURNS: Constructor, nothing
//
// ********************************************************************
*/
    s_Rpc()
    {
	s_socket = null;

	s_rpc_header = new byte[11];
	// set up the RPC header
	s_rpc_header[0] = 2;		// number of RPCs
	s_rpc_header[1] = 0;		// part size
	s_rpc_header[2] = 0;		// part size
	s_rpc_header[3] = 0;		// type
	s_rpc_header[4] = 0;		// part size
	s_rpc_header[5] = 0;		// subtype
	s_rpc_header[6] = 0;		// part size
	s_rpc_header[7] = 1;		// seqnum
	s_rpc_header[8] = 0;		// seqnum
	s_rpc_header[9] = 0;		// seqnum
	s_rpc_header[10] = 0;		// seqnum

	s_readheader_buf = new byte[11];
    }

/*
// finalize
//
// ***********************************************************************
//	SYNOPSIS
//	protected void finalize() throws Throwable
//	The JVM allows this method to be called before the object
//	is freed by the garbage collector.  If we override this method
//	then we have the opportunity to do some final cleanup in the
//	finalize method.
//
//	PARAMETERS: none
//	RETURNS: void
//
// ***********************************************************************
*/
    protected void finalize() throws Throwable
    {
	s_disconnect();
	s_os = null;
	s_is = null;
	super.finalize();
    }

    final String getMachineName()
    {
	return machinename;
    }
/***********************************************************************
s_connect - The driver stays connected to the server for the duration of
		the connection
***********************************************************************/
    final void s_connect(String host , int port) throws IOException
    {
	if (s_socket == null) {
	    s_socket = new Socket(host, port);
	    BufferedOutputStream os = new BufferedOutputStream(
					s_socket.getOutputStream(),
					WRITE_BUF_SIZE);
	    s_os = new DataOutputStream(os);
	    BufferedInputStream is = new BufferedInputStream(
					s_socket.getInputStream(),
					READ_BUF_SIZE);
	    s_is = new DataInputStream(is);

	    InetAddress localhost = s_socket.getLocalAddress();
	    machinename = localhost.getHostName();
	    if (machinename == null) machinename = "";
	}
	s_socket.setTcpNoDelay(true);
	return;
    }

    final void s_disconnect() throws IOException
    {
	if (s_socket != null) {
	    s_os.close();
	    s_is.close();
	    s_socket.close();
	    s_socket = null;
	}
    }

    final String s_read_Wstr() throws IOException
    {
	if (unicode_data) {
	int length_of_string = s_is.readInt();
	if (length_of_string > 0) {
	    int length_of_array = length_of_string / 2;
	    char char_array[] = new char[length_of_array];
	    for (int cnt = 0; cnt < length_of_array; cnt++)
		char_array[cnt] = s_is.readChar();
	    return new String(char_array);
	}
	return "";
	}
	else throw new IOException("Unicode data not supported.");
    }

/***********************************************************************
s_read_begin
	May block read until something is read.
	Will throw an error if the version does not match or the
	server did not understand the protocol.
***********************************************************************/
    final void s_read_begin() throws IOException
    {
	// Read the RPC header off of the incoming message.

	// set defaults for error reporting
	// all fields will be set to this value in the header
	// when errors occur

	int i = 0;
	s_readheader_buf[3] = RPC_NOSUP;
	s_readheader_buf[5] = RPC_NOSUP;

	if (s_is.available() < 1) {
	    // read the first byte.
	    // If it is 0 the we know we need to read more
	    i = s_is.read(s_readheader_buf, 0, 1);
	}
	if (i < 0)
	    throw new IOException("no data");

	s_read_buf(s_readheader_buf, i, 11 - i);

	// Type and subtype both set to the same negative code
	// (RPC_NOSUP or RPC_VERSMISMATCH) signal an error.

	if( (s_readheader_buf[3] < -1) &&
	    (s_readheader_buf[3] == s_readheader_buf[5]) ) {
	    if (s_readheader_buf[3] == RPC_NOSUP)
		throw new IOException("Invalid RPC: NOSUP");
	    if (s_readheader_buf[3] == RPC_VERSMISMATCH)
		throw new IOException("Invalid RPC: VERSMISMATCH");
	    throw new IOException("Invalid RPC");
	}
    }


    final boolean s_read_bool() throws IOException
    {
	return s_is.readBoolean();
    }

    final void s_read_buf(byte[] buffer, int pos, int len) throws IOException
    {
	int read_total = 0;
	int offset = pos;
	int len_remaining = len;
	int read_len = 0;
	while (read_total < len) {
	    read_len = s_is.read(buffer, offset, len_remaining);
	    if (read_len < 0)
		throw new IOException("unexpected end of stream");
	    read_total += read_len;
	    offset += read_len;
	    len_remaining -= read_len;
	}
	return;
    }

    final double s_read_double() throws IOException
    {
	s_is.readByte();  // data type tag
	return s_is.readDouble();
    }

    final void s_read_end() throws IOException
    {
	return;
    }

    final int s_read_int() throws IOException
    {
	return s_is.readInt();
    }

    final int s_read_long() throws IOException
    {
	return s_is.readInt();
    }

    final String s_read_metastr() throws IOException
    {
	// Same as read_str, but IF unicode_sql is set the string is
	// sent in modified UTF-8 form without its 2-byte length prefix.
	String rtnstr;
	int length_of_string = s_is.readInt();
	if (length_of_string > 0) {
	    if (unicode_sql) {
		byte byte_array[] = new byte[length_of_string + 2];
		s_read_buf(byte_array, 2, length_of_string);
		ByteArrayOutputStream array_os =
					new ByteArrayOutputStream(2);
		DataOutputStream data_os = new DataOutputStream(array_os);

		data_os.writeShort((short)length_of_string);

		byte_array[0] = array_os.toByteArray()[0];
		byte_array[1] = array_os.toByteArray()[1];

		try {
		    ByteArrayInputStream array_is =
					new ByteArrayInputStream(byte_array);
		    DataInputStream data_is = new DataInputStream(array_is);
		    return data_is.readUTF();
		} catch (UTFDataFormatException u) {
		    return new String(byte_array, 2, length_of_string);
		    // Metadata may arrive as plain ASCII rather than UTF-8.
		}
	    }
	    else {
		byte byte_array[] = new byte[length_of_string];
		s_read_buf(byte_array, 0, length_of_string);
		try {
		    rtnstr = new String(byte_array);
		}
		catch (Exception exc) {
		    // handles exceptions from conversion by converting locally
		    rtnstr = new String(byte_array, (byte) 0);
		    //  uses 0 as the high byte of each char
		}
		return rtnstr;
	    }
	}
	return "";
    }

    final String s_read_str() throws IOException
    {
	String rtnstr;
	int length_of_string = s_is.readInt();
	if (length_of_string > 0) {
	    byte byte_array[] = new byte[length_of_string];
	    s_read_buf(byte_array, 0, length_of_string);
	    try {
		rtnstr = new String(byte_array);
	    }
	    catch (Exception exc) {
		// handles exceptions from conversion by converting locally
		rtnstr = new String(byte_array, (byte) 0);
		//  uses 0 as the high byte of each char
	    }
	    return rtnstr;
	}
	return "";
    }

    final int s_read_timedate(byte[] byte_array) throws IOException
    {
	int length_of_array = s_is.readInt();
	if (length_of_array != 11)
	    throw new IOException("INV_TIMEDATE_LEN_READ");
	s_read_buf(byte_array, 0, 7);
	return s_is.readInt();
    }

    final void s_write_Wchar(char arg) throws IOException
    {
	if (unicode_data)
	    s_os.writeChar(arg);
	else throw new IOException("Unicode data not supported.");
    }

    final void s_write_Wstr(String s) throws IOException
    {
	int count = 0;

	if (unicode_data) {
	    count = 2 * s.length();  // Unicode string is 2 bytes per char
	    s_os.writeInt(count);
	    if (count > 0) {
		s_os.writeChars(s);
	    }
	    return;
	}
	throw new IOException("Unicode data not supported.");
    }

/***********************************************************************
s_write_begin
***********************************************************************/
    final void s_write_begin(int type, int subtype) throws IOException
    {
	// since the array is set we only need to set the type and subtype
	s_rpc_header[3] = (byte) type;
	s_rpc_header[5] = (byte) subtype;

	s_os.write(s_rpc_header, 0, 11);
	return;
    }

    final void s_write_bool(boolean value) throws IOException
    {
	s_os.writeBoolean(value);
    }

    final void s_write_buf(byte[] byte_array, int count) throws IOException
    {
	if (count > 0)
	    s_os.write(byte_array, 0, count);
	return;
    }

    final void s_write_double(double value) throws IOException
    {
	s_os.writeByte(8);  // data type tag
	s_os.writeDouble(value);
	return;
    }

    final void s_write_end() throws IOException
    {
	s_os.flush();
    }


    final void s_write_int(int value) throws IOException
    {
	s_os.writeInt(value);
    }

    final void s_write_long(int value) throws IOException
    {
	s_os.writeInt(value);
    }

    final void s_write_metastr(String s) throws IOException
    {
	int length = s.length();
	if (length > 0) {
	    if (unicode_sql) {
		ByteArrayOutputStream array_os =
					new ByteArrayOutputStream(length*2 + 4);
		DataOutputStream data_os = new DataOutputStream(array_os);
		data_os.writeUTF(s);
		byte barray[] = array_os.toByteArray();
		// send the UTF bytes without the 2-byte length prefix
		s_os.writeInt(barray.length - 2);
		s_os.write(barray, 2, barray.length - 2);
	    }
	    else {
		byte barray[] = s.getBytes();
		s_os.writeInt(barray.length);
		s_os.write(barray, 0, barray.length);
	    }
	}
	else
	    s_os.writeInt(0);// user will get no data back
	return;
    }

    final void s_write_str(String s) throws IOException
    {
	byte barray[] = s.getBytes();
	int length = barray.length;
	s_os.writeInt(length);
	if (length > 0) {
	    s_os.write(barray, 0, length);
	}
	return;
    }

    final void s_write_timedate(byte[] byte_array, int precision)
								throws IOException
    {
	s_os.writeInt(11);  // length_of_array
	s_os.write(byte_array, 0, 7);
	s_os.writeInt(precision);
	return;
    }


    final void useUnicodeData(boolean unicode_data)
    {
	 this.unicode_data = unicode_data;
    }

    final void useUnicodeSql(boolean unicode_sql)
    {
	 this.unicode_sql = unicode_sql;
    }
}
