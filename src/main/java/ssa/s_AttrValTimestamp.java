/*
 * Keeps a DATE, TIME or TIMESTAMP as seven bytes: a big-endian year offset by 32768, then month,
 * day, hour, minute and second, with the fraction held apart in nanos. Each setter checks the
 * column's SQL type, validates the fields with IsLegalDate and IsLegalTime, rebuilds the array and
 * marks the value set. Each getter checks the type and decodes the same bytes. On the wire a null
 * flag comes first, and a non-null value adds a false blob flag and the timedate record.
 */
package ssa;

import java.io.IOException;

class s_AttrValTimestamp extends s_AttrVal {
    private byte[] value = null;   // Byte data
    private int nanos;		   // Non byte data

    /**
     * Row 0 holds month lengths for common years and row 1 for leap years; daysinmonth picks the
     * row.
     */
    final static int ndaysinmonth[][] = {
	{31,28,31,30,31,30,31,31,30,31,30,31},
	{31,29,31,30,31,30,31,31,30,31,30,31}
    };

    s_AttrValTimestamp(s_AttrType atype) {
        super(atype);
    }

    SsaDate GetDateData() throws SsaException {
        if (this.atype.s_ci_sqltype != SSA.RSSQLDT_DATE)
            s_InvCnv();

        SsaDate date = new SsaDate();

        date.year = this.getYear();
        date.month = (int)value[2];
        date.day = (int)value[3];

        return date;
    }

    SsaTime GetTimeData() throws SsaException {
        if (this.atype.s_ci_sqltype != SSA.RSSQLDT_TIME)
            s_InvCnv();

        SsaTime time = new SsaTime();

        time.hour = (int)value[4];
        time.minute = (int)value[5];
        time.second = (int)value[6];
        time.fraction = this.nanos;

        return time;
    }

    SsaTimestamp GetTimestampData() throws SsaException {
        if (this.atype.s_ci_sqltype != SSA.RSSQLDT_TIMESTAMP)
            s_InvCnv();

        SsaTimestamp timestamp = new SsaTimestamp();

        timestamp.year = this.getYear();
        timestamp.month = (int)value[2];
        timestamp.day = (int)value[3];
        timestamp.hour = (int)value[4];
        timestamp.minute = (int)value[5];
        timestamp.second = (int)value[6];
        timestamp.fraction = this.nanos;

        return timestamp;
    }

    /**
     * Year 0 is refused, as are magnitudes past 32767, so every accepted year fits the 16-bit
     * offset form, from 1 up to 65535.
     */
    private void IsLegalDate(int year, int month, int day) throws SsaException {
        // The year must be a legal year
        // The month must be a legal month
        // The entry must be the actual number of days in that month
        if (year == 0 || year > 32767 || year < -32767)
            throw new SsaException("22008"); // DateTime field overflow

        if (month > 12 || month < 1)
            throw new SsaException("22008"); // DateTime field overflow

        if (day < 1)
            throw new SsaException("22008"); // DateTime field overflow

        // Negative years have no year 0, so they are shifted by one plus a multiple of 400, which
        // keeps the leap pattern. Example: -5 gives n = -4, then 4/400 = 0, then 1, then 400, so
        // the year becomes 396, a leap year.
        if (year < 0) {                 // The algorithm doesn't work too well
            int n = year + 1;           //    with -ve years
            n = -n / 400;
            n++;
            n = 400 * n;
            year += 1 + n;
        }

        if (day > this.daysinmonth(year, month))
             throw new SsaException("22008");
    }

    /**
     * The fraction is in nanoseconds, so it must stay below one second.
     */
    private void IsLegalTime(int hour, int minute, int second, int nanos) throws SsaException {
        if (hour >= 24 || minute >= 60 || second >= 60 || nanos >= 1000000000
            || hour < 0 || minute < 0 || second < 0 || nanos < 0)
             throw new SsaException("22008");
    }

    void SetDateParam(SsaDate v) throws SsaException {
        if (this.atype.s_ci_sqltype != SSA.RSSQLDT_DATE)
            this.s_InvAss();

        IsLegalDate(v.year, v.month, v.day);

        this.value = new byte[7];

        // Example: 2024 becomes 34792, which is 0x87E8, and is stored as 0x87 then 0xE8.
        short year = (short)(v.year + 32768);
        this.value[0] = (byte)((short)(year >> 8) & 0x00FF);
        this.value[1] = (byte)(year         & 0x00FF);
        this.value[2] = (byte)v.month;
        this.value[3] = (byte)v.day;
        this.value[4] = 0;
        this.value[5] = 0;
        this.value[6] = 0;

        this.nanos = 0;

        this.valueSet();
    }

    void SetTimeParam(SsaTime v) throws SsaException {
        if (this.atype.s_ci_sqltype != SSA.RSSQLDT_TIME)
            this.s_InvAss();

        IsLegalTime(v.hour, v.minute, v.second, v.fraction);

        this.value = new byte[7];

        // The year bytes become 0x80 and 0x00, which getYear decodes to 0, a year IsLegalDate
        // never accepts.
        short year = (short)(-32767 - 1);
        this.value[0] = (byte)((short)(year >> 8) & 0x00FF);
        this.value[1] = (byte)(year         & 0x00FF);
        this.value[2] = 0;
        this.value[3] = 0;
        this.value[4] = (byte)v.hour;
        this.value[5] = (byte)v.minute;
        this.value[6] = (byte)v.second;

        this.nanos = v.fraction;

        this.valueSet();
    }

    void SetTimestampParam(SsaTimestamp v) throws SsaException {
        if (this.atype.s_ci_sqltype != SSA.RSSQLDT_TIMESTAMP)
            this.s_InvAss();

        IsLegalDate(v.year, v.month, v.day);
        IsLegalTime(v.hour, v.minute, v.second, v.fraction);

        this.value = new byte[7];

        short year = (short)(v.year + 32768);
        this.value[0] = (byte)((short)(year >> 8) & 0x00FF);
        this.value[1] = (byte)(year         & 0x00FF);
        this.value[2] = (byte)v.month;
        this.value[3] = (byte)v.day;
        this.value[4] = (byte)v.hour;
        this.value[5] = (byte)v.minute;
        this.value[6] = (byte)v.second;

        this.nanos = v.fraction;

        this.valueSet();
    }

    private int daysinmonth(int year, int month) {
    	int ndays;

    	month--;

        // f is 1 only for a leap year. Example: for 2000 it is 485 - 484 = 1, and for 1900 it is
        // 460 - 460 = 0.
        int f = (this.leapsbeforethis(year + 1) - this.leapsbeforethis(year));
    	ndays = ndaysinmonth[f][month];

    	return ndays;
    }

    /**
     * Masking drops the sign extension of the low byte before the high byte is ORed in, and the
     * short subtraction wraps back. Example: 0x87E8 gives 2024.
     */
    private int getYear() {
        short year = (short)value[1];
        year &= 0xFF;
        year |= (short)(value[0] << 8);
        year -= 32768;

        return year;
    }

    boolean hasOpenBlob() { return false; }

    /**
     * Counts the Gregorian leap years from year 1 through year-1.
     */
    private int leapsbeforethis(int year) {
	return (year-1) / 4 - (year-1) / 100 + (year-1) / 400;
    }

    void read_value(s_Rpc rpc) throws IOException {
        this.s_nullvalue = rpc.s_read_bool();
        if(!this.s_nullvalue) {
            this.s_isBlob = rpc.s_read_bool();

            this.value = new byte[7];
            // The seven bytes are filled in place, and the returned fraction goes to nanos.
            this.nanos = rpc.s_read_timedate(value);
        }
    }

    void s_clear() {
        this.valueUnSet();
        this.value = null;
    }

    /**
     * Any exception yields null, including the one from a null value after s_clear.
     */
    public String toString() {
        try {
	    return this.GetTimestampData().toString();
        } catch(Exception e) {
	    return null;
        }
    }

    void write_value(s_Rpc rpc) throws IOException {
        rpc.s_write_bool(this.s_nullvalue);
        if (!this.s_nullvalue) {
            rpc.s_write_bool(false);
            rpc.s_write_timedate(this.value, this.nanos);
        }
    }
}
