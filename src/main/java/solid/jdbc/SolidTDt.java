/*
 * Binds one date column to the server statement handle, moving year, month and day between
 * java.sql dates or text and the SsaDate held in s_value. Getters fetch through getData, which
 * stores and returns the server's SsaDate. Setters fill a new SsaDate from the Java value and send
 * it with setData under the connection mutex. Any time of day in a timestamp is dropped on the way
 * in.
 */
package solid.jdbc;

import java.sql.Date;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;

import ssa.SSA_STMT;
import ssa.SsaDate;
import ssa.SsaException;

class SolidTDt extends SolidTA {
    /**
     * Last fetched or set date; getString reads its month and day after getData has replaced it.
     */
    private SsaDate s_value;

    SolidTDt(SolidConnection connection, int columnnumber, SSA_STMT stmthandler) {
        super(connection, stmthandler, columnnumber);
        this.s_columnnumber_ = columnnumber;
    }

    private SsaDate getData() throws SQLException {
        try {

            s_value = stmtHandler_.GetDateData(s_columnnumber_);
        } catch (SsaException ee) {
            s_connection.s_AddAndThrowError(ee.errstr, ee.sqlstate, ee.errcode);
        }
        return (s_value);
    }

    Date getDate(SolidResultSet rs) throws SQLException {
        java.sql.Date jdt = null;

        try {
            getData();
            // Fields are joined without padding, e.g. month 3 gives "-3-"; Date.valueOf accepts
            // one-digit months and days but needs a four-digit year, so years below 1000 fail into
            // s_InvDt while getString still formats them.
            String dateVal = s_value.year + "-" + s_value.month + "-"
                    + s_value.day;
            jdt = java.sql.Date.valueOf(dateVal);
        } catch (Exception e) {
            s_InvDt();
        }
        return (jdt);
    }

    Date getDate(SolidResultSet rs, Calendar cal) throws SQLException {
        java.sql.Date jdt = null;
        try {
            getData();
            String dateVal = s_value.year + "-" + s_value.month + "-"
                    + s_value.day;
            jdt = java.sql.Date.valueOf(dateVal);
            // The Calendar is only set to the result; the returned date is built as in getDate(rs)
            // and does not use the Calendar's time zone.
            cal.setTime(jdt);
        } catch (Exception e) {
            s_InvDt();
        }
        return (jdt);
    }

    String getString(SolidResultSet rs) throws SQLException {
        String y = String.valueOf(getData().year);
        String m, d;
        int len = y.length();
        // Years are left-padded to four digits, e.g. 7 becomes 0007, and month and day to two
        // digits.
        while (y.length() < 4) {
            y = "0" + y;
        }
        if (s_value.month < 10)
            m = "0" + s_value.month;
        else
            m = String.valueOf(s_value.month);

        if (s_value.day < 10)
            d = "0" + s_value.day;
        else
            d = String.valueOf(s_value.day);

        return (String.valueOf(y) + "-" + m + "-" + d);
    }

    /**
     * Does nothing, so s_value keeps the last date.
     */
    void s_clear() {
    }

    private void setData() throws SQLException {
        try {
            synchronized (s_connection.s_mutex) {
                stmtHandler_.SetDateParam(s_columnnumber_, s_value);
            }
        } catch (SsaException ee) {
            s_connection.s_AddAndThrowError(ee.errstr, ee.sqlstate, ee.errcode);
        }

    }

    void setDate(java.sql.Date x) throws SQLException {
        s_value = new SsaDate();
        // Deprecated Date getters count years from 1900 and months from 0, hence the offsets;
        // getYear() 100 gives year 2000 and getMonth() 0 gives month 1.
        s_value.year = 1900 + x.getYear();
        s_value.month = x.getMonth() + 1;
        s_value.day = x.getDate();
        setData();
    }

    /***
     * Sets the designated parameter to the given date, with its fields taken
     * from the given Calendar object.
     */
    public void setDate(java.util.Date x, Calendar cal) throws SQLException {
        // Fields are read in the Calendar's time zone after setting it to x, which replaces the
        // time the caller's Calendar held.
        cal.setTime(x);
        s_value = new SsaDate();
        s_value.year = cal.get(Calendar.YEAR);
        s_value.month = cal.get(Calendar.MONTH) + 1;
        s_value.day = cal.get(Calendar.DATE);
        setData();
    }

    void setString(String s) throws SQLException {
        try {
            // Text must be yyyy-[m]m-[d]d; a parse failure or a server error from setDate, both
            // caught as Exception, ends in s_InvDt.
            java.sql.Date date = java.sql.Date.valueOf(s);
            setDate(date);
        } catch (Exception e) {
            s_InvDt();
        }
    }

    void setTimestamp(java.util.Date x, Calendar cal) throws SQLException {
        // Only the date fields are sent; hours, minutes and seconds are dropped.
        cal.setTime(x);
        s_value = new SsaDate();
        s_value.year = cal.get(Calendar.YEAR);
        s_value.month = cal.get(Calendar.MONTH) + 1;
        s_value.day = cal.get(Calendar.DATE);
        setData();
    }

    void setTimestamp(Timestamp x) throws SQLException {
        s_value = new SsaDate();
        // Same offsets as setDate; the time of day and nanoseconds are not sent.
        s_value.year = 1900 + x.getYear();
        s_value.month = x.getMonth() + 1;
        s_value.day = x.getDate();
        setData();
    }
}
