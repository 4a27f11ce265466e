package ssa;

/**
 * A time of day value; fraction is in nanoseconds.
 */
public class SsaTime
{
	public int hour;
	public int minute;
	public int second;
	public int fraction;
}
