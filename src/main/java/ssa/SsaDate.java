package ssa;

/**
 * A date value: full year, month 1..12, day of month.
 */
public class SsaDate
{
	public int year;
	public int month;
	public int day;
}
