package solidstub;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the stand-in database server (stubs/), not of the driver: the server's side of the RPC
 * wire format as the driver's s_Rpc writes and reads it. Numbers are big-endian; a reply is built
 * in memory and sent in one write, starting with the request's 11-byte header.
 */
final class Wire
{
    private final DataInputStream in;
    private final OutputStream out;
    private final ByteArrayOutputStream reply = new ByteArrayOutputStream();
    private final DataOutputStream o = new DataOutputStream(reply);
    private final byte[] header = new byte[11];

    /** Modes of the driver's metadata strings (mstr) and wide data (wstr). */
    boolean unicodeSql = true;
    boolean unicodeData = true;

    Wire(InputStream in, OutputStream out)
    {
        this.in = new DataInputStream(in);
        this.out = out;
    }

    /** Reads a request header and returns its subtype, the request number. */
    int readHeader() throws IOException
    {
        in.readFully(header);
        return header[5];
    }

    int i32() throws IOException { return in.readInt(); }

    boolean bool() throws IOException { return in.readBoolean(); }

    byte[] raw(int n) throws IOException
    {
        byte[] b = new byte[Math.max(n, 0)];
        in.readFully(b);
        return b;
    }

    /** A plain string: byte count, then bytes in the default charset. */
    String str() throws IOException
    {
        int n = in.readInt();
        return n <= 0 ? "" : new String(raw(n));
    }

    /** SQL text and names: modified UTF-8 in unicode mode, else a plain string. */
    String mstr() throws IOException
    {
        if (!unicodeSql)
            return str();
        int n = in.readInt();
        if (n <= 0)
            return "";
        byte[] b = raw(n);
        byte[] framed = new byte[n + 2];
        framed[0] = (byte) (n >> 8);
        framed[1] = (byte) n;
        System.arraycopy(b, 0, framed, 2, n);
        return new DataInputStream(new ByteArrayInputStream(framed)).readUTF();
    }

    /** Wide data: byte count, then UTF-16BE. */
    String wstr() throws IOException
    {
        int n = in.readInt();
        return n <= 0 ? "" : new String(raw(n), StandardCharsets.UTF_16BE);
    }

    double dbl() throws IOException
    {
        in.readByte();
        return in.readDouble();
    }

    /** Date and time: i32 11, seven bytes into b, then nanoseconds (returned). */
    int td(byte[] b) throws IOException
    {
        int len = in.readInt();
        if (len != 11)
            throw new IOException("bad timedate length " + len);
        in.readFully(b, 0, 7);
        return in.readInt();
    }

    /** A property container; the value's type follows from the id's range. */
    Map<Integer, Object> props() throws IOException
    {
        Map<Integer, Object> p = new LinkedHashMap<>();
        for (int id = in.readInt(); id != 0; id = in.readInt()) {
            if (id > 0 && id <= 2000) p.put(id, in.readInt());
            else if (id <= 4000) p.put(id, str());
            else if (id <= 6000) p.put(id, in.readBoolean());
            else if (id <= 8000) {
                int[] a = new int[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readInt();
                p.put(id, a);
            } else if (id <= 10000) {
                String[] a = new String[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = str();
                p.put(id, a);
            } else if (id <= 12000) {
                boolean[] a = new boolean[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readBoolean();
                p.put(id, a);
            } else
                throw new IOException("Unknown property type " + id);
        }
        return p;
    }

    /** Starts a reply with the header of the request being answered. */
    void begin() throws IOException
    {
        reply.reset();
        o.write(header);
    }

    void w32(int v) throws IOException { o.writeInt(v); }

    void wbool(boolean v) throws IOException { o.writeBoolean(v); }

    void wraw(byte[] b) throws IOException { o.write(b); }

    void wstr(String s) throws IOException
    {
        byte[] b = s.getBytes();
        o.writeInt(b.length);
        o.write(b);
    }

    void wmstr(String s) throws IOException
    {
        if (!unicodeSql) {
            wstr(s);
            return;
        }
        ByteArrayOutputStream utf = new ByteArrayOutputStream();
        new DataOutputStream(utf).writeUTF(s);
        o.writeInt(utf.size() - 2);
        o.write(utf.toByteArray(), 2, utf.size() - 2);
    }

    void wwstr(String s) throws IOException
    {
        o.writeInt(2 * s.length());
        o.writeChars(s);
    }

    void wdbl(double d) throws IOException
    {
        o.writeByte(8);
        o.writeDouble(d);
    }

    void wtd(int year, int month, int day, int hour, int minute, int second, int nanos) throws IOException
    {
        o.writeInt(11);
        o.writeShort(year + 32768);
        o.writeByte(month);
        o.writeByte(day);
        o.writeByte(hour);
        o.writeByte(minute);
        o.writeByte(second);
        o.writeInt(nanos);
    }

    void wprops(Map<Integer, Object> p) throws IOException
    {
        for (Map.Entry<Integer, Object> e : p.entrySet()) {
            o.writeInt(e.getKey());
            Object v = e.getValue();
            if (v instanceof Integer) o.writeInt((Integer) v);
            else if (v instanceof String) wstr((String) v);
            else if (v instanceof Boolean) o.writeBoolean((Boolean) v);
            else {
                int[] a = (int[]) v;
                o.writeInt(a.length);
                for (int x : a) o.writeInt(x);
            }
        }
        o.writeInt(0);
    }

    /** Sends the whole reply in one write. */
    void send() throws IOException
    {
        out.write(reply.toByteArray());
        out.flush();
    }
}
