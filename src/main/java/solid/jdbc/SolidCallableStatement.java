package solid.jdbc;

import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Date;
import java.sql.Ref;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;
import java.sql.NClob;
import java.sql.RowId;
import java.sql.SQLXML;

/*
 * CallableStatement interface 
 */

public class SolidCallableStatement extends SolidPreparedStatement implements CallableStatement
{

/**
 * All statement state comes from SolidPreparedStatement; this class adds only the
 * CallableStatement getters.
 */
public SolidCallableStatement(SolidConnection connection,String sql,int type,int concurrency )
		throws java.sql.SQLException {
		super (connection, sql,type,concurrency);
	}
    /**
     * The result set, moved onto its first row before the first getter reads it.
     */
    private SolidResultSet row() throws SQLException {
        if (s_resultset.isBeforeFirst())
            s_resultset.next();
        return s_resultset;
    }

//register and get methods
 
  /*
   * Registering OUT parameters is not supported; this method does nothing.
   */
    public void registerOutParameter (int parameterIndex, int sqlType)
	                           throws SQLException {
	    
	    /*
	    Not implemented
	    */
	    }
	    
	    
     /*
	  * Registering OUT parameters is not supported; this method does nothing.
	  */
	    public void registerOutParameter (int parameterIndex, int sqlType, int scale)
		                           throws SQLException {
		    
		} 
	    
	       /*
		  * Registering OUT parameters is not supported; this method does nothing.
		  */
            public void registerOutParameter (int parameterIndex, int sqlType, String typeName)
			                           throws SQLException {
			
			} 
//Getters for the parameters     
	                    
	/*
	 * Not supported; always returns null.
	 */
     public Array getArray (int parameterIndex)
	                    throws SQLException 
	{
	    return null;
	}



	/*
	 * Returns the BigDecimal value of the parameter in position parameterIndex with full precision.
	 */
    public BigDecimal getBigDecimal (int parameterIndex)
		                         throws SQLException
	{
		// Each getter reads the column of s_resultset's first row at parameterIndex and passes on
		// its SQLException. With no result set it returns the type's default instead of throwing.
		if(s_resultset != null) 
		{
		    return row().getBigDecimal(parameterIndex);
		}
		// Without a result set, null here cannot be told apart from SQL NULL.
		return null;
	}        


	/*
	 * Returns the BigDecimal value of the parameter in position parameterIndex , with the number of decimal point  digits specified of the parameter.
	 */
    public BigDecimal getBigDecimal (int parameterIndex, int scale)
		                         throws SQLException 
	{    
		if(s_resultset != null) 
		{
		    // The scale goes unchanged to the two-argument ResultSet.getBigDecimal, which JDBC
		    // marks deprecated.
		    return row().getBigDecimal(parameterIndex,scale);    
		}
		return null;
	}    
   



/*
 * Not supported; always returns null.
 */
    public Blob getBlob (int parameterIndex)
		                    throws SQLException 
	{
	    return null;
	}


/*
 * Returns the boolean value of the parameter in position parameterIndex. 
 */
    public boolean getBoolean (int parameterIndex)
		                throws SQLException 
	{
		if(s_resultset != null) 
		{
		    return row().getBoolean(parameterIndex);
		}
		// Without a result set, false is returned and looks the same as a stored false.
		return false;
	}    
                        

/*
 * 	Returns the byte value of the parameter in position parameterIndex. 
 */
    public byte getByte (int parameterIndex)
		                throws SQLException 
	{    
		if(s_resultset != null) 
		{
		    return row().getByte(parameterIndex);
		}
		// Without a result set, 0 is returned and looks the same as a stored zero.
		return 0;
	}    


/*
 * 	Returns the byte array value of the parameter in position parameterIndex. 
 */
    public byte[] getBytes (int parameterIndex)
		                throws SQLException 
	{
		if(s_resultset != null) 
		{
		    return row().getBytes(parameterIndex);    
		}
		return null;
	}    


	/*
	 * 	Not supported; always returns null.
	 */
	    public Clob getClob (int parameterIndex)
			                throws SQLException 
		{
		    return null;
		}    


	/*
	 * 	Returns the Date value of the parameter in position parameterIndex. 
	 */
	    public Date getDate (int parameterIndex)
			                throws SQLException 
		{
			if(s_resultset != null) 
			{
			    return row().getDate(parameterIndex);
			}
			return null;
		}    


	/*
	 * 	Returns the Date value of the parameter in position parameterIndex. 
	 */
	    public Date getDate (int parameterIndex, Calendar cal)
			                throws SQLException 
		{
			if(s_resultset != null) 
			{
			    return row().getDate(parameterIndex,cal);
			}
			return null;
		}    


	/*
	 * 	Returns the double value of the parameter in position parameterIndex. 
	 */
	    public double getDouble (int parameterIndex)
			                throws SQLException 
		{
			if(s_resultset != null) 
			{
			    return row().getDouble(parameterIndex);
			}
			// Same default rule as getInt: 0.0 without a result set.
			return 0.0;
		}    


	/*
	 * 	Returns the float value of the parameter in position parameterIndex. 
	 */
	    public float getFloat (int parameterIndex)
			                throws SQLException 
		{
			if(s_resultset != null) 
			{
			    return row().getFloat(parameterIndex);
			}
			return 0.0F;
		}    


	/*
	 * 	Returns the integer  value of the parameter in position parameterIndex. 
	 */
	    public int getInt (int parameterIndex)
			                throws SQLException 
		{
			if(s_resultset != null) 
			{
			    return row().getInt(parameterIndex);
			}
			// Without a result set, 0 is returned and wasNull() then reports false, so callers
			// cannot detect the missing value.
			return 0;
		}    


	/*
	 * 	Returns the long value of the parameter in position parameterIndex. 
	 */
	    public long getLong (int parameterIndex)
			                throws SQLException 
		{
			if(s_resultset != null) 
			{
			    return row().getLong(parameterIndex);
			}
			return 0;
		}    


	/*
	 * 	Returns the value of the parameter in position parameterIndex. If the value is SQL NULL, the result is null.
	 */
	    public Object getObject (int parameterIndex)
			                throws SQLException 
		{
			if(s_resultset != null) 
			{
			    return row().getObject(parameterIndex);
			}
			return null;
		}    


	/*
	 * 	Not supported; always returns null.
	 */
	    public Object getObject (int parameterIndex, Map map)
			                throws SQLException 
		{
		    return null;
		}    


	/*
	 * 	Not supported; always returns null.
	 */
	    public Ref getRef (int parameterIndex)
			                throws SQLException 
		{
		    return null;
		}    


	/*
	 * 	Returns the short value of the parameter in position parameterIndex. 
	 */
	    public short getShort (int parameterIndex)
			                throws SQLException 
		{
			if(s_resultset != null) 
			{
			    return row().getShort(parameterIndex);
			}
			return 0;
		}    


	/*
	 * 	Returns the String value of the parameter in position parameterIndex. 
	 */
	    public String getString (int parameterIndex)
			                throws SQLException 
		{
			if(s_resultset != null) 
			{
			    return row().getString(parameterIndex);
			}
			// Unlike the other object getters, this one returns an empty string, not null, when
			// there is no result set.
			return "" ;
		}    


	/*
	 * 	Returns the Time value of the parameter in position parameterIndex. 
	 */
	    public Time getTime (int parameterIndex)
			                throws SQLException 
		{
			if(s_resultset != null) 
			{
			    return row().getTime(parameterIndex);
			}
			return null;
		}    


	/*
	 * 	Returns the Time value of the parameter in position parameterIndex. 
	 */
	    public Time getTime (int parameterIndex, Calendar cal)
			                throws SQLException 
		{
			if(s_resultset != null) 
			{
			    return row().getTime(parameterIndex,cal);
			}
			return null;
		}    


	/*
	 * 	Returns the TimeStamp value of the parameter in position parameterIndex. 
	 */
	    public Timestamp getTimestamp (int parameterIndex)
			                throws SQLException 
		{
			if(s_resultset != null) 
			{
			    return row().getTimestamp(parameterIndex);
			}
			return null;
		}    


	/*
	 * 	Returns the Timestamp value of the parameter in position parameterIndex. 
	 */
	    public Timestamp getTimestamp (int parameterIndex, Calendar cal)
			                throws SQLException 
		{
			if(s_resultset != null) 
			{
			    return row().getTimestamp(parameterIndex,cal);
			}
			return null;
		}  


	/*
	 *  Reports whether the last column read had a value of SQL NULL. Note that you must first call one of the getter methods on a column to try to read its value and then call the method wasNull to see if the value read was SQL NULL. 
	 */
	    public boolean wasNull ()
			            throws SQLException 
		{
			if(s_resultset != null) 
			{
			    return s_resultset.wasNull();
			}
			// False when there is no result set, even after a getter has returned a placeholder
			// value.
			return false;
		} 

    // JDBC 4 methods that no job uses: not supported.
    public Array getArray(String columnLabel) throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public BigDecimal getBigDecimal(String columnLabel) throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public Blob getBlob(String columnLabel) throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public boolean getBoolean(String columnLabel) throws SQLException {
        s_connection.nosupp();
        return false;
    }
    public byte[] getBytes(String columnLabel) throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public byte getByte(String columnLabel) throws SQLException {
        s_connection.nosupp();
        return 0;
    }
    public Reader getCharacterStream(String columnLabel) throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public Reader getCharacterStream(int columnIndex) throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public Clob getClob(String columnLabel) throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public Date getDate(String columnLabel) throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public Date getDate(String columnLabel, Calendar cal) throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public double getDouble(String columnLabel) throws SQLException {
        s_connection.nosupp();
        return 0;
    }
    public float getFloat(String columnLabel) throws SQLException {
        s_connection.nosupp();
        return 0;
    }
    public int getInt(String columnLabel) throws SQLException {
        s_connection.nosupp();
        return 0;
    }
    public long getLong(String columnLabel) throws SQLException {
        s_connection.nosupp();
        return 0;
    }
    public Reader getNCharacterStream(String columnLabel) throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public Reader getNCharacterStream(int columnIndex) throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public NClob getNClob(String columnLabel) throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public NClob getNClob(int columnIndex) throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public String getNString(String columnLabel) throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public String getNString(int columnIndex) throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public <T> T getObject(String columnLabel, Class<T> type) throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public <T> T getObject(int columnIndex, Class<T> type) throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public Object getObject(String columnLabel) throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public Object getObject(String columnLabel, Map<String, Class<?>> map) throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public Ref getRef(String columnLabel) throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public RowId getRowId(String columnLabel) throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public RowId getRowId(int columnIndex) throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public SQLXML getSQLXML(String columnLabel) throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public SQLXML getSQLXML(int columnIndex) throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public short getShort(String columnLabel) throws SQLException {
        s_connection.nosupp();
        return 0;
    }
    public String getString(String columnLabel) throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public Timestamp getTimestamp(String columnLabel) throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public Timestamp getTimestamp(String columnLabel, Calendar cal) throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public Time getTime(String columnLabel) throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public Time getTime(String columnLabel, Calendar cal) throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public URL getURL(String columnLabel) throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public URL getURL(int columnIndex) throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public void registerOutParameter(String parameterName, int sqlType) throws SQLException {
        s_connection.nosupp();
    }
    public void registerOutParameter(String parameterName, int sqlType, String typeName) throws SQLException {
        s_connection.nosupp();
    }
    public void registerOutParameter(String parameterName, int sqlType, int scale) throws SQLException {
        s_connection.nosupp();
    }
    public void setAsciiStream(String parameterName, InputStream x) throws SQLException {
        s_connection.nosupp();
    }
    public void setAsciiStream(String parameterName, InputStream x, int length) throws SQLException {
        s_connection.nosupp();
    }
    public void setAsciiStream(String parameterName, InputStream x, long length) throws SQLException {
        s_connection.nosupp();
    }
    public void setBigDecimal(String parameterName, BigDecimal x) throws SQLException {
        s_connection.nosupp();
    }
    public void setBinaryStream(String parameterName, InputStream x) throws SQLException {
        s_connection.nosupp();
    }
    public void setBinaryStream(String parameterName, InputStream x, int length) throws SQLException {
        s_connection.nosupp();
    }
    public void setBinaryStream(String parameterName, InputStream x, long length) throws SQLException {
        s_connection.nosupp();
    }
    public void setBlob(String parameterName, Blob x) throws SQLException {
        s_connection.nosupp();
    }
    public void setBlob(String parameterName, InputStream inputStream) throws SQLException {
        s_connection.nosupp();
    }
    public void setBlob(String parameterName, InputStream inputStream, long length) throws SQLException {
        s_connection.nosupp();
    }
    public void setBoolean(String parameterName, boolean x) throws SQLException {
        s_connection.nosupp();
    }
    public void setBytes(String parameterName, byte[] x) throws SQLException {
        s_connection.nosupp();
    }
    public void setByte(String parameterName, byte x) throws SQLException {
        s_connection.nosupp();
    }
    public void setCharacterStream(String parameterName, Reader reader) throws SQLException {
        s_connection.nosupp();
    }
    public void setCharacterStream(String parameterName, Reader reader, int length) throws SQLException {
        s_connection.nosupp();
    }
    public void setCharacterStream(String parameterName, Reader reader, long length) throws SQLException {
        s_connection.nosupp();
    }
    public void setClob(String parameterName, Clob x) throws SQLException {
        s_connection.nosupp();
    }
    public void setClob(String parameterName, Reader reader) throws SQLException {
        s_connection.nosupp();
    }
    public void setClob(String parameterName, Reader reader, long length) throws SQLException {
        s_connection.nosupp();
    }
    public void setDate(String parameterName, Date x) throws SQLException {
        s_connection.nosupp();
    }
    public void setDate(String parameterName, Date x, Calendar cal) throws SQLException {
        s_connection.nosupp();
    }
    public void setDouble(String parameterName, double x) throws SQLException {
        s_connection.nosupp();
    }
    public void setFloat(String parameterName, float x) throws SQLException {
        s_connection.nosupp();
    }
    public void setInt(String parameterName, int x) throws SQLException {
        s_connection.nosupp();
    }
    public void setLong(String parameterName, long x) throws SQLException {
        s_connection.nosupp();
    }
    public void setNCharacterStream(String parameterName, Reader value) throws SQLException {
        s_connection.nosupp();
    }
    public void setNCharacterStream(String parameterName, Reader value, long length) throws SQLException {
        s_connection.nosupp();
    }
    public void setNClob(String parameterName, NClob value) throws SQLException {
        s_connection.nosupp();
    }
    public void setNClob(String parameterName, Reader reader) throws SQLException {
        s_connection.nosupp();
    }
    public void setNClob(String parameterName, Reader reader, long length) throws SQLException {
        s_connection.nosupp();
    }
    public void setNString(String parameterName, String value) throws SQLException {
        s_connection.nosupp();
    }
    public void setNull(String parameterName, int sqlType) throws SQLException {
        s_connection.nosupp();
    }
    public void setNull(String parameterName, int sqlType, String typeName) throws SQLException {
        s_connection.nosupp();
    }
    public void setObject(String parameterName, Object x) throws SQLException {
        s_connection.nosupp();
    }
    public void setObject(String parameterName, Object x, int targetSqlType) throws SQLException {
        s_connection.nosupp();
    }
    public void setObject(String parameterName, Object x, int targetSqlType, int scale) throws SQLException {
        s_connection.nosupp();
    }
    public void setRowId(String parameterName, RowId x) throws SQLException {
        s_connection.nosupp();
    }
    public void setSQLXML(String parameterName, SQLXML xmlObject) throws SQLException {
        s_connection.nosupp();
    }
    public void setShort(String parameterName, short x) throws SQLException {
        s_connection.nosupp();
    }
    public void setString(String parameterName, String x) throws SQLException {
        s_connection.nosupp();
    }
    public void setTimestamp(String parameterName, Timestamp x) throws SQLException {
        s_connection.nosupp();
    }
    public void setTimestamp(String parameterName, Timestamp x, Calendar cal) throws SQLException {
        s_connection.nosupp();
    }
    public void setTime(String parameterName, Time x) throws SQLException {
        s_connection.nosupp();
    }
    public void setTime(String parameterName, Time x, Calendar cal) throws SQLException {
        s_connection.nosupp();
    }
    public void setURL(String parameterName, URL val) throws SQLException {
        s_connection.nosupp();
    }
}
