/*
 * Gives every SSA_PROP getter and setter a default that throws SsaException(-102), so a subclass
 * overrides only the properties it supports, and any other call fails with that code. The class
 * holds no state.
 */
package ssa;


abstract class s_Prop implements SSA_PROP
{
	public s_Prop()
	{
	}

	/**
	 * s_PropCol overrides none of the array accessors or setters, so on a column property object
	 * they all throw -102.
	 */
	public int GetIntegerPropArrayElemCount(int propid, int propind) throws SsaException
	{
		throw new SsaException(-102);
	}

	public int GetIntegerPropArrayElem(
		int propid, 
		int propind, 
		int elemind) throws SsaException
	{
		throw new SsaException(-102);
	}

	public int GetStringPropArrayElemCount(int propid, int propind) throws SsaException
	{
		throw new SsaException(-102);
	}

	public String GetStringPropArrayElem(
		int propid, 
		int propind, 
		int elemind) 
	throws SsaException
	{
		throw new SsaException(-102);
	}

	public boolean GetBooleanProperty(int propid, int propind)	throws SsaException
	{
		throw new SsaException(-102);
	}

	public Boolean GetBooleanPropArrayElem(
		int propid, 
		int propind, 
		int elemind) 
	throws SsaException
	{
		throw new SsaException(-102);
	}

	public int GetBooleanPropArrayElemCount(int propid, int propind) throws SsaException
	{
		throw new SsaException(-102);
	}

	public void SetBooleanProperty(
		int propid, int propind, boolean propval) throws SsaException
	{
		throw new SsaException(-102);
	}

	public void SetIntegerProperty(int propid, int propind, int propval) throws SsaException
	{
		throw new SsaException(-102);
	}
    
	public void SetStringProperty(
		int propid, int propind, String propval) throws SsaException
	{
		throw new SsaException(-102);
	}
    
	public int GetIntegerProperty(
		int propid, int propind) 
	throws SsaException
	{
		throw new SsaException(-102);
	}

	public String GetStringProperty(int propid, int propind) throws SsaException
	{
		throw new SsaException(-102);
	}
}
