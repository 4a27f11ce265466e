package ssa;

/**
 * A statement drop queued for the SSA_ENV thread: the connection and the server's statement id.
 */
final class s_StmtDrop
{
	final s_Dbc dbc;
	final int stmtid;

	s_StmtDrop(s_Dbc dbc, int stmtid)
	{
		this.dbc = dbc;
		this.stmtid = stmtid;
	}
}
