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

/*
 * CallableStatement interface 
 */

public class SolidCallableStatement extends SolidPreparedStatement implements CallableStatement
{

/**
 * All statement state comes from SolidPreparedStatement; this class adds only the
 * CallableStatement getters.
 */
public SolidCallableStatement(SolidConnection inconn,String inselect,int ifetchtype,int iscroll )
		throws java.sql.SQLException {
		super (inconn, inselect,ifetchtype,iscroll);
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
		// Each getter reads the column of s_resultset at parameterIndex and passes on its
		// SQLException. With no result set it returns the type's default instead of throwing.
		if(s_resultset != null) 
		{
		    return s_resultset.getBigDecimal(parameterIndex);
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
		    return s_resultset.getBigDecimal(parameterIndex,scale);    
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
		    return s_resultset.getBoolean(parameterIndex);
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
		    return s_resultset.getByte(parameterIndex);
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
		    return s_resultset.getBytes(parameterIndex);    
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
			    return s_resultset.getDate(parameterIndex);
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
			    return s_resultset.getDate(parameterIndex,cal);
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
			    return s_resultset.getDouble(parameterIndex);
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
			    return s_resultset.getFloat(parameterIndex);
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
			    return s_resultset.getInt(parameterIndex);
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
			    return s_resultset.getLong(parameterIndex);
			}
			return (long) 0;
		}    


	/*
	 * 	Returns the value of the parameter in position parameterIndex. If the value is SQL NULL, the result is null.
	 */
	    public Object getObject (int parameterIndex)
			                throws SQLException 
		{
			if(s_resultset != null) 
			{
			    return s_resultset.getObject(parameterIndex);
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
			    return s_resultset.getShort(parameterIndex);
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
			    return s_resultset.getString(parameterIndex);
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
			    return s_resultset.getTime(parameterIndex);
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
			    return s_resultset.getTime(parameterIndex,cal);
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
			    return s_resultset.getTimestamp(parameterIndex);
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
			    return s_resultset.getTimestamp(parameterIndex,cal);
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


}
