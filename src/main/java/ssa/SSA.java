/*
 * Gathers the integer constants shared across the client code. They cover the SQL data type codes
 * held in s_AttrType.s_ci_sqltype, the arguments for freeing statements and ending transactions,
 * isolation levels, call return codes and identifier-case modes. The type codes are what
 * s_AttrType.getPrecision and s_AttrVal.valueObjectFactory switch on. The class has no state and
 * no methods, so every use is a constant reference.
 */
package ssa;

public class SSA
{
	/* SQL data types */

	public static final int RSSQLDT_WLONGVARCHAR = -10;
	public static final int RSSQLDT_WVARCHAR = -9;
	public static final int RSSQLDT_WCHAR = -8;
	public static final int RSSQLDT_BIT = -7;
	public static final int RSSQLDT_TINYINT = -6;
	public static final int RSSQLDT_BIGINT = -5;
	public static final int RSSQLDT_LONGVARBINARY = -4;
	public static final int RSSQLDT_VARBINARY = -3;
	public static final int RSSQLDT_BINARY = -2;
	public static final int RSSQLDT_LONGVARCHAR = -1;
	/**
	 * Positive codes cover the fixed and variable character, exact and approximate numeric, and
	 * date, time and timestamp types; no type code takes the value 0.
	 */
	public static final int RSSQLDT_CHAR = 1;
	public static final int RSSQLDT_NUMERIC = 2;
	public static final int RSSQLDT_DECIMAL = 3;
	public static final int RSSQLDT_INTEGER = 4;
	public static final int RSSQLDT_SMALLINT = 5;
	public static final int RSSQLDT_FLOAT = 6;
	public static final int RSSQLDT_REAL = 7;
	public static final int RSSQLDT_DOUBLE = 8;
	public static final int RSSQLDT_DATE = 9;
	public static final int RSSQLDT_TIME = 10;
	public static final int RSSQLDT_TIMESTAMP = 11;
	public static final int RSSQLDT_VARCHAR = 12;


	/* parameter values for SSA_STMT.FreeStmt() */

	public static final int SSA_FREESTMT_CLOSE = 0;
	public static final int SSA_FREESTMT_RESET_PARAMS = 1;
	public static final int SSA_FREESTMT_DROP = 2;


        /* parameter values for SSA_DBC.EndTran() */

        public static final int SSA_ENDTRAN_COMMIT = 0;
        public static final int SSA_ENDTRAN_ROLLBACK = 1;


	/* isolation level values */

	public static final int SSA_TRXISO_READ_UNCOMMITTED =  0;
	public static final int SSA_TRXISO_READ_COMMITTED =  1;
	public static final int SSA_TRXISO_REPEATABLE_READ =  2;
	public static final int SSA_TRXISO_SERIALIZABLE =  3;

	/* CLI return values */

	public static final int SSA_SUCCESS =  (1000);
	public static final int SSA_SUCCESS_WITH_INFO  =  (1001);
	public static final int SSA_NO_DATA  =  (999);
	/**
	 * Error codes are negative while the success and no-data codes sit around 1000, so the two
	 * groups cannot collide.
	 */
	public static final int SSA_ERROR = -11;
	public static final int SSA_INVALID_HANDLE =  -12;

        public static final int SSA_IDCASE_UPPER = 0;
        public static final int SSA_IDCASE_LOWER = 1;
        public static final int SSA_IDCASE_SENSITIVE = 2;
        public static final int SSA_IDCASE_MIXED = 3;

}
