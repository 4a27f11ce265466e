/*
 * Reports one parameter's type description by id from the wrapped s_AttrType. Id 3154 gives the
 * nullable flag, and ids 3150 to 3153 give the SQL type, length, precision and scale. Any other id
 * throws SsaException(-102).
 */
package ssa;

class s_PropParam extends s_Prop
{
	private s_AttrType atype;

	public s_PropParam(s_AttrType atype)
	{
		this.atype = atype;
	}

  	public boolean GetBooleanProperty(int id, int index) throws SsaException
  	{
		boolean b_ret = false;

		switch (id)
		{
			case 3154:
				b_ret = atype.s_ci_nullable;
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
			case (3150):
				i_ret = atype.s_ci_sqltype;
				break;

			case (3151):
				i_ret = atype.s_ci_len;
				break;

			case (3152):
				i_ret = atype.getPrecision();
				break;

			case (3153):
				i_ret = atype.getScale();
				break;

			default:
				throw new SsaException(-102);
		}

		return (i_ret);
	}
}
