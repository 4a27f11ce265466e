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
    public Array getArray(String a) throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public BigDecimal getBigDecimal(String a) throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public Blob getBlob(String a) throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public boolean getBoolean(String a) throws SQLException {
        s_connection.nosupp();
        return false;
    }
    public byte[] getBytes(String a) throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public byte getByte(String a) throws SQLException {
        s_connection.nosupp();
        return 0;
    }
    public Reader getCharacterStream(String a) throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public Reader getCharacterStream(int a) throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public Clob getClob(String a) throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public Date getDate(String a) throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public Date getDate(String a, Calendar b) throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public double getDouble(String a) throws SQLException {
        s_connection.nosupp();
        return 0;
    }
    public float getFloat(String a) throws SQLException {
        s_connection.nosupp();
        return 0;
    }
    public int getInt(String a) throws SQLException {
        s_connection.nosupp();
        return 0;
    }
    public long getLong(String a) throws SQLException {
        s_connection.nosupp();
        return 0;
    }
    public Reader getNCharacterStream(String a) throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public Reader getNCharacterStream(int a) throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public NClob getNClob(String a) throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public NClob getNClob(int a) throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public String getNString(String a) throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public String getNString(int a) throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public <T> T getObject(String a, Class<T> b) throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public <T> T getObject(int a, Class<T> b) throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public Object getObject(String a) throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public Object getObject(String a, Map<String, Class<?>> b) throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public Ref getRef(String a) throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public RowId getRowId(String a) throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public RowId getRowId(int a) throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public SQLXML getSQLXML(String a) throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public SQLXML getSQLXML(int a) throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public short getShort(String a) throws SQLException {
        s_connection.nosupp();
        return 0;
    }
    public String getString(String a) throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public Timestamp getTimestamp(String a) throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public Timestamp getTimestamp(String a, Calendar b) throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public Time getTime(String a) throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public Time getTime(String a, Calendar b) throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public URL getURL(String a) throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public URL getURL(int a) throws SQLException {
        s_connection.nosupp();
        return null;
    }
    public void registerOutParameter(String a, int b) throws SQLException {
        s_connection.nosupp();
    }
    public void registerOutParameter(String a, int b, String c) throws SQLException {
        s_connection.nosupp();
    }
    public void registerOutParameter(String a, int b, int c) throws SQLException {
        s_connection.nosupp();
    }
    public void setAsciiStream(String a, InputStream b) throws SQLException {
        s_connection.nosupp();
    }
    public void setAsciiStream(String a, InputStream b, int c) throws SQLException {
        s_connection.nosupp();
    }
    public void setAsciiStream(String a, InputStream b, long c) throws SQLException {
        s_connection.nosupp();
    }
    public void setBigDecimal(String a, BigDecimal b) throws SQLException {
        s_connection.nosupp();
    }
    public void setBinaryStream(String a, InputStream b) throws SQLException {
        s_connection.nosupp();
    }
    public void setBinaryStream(String a, InputStream b, int c) throws SQLException {
        s_connection.nosupp();
    }
    public void setBinaryStream(String a, InputStream b, long c) throws SQLException {
        s_connection.nosupp();
    }
    public void setBlob(String a, Blob b) throws SQLException {
        s_connection.nosupp();
    }
    public void setBlob(String a, InputStream b) throws SQLException {
        s_connection.nosupp();
    }
    public void setBlob(String a, InputStream b, long c) throws SQLException {
        s_connection.nosupp();
    }
    public void setBoolean(String a, boolean b) throws SQLException {
        s_connection.nosupp();
    }
    public void setBytes(String a, byte[] b) throws SQLException {
        s_connection.nosupp();
    }
    public void setByte(String a, byte b) throws SQLException {
        s_connection.nosupp();
    }
    public void setCharacterStream(String a, Reader b) throws SQLException {
        s_connection.nosupp();
    }
    public void setCharacterStream(String a, Reader b, int c) throws SQLException {
        s_connection.nosupp();
    }
    public void setCharacterStream(String a, Reader b, long c) throws SQLException {
        s_connection.nosupp();
    }
    public void setClob(String a, Clob b) throws SQLException {
        s_connection.nosupp();
    }
    public void setClob(String a, Reader b) throws SQLException {
        s_connection.nosupp();
    }
    public void setClob(String a, Reader b, long c) throws SQLException {
        s_connection.nosupp();
    }
    public void setDate(String a, Date b) throws SQLException {
        s_connection.nosupp();
    }
    public void setDate(String a, Date b, Calendar c) throws SQLException {
        s_connection.nosupp();
    }
    public void setDouble(String a, double b) throws SQLException {
        s_connection.nosupp();
    }
    public void setFloat(String a, float b) throws SQLException {
        s_connection.nosupp();
    }
    public void setInt(String a, int b) throws SQLException {
        s_connection.nosupp();
    }
    public void setLong(String a, long b) throws SQLException {
        s_connection.nosupp();
    }
    public void setNCharacterStream(String a, Reader b) throws SQLException {
        s_connection.nosupp();
    }
    public void setNCharacterStream(String a, Reader b, long c) throws SQLException {
        s_connection.nosupp();
    }
    public void setNClob(String a, NClob b) throws SQLException {
        s_connection.nosupp();
    }
    public void setNClob(String a, Reader b) throws SQLException {
        s_connection.nosupp();
    }
    public void setNClob(String a, Reader b, long c) throws SQLException {
        s_connection.nosupp();
    }
    public void setNString(String a, String b) throws SQLException {
        s_connection.nosupp();
    }
    public void setNull(String a, int b) throws SQLException {
        s_connection.nosupp();
    }
    public void setNull(String a, int b, String c) throws SQLException {
        s_connection.nosupp();
    }
    public void setObject(String a, Object b) throws SQLException {
        s_connection.nosupp();
    }
    public void setObject(String a, Object b, int c) throws SQLException {
        s_connection.nosupp();
    }
    public void setObject(String a, Object b, int c, int d) throws SQLException {
        s_connection.nosupp();
    }
    public void setRowId(String a, RowId b) throws SQLException {
        s_connection.nosupp();
    }
    public void setSQLXML(String a, SQLXML b) throws SQLException {
        s_connection.nosupp();
    }
    public void setShort(String a, short b) throws SQLException {
        s_connection.nosupp();
    }
    public void setString(String a, String b) throws SQLException {
        s_connection.nosupp();
    }
    public void setTimestamp(String a, Timestamp b) throws SQLException {
        s_connection.nosupp();
    }
    public void setTimestamp(String a, Timestamp b, Calendar c) throws SQLException {
        s_connection.nosupp();
    }
    public void setTime(String a, Time b) throws SQLException {
        s_connection.nosupp();
    }
    public void setTime(String a, Time b, Calendar c) throws SQLException {
        s_connection.nosupp();
    }
    public void setURL(String a, URL b) throws SQLException {
        s_connection.nosupp();
    }
}
