/*
 * Reports a statement's properties by id from the wrapped s_Stmt: prepared-statement flags and
 * counts, row count, execution timeout and cursor name. Ids 1104 and 1105 can also be set, and any
 * id a method does not list throws SsaException(-102).
 */
package ssa;

class s_PropStmt extends s_Prop
{
	private s_Stmt stmt;

	public s_PropStmt(s_Stmt stmt)
	{
		this.stmt = stmt;
	}

  	public boolean GetBooleanProperty(int id, int index) throws SsaException
  	{
		boolean b_ret = false;
		// prepinfo is read before the switch, so it is fetched even for an id that then throws
		// -102.
		s_StmtPrepInfo prepinfo = stmt.prepinfo;

		switch (id)
		{
			case (1107):
				b_ret = prepinfo.isReadOnly();
				break;

			case (1106):
				b_ret = prepinfo.isForwardOnly();
				break;

			default:
				throw new SsaException(-102);
		}

		return (b_ret);
	}

	public int GetIntegerProperty(int id, int index) throws SsaException
    {
		int i_ret = 0;

		switch (id)
		{
			case (1102):
				i_ret = stmt.prepinfo.s_parcount;
				break;

			case (1101):
				i_ret = stmt.prepinfo.s_colcount;
				break;

			case (1103):
				i_ret = stmt.s_rowcount;
				break;

			case (1104):
				// This reads the same field SetIntegerProperty assigns directly, so a value set
				// through id 1104 comes back unchanged.
				i_ret = stmt.sst_exectimeout_ms;
				break;

			default:
				throw new SsaException(-102);
		}

		return (i_ret);
	}

    public String GetStringProperty(int id, int index) throws SsaException
    {
		String s_ret = null;

		switch (id)
		{
			case (1105):
				s_ret = stmt.getCursorName();
				break;

			default:
				throw new SsaException(-102);
		}

		return (s_ret);
	}

    public void SetIntegerProperty(int id, int index, int val)
    	throws SsaException
    {
		switch (id)
		{
			case (1104):
				stmt.sst_exectimeout_ms = val;
				break;

			default:
				throw new SsaException(-102);
		}
	}

    public void SetStringProperty(int id, int index, String s_val)
    	throws SsaException
    {
		switch (id)
		{
			case (1105):
				// Unlike the timeout, the name goes through setCursorName rather than being
				// assigned, so that method decides what GetStringProperty later returns.
				stmt.setCursorName(s_val);
				break;

			default:
				throw new SsaException(-102);
		}
	}
}
