/*
 * Binds and reads one integer column or parameter of a statement, converting between a native int
 * and the JDBC getter and setter types. Every getter first pulls the current value through getData
 * into the cached s_value, then widens, narrows or formats it. Setters fill s_value, most of them
 * check it against the column's SQL type in s_ChkParValue, and all push it through setData while
 * holding the connection's mutex. Errors from the statement handle are passed to the connection's
 * s_AddAndThrowError.
 */
package solid.jdbc;

import java.math.BigDecimal;
import java.sql.DataTruncation;
import java.sql.SQLException;
import java.sql.Types;

import ssa.SSA_STMT;
import ssa.SsaException;

class SolidTI extends SolidTA {
    /**
     * Last value fetched or about to be bound, shared by getData, setData and s_ChkParValue, so
     * each setter must assign it before checking or binding.
     */
    private int s_value = 0;
    private int s_columntype_;

    SolidTI(SolidConnection s_connection, int columnnumber, SSA_STMT stmthandler, SolidColProp s_columnprops) {
	super(s_connection, stmthandler, columnnumber);
	s_columnnumber_ = columnnumber;
	// The column's java.sql.Types code, kept so s_ChkParValue can pick the range to enforce.
	s_columntype_   = s_columnprops.s_ci_sqltype;
    }

    BigDecimal getBigDecimal(SolidResultSet res) throws SQLException {
	getData();
	try {
	    return new BigDecimal((double)s_value);
	}
	catch (NumberFormatException nfe) {
	    s_InvAss();
	}
	return null;
    }

    BigDecimal getBigDecimal(SolidResultSet res, int scale) throws SQLException {
	getData();
	try {
	    return new BigDecimal((double)s_value).setScale(scale);
	}
	catch (NumberFormatException nfe) {
	    s_InvAss();
	}
	return null;
    }

    boolean getBoolean(SolidResultSet res) throws SQLException {
	return (getData() != 0);
    }

    byte getByte(SolidResultSet res) throws SQLException {
	getData();
	s_ChkInt(res, s_value, 255);
	return (byte)s_value;
    }

    private int getData() throws SQLException {
        try {
	    s_value = stmtHandler_.GetIntegerData(s_columnnumber_);
        }
        catch(SsaException se) {
	    s_connection.s_AddAndThrowError(se.errstr, se.sqlstate, se.errcode);
        }
	return s_value;
    }

    double getDouble(SolidResultSet res) throws SQLException {
	getData();
	return s_value;
    }

    float getFloat(SolidResultSet res) throws SQLException {
	getData();
	return s_value;
    }

    int getInt(SolidResultSet res) throws SQLException {
	getData();
	s_ChkInt(res, s_value, -1);
	return s_value;
    }

    long getLong(SolidResultSet res) throws SQLException {
	getData();
	return s_value;
    }
    short getShort(SolidResultSet res) throws SQLException {
	getData();
	s_ChkInt(res, s_value, 65535);
	return (short)s_value;
    }
    String getString(SolidResultSet res) throws SQLException {
	return Integer.toString(getData());
    }

    // Throws a DataTruncation if the value does not fit the column type or was rounded.
    private void s_ChkParValue(boolean bRnd) throws SQLException {
        boolean  bPar = true;
	int      errcode = 10;

	// Ranges accept both signed and unsigned forms: BIT and TINYINT allow -128 to 255, SMALLINT
	// allows -32768 to 65535, and other types skip the range test.
	switch (s_columntype_) {
	    case Types.BIT:
	    case Types.TINYINT:
                if ((bPar = (s_value <= 255)))
                     bPar = (s_value >= -128);
                break;

	    case Types.SMALLINT:
                if ((bPar = (s_value <= 65535)))
                     bPar = (s_value >= -32768);
                break;

	    case Types.INTEGER:
		bPar = s_value == (s_value & 0xffffffff);
                break;

            default:
                break;
	}
	// bRnd alone forces the exception, so a value that fits but lost its fraction still fails with
	// the fixed error code 10.
	if (bPar && !bRnd) return;
	throw new DataTruncation(s_columnnumber_, true, false, errcode, s_columnlen_);
    }

    void setBigDecimal(BigDecimal data) throws SQLException {
	// S1094 is only a warning. 12.00 passes on because compareTo ignores scale and 12 equals 12,
	// while 12.50 truncates to 12, differs and goes to s_InvAss.
	if (data.scale() > 0) s_connection.s_AddWarning("S1094");
	s_value = data.intValue();
	if (data.compareTo(BigDecimal.valueOf(s_value)) != 0) s_InvAss();
	setData();
    }

    void setBoolean(boolean data) throws SQLException {
	s_value = data ? 1 : 0;
	setData();
    }

    void setByte(byte data) throws SQLException {
	s_value = data;
	setData();
    }

    private void setData() throws SQLException {
	try {
	    synchronized(s_connection.s_mutex) {
		stmtHandler_.SetIntegerParam(s_columnnumber_, s_value);
	    }
	}
	catch(SsaException se) {
	    s_connection.s_AddAndThrowError(se.errstr, se.sqlstate, se.errcode);
	}
    }

    void setDouble(double data) throws SQLException {
	s_value = (int)data;
	// The flag is true when the cast dropped something: 2.5 becomes 2, and 2.5 != 2.0, so
	// s_ChkParValue throws DataTruncation.
	s_ChkParValue(data != (double)s_value);
	setData();
    }

    void setFloat(float data) throws SQLException {
	s_value = (int)data;
	s_ChkParValue(data != (float)s_value);
	setData();
    }

    void setInt(int data) throws SQLException {
	s_value = data;
	s_ChkParValue(false);
	setData();
    }

    void setLong(long data) throws SQLException {
	s_value = (int)data;
	// Catches int overflow: 3000000000L casts to a negative int that no longer equals the long.
	if (data != (long)s_value) s_InvAss();
	s_ChkParValue(false);
	setData();
    }

    void setShort(short data) throws SQLException {
	s_value = data;
	s_ChkParValue(false);
	setData();
    }

    void setString(String data) throws SQLException {
	try {
	    s_value = Integer.parseInt(data);
        }
	catch (Exception exc) {
            s_InvAss();
	}
	s_ChkParValue(false);
	setData();
    }
}
