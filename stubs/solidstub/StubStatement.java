package solidstub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the stand-in database server (stubs/), not of the driver: one statement the client
 * prepared, held as an H2 PreparedStatement, with its open cursor and the window of rows last sent
 * (lo..hi, and whether a begin marker stands in front), from which each fetch and cursor sync is
 * worked out as the driver's row buffer (s_tbuf) sees it.
 */
final class StubStatement
{
    /** Rows sent in one batch. */
    static final int BATCH = 10;

    private static final Pattern WIDE = Pattern.compile(
        "(?i)\\bLONG\\s+WVARCHAR\\b|\\bW(VAR)?CHAR\\b(\\s*\\(\\s*(\\d+)\\s*\\))?");
    private static final Pattern SET_CATALOG = Pattern.compile("(?i)^\\s*set\\s+catalog\\b.*");
    private static final Pattern POSITIONED = Pattern.compile("(?is)^(.*?)\\s+where\\s+current\\s+of\\s+(\\w+)\\s*$");
    private static final Pattern INSERT_NO_INTO = Pattern.compile("(?is)^\\s*insert\\s+(?!into\\b)");
    /** Queries whose rows are not rows of one table: no _ROWID_ for them. */
    private static final Pattern NO_ROWID = Pattern.compile("(?is)\\b(distinct|group\\s+by|having|union|intersect|except)\\b"
        + "|\\b(count|sum|avg|min|max|every|any|some|bool_and|bool_or|listagg|array_agg|string_agg|group_concat"
        + "|median|mode|stddev_pop|stddev_samp|var_pop|var_samp|over)\\s*\\(");

    final Session session;
    final int id;
    final String sql;
    String cursor;
    final PreparedStatement ps;
    final boolean mustsync;
    /** For UPDATE/DELETE ... WHERE CURRENT OF: the cursor named. */
    private final String positionedCursor;
    /** 1 when the query carries _ROWID_ as a last column the client does not see. */
    private int hidden;
    /** The row the client's cursor stands on, as the last cursor sync told; 0 for none. */
    private int current;
    /** Per column: driver type code, length, scale, nullable, label, base name, table triple, flags. */
    int[] colTypes = new int[0];
    private int[] colLengths, colScales, colTriple, colFlags;
    private boolean[] colNullable;
    private String[] colLabels, colNames;
    private final List<String[]> triples = new ArrayList<>();
    int[] paramTypes = new int[0];
    private int[] paramLengths, paramScales;

    /** Values sent in a blob key rather than inline are longer than this many bytes. */
    static final int BLOB_THRESHOLD = 32768;

    /** Long parameter data received in pieces (request 8), by 0-based parameter. */
    final Map<Integer, ByteArrayOutputStream> longData = new HashMap<>();
    /** Long values of the open cursor sent as keys, by key number; reads of them by read id. */
    private final List<byte[]> blobs = new ArrayList<>();
    final Map<Integer, Read> reads = new HashMap<>();

    static final class Read
    {
        final byte[] data;
        int offset;

        Read(byte[] data)
        {
            this.data = data;
        }
    }

    private ResultSet rs;
    private int total, lo, hi;
    private boolean hasBOS;

    StubStatement(Session session, int id, String sql, String cursor) throws SQLException
    {
        this.session = session;
        this.id = id;
        this.sql = sql;
        this.cursor = cursor;
        String h2sql = INSERT_NO_INTO.matcher(rewrite(sql)).replaceFirst("INSERT INTO ");
        // A positioned change names the row by the _ROWID_ of its cursor's current row, which
        // the client tells in the cursor sync it sends with the execute.
        Matcher positioned = POSITIONED.matcher(h2sql);
        positionedCursor = positioned.matches() ? positioned.group(2) : null;
        mustsync = positionedCursor != null;
        if (mustsync)
            h2sql = positioned.group(1) + " WHERE _ROWID_ = ?";
        PreparedStatement p = null;
        String withRowid = withRowid(h2sql);
        if (withRowid != null) {
            try {
                p = prepare(withRowid);
                hidden = 1;
            } catch (SQLException e) {
                // not a query on one table
            }
        }
        ps = p != null ? p : prepare(h2sql);
        try {
            describeColumns(ps.getMetaData());
            describeParams(ps.getParameterMetaData());
        } catch (SQLException e) {
            ps.close();
            throw e;
        }
    }

    private PreparedStatement prepare(String h2sql) throws SQLException
    {
        return session.h2.prepareStatement(h2sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
    }

    /**
     * A plain SELECT with _ROWID_ added as the last selected column, so a positioned change can
     * find the cursor's row; null where that would change the result (or there is no FROM).
     */
    static String withRowid(String q)
    {
        if (!q.trim().toUpperCase().startsWith("SELECT") || NO_ROWID.matcher(q).find())
            return null;
        int depth = 0;
        char quote = 0;
        for (int i = 0; i < q.length(); i++) {
            char ch = q.charAt(i);
            if (quote != 0) {
                if (ch == quote) quote = 0;
            } else if (ch == '\'' || ch == '"') quote = ch;
            else if (ch == '(') depth++;
            else if (ch == ')') depth--;
            else if (depth == 0 && q.regionMatches(true, i, "FROM", 0, 4)
                     && (i == 0 || !Character.isJavaIdentifierPart(q.charAt(i - 1)))
                     && (i + 4 == q.length() || !Character.isJavaIdentifierPart(q.charAt(i + 4))))
                return q.substring(0, i) + ", _ROWID_ " + q.substring(i);
        }
        return null;
    }

    /**
     * The server's own type names in DDL, for H2: the wide types become domains in _SYSTEM whose
     * names tell the code, LONG VARCHAR a CLOB and LONG VARBINARY a BLOB.
     */
    private String rewrite(String s) throws SQLException
    {
        String t = s.trim().toUpperCase();
        if (!t.startsWith("CREATE") && !t.startsWith("ALTER"))
            return s;
        s = s.replaceAll("(?i)\\bLONG\\s+VARCHAR\\b", "CLOB").replaceAll("(?i)\\bLONG\\s+VARBINARY\\b", "BLOB");
        Matcher m = WIDE.matcher(s);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String domain, type;
            if (m.group().toUpperCase().startsWith("LONG")) {
                domain = "LONG_WVARCHAR";
                type = "CLOB";
            } else {
                String base = m.group(1) != null ? "VARCHAR" : "CHAR";
                String n = m.group(3);
                domain = "W" + base + "_" + (n != null ? n : "");
                type = base + (n != null ? "(" + n + ")" : "");
            }
            session.server().domain(domain, type);
            m.appendReplacement(out, "_SYSTEM." + domain);
        }
        m.appendTail(out);
        return out.toString();
    }

    private void describeColumns(ResultSetMetaData md) throws SQLException
    {
        int n = md == null ? 0 : md.getColumnCount() - hidden;
        colTypes = new int[n];
        colLengths = new int[n];
        colScales = new int[n];
        colTriple = new int[n];
        colFlags = new int[n];
        colNullable = new boolean[n];
        colLabels = new String[n];
        colNames = new String[n];
        for (int i = 0; i < n; i++) {
            String table = md.getTableName(i + 1);
            String schema = md.getSchemaName(i + 1);
            colNames[i] = md.getColumnName(i + 1);
            colLabels[i] = md.getColumnLabel(i + 1);
            colTypes[i] = Values.code(md.getColumnType(i + 1), session.server().domainOf(schema, table, colNames[i]));
            colLengths[i] = Values.length(colTypes[i], md.getPrecision(i + 1));
            colScales[i] = Math.max(md.getScale(i + 1), 0);
            colNullable[i] = md.isNullable(i + 1) != ResultSetMetaData.columnNoNulls;
            colTriple[i] = -1;
            if (table != null && !table.isEmpty()) {
                String[] triple = {md.getCatalogName(i + 1), schema, table};
                for (int k = 0; k < triples.size() && colTriple[i] < 0; k++)
                    if (java.util.Arrays.equals(triples.get(k), triple))
                        colTriple[i] = k;
                if (colTriple[i] < 0) {
                    colTriple[i] = triples.size();
                    triples.add(triple);
                }
            }
            // 1 auto-increment; 4 read-only (no table's column), 8 definitely updatable (a table's)
            colFlags[i] = (md.isAutoIncrement(i + 1) ? 1 : 0) | (colTriple[i] < 0 ? 4 : 8);
        }
    }

    private void describeParams(ParameterMetaData md) throws SQLException
    {
        int n = md.getParameterCount() - (mustsync ? 1 : 0);
        paramTypes = new int[n];
        paramLengths = new int[n];
        paramScales = new int[n];
        for (int i = 0; i < n; i++) {
            paramTypes[i] = Values.code(md.getParameterType(i + 1), paramDomain(i));
            paramLengths[i] = Values.length(paramTypes[i], md.getPrecision(i + 1));
            paramScales[i] = Math.max(md.getScale(i + 1), 0);
        }
    }

    /**
     * The domain of the column a parameter is bound to (an inserted or assigned column), which H2
     * keeps in the parameter but does not show through ParameterMetaData.
     */
    private String paramDomain(int i)
    {
        try {
            Field command = org.h2.jdbc.JdbcPreparedStatement.class.getDeclaredField("command");
            command.setAccessible(true);
            Object p = ((org.h2.command.CommandInterface) command.get(ps)).getParameters().get(i);
            Field column = org.h2.expression.Parameter.class.getDeclaredField("column");
            column.setAccessible(true);
            org.h2.table.Column c = (org.h2.table.Column) column.get(p);
            return c == null || c.getDomain() == null ? null : c.getDomain().getName();
        } catch (ReflectiveOperationException | ClassCastException e) {
            return null;
        }
    }

    /** The row and parameter type blocks of the prepare reply. */
    void describe(Wire w) throws IOException
    {
        int n = colTypes.length;
        w.wbool(n > 0);
        if (n > 0) {
            w.w32(n);
            for (int i = 0; i < n; i++)
                type(w, colTypes[i], colLengths[i], colScales[i], colNullable[i], colLabels[i]);
        }
        w.w32(n);
        w.w32(n > 0 ? 1 : 2);
        w.w32(0);
        w.w32(triples.size());
        for (String[] t : triples) {
            w.wmstr(nz(t[0]));
            w.wmstr(nz(t[1]));
            w.wmstr(nz(t[2]));
        }
        for (int i = 0; i < n; i++) {
            w.w32(colFlags[i]);
            w.wmstr(nz(colNames[i]));
            w.w32(colTriple[i]);
            w.w32(colTriple[i]);
        }
        w.wbool(paramTypes.length > 0);
        if (paramTypes.length > 0) {
            w.w32(paramTypes.length);
            for (int i = 0; i < paramTypes.length; i++)
                type(w, paramTypes[i], paramLengths[i], paramScales[i], true, "");
        }
    }

    private static void type(Wire w, int code, int length, int scale, boolean nullable, String name)
        throws IOException
    {
        w.w32(0);
        w.w32(code);
        w.w32(code);
        w.w32(length);
        w.w32(scale);
        w.wbool(nullable);
        w.wbool(false);
        w.wmstr(nz(name));
    }

    private static String nz(String s)
    {
        return s == null ? "" : s;
    }

    boolean isSetCatalog()
    {
        return SET_CATALOG.matcher(sql).matches();
    }

    /**
     * Runs the statement with these parameter values. Returns the update count, or -1 when a
     * cursor was opened.
     */
    int execute(Object[] params, int timeout) throws SQLException
    {
        closeCursor();
        for (int i = 0; params != null && i < params.length; i++) {
            ByteArrayOutputStream data = longData.get(i);
            ps.setObject(i + 1, data == null ? params[i] : Values.fromBytes(data.toByteArray(), paramTypes[i]));
        }
        longData.clear();
        if (mustsync)
            ps.setLong(paramTypes.length + 1, session.currentRowid(positionedCursor));
        // The driver names this field in milliseconds but fills it with setQueryTimeout's
        // seconds (PROTOCOL.md, 13 item 13); it is applied as what it holds.
        ps.setQueryTimeout(timeout);
        boolean query = ps.execute();
        if (!query)
            return Math.max(ps.getUpdateCount(), 0);
        ResultSet r = ps.getResultSet();
        if (colTypes.length == 0) {
            r.close();
            return 0;
        }
        rs = r;
        total = rs.last() ? rs.getRow() : 0;
        lo = 1;
        hi = 0;
        hasBOS = true;
        current = 0;
        return -1;
    }

    boolean isOpen()
    {
        return rs != null;
    }

    /** The first rows, sent with the execute reply. */
    void first(Wire w) throws IOException, SQLException
    {
        int last = Math.min(BATCH, total);
        rows(w, 1, last);
        hi = last;
        w.wbool(false);
        w.w32(last == total ? Session.RC_END : Session.RC_MORE);
    }

    /** The next rows after the window (forward) or before it (backward, nearest first). */
    void fetch(Wire w, boolean forward) throws IOException, SQLException
    {
        if (forward) {
            int last = Math.min(hi + BATCH, total);
            rows(w, hi + 1, last);
            w.wbool(false);
            w.w32(last >= total ? Session.RC_END : Session.RC_MORE);
            lo = hi + 1;
            hi = Math.max(hi, last);
            hasBOS = false;
        } else {
            int last = Math.max(lo - BATCH, 1);
            for (int r = lo - 1; r >= last; r--)
                rows(w, r, r);
            boolean begin = last <= 1;
            w.wbool(false);
            w.w32(begin ? Session.RC_END : Session.RC_MORE);
            hi = lo - 1;
            lo = Math.min(lo, last);
            hasBOS = begin;
        }
    }

    private void rows(Wire w, int from, int to) throws IOException, SQLException
    {
        for (int r = from; r <= to; r++) {
            rs.absolute(r);
            w.wbool(true);
            w.w32(colTypes.length);
            for (int i = 0; i < colTypes.length; i++) {
                Object v = Values.get(rs, i + 1, colTypes[i]);
                byte[] data = Values.toBytes(v, colTypes[i]);
                if (data != null && data.length > BLOB_THRESHOLD) {
                    blobs.add(data);
                    w.wbool(false);
                    w.wbool(true);
                    w.w32(4);
                    w.w32(blobs.size() - 1);
                } else
                    Values.write(w, v, colTypes[i]);
            }
        }
    }

    void putLongData(int param, boolean first, byte[] data)
    {
        if (first || !longData.containsKey(param))
            longData.put(param, new ByteArrayOutputStream());
        longData.get(param).write(data, 0, data.length);
    }

    /** Starts reading the long value a key names; returns the read id. */
    int openRead(byte[] key)
    {
        int blob = java.nio.ByteBuffer.wrap(key).getInt();
        int readid = session.server().nextId();
        reads.put(readid, new Read(blobs.get(blob)));
        return readid;
    }

    /** The client's cursor stands on entry pos of the window last sent. */
    void sync(int pos)
    {
        int c = lo + pos - (hasBOS ? 1 : 0);
        lo = hi = current = c;
        hasBOS = false;
    }

    /** The _ROWID_ of the row the client's cursor stands on. */
    long currentRowid() throws SQLException
    {
        if (rs == null || hidden == 0 || current < 1 || !rs.absolute(current))
            throw new SQLException("Invalid cursor state (24000): the cursor has no current row", "24000");
        return rs.getLong(colTypes.length + 1);
    }

    void closeCursor() throws SQLException
    {
        if (rs != null)
            rs.close();
        rs = null;
        current = 0;
        blobs.clear();
        reads.clear();
    }

    void drop() throws SQLException
    {
        closeCursor();
        ps.close();
    }

    void cancel()
    {
        try {
            ps.cancel();
        } catch (SQLException e) {
            // nothing running
        }
    }
}
