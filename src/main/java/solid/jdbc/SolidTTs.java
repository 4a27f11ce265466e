/*
 * Binds and reads one TIMESTAMP column through the statement handle's SsaTimestamp struct, which
 * counts years in full, months from 1 and fractions in nanoseconds. getData fetches into s_value
 * and also prepares year and month in the offsets the deprecated Timestamp constructor expects, so
 * getTimestamp depends on getData having run just before. Getters derive Date, Time, Timestamp or
 * String views from those fields and route any failure to s_InvDt. Setters build a new
 * SsaTimestamp from the argument and bind it through setData under the connection's mutex.
 */
package solid.jdbc;

import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;

import ssa.SSA_STMT;
import ssa.SsaException;
import ssa.SsaTimestamp;

class SolidTTs extends SolidTA {
   private SsaTimestamp s_value;
   private int nanos;
   /**
    * Year minus 1900 and zero-based month, refreshed only by getData for the Timestamp
    * constructor.
    */
   private int year = 0;
   private int month = 0;

   SolidTTs(SolidConnection s_connection, int columnnumber, SSA_STMT stmthandler)
   {
      super(s_connection, stmthandler,columnnumber);
      SolidDriver.println("SolidTTs' Constructor begin ...",3);
      s_columnnumber_=columnnumber;
   }

   private SsaTimestamp getData() throws SQLException
   {
        try {
	       s_value = stmtHandler_.GetTimestampData(s_columnnumber_);
        }
        catch(SsaException se) {
	       s_connection.s_AddAndThrowError(se.errstr, se.sqlstate, se.errcode);
        }
        // The deprecated Timestamp constructor counts years from 1900 and months from zero, so a
        // stored month 12 becomes 11.
        year = s_value.year - 1900;
        month = s_value.month - 1;
        return s_value;
   }

    Date getDate(SolidResultSet s_result) throws SQLException {
        Date date = null;
        try{
            getData();
            // Parts are joined without padding; Date.valueOf accepts one- or two-digit month and
            // day, and any parse failure goes to s_InvDt.
            date = Date.valueOf(new StringBuffer().append(s_value.year).append("-").append(
                                            s_value.month).append("-").append(s_value.day).toString());
        }catch(Exception ex){
            s_InvDt();
        }
        return date;
    }

    Date getDate(SolidResultSet s_result, Calendar s_calendar) throws SQLException {
        Date date = null;
        try{
            getData();
            date = Date.valueOf(new StringBuffer().append(s_value.year).append("-").append(
                                            s_value.month).append("-").append(s_value.day).toString());
            // The calendar only receives the parsed date; the returned Date is not shifted by it.
            s_calendar.setTime(date);
         }catch(Exception ex){
            s_InvDt();
        }
        return date;
    }


    String getString(SolidResultSet s_result)throws SQLException
    {
        // Formatting comes from Timestamp.toString, which keeps the nanosecond fraction.
        return getTimestamp(s_result).toString();
    }


    Time getTime(SolidResultSet s_result) throws SQLException {
        Time time = null;
        try{
            getData();
            // The time of day is rebuilt as an h:m:s string, dropping the fraction.
            time = Time.valueOf(new StringBuffer().append(s_value.hour).append(":").append(
                                            s_value.minute).append(":").append(s_value.second).toString());
        }catch(Exception ex){
            s_InvDt();
        }
        return time;
    }


    Time getTime(SolidResultSet s_result, Calendar s_calendar) throws SQLException {
        Time time = null;
        try{
            getData();
            time = timeIn(s_calendar, s_value.hour, s_value.minute, s_value.second);
        }catch(Exception ex){
            s_InvDt();
        }
        return time;
    }

    Timestamp getTimestamp(SolidResultSet s_result) throws SQLException {
        Timestamp tstamp = null;
        try{
            getData();
            tstamp = new Timestamp(year,month,s_value.day,s_value.hour,s_value.minute,s_value.second,s_value.fraction);
        }catch(Exception ex){
            s_InvDt();
        }
        return tstamp;
    }

    Timestamp getTimestamp(SolidResultSet s_result, Calendar s_calendar) throws SQLException {
        Timestamp tstamp = null;
        try{
            getData();
            tstamp = new Timestamp(year,month,s_value.day,s_value.hour,s_value.minute,s_value.second,s_value.fraction);
            // As with getDate, the calendar is set from the result and the result is left
            // unchanged.
            s_calendar.setTime(tstamp);
        }catch(Exception ex){
            s_InvDt();
        }
        return tstamp;
    }

    void s_clear()
    {
        s_value = null;
    }

    private void setData() throws SQLException{
        try {
           synchronized(s_connection.s_mutex) {
               stmtHandler_.SetTimestampParam(s_columnnumber_, s_value);
           }
        }
        catch(SsaException se) {
	        s_connection.s_AddAndThrowError(se.errstr, se.sqlstate, se.errcode);
        }
    }


    void setDate(Date data) throws SQLException {
        s_value = new SsaTimestamp();
        // Undoes the deprecated getters' offsets: getYear counts from 1900 and getMonth from zero,
        // so the stored month runs 1 to 12.
        s_value.year = (1900+data.getYear());
        s_value.month = data.getMonth()+1;
        s_value.day = data.getDate();
        s_value.hour = 0;
        s_value.minute = 0;
        s_value.second = 0;
        s_value.fraction = 0;
        setData();
    }

    void setDate(java.util.Date s_date, Calendar s_calendar) throws SQLException{
        // Delegates to the Timestamp path, so the time of day and milliseconds of s_date are bound
        // too.
        setTimestamp(s_date, s_calendar);
    }

    void setString(String data) throws SQLException {
        try {
            // Timestamp.valueOf needs yyyy-[m]m-[d]d hh:mm:ss with an optional fraction; failures
            // go to s_InvDt.
            setTimestamp(Timestamp.valueOf(data));
        } catch(Exception ex){
            s_InvDt();
        }
    }

    void setTime(Time data) throws SQLException {
        s_value = new SsaTimestamp();
        // The date fields are zeroed, so a time-only value carries year, month and day 0.
        s_value.year = 0;
        s_value.month = 0;
        s_value.day = 0;
        s_value.hour = data.getHours();
        s_value.minute = data.getMinutes();
        s_value.second = data.getSeconds();
        s_value.fraction = 0;
        setData();
    }

    void setTime(java.util.Date s_date, Calendar s_calendar) throws SQLException{
        s_calendar.setTime(s_date);
        s_value = new SsaTimestamp();
        s_value.year = 0;
        s_value.month = 0;
        s_value.day = 0;
        s_value.hour = s_calendar.get(Calendar.HOUR_OF_DAY);
        s_value.minute = s_calendar.get(Calendar.MINUTE);
        s_value.second = s_calendar.get(Calendar.SECOND);
        // Milliseconds become nanoseconds: 250 ms gives a fraction of 250000000.
        s_value.fraction = s_calendar.get(Calendar.MILLISECOND) * 1000000;
        setData();
    }


   void setTimestamp(Timestamp data) throws SQLException {
      s_value = new SsaTimestamp();
      s_value.year = (1900+data.getYear());
      s_value.month = data.getMonth()+1;
      s_value.day = data.getDate();
      s_value.hour = data.getHours();
      s_value.minute = data.getMinutes();
      s_value.second = data.getSeconds();
      s_value.fraction = data.getNanos();
      setData();
   }

   void setTimestamp(java.util.Date s_date, Calendar s_calendar) throws SQLException{
      // The caller's calendar is overwritten with s_date.
      s_calendar.setTime(s_date);
      s_value = new SsaTimestamp();
      // Calendar.MONTH is zero-based, hence the +1; all fields are read in the calendar's own time
      // zone.
      s_value.year = s_calendar.get(Calendar.YEAR);
      s_value.month = s_calendar.get(Calendar.MONTH) + 1;
      s_value.day = s_calendar.get(Calendar.DATE);
      s_value.hour = s_calendar.get(Calendar.HOUR_OF_DAY);
      s_value.minute = s_calendar.get(Calendar.MINUTE);
      s_value.second = s_calendar.get(Calendar.SECOND);
      s_value.fraction = s_calendar.get(Calendar.MILLISECOND) * 1000000;
      setData();
   }
}
