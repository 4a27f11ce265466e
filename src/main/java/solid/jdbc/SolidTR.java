/*
 * Binds and reads one floating-point column through the statement handle's double calls. Each
 * getter fetches through getData, which also caches the value in s_value, then casts or formats
 * it; the integer getters run the matching ChkDoubleTo check before casting. Every setter widens
 * its argument to double and passes it straight to setData, which binds under the connection's
 * mutex.
 */
package solid.jdbc;

import java.math.BigDecimal;
import java.sql.SQLException;

import ssa.SSA_STMT;
import ssa.SsaException;

class SolidTR extends SolidTA {
    private double  s_value = 0;

    SolidTR(SolidConnection s_connection, int columnnumber, SSA_STMT stmthandler) {
	super(s_connection, stmthandler, columnnumber);
	s_columnnumber_ = columnnumber;
    }

    BigDecimal getBigDecimal(SolidResultSet res) throws SQLException {
	try {
	    getData();
	    // new BigDecimal(double) keeps the exact binary value, so 0.1 comes back with many digits
	    // rather than as 0.1.
	    return new BigDecimal(getData());
	}
	catch (NumberFormatException nfe) {
	    s_InvAss();
	}
	return null;
    }

    BigDecimal getBigDecimal(SolidResultSet res, int scale) throws SQLException {
	try {
	    getData();
	    // The scaled overload rounds half up on that exact binary value.
	    return new BigDecimal(getData()).setScale(scale, BigDecimal.ROUND_HALF_UP);
	}
	catch (NumberFormatException nfe) {
	    s_InvAss();
	}
	return null;
    }

    boolean getBoolean(SolidResultSet res) throws SQLException {
	// Only exact zero reads as false; NaN compares unequal to 0.0 and reads as true.
	if (getData() == 0.0) return(false);
	else return true;
    }

    byte getByte(SolidResultSet res) throws SQLException {
	// The range check runs on one fetch and the cast on a second fetch of the same column.
	ChkDoubleToByte(res, getData());
	return (byte)getData();
    }

    private double getData() throws SQLException {
        try {
	    s_value = stmtHandler_.GetDoubleData(s_columnnumber_);
        }
        catch(SsaException se) {
	    s_connection.s_AddAndThrowError(se.errstr, se.sqlstate, se.errcode);
        }
	return s_value;
    }

    double getDouble(SolidResultSet res) throws SQLException {
	return getData();
    }

    float getFloat(SolidResultSet res) throws SQLException {
	return (float)getData();
    }

    int getInt(SolidResultSet res) throws SQLException {
	double data = getData();
	ChkDoubleToInt(res, data);
	return (int)data;
    }

    long getLong(SolidResultSet res) throws SQLException {
	 ChkDoubleToLong(res, getData());
	 return (long)getData();
    }

    short getShort(SolidResultSet res) throws SQLException {
	double data = getData();
	ChkDoubleToShort(res, data);
	return (short)data;
    }

    String getString(SolidResultSet res) throws SQLException {
	return Double.toString(getData());
    }

    void s_clear() {
	s_value = 0;
    }

    void setBigDecimal(BigDecimal data) throws SQLException {
	s_value = data.doubleValue();
	setData(s_value);
    }

    void setBoolean(boolean data) throws SQLException {
	if  (data) setData(1.0);
	else setData(0.0);
    }

    void setByte(byte data) throws SQLException {
	setData(data);
    }

    private void setData(double data) throws SQLException {
	try {
	    synchronized(s_connection.s_mutex) {
		stmtHandler_.SetDoubleParam(s_columnnumber_, data);
	    }
	}
	catch(SsaException se) {
	    s_connection.s_AddAndThrowError(se.errstr, se.sqlstate, se.errcode);
	}
    }

    void setDouble(double data) throws SQLException {
	setData(data);
    }

    void setFloat(float data) throws SQLException {
	setData(data);
    }

    void setInt(int data) throws SQLException {
	setData(data);
    }

    void setLong(long data) throws SQLException {
	// Widening a long to double can lose low digits above 2^53.
	setData(data);
    }

    void setShort(short data) throws SQLException {
	setData(data);
    }

    void setString(String data) throws SQLException {
	try {
	    // Double.valueOf also accepts forms such as "1e3"; a null or unparsable string is caught
	    // and sent to s_InvAss.
	    setData(Double.valueOf(data).doubleValue());
	}
	catch(Exception ex){
	    s_InvAss();
        }
    }
}
