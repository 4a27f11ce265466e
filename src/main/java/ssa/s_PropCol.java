/*
 * Answers property queries about one result column by reading the s_AttrType given to the
 * constructor. Integer ids return type, length, precision and scale; string ids return name and
 * table, schema and catalog fields; boolean ids return nullability or a single attribute flag bit.
 * Any other id throws SsaException(-102), as the base class does, and propind is ignored.
 */
package ssa;

class s_PropCol extends s_Prop
{
	private  s_AttrType atype;

	public s_PropCol(
		s_AttrType _atype
	)
	{
		atype = _atype;
	}

	/**
	 * Covers only ids 2132 to 2140; for example, 2135 tests the READONLY flag bit.
	 */
	public boolean GetBooleanProperty(int propid, int propind)	throws SsaException
	{
		boolean ret;


		// all but the nullable property test a single column attribute flag bit
		switch(propid)
		{
		 case 2132:
		  ret = atype.s_ci_nullable; break;

		 case 2133:
		  ret = atype.s_chkattrflag(s_Const.RS_RSETATTRFLAG_AUTOINCREMENT); break;

		 case 2134:
		  ret = atype.s_chkattrflag(s_Const.RS_RSETATTRFLAG_UNNAMED); break;

		 case 2135:
		  ret = atype.s_chkattrflag(s_Const.RS_RSETATTRFLAG_READONLY); break;

		 case 2136:
		  ret = atype.s_chkattrflag(s_Const.RS_RSETATTRFLAG_DEFINITELYUPDATABLE); break;

		 case 2137:
		  ret = atype.s_chkattrflag(s_Const.RS_RSETATTRFLAG_NOLIKESEARCH); break;

		 case 2138:
		  ret = atype.s_chkattrflag(s_Const.RS_RSETATTRFLAG_NOBASICSEARCH); break;

		 case 2139:
		  ret = atype.s_chkattrflag(s_Const.RS_RSETATTRFLAG_EQSEARCHONLY); break;

		 case 2140:
		  ret = atype.s_chkattrflag(s_Const.RS_RSETATTRFLAG_PSEUDOCOL); break;

		 default:
		  throw new SsaException(-102);

		}


		return ret;

	}


	/**
	 * Covers only ids 2120 to 2123; 2122 and 2123 go through atype's accessors, and the others
	 * read its fields directly.
	 */
	public int GetIntegerProperty(int propid, int propind) throws SsaException
	{
		int ret=0;
		switch(propid)
		{
		  case 2120:
			ret = atype.s_ci_sqltype;
			break;

		  case 2121:
			ret = atype.s_ci_len;
			break;

		  case 2122:
			ret = atype.getPrecision();
			break;

		  case 2123:
			ret = atype.getScale();
			break;

		 default:
			throw new SsaException(-102);
		}

		return ret;
	}

    /**
     * Covers only ids 2124 to 2131; the result is null whenever the matching attribute field is
     * null.
     */
    public String GetStringProperty(
    	int propid, 
    	int propind
    )	throws SsaException
	{
		String ret = null;

		switch(propid)
		{
		 case 2124:
		  ret = atype.s_ci_basename;
		  break;

		 case 2125:
		  ret = atype.s_ci_name;
		  break;

		 case 2126:
		  ret = atype.s_ci_tabname;
		  break;

		 case 2127:
		  ret = atype.s_ci_logical_tabname;
		  break;

		 case 2128:
		  ret = atype.s_ci_tabschema;
		  break;

		 case 2129:
		  ret = atype.s_ci_logical_tabschema;
		  break;

		 case 2130:
		  ret = atype.s_ci_tabcatalog;
		  break;
		  
		 case 2131:
		  ret = atype.s_ci_logical_tabcatalog;
		  break;

		 default:
		  throw new SsaException(-102);
		}

		return ret;
	}
}
