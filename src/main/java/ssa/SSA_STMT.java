/*
 * Declares the statement operations a client drives: prepare or execute SQL text, bind parameters
 * by number through typed setters, then fetch rows and read columns by number through typed
 * getters. Long parameter values go in through repeated PutLong calls, each passing one byte array
 * or string. The binary, 8-bit string and UNICODE getters take an offset and a length, so a large
 * column can be read in parts. The int-returning forms fill the caller's byte buffer. Every method
 * reports failure by throwing SsaException, not through a status code.
 */
package ssa;

public interface SSA_STMT
{

	/* execution */

	public void Execute() throws SsaException;
	public void ExecDirect(String statement_text) throws SsaException;
	public void Prepare(String statement_text) throws SsaException;


	/* attribute retrieval and setting */

	public SSA_PROP GetColPropertyList(int desc_id) throws SsaException;
	public SSA_PROP GetParamPropertyList(int desc_id) throws SsaException;
	public SSA_PROP GetStmtPropertyList() throws SsaException;


        /* API for Parameter handling */

	public void SetBinaryParam (int param_nbr, byte[] data) throws SsaException;
	public void SetDateParam (int param_nbr, SsaDate data) throws SsaException;
	public void SetDecimalParam (int param_nbr, String data) throws SsaException;
	public void SetIntegerParam (int param_nbr, int data) throws SsaException;
	public void Set64BitIntegerParam (int param_nbr, long data) throws SsaException;
	public void SetDoubleParam (int param_nbr, double data) throws SsaException;
	public void SetNullParam (int param_nbr) throws SsaException;
	public void SetTimeParam (int param_nbr, SsaTime data) throws SsaException;
	public void SetTimestampParam (int param_nbr, SsaTimestamp data) throws SsaException;
	public void SetUNICODEParam (int param_nbr, String data) throws SsaException;
	public void Set8BitStringParam (int param_nbr, byte[] data) throws SsaException;

	public void PutLongBinaryParam (int param_nbr, byte[] data) throws SsaException;
	public void PutLongUNICODEParam (int param_nbr, String data) throws SsaException;
	public void PutLong8BitStringParam (int param_nbr, byte[] data) throws SsaException;
	public void EndPutLongParamData (int param_nbr) throws SsaException;

        /* API for ResultSet handling */

	public boolean ColumnIsNULL (int column_nbr) throws SsaException;
	public int GetBinaryData(int column_nbr, int offset, byte[] bdata, int length_bdata) throws SsaException;
	public SsaDate GetDateData(int column_nbr) throws SsaException;
	public String GetDecimalData(int column_nbr) throws SsaException;
	public int GetIntegerData(int column_nbr) throws SsaException;
	public long Get64BitIntegerData(int column_nbr) throws SsaException;
	public double GetDoubleData(int column_nbr) throws SsaException;
	public SsaTime GetTimeData(int column_nbr) throws SsaException;
	public SsaTimestamp GetTimestampData(int column_nbr) throws SsaException;
	public String GetUNICODEData(int column_nbr, int offset, int length_bdata) throws SsaException;
	public int Get8BitStringData(int column_nbr, int offset, byte[] bdata, int length_bdata) throws SsaException;
	public void Cancel() throws SsaException;
	/**
	 * how_to takes one of the SSA.SSA_FREESTMT_* values: close, reset parameters or drop.
	 */
	public void FreeStmt(int how_to) throws SsaException;
	public boolean FetchNext() throws SsaException;
	public boolean FetchPrev() throws SsaException;
	public boolean FetchRelative(int offset) throws SsaException;
	public void LongDataCancel() throws SsaException;
}
