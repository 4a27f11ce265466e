/*
 * Binds and reads one TIME column through the statement handle's SsaTime struct of hour, minute,
 * second and nanosecond fraction. Getters fetch into s_value through getData and build a string or
 * java.sql.Time from the fields. Setters build a fresh SsaTime from a Time, Timestamp, String or
 * Date plus Calendar and bind it through setData under the connection's mutex. Only
 * setTimestamp(Timestamp) carries a nonzero fraction; the other setters store zero.
 */
package solid.jdbc;

import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;

import ssa.SSA_STMT;
import ssa.SsaException;
import ssa.SsaTime;

class SolidTT extends SolidTA{
   /**
    * Holds the last fetched or bound time; s_clear sets it to null, so getters must call getData
    * before reading fields.
    */
   private SsaTime s_value;
   private int nanos;

   SolidTT (SolidConnection s_connection, int i, SSA_STMT stmthandler) {
     super(s_connection, stmthandler,i);
     SolidDriver.println("SolidTT's Constructor begin ...",3);
     s_columnnumber_=i;
   }

   private SsaTime getData() throws SQLException{
        try {
	       s_value = stmtHandler_.GetTimeData(s_columnnumber_);
        }
        catch(SsaException se) {
	       s_connection.s_AddAndThrowError(se.errstr, se.sqlstate, se.errcode);
        }
        return s_value;
   }


    /**
     * Hour, minute and second are zero-padded to two digits. The fraction, in nanoseconds, is
     * appended as nine digits less trailing zeros, and only when positive, e.g. 5000000 gives
     * "09:05:07.005".
     */
    String getString(SolidResultSet s_result) throws SQLException {
        java.lang.String s_Time="";
        int i=0;
        getData();
        i= s_value.hour;
        if (i<10)
            s_Time ="0"+i+":";
        else
            s_Time =""+i+":";
        i=s_value.minute;
        if(i<10)
            s_Time =s_Time+"0"+i+":";
        else
            s_Time =s_Time+""+i+":";
        i=s_value.second;
        if(i<10)
            s_Time =s_Time+"0"+i;
        else
            s_Time =s_Time+""+i;
        i=s_value.fraction;
        if(i>0)
            s_Time =s_Time+"."+String.format("%09d", i).replaceAll("0+$", "");
        return s_Time;
   }
    Time getTime(SolidResultSet s_result) throws SQLException {
        Time time = null;
        try{
            getData();
            // The deprecated Time constructor reads the fields as local time in the default zone
            // and drops the fraction.
            time = new Time(s_value.hour,s_value.minute,s_value.second);
        } catch(Exception ex){
            s_InvDt();
        }
        return time;
   }

   Time getTime(SolidResultSet s_result, Calendar s_calendar) throws SQLException {
        Time time = null;
        try{
            getData();
            time = timeIn(s_calendar, s_value.hour, s_value.minute, s_value.second);
        } catch(Exception ex){
            s_InvDt();
        }
        return time;
   }

    void s_clear(){
        s_value = null;
    }

    private void setData() throws SQLException{
       try {
           synchronized(s_connection.s_mutex) {
	       stmtHandler_.SetTimeParam(s_columnnumber_, s_value);
	   }
       }
       catch(SsaException se) {
	   s_connection.s_AddAndThrowError(se.errstr, se.sqlstate, se.errcode);
       }
   }

    void setString(String data) throws SQLException {
        try {
            // Time.valueOf expects hh:mm:ss; any parse failure, null included, is caught and
            // reported through s_InvDt.
            setTime(Time.valueOf(data));
        } catch(Exception ex){
            s_InvDt();
        }
    }

    void setTime(Time data) throws SQLException {
      s_value = new SsaTime();
      // The deprecated getters read the Time in the default time zone.
      s_value.hour = data.getHours();
      s_value.minute = data.getMinutes();
      s_value.second = data.getSeconds();
      s_value.fraction = 0;
      setData();
   }

   void setTime(Date s_date, Calendar s_calendar) throws SQLException{
      SolidDriver.println("SolidTT.setTimestamp begin ...",3);
      // Sets the caller's calendar to the date, so its state changes, and the fields are read in
      // that calendar's time zone.
      s_calendar.setTime(s_date);
      s_value = new SsaTime();
      s_value.hour = s_calendar.get(Calendar.HOUR_OF_DAY);
      s_value.minute = s_calendar.get(Calendar.MINUTE);
      s_value.second = s_calendar.get(Calendar.SECOND);
      s_value.fraction = 0;
      setData();
   }

   void setTimestamp(Timestamp data) throws SQLException {
      SolidDriver.println("SolidTT.setTimestamp begin ...",3);
      s_value = new SsaTime();
      s_value.hour = data.getHours();
      s_value.minute = data.getMinutes();
      s_value.second = data.getSeconds();
      // getNanos gives the full sub-second part in nanoseconds, e.g. half a second is 500000000.
      s_value.fraction = data.getNanos();
      setData();
   }

   void setTimestamp(Date s_date, Calendar s_calendar) throws SQLException{
      s_calendar.setTime(s_date);
      s_value = new SsaTime();
      s_value.hour = s_calendar.get(Calendar.HOUR_OF_DAY);
      s_value.minute = s_calendar.get(Calendar.MINUTE);
      s_value.second = s_calendar.get(Calendar.SECOND);
      // Milliseconds are not carried here, unlike setTimestamp(Timestamp).
      s_value.fraction = 0;
      setData();
   }
}
