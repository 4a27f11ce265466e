package ssa;

/**
 * One entry of the row buffer s_tbuf: a row of values, or the begin or end marker (a is then null).
 */
final class s_tbuf_obj
{
	s_AttrVal[] a;
	boolean BOSOBJ;
	boolean EOSOBJ;
}
