package ssa;

/**
 * Property list of an environment, connection, statement, column or parameter. Properties are
 * addressed by id and index; an id the list does not hold raises SsaException(-102).
 */
public interface SSA_PROP
{
	public boolean GetBooleanProperty(int propid, int propind) throws SsaException;
	public int GetIntegerProperty(int propid, int propind) throws SsaException;
	public String GetStringProperty(int propid, int propind) throws SsaException;

	public Boolean GetBooleanPropArrayElem(int propid, int propind, int elemind) throws SsaException;
	public int GetBooleanPropArrayElemCount(int propid, int propind) throws SsaException;
	public int GetIntegerPropArrayElem(int propid, int propind, int elemind) throws SsaException;
	public int GetIntegerPropArrayElemCount(int propid, int propind) throws SsaException;
	public String GetStringPropArrayElem(int propid, int propind, int elemind) throws SsaException;
	public int GetStringPropArrayElemCount(int propid, int propind) throws SsaException;

	public void SetBooleanProperty(int propid, int propind, boolean propval) throws SsaException;
	public void SetIntegerProperty(int propid, int propind, int propval) throws SsaException;
	public void SetStringProperty(int propid, int propind, String propval) throws SsaException;
}
