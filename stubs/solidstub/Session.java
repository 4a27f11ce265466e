package solidstub;

import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the stand-in database server (stubs/), not of the driver: one client connection. It
 * reads each request field by field, carries it out on the client's own H2 connection and answers
 * in one write. Request numbers and layouts are those of the driver's ssa package.
 */
final class Session implements Runnable
{
    static final int RC_OK = 0, RC_MORE = 14001, RC_END = 14002, RC_FAILED = 14501;

    private final StubServer server;
    private final Socket socket;
    private final Wire w;
    final Map<Integer, StubStatement> statements = new HashMap<>();
    Connection h2;
    private int uid;
    private int connectid;
    private int seqno;

    Session(StubServer server, Socket socket) throws IOException
    {
        this.server = server;
        this.socket = socket;
        this.w = new Wire(socket.getInputStream(), socket.getOutputStream());
    }

    StubServer server()
    {
        return server;
    }

    int statementCount()
    {
        synchronized (statements) {
            return statements.size();
        }
    }

    public void run()
    {
        try {
            int request = w.readHeader();
            if (request == 17)
                cancel();
            else if (request == 13 && connect())
                serve();
        } catch (EOFException e) {
            // the client went away
        } catch (IOException | SQLException | RuntimeException e) {
            if (!socket.isClosed())
                e.printStackTrace();
        } finally {
            close();
        }
    }

    private void serve() throws IOException, SQLException
    {
        for (;;) {
            int request = w.readHeader();
            switch (request) {
                case 1: disconnect(); return;
                case 3: dropBatch(); break;
                case 5: fetch(); break;
                case 6: transact(); break;
                case 8: longData(); break;
                case 9: longDataCancel(); break;
                case 10: blobRead(); break;
                case 11: blobReset(); break;
                case 14: control(); break;
                case 15: prepare(); break;
                case 16: execute(); break;
                default: throw new IOException("request " + request + " not served");
            }
        }
    }

    void close()
    {
        server.sessions.remove(uid);
        try {
            socket.close();
        } catch (IOException e) {
            // closing anyway
        }
        try {
            if (h2 != null) {
                if (!h2.getAutoCommit())
                    h2.rollback();
                h2.close();
            }
        } catch (SQLException e) {
            // closing anyway
        }
    }

    // ---- request 13: connect; 1: disconnect; 17: cancel

    private boolean connect() throws IOException, SQLException
    {
        w.i32();                    // byte-order probe
        w.i32();                    // client kind
        w.i32();                    // client version
        String user = w.mstr();
        byte[] password = w.raw(w.i32());
        Map<Integer, Object> in = w.props();
        uid = server.nextId();
        connectid = uid * 7919 + 1;
        boolean adminOnly = Boolean.TRUE.equals(in.get(4008));
        w.begin();
        w.w32(uid);
        w.w32(connectid);
        try {
            if (!server.isUser(user) || !Arrays.equals(password, ssa.StubPassword.encrypt(server.password(user)))
                    || (adminOnly && !user.equals(server.admin)))
                throw new SQLException("login refused", "28000");
            h2 = server.h2(user);
            h2.setAutoCommit(!Boolean.FALSE.equals(in.get(4002)));
            try (Statement s = h2.createStatement()) {
                s.execute("SET SCHEMA " + StubServer.quote(user));
                s.execute("SET SCHEMA_SEARCH_PATH _SYSTEM");
            }
        } catch (SQLException e) {
            w.w32(14505);
            w.send();
            return false;
        }
        w.w32(RC_OK);
        Map<Integer, Object> out = new LinkedHashMap<>();
        out.put(4, 268);
        out.put(2, h2.getTransactionIsolation());
        out.put(2003, "Stand-in server (H2)");
        out.put(2004, "1.0");
        out.put(2006, server.catalog);
        out.put(2007, user);
        out.put(4002, h2.getAutoCommit());
        out.put(4003, false);
        out.put(4004, true);
        out.put(4005, true);
        out.put(4006, false);
        out.put(4007, true);
        out.put(4008, adminOnly);
        w.wprops(out);
        w.send();
        w.unicodeSql = true;
        w.unicodeData = true;
        server.sessions.put(uid, this);
        return true;
    }

    private void disconnect() throws IOException
    {
        w.i32();
        w.i32();
        w.begin();
        w.w32(uid);
        w.w32(0);
        w.send();
    }

    /** Request 17 arrives on a connection of its own and names the statement to cancel. */
    private void cancel() throws IOException
    {
        w.i32();
        Session target = server.sessions.get(w.i32());
        int cid = w.i32();
        int stmtid = w.i32();
        w.i32();
        if (target != null && target.connectid == cid)
            target.cancelStatement(stmtid);
        w.begin();
        w.wbool(true);
        w.send();
    }

    private void cancelStatement(int stmtid)
    {
        StubStatement st = statement(stmtid);
        if (st != null)
            st.cancel();
    }

    // ---- the shared blocks

    /** Reads connect info and starts the reply with uid and the next sequence number. */
    private void ci() throws IOException
    {
        w.i32();
        w.i32();
        int seq = w.i32();
        if (seq != seqno)
            throw new IOException("sequence number " + seq + ", expected " + seqno);
        seqno = seq + 1;
    }

    private void rci() throws IOException
    {
        w.begin();
        w.w32(uid);
        w.w32(seqno);
    }

    /** The pending list of drops (id >= 0) and cursor closes (id <= -2), applied at once. */
    private void pending() throws IOException, SQLException
    {
        int n = w.i32();
        for (int i = 0; i < n; i++)
            dropOrClose(w.i32());
    }

    private void dropOrClose(int v) throws SQLException
    {
        if (v >= 0) {
            StubStatement st;
            synchronized (statements) {
                st = statements.remove(v);
            }
            if (st != null)
                st.drop();
        } else if (v <= -2) {
            StubStatement st = statement(-v - 2);
            if (st != null)
                st.closeCursor();
        }
    }

    /** The cursor sync block: each listed cursor's current row. */
    private void sync() throws IOException
    {
        if (!w.bool())
            return;
        int n = w.i32();
        for (int i = 0; i < n; i++) {
            StubStatement st = statement(w.i32());
            int pos = w.i32();
            if (st != null)
                st.sync(pos);
        }
    }

    /** The _ROWID_ of the current row of the open cursor with this name. */
    long currentRowid(String cursor) throws SQLException
    {
        synchronized (statements) {
            for (StubStatement st : statements.values())
                if (cursor.equalsIgnoreCase(st.cursor) && st.isOpen())
                    return st.currentRowid();
        }
        throw new SQLException("Invalid cursor state (24000): no open cursor " + cursor, "24000");
    }

    /** The reply of requests 8, 9 and 11: connect info, the statement id, rc 0. */
    private void replyOk(int id) throws IOException
    {
        rci();
        w.w32(id);
        w.w32(RC_OK);
        w.send();
    }

    private StubStatement statement(int id)
    {
        synchronized (statements) {
            return statements.get(id);
        }
    }

    /** The error tail: the server's code for the error and its text. */
    private void err(SQLException e) throws IOException
    {
        w.w32(errorCode(e));
        w.wmstr(String.valueOf(e.getMessage()));
    }

    /** Server codes the driver turns into the SQLSTATE H2 gave; other errors keep H2's code. */
    static int errorCode(SQLException e)
    {
        String state = String.valueOf(e.getSQLState());
        switch (state) {
            case "42S02": return 13011;
            case "42S01": return 13013;
            case "42S12": return 13014;
            case "42S22": return 13015;
            case "42S21": return 13051;
            case "42S11": return 13057;
            case "22012": return 13009;
            case "22018": return 13039;
            case "22003": return 13070;
            case "40001": return 10006;
            case "57014": case "HY008": return 14533;
            case "28000": return 14505;
            default:
                if (state.startsWith("23"))
                    return 10005;
                return e.getErrorCode() != 0 ? e.getErrorCode() : 13000;
        }
    }

    // ---- request 15: prepare

    private void prepare() throws IOException, SQLException
    {
        ci();
        String sql = w.mstr();
        String cursor = w.bool() ? w.mstr() : null;
        w.props();
        pending();
        int id = server.nextId();
        rci();
        try {
            StubStatement st = new StubStatement(this, id, sql, cursor);
            synchronized (statements) {
                statements.put(id, st);
            }
            w.w32(id);
            w.wbool(st.mustsync);
            w.w32(RC_OK);
            st.describe(w);
            w.wprops(new LinkedHashMap<>());
        } catch (SQLException e) {
            // The driver queues a drop of this id; no statement stands under it.
            w.w32(id);
            w.wbool(false);
            w.w32(RC_FAILED);
            err(e);
        }
        w.send();
    }

    // ---- request 16: execute

    private void execute() throws IOException, SQLException
    {
        ci();
        int id = w.i32();
        StubStatement st = statement(id);
        if (st == null)
            throw new IOException("execute of unknown statement " + id);
        Object[] params = null;
        if (w.bool()) {
            params = new Object[w.i32()];
            for (int i = 0; i < params.length; i++)
                params[i] = Values.read(w, st.paramTypes[i]);
        }
        w.bool();
        if (w.bool())
            st.cursor = w.mstr();
        w.i32();
        w.i32();
        int timeout = w.i32();
        w.props();
        pending();
        sync();
        rci();
        w.w32(id);
        w.w32(2);
        Map<Integer, Object> props = new LinkedHashMap<>();
        try {
            int count = st.execute(params, timeout);
            if (st.isSetCatalog())
                props.put(2006, h2.getCatalog());
            if (count < 0) {
                w.w32(RC_MORE);
                w.w32(0);
                w.wprops(props);
                st.first(w);
            } else {
                w.w32(RC_OK);
                w.w32(0);
                w.wprops(props);
                w.w32(count);
            }
        } catch (SQLException e) {
            w.w32(RC_FAILED);
            w.w32(0);
            w.wprops(props);
            err(e);
        }
        w.send();
    }

    // ---- requests 8 and 9: long parameter data in pieces, and dropping it

    private void longData() throws IOException
    {
        ci();
        int id = w.i32();
        int param = w.i32();
        boolean first = w.bool();
        w.i32();
        byte[] data = w.raw(w.i32());
        StubStatement st = statement(id);
        if (st != null)
            st.putLongData(param, first, data);
        replyOk(id);
    }

    private void longDataCancel() throws IOException
    {
        ci();
        int id = w.i32();
        StubStatement st = statement(id);
        if (st != null)
            st.longData.clear();
        replyOk(id);
    }

    // ---- requests 10 and 11: reading a long value by its key, in pieces

    private void blobRead() throws IOException
    {
        ci();
        int id = w.i32();
        boolean bykey = w.bool();
        int len = w.i32();
        StubStatement st = statement(id);
        int readid;
        if (bykey) {
            w.bool();
            byte[] key = w.raw(w.i32() & 0x7fffffff);
            readid = st == null ? -1 : st.openRead(key);
        } else
            readid = w.i32();
        StubStatement.Read read = st == null ? null : st.reads.get(readid);
        rci();
        w.w32(id);
        if (read == null) {
            w.w32(RC_FAILED);
        } else {
            w.w32(RC_OK);
            w.w32(readid);
            w.w32(read.data.length);
            int n = Math.min(len, read.data.length - read.offset);
            if (n > 0) {
                w.w32(n);
                w.wraw(java.util.Arrays.copyOfRange(read.data, read.offset, read.offset + n));
                read.offset += n;
            }
            w.w32(0);
        }
        w.send();
    }

    private void blobReset() throws IOException
    {
        ci();
        int id = w.i32();
        int readid = w.i32();
        StubStatement st = statement(id);
        if (st != null)
            st.reads.remove(readid);
        replyOk(id);
    }

    // ---- request 5: fetch

    private void fetch() throws IOException
    {
        ci();
        int id = w.i32();
        boolean forward = w.bool();
        w.i32();
        w.i32();
        StubStatement st = statement(id);
        rci();
        w.w32(id);
        try {
            if (st == null || !st.isOpen())
                throw new SQLException("Cursor is not open", "24000", 13000);
            w.w32(RC_MORE);
            st.fetch(w, forward);
        } catch (SQLException e) {
            w.w32(RC_FAILED);
            err(e);
        }
        w.send();
    }

    // ---- request 6: transactions

    private void transact() throws IOException
    {
        ci();
        int code = w.i32();
        sync();
        rci();
        w.w32(2);
        try {
            switch (code) {
                case 0: h2.setTransactionIsolation(Connection.TRANSACTION_SERIALIZABLE); break;
                case 1: h2.setTransactionIsolation(Connection.TRANSACTION_REPEATABLE_READ); break;
                case 9: h2.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED); break;
                case 2: h2.setAutoCommit(true); break;
                case 3: h2.setAutoCommit(false); break;
                case 6: if (!h2.getAutoCommit()) h2.commit(); break;
                case 7: if (!h2.getAutoCommit()) h2.rollback(); break;
                default: break;
            }
            w.w32(RC_OK);
        } catch (SQLException e) {
            w.w32(RC_FAILED);
            err(e);
        }
        w.send();
    }

    // ---- request 3: a batch of drops and closes, laid out as the pending list

    private void dropBatch() throws IOException, SQLException
    {
        ci();
        pending();
        rci();
        w.w32(RC_OK);
        w.send();
    }

    // ---- request 14: conversion info

    private void control() throws IOException
    {
        ci();
        Map<Integer, Object> in = w.props();
        rci();
        w.w32(RC_OK);
        Map<Integer, Object> out = new LinkedHashMap<>();
        if (in.get(6002) instanceof int[] && ((int[]) in.get(6002)).length > 0)
            out.put(6002, Values.conversions(((int[]) in.get(6002))[0]));
        w.wprops(out);
        w.send();
    }
}
