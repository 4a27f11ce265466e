package ssa;

/**
 * A date and time value: full year, month 1..12, day, time of day; fraction is in nanoseconds.
 */
public class SsaTimestamp
{
	public int year;
	public int month;
	public int day;
	public int hour;
	public int minute;
	public int second;
	public int fraction;

	/**
	 * yyyy-mm-dd hh:mm:ss.fffffffff
	 */
	public String toString()
	{
		return String.format("%04d-%02d-%02d %02d:%02d:%02d.%09d",
			year, month, day, hour, minute, second, fraction);
	}
}
