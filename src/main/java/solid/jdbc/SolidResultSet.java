/*
 * Presents a native statement handle (SSA_STMT) as a JDBC ResultSet. Cursor moves are built on
 * fetchRows, which steps the driver cursor one row with FetchNext or FetchPrev and keeps three
 * things: a 1-based row counter, an after-last flag and a flag for whether a data row is current.
 * first, last, beforeFirst, afterLast and relative are loops of such single steps. Column getters
 * first ask the handle whether the column is NULL, then hand the read to a type adapter that the
 * statement supplies for that column. updateXXX calls only queue SolidRowset entries; insertRow
 * and updateRow later turn the queue into an INSERT or a positioned UPDATE, bind the queued values
 * and run it through the connection, with fetchRows and close holding the connection's s_mutex
 * around driver calls.
 */
package solid.jdbc;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.DataTruncation;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.Map;
import java.util.Vector;

import ssa.SSA;
import ssa.SSA_PROP;
import ssa.SSA_STMT;
import ssa.SsaException;
import java.net.URL;
import java.sql.NClob;
import java.sql.RowId;
import java.sql.SQLXML;

public class SolidResultSet implements ResultSet{
    /**
     * Head of the warning chain that getWarnings returns; null until the first truncation is
     * recorded.
     */
    private SQLWarning s_firstwarning=null;  //SQLWarning or DataTruncation
    /**
     * Tail of the same chain, kept so AddWarning can link a new warning without walking the list.
     */
    private SQLWarning s_lastwarning=null;  //SQLWarning or DataTruncation

    /**
     * Instance copies of the ResultSet constants, so the cursor code can compare fetch_direction_,
     * restype and rescon against short names.
     */
    int FETCH_FORWARD = ResultSet.FETCH_FORWARD;
    int FETCH_REVERSE = ResultSet.FETCH_REVERSE;
    int FETCH_UNKNOWN = ResultSet.FETCH_UNKNOWN;
    /**
     * Stored by setFetchSize after it rejects negative values, and returned by getFetchSize.
     */
    int fetchsize =0;

    int TYPE_FORWARD_ONLY = ResultSet.TYPE_FORWARD_ONLY;
    int TYPE_SCROLL_INSENSITIVE = ResultSet.TYPE_SCROLL_INSENSITIVE;
    int TYPE_SCROLL_SENSITIVE = ResultSet.TYPE_SCROLL_SENSITIVE;

    int CONCUR_READ_ONLY = ResultSet.CONCUR_READ_ONLY;
    int CONCUR_UPDATABLE = ResultSet.CONCUR_UPDATABLE;



    // SolidRowset.updatemethodtype
        final int TYPEBYTE=0;
        /**
         * These codes, starting with TYPEBYTE at 0, are the updatemethodtype values that the
         * updateXXX methods store in each SolidRowset; s_updateToSet switches on them to pick the
         * PreparedStatement setter, so each code must stay paired with the boxed type its update
         * method stores.
         */
        final int TYPESHORT=1;
        final int TYPEINTEGER=2;
        final int TYPELONG=3;
        final int TYPEFLOAT=4;
        final int TYPEDOUBLE =5;
        final int TYPEBIGDECIMAL=6;
        final int TYPEBOOLEAN=7;
        final int TYPESTRING=8;
        final int TYPEBYTES=9;
        final int TYPEDATE=10;
        final int TYPETIME=11;
        final int TYPETIMESTAMP=12;
        final int TYPEASCIISTREAM=13;
        final int TYPEBINARYSTREAM=14;
        final int TYPEUNICODESTREAM=15;
        final int TYPECHARACTERSTREAM=16;
        final int TYPEOBJECT=17;
        final int TYPENULL=18;

    /**
     * Column count given by the statement; 0 makes fetchRows return false at once and stops the
     * constructor from probing for rows.
     */
    int s_rs_colcount;
    /**
     * Column properties of the last column passed to getObject, read there for its SQL type and
     * scale.
     */
    SolidColProp s_colProp_;


    private SolidConnection s_connection_;
    private SolidStatement s_statement_;

    /**
     * Max-rows limit copied from the statement at construction; only a positive value caps forward
     * fetches in fetchRows and isLast.
     */
    private int s_maxrows_;
    /**
     * True only while the cursor stands on a data row; the getters, wasNull, deleteRow and
     * s_chkUpdate all require it.
     */
    private boolean s_isrow_;
    /**
     * Adapter from the last s_getSolidTA call; close clears it.
     */
    private SolidTA s_solidTA_;
    private boolean s_isclosed;


    private int stmt_rowcount_;
    private SSA_STMT s_stmtHandler_;
    /**
     * Property list reused as scratch by the constructor, deleteRow, findColumn(int) and
     * s_getTableName; each call overwrites it.
     */
    private SSA_PROP s_Prop_ = null;


    /**
     * Read once in the constructor and spliced into the WHERE CURRENT OF clause of positioned
     * deletes and updates.
     */
    private String cursor_name_;

    /**
     * Number of rows stepped forward from the start: 0 is before the first row, 1 the first row.
     * After the last row it keeps the last row's number instead of growing.
     */
    private int current_rowposition_;
    /**
     * Set when a forward fetch finds no row, cleared by the next successful reverse fetch.
     */
    private boolean is_after_lastrow_;

    /**
     * Direction that next() uses; previous() uses the opposite one.
     */
    private int fetch_direction_;
    /**
     * Null flag of the last column read through s_wasNull, returned by wasNull.
     */
    private boolean s_wasnull_;


    /**
     * Queue of SolidRowset entries built by the updateXXX methods; null when nothing is queued,
     * and never empty otherwise because it is created on the first add.
     */
    private Vector update_row;


    /**
     * Set by moveToInsertRow and cleared by moveToCurrentRow; it decides between the insert and
     * update forms in prepareUpdate and how s_updateToSet numbers parameters.
     */
    private boolean insert_row_=false;
    /**
     * Set after a successful positioned update and cleared when rowUpdated reads it.
     */
    private boolean rowupdated=false;

    /**
     * Result set type and concurrency taken from the statement; the -1 defaults hold only until
     * the constructor assigns them.
     */
    private int restype=-1;
    private int rescon=-1;

    /**
     * Computed once by the hasRows probe in the constructor; false means the result has no rows,
     * and then the isBeforeFirst, isAfterLast and isLast checks report false.
     */
    private boolean hasrows_=false;

    /**
     * Copies the statement's type, concurrency, max rows, fetch direction and native handle,
     * starts the cursor before the first row and reads the cursor name from the handle's statement
     * properties. A driver failure while reading properties or probing for rows is handed to the
     * connection's error routine.
     */
    public SolidResultSet(SolidStatement s_statement_,  int s_rs_colcount) throws SQLException{
        SolidDriver.println("SolidResultSet Constructor begin ... ",3);

        this.s_statement_= s_statement_;

		this.restype = this.s_statement_.getResultSetType();
        this.rescon = this.s_statement_.getResultSetConcurrency();

        this.s_connection_ = s_statement_.s_connection;

        this.s_rs_colcount = s_rs_colcount;
        this.s_isrow_ = false;
        this.s_isclosed = false;

        this.s_solidTA_ = null;

        this.s_maxrows_ = s_statement_.getMaxRows();
        this.s_stmtHandler_ = s_statement_.s_stmtHandler;

        this.current_rowposition_ = 0;
        this.is_after_lastrow_ = false;

        this.fetch_direction_ = s_statement_.FETCH_DIRECTION_;
        this.s_colProp_ = null;
        this.s_wasnull_ = false;

        try {
            s_Prop_ = s_stmtHandler_.GetStmtPropertyList();
            this.cursor_name_ = s_Prop_.GetStringProperty(1105,0); // cursor name property
            // With no columns no probe is made and hasrows_ stays false.
            if(s_rs_colcount != 0){
                hasRows();
            }
        }catch (SsaException e){
            this.s_connection_.s_AddAndThrowError(e.errstr,e.sqlstate,e.errcode);
        }
    }


    /**
     * Appends a warning to the chain: the first one becomes both head and tail, each later one is
     * linked after the tail and then becomes the tail.
     */
    private void AddWarning(DataTruncation warn){
        if(this.s_firstwarning ==null){
            s_firstwarning= warn;
        }else{
            this.s_lastwarning.setNextWarning(warn);
        }
        this.s_lastwarning=warn;

    }

    /**
     * Records a truncation for column index as a read, not a parameter, truncation, with the full
     * and transferred sizes, so it shows up in getWarnings.
     */
    public void DataTruncWrn(int index, int dataSize, int transferSize){
        AddWarning(new DataTruncation(index, false ,true ,dataSize,transferSize));
    }

    /**
     * Absolute positioning is not offered; the call is passed to the connection's nosupp routine.
     */
    public boolean absolute(int r) throws SQLException{
        s_connection_.nosupp();
        return false;
    }

    /**
     * On a closed set this returns quietly; a forward-only set raises D1100. Forward fetches run
     * until one finds no row, which sets the after-last flag; with a positive max-rows limit the
     * loop ends at the limit instead.
     */
    public void afterLast() throws SQLException{
        if (s_isclosed)
            return;
        if(restype == TYPE_FORWARD_ONLY)
            s_connection_.s_AddAndThrowError("D1100");
        // Each pass moves one row; the loop body is empty because fetchRows does all the
        // bookkeeping.
        while(fetchRows(FETCH_FORWARD)){ //go to after lastrow
        }
    }

    /**
     * Steps backwards until the counter reaches 0. From after-last the first reverse fetch clears
     * the flag without lowering the counter, so with 3 rows the counter goes 3 (on row 3), 2, 1,
     * 0.
     */
    public void beforeFirst() throws SQLException{
        if (s_isclosed)
            return;
        if(restype == TYPE_FORWARD_ONLY)
            s_connection_.s_AddAndThrowError("D1100");

        // Already before the first row: no fetch is made.
        if(current_rowposition_ == 0)  //already before first
            return;
        while(true){
            fetchRows(FETCH_REVERSE); //go to before
            if(current_rowposition_==0)
                break;
        }
    }

    /**
     * Drops the queued values; nothing has reached the server yet, since only insertRow and
     * updateRow send them.
     */
    public void cancelRowUpdates() throws SQLException{
        update_row = null;
    }

    public void clearWarnings() throws SQLException{
        this.s_firstwarning=null;
        this.s_lastwarning=null;
    }

    /**
     * Under the connection mutex this closes the native statement, clears the current-row flag and
     * the adapter, and marks the set closed. The statement reference is dropped, so getStatement
     * returns null afterwards.
     */
    public void close() throws SQLException{
        SolidDriver.println("SolidResultSet.next() begin ...",3);

        synchronized(s_connection_.s_mutex){
            try{

                s_stmtHandler_.FreeStmt(SSA.SSA_FREESTMT_CLOSE);
                s_isrow_ = false;
                if(s_solidTA_ != null)
                    s_solidTA_.s_clear();
                s_isclosed = true;
                s_statement_ = null;
            }catch(SsaException e){
                s_connection_.s_AddAndThrowError(e.errstr,e.sqlstate,e.errcode);
            }
        }
    }

    /**
     * Deletes the current row with a positioned DELETE run on a fresh statement from the
     * connection. The table name from the first column's properties and the cursor name are
     * spliced into the SQL text, and the helper statement is closed in finally whether or not the
     * delete succeeds.
     */
    public void deleteRow() throws SQLException{

        // A current row is needed; otherwise D24000 is raised through the connection.
        if(!s_isrow_)
            s_connection_.s_AddAndThrowError("D24000");
        Statement statement = s_connection_.createStatement();
        Vector v = null;

        try {
            s_Prop_ = s_stmtHandler_.GetColPropertyList(0);
            String name = s_Prop_.GetStringProperty(2127, 0); // table name property
            statement.executeUpdate(new StringBuffer("delete from ").append(name).append(" where current of ").append(this.getCursorName()).toString());
            // With autocommit on, the driver cursor is stepped forward and back after the delete.
            // If the row was the last one the counter is lowered by one, and if that leaves 0
            // there is no current row any more.
            if(s_connection_.getAutoCommit())
            {
                s_stmtHandler_.FetchNext();
                s_stmtHandler_.FetchPrev();
                if(isLast())
                    current_rowposition_--;
                if(current_rowposition_==0)
                    s_isrow_=false;
            }
        }catch (SsaException e){
            s_connection_.s_AddAndThrowError(e.errstr,e.sqlstate,e.errcode);
        }finally{
            statement.close();
        }
        statement = null;
    }

    /**
     * Moves one row in the given direction, FETCH_FORWARD or FETCH_REVERSE, and returns whether
     * the cursor now stands on a row; any other value raises an SQLException.
     */
    private boolean fetchRows(int fetchrows) throws SQLException{
        SolidDriver.println("SolidResultSet.fechtRows begin ... ",3);
        // No columns or closed: nothing is fetched and false is returned. A forward fetch at a
        // positive max-rows limit ends as at the real end of the rows: the driver cursor moves
        // past the last row within the limit and is_after_lastrow_ is set, so the next reverse
        // fetch lands on that row. Backward fetches are not limited.
        boolean atlimit = fetchrows == FETCH_FORWARD && s_maxrows_ > 0 && current_rowposition_ >= s_maxrows_;
        if(s_rs_colcount == 0 || isClosed() || (atlimit && is_after_lastrow_))
            return false;

        // Starts true so that the final return reports the last value seen if the catch block
        // returns instead of throwing.
        boolean lastrow=true;
        // The current-row flag is cleared before the driver call, so a failed or empty fetch
        // leaves no current row.
        s_isrow_=false;
        try{

            if(fetchrows==FETCH_FORWARD){ //go to next row
		    SolidDriver.println("SolidResultSet.fechtRows' if of fetch fwd ",3);
                synchronized(s_connection_.s_mutex){
                        // FetchNext runs before the limit is checked, so at the limit the driver
                        // cursor still moves past the last allowed row. For example, with max rows
                        // 10 and the counter at 10, the fetch moves the driver, lastrow becomes
                        // false and the after-last flag is set.
                        lastrow = s_stmtHandler_.FetchNext() && !atlimit;
                }



                // A row was found: the counter counts it and the row becomes current.
                if(lastrow){
                    current_rowposition_++;
                    s_isrow_=true;
                }else
                    is_after_lastrow_=true;

                return lastrow;

            }else if(fetchrows==FETCH_REVERSE){
		    SolidDriver.println("SolidResultSet.fechtRows' if of fetchreverse",3);
                // Before the first row there is nothing to step back to, and the driver is not
                // called.
                if(current_rowposition_==0) //before first rows
                    return false;
                synchronized(s_connection_.s_mutex){
                    lastrow = s_stmtHandler_.FetchPrev();
                }

                //if after_lastrow,dont decrese current row
                if(!is_after_lastrow_)
                    current_rowposition_--;

                // A row was found behind the cursor; it counts as current only if the counter is
                // above 0, and the cursor is no longer after the last row.
                if(lastrow){
                    if(current_rowposition_!=0)
                        s_isrow_=true;
                    is_after_lastrow_=false;
                }

                return lastrow;

            }else
                throw new SQLException("INVALID DIRECTION");

        }catch(SsaException e){
		SolidDriver.println("SolidResultSet.fechtRows' catch block ",3);
            s_connection_.s_AddAndThrowError(e.errstr,e.sqlstate,e.errcode);
        }
        // Reached only when the driver error handler returns instead of throwing.
        return lastrow;
    }

    /**
     * Returns the name of a 1-based column by reading column property 2125 at index colid-1; the
     * updateXXX methods use it to store the column name in each queued entry. An index above the
     * column count raises D1002.
     */
    public String findColumn(int colid) throws SQLException{
        if(colid > s_rs_colcount)
            s_connection_.s_AddAndThrowError("D1002");
        try{
            s_Prop_ = s_stmtHandler_.GetColPropertyList(colid-1); // column number from 0 to n-1
            return s_Prop_.GetStringProperty(2125,0); // column name property
        }catch(SsaException e){
            s_connection_.s_AddAndThrowError(e.errstr,e.sqlstate,e.errcode);
        }
        return null;
    }

    /**
     * Case-insensitive linear search over the column names the statement builds; the first match
     * wins when names repeat. A null or empty name goes to s_InvArg, and no match returns -1,
     * which every by-name caller turns into D0022.
     */
    public int findColumn(String colname) throws SQLException{
        if(colname == null || colname.length()==0)
            s_connection_.s_InvArg();
        for(int i=1; i<=s_rs_colcount; i++){
            if(colname.equalsIgnoreCase(s_statement_.s_createColProp(i).s_ci_name))
				return i;
        }
        return -1;
    }

    /**
     * Closed sets return false and forward-only sets raise D1100. From before the first row a
     * single forward fetch is enough, and on row 1 the cursor stays put; otherwise reverse fetches
     * run until the counter is 1, so from row 3 the counter goes 2 then 1 and the last fetch's
     * result is returned.
     */
    public boolean first() throws SQLException{
        if (s_isclosed)
            return false;
        if(restype == TYPE_FORWARD_ONLY)
            s_connection_.s_AddAndThrowError("D1100");
        boolean lastrow=true;

        if(current_rowposition_==0)
            return fetchRows(FETCH_FORWARD);
        else if(current_rowposition_==1 && !is_after_lastrow_)  //already at first row
            return true;

        while(true){
            lastrow = fetchRows(FETCH_REVERSE);
            if(current_rowposition_==1)
                break;
        }

        return lastrow;
    }


    /**
     * Array values are not offered; both overloads go to nosupp.
     */
    public Array getArray(int columnid) throws SQLException{
        s_connection_.nosupp();
        return null;
    }
    public Array getArray(String colname) throws SQLException{
        s_connection_.nosupp();
        return null;
    }

    /**
     * The pattern of the by-index getters: s_wasNull checks for a current row and records the null
     * flag, a NULL column gives null, and any other value is read by the column's adapter, which
     * gets this result set as a context.
     */
    public InputStream getAsciiStream(int columnid) throws SQLException{
        if(s_wasNull(columnid)) return null;
        return s_getSolidTA(columnid).getAsciiStream(this);
    }

    /**
     * The pattern of the by-name getters: the name is resolved with findColumn, -1 raises D0022,
     * and the read goes to the by-index overload.
     */
    public InputStream getAsciiStream(String colname) throws SQLException{
        int col = findColumn(colname);
        if(col == -1) s_connection_.s_AddAndThrowError("D0022");
        return getAsciiStream(col);
    }
    public BigDecimal getBigDecimal(int columnid) throws SQLException{
        if(s_wasNull(columnid)) return null;
        return s_getSolidTA(columnid).getBigDecimal(this);
    }

    /**
     * The scale is passed to the adapter with the read; getObject uses this overload with the
     * column's own scale.
     */
    public BigDecimal getBigDecimal(int columnid, int scale) throws SQLException{
        if(s_wasNull(columnid)) return null;
        return s_getSolidTA(columnid).getBigDecimal(this, scale);
    }

    public BigDecimal getBigDecimal(String colname) throws SQLException{
        int col = findColumn(colname);
        if(col == -1) s_connection_.s_AddAndThrowError("D0022");

        return getBigDecimal(col);

    }
    public BigDecimal getBigDecimal(String colname, int scale) throws SQLException{
        int col = findColumn(colname);
        if(col == -1) s_connection_.s_AddAndThrowError("D0022");

        return getBigDecimal(col, scale);
    }

    /**
     * Same null check as the other stream getters; a non-NULL value is returned as the adapter's
     * byte stream.
     */
    public InputStream getBinaryStream(int columnid) throws SQLException{
        if(s_wasNull(columnid)) return null;
        return s_getSolidTA(columnid).getBinaryStream(this);
    }

    public InputStream getBinaryStream(String colname) throws SQLException{
        int col = findColumn(colname);
        if(col == -1) s_connection_.s_AddAndThrowError("D0022");
        return getBinaryStream(col);
    }
    public Blob getBlob(int columnid) throws SQLException{
        return null;
    }
    public Blob getBlob(String colname) throws SQLException{
        s_connection_.nosupp();
        return null;
    }
    /**
     * A NULL column reads as false, and wasNull tells it apart from a stored false.
     */
    public boolean getBoolean(int columnid) throws SQLException{
        if(s_wasNull(columnid))
            return false;
        return s_getSolidTA(columnid).getBoolean(this);
    }

    public boolean getBoolean(String colname) throws SQLException{
        int col = findColumn(colname);
        if(col == -1) s_connection_.s_AddAndThrowError("D0022");

        return getBoolean(col);
    }

    /**
     * A NULL column reads as 0; callers use wasNull to tell it from a stored zero.
     */
    public byte getByte(int columnid) throws SQLException{
        if(s_wasNull(columnid))
            return 0;
        return s_getSolidTA(columnid).getByte(this);
    }

    public byte getByte(String colname) throws SQLException{
        int col = findColumn(colname);
        if(col == -1) s_connection_.s_AddAndThrowError("D0022");

        return getByte(col);
    }

    /**
     * A NULL column gives null rather than an empty array.
     */
    public byte[] getBytes(int columnid) throws SQLException{
        if(s_wasNull(columnid)) return null;
        return s_getSolidTA(columnid).getBytes(this);
    }

    public byte[] getBytes(String colname) throws SQLException{
        int col = findColumn(colname);
        if(col == -1) s_connection_.s_AddAndThrowError("D0022");

        return getBytes(col);

    }
    /**
     * A NULL column gives null; otherwise the adapter supplies a Reader over the value.
     */
    public Reader getCharacterStream(int columnid) throws SQLException{
        if(s_wasNull(columnid)) return null;
        return s_getSolidTA(columnid).getCharacterStream(this);
    }

    public Reader getCharacterStream(String colname) throws SQLException{
        int col = findColumn(colname);
        if(col == -1) s_connection_.s_AddAndThrowError("D0022");

        return getCharacterStream(col);
    }
    public Clob getClob(int columnid) throws SQLException{
        return null;
    }
    public Clob getClob(String colname) throws SQLException{
        s_connection_.nosupp();
        return null;
    }
    /**
     * Read from the statement at call time, unlike getType, which returns the value captured in
     * the constructor.
     */
    public int getConcurrency() throws SQLException{
        return s_statement_.getResultSetConcurrency();
    }

    /**
     * Name read in the constructor, so it stays the same for the life of this object.
     */
    public String getCursorName() throws SQLException{
        return cursor_name_;
    }

    public Date getDate(int columnid) throws SQLException{
        if(s_wasNull(columnid)) return null;
        return s_getSolidTA(columnid).getDate(this);
    }

    /**
     * The calendar is passed to the adapter, which builds the date with it.
     */
    public Date getDate(int columnid, Calendar  cal) throws SQLException{
        if(s_wasNull(columnid)) return null;
        return s_getSolidTA(columnid).getDate(this,cal);
    }

    public Date getDate(String colname) throws SQLException{
        int col = findColumn(colname);
        if(col == -1) s_connection_.s_AddAndThrowError("D0022");

        return getDate(col);

    }
    public Date getDate(String colname, Calendar cal) throws SQLException{
        int col = findColumn(colname);
        if(col == -1) s_connection_.s_AddAndThrowError("D0022");

        return getDate(col, cal);
    }
    /**
     * A NULL column reads as 0.0, like the other numeric getters.
     */
    public double getDouble(int columnid) throws SQLException{
        if(s_wasNull(columnid))
            return 0;
        return s_getSolidTA(columnid).getDouble(this);
    }

    public double getDouble(String colname) throws SQLException{
        int col = findColumn(colname);
        if(col == -1) s_connection_.s_AddAndThrowError("D0022");

        return getDouble(col);
    }

    /**
     * The value set in the constructor from the statement, or the last value accepted by
     * setFetchDirection.
     */
    public int getFetchDirection() throws SQLException{
        return fetch_direction_;
    }

    public int getFetchSize() throws SQLException{
        return fetchsize;
    }

    /**
     * NULL reads as 0; otherwise the adapter converts the value.
     */
    public float getFloat(int columnid) throws SQLException{
        if(s_wasNull(columnid))
            return 0;
        return s_getSolidTA(columnid).getFloat(this);
    }

    public float getFloat(String colname) throws SQLException{
        int col = findColumn(colname);
        if(col == -1) s_connection_.s_AddAndThrowError("D0022");

        return getFloat(col);

    }
    /**
     * NULL reads as 0; wasNull afterwards reports true.
     */
    public int getInt(int columnid) throws SQLException{
        if(s_wasNull(columnid))
            return 0;
        return s_getSolidTA(columnid).getInt(this);
    }

    public int getInt(String colname) throws SQLException{
        int col = findColumn(colname);
        if(col == -1) s_connection_.s_AddAndThrowError("D0022");

        return getInt(col);
    }

    /**
     * NULL reads as 0.
     */
    public long getLong(int columnid) throws SQLException{
        if(s_wasNull(columnid))
            return 0;
        return s_getSolidTA(columnid).getLong(this);
    }


    public long getLong(String colname) throws SQLException{
        int col = findColumn(colname);
        if(col == -1) s_connection_.s_AddAndThrowError("D0022");

        return getLong(col);
    }

    /**
     * Returns null once closed; otherwise a new metadata object over this set and its statement is
     * built on every call.
     */
    public ResultSetMetaData getMetaData() throws SQLException{
        if(s_isclosed)
            return null;
        return new SolidResultSetMetaData(this,s_statement_);
    }


    /**
     * Picks the getter from the column's SQL type: character types give String, NUMERIC and
     * DECIMAL give BigDecimal at the column's scale, DOUBLE and FLOAT give Double, REAL gives
     * Float, and INTEGER, SMALLINT and TINYINT all give Integer. The driver's date, time and
     * timestamp codes give the matching JDBC types, binary types give byte[], and any other type
     * falls back to getString.
     */
    public Object getObject(int columnid) throws SQLException{
        s_colProp_=sColProp(columnid);

        switch(s_colProp_.s_ci_sqltype){
        case Types.CHAR:
        case Types.VARCHAR:
        case Types.LONGVARCHAR:
            return getString(columnid);

        case Types.NUMERIC:
        case Types.DECIMAL:
            // The null check comes first because the primitive getters return 0 for NULL, which
            // would otherwise be boxed as a real value.
            if(s_wasNull(columnid)) return null;
            return getBigDecimal(columnid, s_colProp_.s_ci_scale);

        case Types.DOUBLE:
        case Types.FLOAT:
            if(s_wasNull(columnid)) return null;
            return new Double(getDouble(columnid));
        case Types.REAL:
            if(s_wasNull(columnid)) return null;
            return new Float(getFloat(columnid));
        case Types.INTEGER:
        case Types.SMALLINT:
        case Types.TINYINT:
            if(s_wasNull(columnid)) return null;
            // SMALLINT and TINYINT values are widened and boxed as Integer too.
            return new Integer(getInt(columnid));
        case SSA.RSSQLDT_DATE:
            return getDate(columnid);
        case SSA.RSSQLDT_TIMESTAMP:
            return getTimestamp(columnid);
        case SSA.RSSQLDT_TIME:
            return getTime(columnid);
        case Types.BINARY:
        case Types.VARBINARY:
        case Types.LONGVARBINARY:
            return getBytes(columnid);
        }
        // Reached for every SQL type that no case lists.
        return getString(columnid);
    }


    public Object getObject(int columnid, java.util.Map map) throws SQLException{
        return null;
    }

    public Object getObject(String colname) throws SQLException{
        int col = findColumn(colname);
        if(col == -1) s_connection_.s_AddAndThrowError("D0022");
        return getObject(col);
    }

    public Object getObject(String column, Map map) throws SQLException{
        s_connection_.nosupp();
        return null;
    }


    public Ref getRef(int columnid) throws SQLException{
        return null;
    }
    public Ref getRef(String colname) throws SQLException{
        s_connection_.nosupp();
        return null;
    }

    /**
     * Returns -1 on a closed set, 0 before the first row or after the last, and otherwise the
     * 1-based counter.
     */
    public int getRow() throws SQLException{
        if(s_isclosed)
            return -1;
        if(is_after_lastrow_)
            return 0;
        return current_rowposition_;
    }



    /**
     * NULL reads as 0.
     */
    public short getShort(int columnid) throws SQLException{
        if(s_wasNull(columnid)) return 0;
        return s_getSolidTA(columnid).getShort(this);
    }

    public short getShort(String colname) throws SQLException{
        int col = findColumn(colname);
        if(col == -1) s_connection_.s_AddAndThrowError("D0022");
        return getShort(col);
    }

    /**
     * Returns null after close, because close drops the statement reference.
     */
    public Statement getStatement() throws SQLException{
        return s_statement_;
    }

    /**
     * NULL gives null; any other value is converted to text by the adapter.
     */
    public String getString(int columnid) throws SQLException{
        if(s_wasNull(columnid))
            return null;
        return s_getSolidTA(columnid).getString(this);
    }
    public String getString(String colname) throws SQLException{
        int col = findColumn(colname);
        if(col == -1) s_connection_.s_AddAndThrowError("D0022");
        return getString(col);
    }

    /**
     * NULL gives null.
     */
    public Time getTime(int columnid) throws SQLException{
        if(s_wasNull(columnid)) return null;
        return s_getSolidTA(columnid).getTime(this);
    }

    public Time getTime(int columnid, Calendar cal) throws SQLException{
        if(s_wasNull(columnid)) return null;
        return s_getSolidTA(columnid).getTime(this,cal);
    }

    public Time getTime(String colname) throws SQLException{
        int col = findColumn(colname);
        if(col == -1) s_connection_.s_AddAndThrowError("D0022");

        return getTime(col);
    }

    public Time getTime(String colname,Calendar cal) throws SQLException{
        int col = findColumn(colname);
        if(col == -1) s_connection_.s_AddAndThrowError("D0022");

        return getTime(col, cal);
    }

    /**
     * NULL gives null; otherwise the adapter builds the timestamp.
     */
    public Timestamp getTimestamp(int columnid) throws SQLException{
        if(s_wasNull(columnid)) return null;
        return s_getSolidTA(columnid).getTimestamp(this);
    }

    /**
     * The calendar is handed to the adapter along with the read.
     */
    public Timestamp getTimestamp(int columnid,Calendar cal) throws SQLException{
        if(s_wasNull(columnid)) return null;
        return s_getSolidTA(columnid).getTimestamp(this, cal);
    }


    public Timestamp getTimestamp(String colname) throws SQLException{
        int col = findColumn(colname);
        if(col == -1) s_connection_.s_AddAndThrowError("D0022");

        return getTimestamp(col);
    }


    public Timestamp getTimestamp(String colname, Calendar cal) throws SQLException{
        int col = findColumn(colname);
        if(col == -1) s_connection_.s_AddAndThrowError("D0022");

        return getTimestamp(col, cal);
    }

    /**
     * The type captured from the statement in the constructor.
     */
    public int getType() throws SQLException{
        return restype;
    }

    /**
     * NULL gives null; otherwise the adapter's stream is returned.
     */
    public InputStream getUnicodeStream(int columnid) throws SQLException{
        if(s_wasNull(columnid)) return null;
        return s_getSolidTA(columnid).getUnicodeStream(this);
    }

    public InputStream getUnicodeStream(String colname) throws SQLException{
        int col = findColumn(colname);
        if(col == -1) s_connection_.s_AddAndThrowError("D0022");

        return getUnicodeStream(col);
    }

    /**
     * Returns the head of the chain, or null when no warning has been recorded since the last
     * clearWarnings.
     */
    public SQLWarning getWarnings() throws SQLException{
        if(s_firstwarning != null)
            return s_firstwarning;
        return null;
    }
    /**
     * Probes for a first row by stepping the driver cursor forward and, if a row was found, back
     * again, so the cursor is left before the first row. Only the constructor calls it.
     */
    void hasRows()  throws SsaException{

        hasrows_ =s_stmtHandler_.FetchNext();
        if(hasrows_){s_stmtHandler_.FetchPrev();}
        return;

    }
    /**
     * Only allowed after moveToInsertRow; otherwise D1096 is raised before any SQL is built.
     */
    public void insertRow() throws SQLException{
        if(!insert_row_)
            s_connection_.s_AddAndThrowError("D1096");

        s_insertRow();
    }


    /**
     * An empty result never counts as after the last row, even after a forward fetch set the flag.
     */
    public boolean isAfterLast()throws SQLException{
        if(s_isclosed)
            return false;
        if(!hasrows_)
            return false;

        return is_after_lastrow_;
    }

    /**
     * True only for a non-empty open set whose counter is 0.
     */
    public boolean isBeforeFirst() throws SQLException{
        if(s_isclosed)
            return false;
        if(!hasrows_)
            return false;
        if(current_rowposition_ == 0)
            return true;
        return false;

    }

    public boolean isClosed(){
        return s_isclosed;
    }

    /**
     * True on row 1 while not after the last row; the hasrows_ check used by the other position
     * tests is not made here.
     */
    public boolean isFirst() throws SQLException{
        if(s_isclosed)
            return false;
        if(current_rowposition_==1 && !is_after_lastrow_)
            return true;
        else
            return false;
    }

    /**
     * Decides by looking ahead: the driver cursor is stepped forward and back, and the current row
     * is last if no row lay ahead. The counter and the flags are left unchanged.
     */
    public boolean isLast() throws SQLException{
        // An empty result has no last row; the row where the max-rows limit ends the result is one.
        if(!hasrows_)
            return false;
        if(!is_after_lastrow_ && !s_isclosed){
            // Reaching the max-rows limit counts as last without asking the driver.
            if(s_maxrows_ > 0 && current_rowposition_ >= s_maxrows_)
                return true;
            boolean moretuple=false;
            try {
                moretuple = s_stmtHandler_.FetchNext();
                s_stmtHandler_.FetchPrev();
            }
            catch (SsaException e){
                s_connection_.s_AddAndThrowError(e.errstr,e.sqlstate,e.errcode);
            }
            if(moretuple)
                return false;//next row exists, so current is not last row
            else
                return true;
        }else
            return false;
    }

    /**
     * Closed sets return false and forward-only sets raise D1100. From after-last one reverse
     * fetch is enough; otherwise forward fetches run to the end and one reverse fetch steps back.
     * With 3 rows from row 1 the counter goes 2, 3, then stays at 3 when the after-last flag is
     * set, and the reverse fetch lands on row 3.
     */
    public boolean last() throws SQLException{
        if(s_isclosed)
            return false;
        if(restype==TYPE_FORWARD_ONLY)
            s_connection_.s_AddAndThrowError("D1100");

        boolean moretuples=true;

        if(is_after_lastrow_){ //already after the last row
            return fetchRows(FETCH_REVERSE);
        }

        while(true){ //not at last yet
            moretuples = fetchRows(FETCH_FORWARD);
            if(!moretuples){ //reached last
                break;
            }
        }
        moretuples = fetchRows(FETCH_REVERSE);
        return moretuples;
    }

    /**
     * Only clears the insert-row flag; queued values stay in update_row.
     */
    public void moveToCurrentRow() throws SQLException{
        insert_row_=false;
    }

    /**
     * Only sets the flag; the queue is not cleared, so values queued before the move are sent with
     * the insert.
     */
    public void moveToInsertRow() throws SQLException{
        insert_row_=true;
    }


    /**
     * Steps in the current fetch direction, so with FETCH_REVERSE next() moves backwards;
     * FETCH_UNKNOWN makes it return false without fetching.
     */
    public boolean next() throws SQLException{
        SolidDriver.println("SolidResultSet.next() begin ...",3);
        if(s_isclosed) return false;
        if(fetch_direction_==FETCH_UNKNOWN)
            return false;
	return fetchRows(fetch_direction_);
    }

    /**
     * Builds the placeholder part of the SQL from the queue: one "?," per entry for inserts, or
     * "name = ?," per entry for updates, with the trailing comma cut off. Two entries for columns
     * A and B give " ?,?" or " A = ?,B = ?".
     */
    String prepareUpdate(Vector v) throws SQLException{
        int i=0;
        StringBuffer sb = new StringBuffer(" ");
        while(i<v.size()){
            if(insert_row_)
                sb.append("?,");
            else{
                String temp = ((SolidRowset)v.elementAt(i)).colname;
                sb.append(temp+" = ?,");
            }
            i++;
        }
        String str=sb.toString();
        return str.substring(0, str.lastIndexOf(','));

    }

    /**
     * Forward-only sets raise D1100 before the closed check. Steps opposite to the fetch direction
     * and returns false when the direction is FETCH_UNKNOWN.
     */
    public boolean previous() throws SQLException{
        if(restype == TYPE_FORWARD_ONLY)
            s_connection_.s_AddAndThrowError("D1100");
        if(s_isclosed)
            return false;

        int orientation=-1;

        if(fetch_direction_==FETCH_FORWARD)
            orientation = FETCH_REVERSE;
        else if(fetch_direction_==FETCH_REVERSE)
            orientation = FETCH_FORWARD;
        else
            return false;

        return fetchRows(orientation);
    }

    /**
     * Has no body; the row is not refetched.
     */
    public void refreshRow() throws SQLException{
     }

    /**
     * Moves the given number of rows by repeated next() or previous() calls, so the moves follow
     * the fetch direction and stop with false at the first step that finds no row. Zero rows
     * returns true without moving.
     */
    public boolean relative(int rows) throws SQLException{
        if(getType() == ResultSet.TYPE_FORWARD_ONLY)
            s_connection_.s_AddAndThrowError("D1100");
        // Before the first row or after the last this returns false without moving.
        if(isBeforeFirst() || isAfterLast()){
            return false;
        }
        // A target before row 1 moves the cursor before the first row and returns false.
        if((current_rowposition_+ rows)<0){

            beforeFirst();

            return false;
        }
        // Backward moves; a target of exactly 0 is not caught above, so it is reached through
        // previous() calls and the last of them decides the result.
        if(rows < 0){
            rows = - rows;
            int idx=0;
            while(idx <rows){
                if(previous()){
                    idx++;
                }else{
                    return false;
                }
            }
            return true;
        }
        else{
            int idx=0;
            while(idx<rows){
                if(next()){
                    idx++;
                }else{
                    return false;
                }
            }
            return true;
        }
    }
    public boolean rowDeleted() throws SQLException{
        return true;
    }

    public boolean rowInserted() throws SQLException{
        return true;
    }

    /**
     * Reports whether an update has succeeded since the last call, and resets the flag, so a
     * second call returns false.
     */
    public boolean rowUpdated() throws SQLException{
        boolean updated=rowupdated;
        rowupdated=false;
        return updated;
    }

    /**
     * Column properties are built afresh by the statement for each call.
     */
    private SolidColProp sColProp(int colid) throws SQLException{
        return s_statement_.s_createColProp(colid);
    }

    /**
     * Queueing a value needs either the insert row or a current data row; otherwise D24000 is
     * raised.
     */
    void  s_chkUpdate() throws SQLException{ // called from the updateXXX methods
        if(!(insert_row_ || s_isrow_))
            s_connection_.s_AddAndThrowError("D24000");

    }
    /**
     * Asks the statement for the type adapter of a column, keeps it in s_solidTA_ for close to
     * clear, and returns null, with a log line at level 4, when the statement has none.
     */
    private SolidTA  s_getSolidTA(int columnid) throws SQLException {
        SolidDriver.println("SolidResultSet.s_getSolidTA begin ...",3);
        s_solidTA_ = s_statement_.dTypeMap(columnid,true);
        if (s_solidTA_ !=null)
            return s_solidTA_;
        else
            {
                SolidDriver.println ("Exception:In the s_getSolidTA of SolidResultSet",4);
                return null;
            }
    }

    /**
     * The table name comes from the first column's properties, so inserts and updates target that
     * column's table.
     */
    private String s_getTableName() throws SQLException{
        String name=null;
        try {
            s_Prop_ = s_stmtHandler_.GetColPropertyList(0);
            name = s_Prop_.GetStringProperty(2127, 0); // table name property
        }catch (SsaException e){
            // A failure to read the table name is thrown, so no query is built without it.
            s_connection_.s_AddAndThrowError(e.errstr,e.sqlstate,e.errcode);
        }
        return name;
    }


    /**
     * Creates the queue on first use; a column updated twice is queued twice and gets two
     * placeholders.
     */
    void s_insertColToRow(SolidRowset row) throws SQLException{
	if(update_row == null)
            update_row = new Vector();
        update_row.addElement(row);
        return;

    }


    /**
     * Sends the queued values as "insert <table> values( ?,...)" with one placeholder per entry.
     * The queue is cleared only after the insert succeeds, so a failed insert keeps the values,
     * and the prepared statement is closed in finally either way.
     */
    void s_insertRow() throws SQLException{
        PreparedStatement pstmt=null;
        // Nothing queued raises D1098 before any SQL is built.
        if(update_row==null)
            s_connection_.s_AddAndThrowError("D1098");
        String s = prepareUpdate(update_row);
        String query = new StringBuffer("insert ").append(s_getTableName()).append(" values(").append(s).append(")").toString();
        pstmt = s_connection_.prepareStatement(query);
        try{
            s_updateToSet(update_row, pstmt);
            pstmt.executeUpdate();
            update_row=null;
        }finally{
            pstmt.close();
        }
        pstmt=null;
    }
    /**
     * Runs the positioned update and, with autocommit on, steps the driver cursor forward and
     * back; driver errors from that step are swallowed.
     */
    public void updateRow() throws SQLException{
        s_updateRow();
        if(s_connection_.getAutoCommit()){ //with autocommit on, refetch the row.
            try{
                // With autocommit on, the cursor is moved forward and back after the update, as
                // deleteRow does. Driver errors from this step are swallowed.
                s_stmtHandler_.FetchNext();
                s_stmtHandler_.FetchPrev();
            }catch (SsaException e){
            }
        }
    }


    /**
     * Read-only concurrency raises D1099 and an empty queue raises D1098. The update is "update
     * <table> set A = ?,B = ? where current of <cursor>", and on success the queue is cleared and
     * rowupdated is set.
     */
    void  s_updateRow()throws SQLException{
        PreparedStatement pstmt=null;

        if(rescon==CONCUR_READ_ONLY)
            s_connection_.s_AddAndThrowError("D1099");
        if(update_row==null)
            s_connection_.s_AddAndThrowError("D1098");

        String s = prepareUpdate(update_row);
        String query = new StringBuffer("update ").append(s_getTableName()).append(" set ").append(s).append(" where current of ").append(this.getCursorName()).toString();
        pstmt = s_connection_.prepareStatement(query);

        if(update_row==null)
            s_connection_.s_AddAndThrowError("D1098");

        // Values are bound in queue order, the same order prepareUpdate wrote the "name = ?"
        // pairs.
        try{
            s_updateToSet(update_row, pstmt);
            pstmt.executeUpdate();
            update_row=null;
            rowupdated=true;
        }finally{
            pstmt.close();
        }
        pstmt=null;
    }

    /**
     * Binds each queued value with the setter its code selects. On the insert row the parameter
     * index is the entry's result column index; otherwise it is its 1-based place in the queue,
     * matching the placeholder order of the update text.
     */
    void s_updateToSet(Vector v, PreparedStatement pstmt) throws SQLException{
        int k=0;

        while(k<v.size()){

            SolidRowset rowset = (SolidRowset)v.elementAt(k);
            String colname = rowset.colname;
            int paramindex=0;
            // For example, entries for columns 3 and 1 in that order bind at 3 and 1 for an
            // insert, but at 1 and 2 for an update.
            if(insert_row_){
                paramindex = rowset.colindex;
            }else{
                paramindex=k + 1;
            }
            int methodtype = rowset.updatemethodtype;
            switch(methodtype){

            // The casts rely on each updateXXX method boxing its value into the matching wrapper
            // type.
            case TYPEBYTE:
                byte bt = ((Byte)rowset.parameter).byteValue();
                pstmt.setByte(paramindex, bt);
                break;
            case TYPESHORT:
                short s = ((Short)rowset.parameter).shortValue();
                pstmt.setShort(paramindex, s);
                break;
            case TYPEINTEGER:
                int i = ((Integer)rowset.parameter).intValue();
                pstmt.setInt(paramindex, i);
                break;
            case TYPELONG:
                long l = ((Long)rowset.parameter).longValue();
                pstmt.setLong(paramindex, l);
                break;
            case TYPEFLOAT:
                float f = ((Float)rowset.parameter).floatValue();
                pstmt.setFloat(paramindex, f);
                break;
            case TYPEDOUBLE:
                double d = ((Double)rowset.parameter).doubleValue();
                pstmt.setDouble(paramindex, d);
                break;
            case TYPEBIGDECIMAL:
                BigDecimal bd = (BigDecimal)rowset.parameter;
                pstmt.setBigDecimal(paramindex, bd);
                break;
            case TYPEBOOLEAN:
                Boolean bb = (Boolean)rowset.parameter;
                pstmt.setBoolean(paramindex, bb.booleanValue());
                break;
            case TYPESTRING:
                String ss = (String)rowset.parameter;
                pstmt.setString(paramindex,ss);
                break;
            case TYPEBYTES:
                byte[] b = (byte[])rowset.parameter;
                pstmt.setBytes(paramindex, b);
                break;
            case TYPEDATE:
                Date date = (Date)rowset.parameter;
                pstmt.setDate(paramindex, date);
                break;
            case TYPETIME:
                Time time = (Time)rowset.parameter;
                pstmt.setTime(paramindex, time);
                break;
            case TYPETIMESTAMP:
                Timestamp timestamp = (Timestamp)rowset.parameter;
                pstmt.setTimestamp(paramindex, timestamp);
                break;
            // The stream setters use the length stored in the entry when it was queued.
            case TYPEASCIISTREAM:
                InputStream ascii = (InputStream)rowset.parameter;
                pstmt.setAsciiStream(paramindex, ascii, rowset.length);
                break;
            case TYPEBINARYSTREAM:
                InputStream binary = (InputStream)rowset.parameter;
                pstmt.setBinaryStream(paramindex, binary, rowset.length);
                break;
            case TYPEUNICODESTREAM:
                InputStream unicode = (InputStream)rowset.parameter;
                pstmt.setUnicodeStream(paramindex, unicode, rowset.length);
                break;
            case TYPECHARACTERSTREAM:
                Reader character = (Reader)rowset.parameter;
                pstmt.setCharacterStream(paramindex, character, rowset.length);
                break;
            // For the scale overload of updateObject the scale sits in the entry's length field,
            // and this case does not pass it on.
            case TYPEOBJECT:
                Object object = rowset.parameter;
                pstmt.setObject(paramindex, object);
                break;
            // NULL is bound as LONGVARCHAR whatever the column's type.
            case TYPENULL:
                pstmt.setNull(paramindex,Types.LONGVARCHAR);
                break;

            // An unknown code leaves that parameter unbound.
            default:
                break;
            }
            k++;

        }

    }




    /**
     * Shared null check for the getters: with no current row it raises D24000, otherwise it asks
     * the handle whether the column is NULL and stores the answer for wasNull.
     */
    private boolean s_wasNull(int columnid) throws SQLException{
        if(!s_isrow_)
            s_connection_.s_AddAndThrowError("D24000");
        try {

            // Records the flag for wasNull(). If the driver throws, the error is thrown.
            if(s_stmtHandler_.ColumnIsNULL(columnid))
                s_wasnull_=true;
            else
                s_wasnull_=false;
        }catch(SsaException e){
            s_connection_.s_AddAndThrowError(e.errstr,e.sqlstate,e.errcode);
        }

        return s_wasnull_;
    }
    /**
     * A forward-only set accepts only FETCH_FORWARD and raises D1100 for anything else. A
     * scrollable set accepts forward, reverse or unknown; other values throw an SQLException.
     */
    public void setFetchDirection(int direction) throws SQLException{
        if(restype == TYPE_FORWARD_ONLY){
            if(direction != FETCH_FORWARD)
                s_connection_.s_AddAndThrowError("D1100");
            fetch_direction_=direction;
            return;
        }

        if(direction == FETCH_FORWARD || direction == FETCH_REVERSE || direction==FETCH_UNKNOWN){
            fetch_direction_=direction;
        } else
            throw new SQLException("invalid fetchdirection");
        return;
    }

    /**
     * Negative sizes raise D1009; zero and positive sizes are stored as given.
     */
    public void setFetchSize(int rows) throws SQLException{
        if(rows < 0)
            s_connection_.s_AddAndThrowError("D1009");
        fetchsize = rows;
    }

    /**
     * The column name is looked up before the update check, so an index past the column count
     * fails with D1002 first; the length is kept and later handed to setAsciiStream.
     */
    public void updateAsciiStream(int columnindex, InputStream x, int length) throws SQLException{
		SolidRowset row = new SolidRowset(TYPEASCIISTREAM, x, findColumn(columnindex), columnindex, length);
		s_chkUpdate();
		s_insertColToRow(row);


        return;
    }

    /**
     * By-name form of the update methods: the name is resolved, -1 raises D0022, and the by-index
     * overload queues the value.
     */
    public void updateAsciiStream(String columnname, InputStream x, int length) throws SQLException{
		int col = findColumn(columnname);
		if(col == -1) s_connection_.s_AddAndThrowError("D0022");
       	updateAsciiStream(col, x, length);
    }


    /**
     * Queues the BigDecimal as given; s_updateToSet binds it with setBigDecimal.
     */
    public void updateBigDecimal(int columnindex, BigDecimal x) throws SQLException{
		SolidRowset row = new SolidRowset(TYPEBIGDECIMAL, x, findColumn(columnindex), columnindex, 0);
		s_chkUpdate();
		s_insertColToRow(row);
        return;
    }

    public void updateBigDecimal(String columnname, BigDecimal x) throws SQLException{
		int col = findColumn(columnname);
		if(col == -1) s_connection_.s_AddAndThrowError("D0022");
        updateBigDecimal(col, x);
    }

    /**
     * The stream is kept, not read, until insertRow or updateRow binds it with the given length.
     */
    public void updateBinaryStream(int columnindex, InputStream x, int length) throws SQLException{
		SolidRowset row = new SolidRowset(TYPEBINARYSTREAM, x, findColumn(columnindex), columnindex, length);
		s_chkUpdate();
		s_insertColToRow(row);
        return;
    }

    public void updateBinaryStream(String columnname, InputStream x, int length) throws SQLException{
		int col = findColumn(columnname);
		if(col == -1) s_connection_.s_AddAndThrowError("D0022");
        updateBinaryStream(col, x, length);
    }

    /**
     * The primitive is boxed so s_updateToSet can cast it back to Boolean.
     */
    public void updateBoolean(int columnindex, boolean x) throws SQLException{
		SolidRowset row = new SolidRowset(TYPEBOOLEAN, new Boolean(x), findColumn(columnindex), columnindex, 0);
		s_chkUpdate();
		s_insertColToRow(row);
		return;
	}

    public void updateBoolean(String columnname, boolean x) throws SQLException{
		int col = findColumn(columnname);
		if(col == -1) s_connection_.s_AddAndThrowError("D0022");
        updateBoolean(col, x);

    }

    /**
     * Boxed as Byte to match the TYPEBYTE cast in s_updateToSet.
     */
    public void updateByte(int columnindex, byte x) throws SQLException{
		SolidRowset row = new SolidRowset(TYPEBYTE, new Byte(x), findColumn(columnindex), columnindex, 0);
		s_chkUpdate();
		s_insertColToRow(row);
        return;
    }

    public void updateByte(String columnname, byte x) throws SQLException{
		int col = findColumn(columnname);
		if(col == -1) s_connection_.s_AddAndThrowError("D0022");
        updateByte(col, x);
    }


    /**
     * The array is queued as given, not copied.
     */
    public void updateBytes(int columnindex, byte[] x) throws SQLException{
		SolidRowset row = new SolidRowset(TYPEBYTES, x, findColumn(columnindex), columnindex, 0);
		s_chkUpdate();
		s_insertColToRow(row);
        return;
    }

    public void updateBytes(String columnname, byte[] x) throws SQLException{
		int col = findColumn(columnname);
		if(col == -1) s_connection_.s_AddAndThrowError("D0022");
        updateBytes(col, x);
	}


    /**
     * The Reader and its length are kept for setCharacterStream when the row is sent.
     */
    public void updateCharacterStream(int columnindex, java.io.Reader x, int length) throws SQLException{
		SolidRowset row = new SolidRowset(TYPECHARACTERSTREAM, x, findColumn(columnindex), columnindex, length);
		s_chkUpdate();
		s_insertColToRow(row);
        return;

    }

    public void updateCharacterStream(String columnname, java.io.Reader reader, int length) throws SQLException{
		int col = findColumn(columnname);
		if(col == -1) s_connection_.s_AddAndThrowError("D0022");
        updateCharacterStream(col, reader, length);
    }

    /**
     * Queues the date for setDate.
     */
    public void updateDate(int columnindex, Date x) throws SQLException{
		SolidRowset row = new SolidRowset(TYPEDATE, x, findColumn(columnindex), columnindex, 0);
		s_chkUpdate();
        s_insertColToRow(row);
        return;
    }

    public void updateDate(String columnname, Date x) throws SQLException{
		int col = findColumn(columnname);
		if(col == -1) s_connection_.s_AddAndThrowError("D0022");
        updateDate(col, x);
    }

    /**
     * Boxed as Double for the TYPEDOUBLE case.
     */
    public void updateDouble(int columnindex, double x) throws SQLException{
		SolidRowset row = new SolidRowset(TYPEDOUBLE, new Double(x), findColumn(columnindex), columnindex, 0);
		s_chkUpdate();
		s_insertColToRow(row);
		return;
    }

    public void updateDouble(String columnname, double x) throws SQLException{
		int col = findColumn(columnname);
		if(col == -1) s_connection_.s_AddAndThrowError("D0022");
        updateDouble(col, x);
    }

    /**
     * Boxed as Float for the TYPEFLOAT case.
     */
    public void updateFloat(int columnindex, float x) throws SQLException{
		SolidRowset row = new SolidRowset(TYPEFLOAT, new Float(x), findColumn(columnindex), columnindex, 0);
		s_chkUpdate();
		s_insertColToRow(row);
		return;
    }

    public void updateFloat(String columnname, float x) throws SQLException{
		int col = findColumn(columnname);
		if(col == -1) s_connection_.s_AddAndThrowError("D0022");
        updateFloat(col, x);
    }


    /**
     * Boxed as Integer; like every update, nothing reaches the server until insertRow or
     * updateRow.
     */
    public void updateInt(int columnindex, int x) throws SQLException{
        SolidRowset row = new SolidRowset(TYPEINTEGER, new Integer(x), findColumn(columnindex), columnindex, 0);
        s_chkUpdate();
        s_insertColToRow(row);
        return;

    }

    public void updateInt(String columnname, int x) throws SQLException{
		int col = findColumn(columnname);
		if(col == -1) s_connection_.s_AddAndThrowError("D0022");
        updateInt(col, x);
    }
    /**
     * Boxed as Long for the TYPELONG case.
     */
    public void updateLong(int columnindex, long x) throws SQLException{
		SolidRowset row = new SolidRowset(TYPELONG,new Long(x), findColumn(columnindex), columnindex, 0);
		s_chkUpdate();
		s_insertColToRow(row);
		return;
	}

    public void updateLong(String columnname, long x) throws SQLException{
		int col = findColumn(columnname);
		if(col == -1) s_connection_.s_AddAndThrowError("D0022");
	updateLong(col, x);
    }


    /**
     * Unlike the other by-index update methods, no s_chkUpdate call is made, so a NULL can be
     * queued without a current or insert row; it is bound as a LONGVARCHAR null.
     */
    public void updateNull(int columnindex) throws SQLException{
		SolidRowset row = new SolidRowset(TYPENULL, null, findColumn(columnindex), columnindex, 0);
		s_insertColToRow(row);
		return;
	}

    public void updateNull(String columnname) throws SQLException{
		int col = findColumn(columnname);
		if(col == -1) s_connection_.s_AddAndThrowError("D0022");
        updateNull(col);
    }


    /**
     * Queued with length 0; s_updateToSet binds it with setObject and leaves the type to the
     * driver.
     */
    public void updateObject(int columnindex, Object x) throws SQLException{
		SolidRowset row = new SolidRowset(TYPEOBJECT, x,findColumn(columnindex), columnindex, 0);
		s_chkUpdate();
		s_insertColToRow(row);
        return;
    }


    public void updateObject(String columnname,Object x) throws SQLException{
		int col = findColumn(columnname);
		if(col == -1) s_connection_.s_AddAndThrowError("D0022");
        updateObject(col, x);
    }

    /**
     * The scale is stored in the entry's length slot.
     */
    public void updateObject(int columnindex,Object x,int scale) throws SQLException{
		SolidRowset row = new SolidRowset(TYPEOBJECT, x,findColumn(columnindex), columnindex, scale);
		s_chkUpdate();
		s_insertColToRow(row);
        return;
    }


    public void updateObject(String columnname,Object x,int scale) throws SQLException{
		int col = findColumn(columnname);
		if(col == -1) s_connection_.s_AddAndThrowError("D0022");
    	updateObject(col, x, scale);
    }

	/**
	 * Boxed as Short for the TYPESHORT case.
	 */
	public void updateShort(int columnindex, short x) throws SQLException{
		SolidRowset row = new SolidRowset(TYPESHORT, new Short(x), findColumn(columnindex), columnindex, 0);
		s_chkUpdate();
		s_insertColToRow(row);
		return;
	}

	public void updateShort(String columnname, short x) throws SQLException{
		int col = findColumn(columnname);
		if(col == -1) s_connection_.s_AddAndThrowError("D0022");
		updateShort(col, x);
	}

	/**
	 * Queued as given; a null string is passed to setString when the row is sent.
	 */
	public void updateString(int columnindex, String x) throws SQLException{
		SolidRowset row = new SolidRowset(TYPESTRING, x, findColumn(columnindex), columnindex, 0);
		s_chkUpdate();
		s_insertColToRow(row);
		return;
	}

	public void updateString(String columnname, String x) throws SQLException{
		int col = findColumn(columnname);
		if(col == -1) s_connection_.s_AddAndThrowError("D0022");
		updateString(col, x);
	}

	/**
	 * Queued for setTime.
	 */
	public void updateTime(int columnindex, Time x) throws SQLException{
		SolidRowset row = new SolidRowset(TYPETIME, x, findColumn(columnindex), columnindex, 0);
		s_chkUpdate();
		s_insertColToRow(row);
		return;
	}

	public void updateTime(String columnname, Time x) throws SQLException{
		int col = findColumn(columnname);
		if(col == -1) s_connection_.s_AddAndThrowError("D0022");
        updateTime(col, x);
	}


	/**
	 * Queued for setTimestamp.
	 */
	public void updateTimestamp(int columnindex, Timestamp x) throws SQLException{
		SolidRowset row = new SolidRowset(TYPETIMESTAMP, x, findColumn(columnindex), columnindex, 0);
		s_chkUpdate();
		s_insertColToRow(row);
		return;
    }

    public void updateTimestamp(String columnname, Timestamp x) throws SQLException{
		int col = findColumn(columnname);
		if(col == -1) s_connection_.s_AddAndThrowError("D0022");
        updateTimestamp(col, x);
    }

    /**
     * Reports the null flag of the last column read; it still needs a current row, so after the
     * cursor moves off a row this raises D24000.
     */
    public boolean wasNull() throws SQLException{
        if(!s_isrow_)
            s_connection_.s_AddAndThrowError("D24000");
        return s_wasnull_;
    }

    // JDBC 4 methods that no job uses: not supported.
    public int getHoldability() throws SQLException {
        // Each method in this group calls the connection's nosupp routine; any value after that
        // call is returned only if nosupp returns.
        s_connection_.nosupp();
        return 0;
    }
    public Reader getNCharacterStream(String columnLabel) throws SQLException {
        s_connection_.nosupp();
        return null;
    }
    public Reader getNCharacterStream(int columnIndex) throws SQLException {
        s_connection_.nosupp();
        return null;
    }
    public NClob getNClob(String columnLabel) throws SQLException {
        s_connection_.nosupp();
        return null;
    }
    public NClob getNClob(int columnIndex) throws SQLException {
        s_connection_.nosupp();
        return null;
    }
    public String getNString(String columnLabel) throws SQLException {
        s_connection_.nosupp();
        return null;
    }
    public String getNString(int columnIndex) throws SQLException {
        s_connection_.nosupp();
        return null;
    }
    public <T> T getObject(String columnLabel, Class<T> type) throws SQLException {
        s_connection_.nosupp();
        return null;
    }
    public <T> T getObject(int columnIndex, Class<T> type) throws SQLException {
        s_connection_.nosupp();
        return null;
    }
    public RowId getRowId(String columnLabel) throws SQLException {
        s_connection_.nosupp();
        return null;
    }
    public RowId getRowId(int columnIndex) throws SQLException {
        s_connection_.nosupp();
        return null;
    }
    public SQLXML getSQLXML(String columnLabel) throws SQLException {
        s_connection_.nosupp();
        return null;
    }
    public SQLXML getSQLXML(int columnIndex) throws SQLException {
        s_connection_.nosupp();
        return null;
    }
    public URL getURL(String columnLabel) throws SQLException {
        s_connection_.nosupp();
        return null;
    }
    public URL getURL(int columnIndex) throws SQLException {
        s_connection_.nosupp();
        return null;
    }
    /**
     * Wrapping is not offered; both isWrapperFor and unwrap go to nosupp.
     */
    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        s_connection_.nosupp();
        return false;
    }
    public <T> T unwrap(Class<T> iface) throws SQLException {
        s_connection_.nosupp();
        return null;
    }
    public void updateArray(String columnLabel, Array x) throws SQLException {
        s_connection_.nosupp();
    }
    public void updateArray(int columnIndex, Array x) throws SQLException {
        s_connection_.nosupp();
    }
    /**
     * The stream and long-length update forms all go to nosupp; only the int-length forms queue a
     * value.
     */
    public void updateAsciiStream(String columnLabel, InputStream x) throws SQLException {
        s_connection_.nosupp();
    }
    public void updateAsciiStream(String columnLabel, InputStream x, long length) throws SQLException {
        s_connection_.nosupp();
    }
    public void updateAsciiStream(int columnIndex, InputStream x) throws SQLException {
        s_connection_.nosupp();
    }
    public void updateAsciiStream(int columnIndex, InputStream x, long length) throws SQLException {
        s_connection_.nosupp();
    }
    public void updateBinaryStream(String columnLabel, InputStream x) throws SQLException {
        s_connection_.nosupp();
    }
    public void updateBinaryStream(String columnLabel, InputStream x, long length) throws SQLException {
        s_connection_.nosupp();
    }
    public void updateBinaryStream(int columnIndex, InputStream x) throws SQLException {
        s_connection_.nosupp();
    }
    public void updateBinaryStream(int columnIndex, InputStream x, long length) throws SQLException {
        s_connection_.nosupp();
    }
    /**
     * Blob, Clob and NClob updates go to nosupp in every form.
     */
    public void updateBlob(String columnLabel, Blob x) throws SQLException {
        s_connection_.nosupp();
    }
    public void updateBlob(String columnLabel, InputStream inputStream) throws SQLException {
        s_connection_.nosupp();
    }
    public void updateBlob(String columnLabel, InputStream inputStream, long length) throws SQLException {
        s_connection_.nosupp();
    }
    public void updateBlob(int columnIndex, Blob x) throws SQLException {
        s_connection_.nosupp();
    }
    public void updateBlob(int columnIndex, InputStream inputStream) throws SQLException {
        s_connection_.nosupp();
    }
    public void updateBlob(int columnIndex, InputStream inputStream, long length) throws SQLException {
        s_connection_.nosupp();
    }
    public void updateCharacterStream(String columnLabel, Reader reader) throws SQLException {
        s_connection_.nosupp();
    }
    public void updateCharacterStream(String columnLabel, Reader reader, long length) throws SQLException {
        s_connection_.nosupp();
    }
    public void updateCharacterStream(int columnIndex, Reader x) throws SQLException {
        s_connection_.nosupp();
    }
    public void updateCharacterStream(int columnIndex, Reader x, long length) throws SQLException {
        s_connection_.nosupp();
    }
    public void updateClob(String columnLabel, Clob x) throws SQLException {
        s_connection_.nosupp();
    }
    public void updateClob(String columnLabel, Reader reader) throws SQLException {
        s_connection_.nosupp();
    }
    public void updateClob(String columnLabel, Reader reader, long length) throws SQLException {
        s_connection_.nosupp();
    }
    public void updateClob(int columnIndex, Clob x) throws SQLException {
        s_connection_.nosupp();
    }
    public void updateClob(int columnIndex, Reader reader) throws SQLException {
        s_connection_.nosupp();
    }
    public void updateClob(int columnIndex, Reader reader, long length) throws SQLException {
        s_connection_.nosupp();
    }
    public void updateNCharacterStream(String columnLabel, Reader reader) throws SQLException {
        s_connection_.nosupp();
    }
    public void updateNCharacterStream(String columnLabel, Reader reader, long length) throws SQLException {
        s_connection_.nosupp();
    }
    public void updateNCharacterStream(int columnIndex, Reader x) throws SQLException {
        s_connection_.nosupp();
    }
    public void updateNCharacterStream(int columnIndex, Reader x, long length) throws SQLException {
        s_connection_.nosupp();
    }
    public void updateNClob(String columnLabel, NClob nClob) throws SQLException {
        s_connection_.nosupp();
    }
    public void updateNClob(String columnLabel, Reader reader) throws SQLException {
        s_connection_.nosupp();
    }
    public void updateNClob(String columnLabel, Reader reader, long length) throws SQLException {
        s_connection_.nosupp();
    }
    public void updateNClob(int columnIndex, NClob nClob) throws SQLException {
        s_connection_.nosupp();
    }
    public void updateNClob(int columnIndex, Reader reader) throws SQLException {
        s_connection_.nosupp();
    }
    public void updateNClob(int columnIndex, Reader reader, long length) throws SQLException {
        s_connection_.nosupp();
    }
    /**
     * National string, Ref, RowId and SQLXML updates also go to nosupp.
     */
    public void updateNString(String columnLabel, String nString) throws SQLException {
        s_connection_.nosupp();
    }
    public void updateNString(int columnIndex, String nString) throws SQLException {
        s_connection_.nosupp();
    }
    public void updateRef(String columnLabel, Ref x) throws SQLException {
        s_connection_.nosupp();
    }
    public void updateRef(int columnIndex, Ref x) throws SQLException {
        s_connection_.nosupp();
    }
    public void updateRowId(String columnLabel, RowId x) throws SQLException {
        s_connection_.nosupp();
    }
    public void updateRowId(int columnIndex, RowId x) throws SQLException {
        s_connection_.nosupp();
    }
    public void updateSQLXML(String columnLabel, SQLXML xmlObject) throws SQLException {
        s_connection_.nosupp();
    }
    public void updateSQLXML(int columnIndex, SQLXML xmlObject) throws SQLException {
        s_connection_.nosupp();
    }
}
