package ssa;

import java.io.PrintWriter;

/**
 * Connection handle. Failures are reported by throwing SsaException, not by returning SSA codes.
 */
public interface SSA_DBC
{
	/* connection functions */

	public void Connect() throws SsaException;
	public void Disconnect() throws SsaException;


	/* attribute retrieval and setting */

	public SSA_PROP GetConnectPropertyList() throws SsaException;


	/* transaction handling */

	public void EndTran(int type) throws SsaException;


	/* statement handling */

	public SSA_STMT AllocStmt() throws SsaException;


	/* tracing control */

	public void setLogWriter (PrintWriter out);

}
