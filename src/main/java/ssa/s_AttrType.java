/*
 * Describes one column or parameter: its SQL type code, size, scale, nullability, names and flag
 * bits. The constructor sets the base name to the name and leaves every table, schema and catalog
 * string empty. setExtAttrs later fills those strings and ORs in flag bits. getPrecision and
 * getScale derive reported values from the type code, and s_AttrVal.valueObjectFactory reads
 * s_ci_sqltype to choose the value class.
 */
package ssa;

class s_AttrType
{


    //
    // attribute types, info about attributes: 
    //

    private int      s_ci_type;          // attribute or parameter
    int      s_ci_sqltype;       // SQL data type (SSA.RSSQLDT_*)
    int      s_ci_len;           // column size
    int      s_ci_scale;         // number of decimal digits
    boolean  s_ci_nullable;      // is nullable
    String   s_ci_name;          // column, attribute or parameter name
    String   s_ci_basename;      // base column or attribute name
    String   s_ci_tabname;       // physical (internal) table name
    String   s_ci_tabschema;     // physical (internal) tab.schema name
    String   s_ci_tabcatalog;    // physical (internal) tab.catalog nam 
    String   s_ci_logical_tabname;   // logical (external) table name
    String   s_ci_logical_tabschema; // logical (external) tab.schema name
    String   s_ci_logical_tabcatalog;// logical (external) tab.catalog nam 
    /**
     * Bit set that setExtAttrs only adds to and never clears; s_chkattrflag tests it.
     */
    private int      s_ci_flags;         // attribute flags
    
    //-----------------------------------------------------------------------

    s_AttrType(int ctype, int sqltype, int  length, int scale, boolean   nullable, String name)
    {
        s_ci_type = ctype;
	s_ci_sqltype = sqltype;
        s_ci_len = length;
        s_ci_scale = scale;
        s_ci_nullable = nullable;
        s_ci_name = name;
	s_ci_basename = name;
	s_ci_flags = 0;
	s_ci_tabname = "";
	s_ci_tabschema = "";
	s_ci_tabcatalog= "";
	s_ci_logical_tabname = "";
	s_ci_logical_tabschema = "";
	s_ci_logical_tabcatalog= "";
	return;
    };
    //-----------------------------------------------------------------------

    int getPrecision()
    {
        // Character, binary and exact numeric types report the stored column size, while fixed
        // types report a set count, e.g. INTEGER gives 10 and TIMESTAMP gives 29. A type code with
        // no case also falls back to s_ci_len.
        switch(s_ci_sqltype)
        {
            case SSA.RSSQLDT_WLONGVARCHAR:
            case SSA.RSSQLDT_WVARCHAR	: 
            case SSA.RSSQLDT_WCHAR		: 
            case SSA.RSSQLDT_LONGVARBINARY	: 
            case SSA.RSSQLDT_VARBINARY	: 
            case SSA.RSSQLDT_BINARY		: 
            case SSA.RSSQLDT_LONGVARCHAR	: 
            case SSA.RSSQLDT_CHAR		: 
            case SSA.RSSQLDT_NUMERIC	: 
            case SSA.RSSQLDT_DECIMAL	: 
            case SSA.RSSQLDT_VARCHAR	:
                return s_ci_len;
	    case SSA.RSSQLDT_BIT: return 1;
	    case SSA.RSSQLDT_TINYINT: return 3;
	    case SSA.RSSQLDT_BIGINT: return 20;
            case SSA.RSSQLDT_INTEGER	: return 10;
            case SSA.RSSQLDT_SMALLINT	: return 5;
            case SSA.RSSQLDT_FLOAT	:	return 15;
            case SSA.RSSQLDT_REAL	:	return 7;
            case SSA.RSSQLDT_DOUBLE	:	return 15;
            case SSA.RSSQLDT_DATE		: return 10;
            case SSA.RSSQLDT_TIME		: return 8;
            case SSA.RSSQLDT_TIMESTAMP	: return 29;
            default:
                return s_ci_len;
        }
    };
    //-----------------------------------------------------------------------
    
    int getScale()
    {
	// Timestamp scale is fixed at 9 whatever s_ci_scale holds; every other type returns the stored
	// scale.
	if (s_ci_sqltype == SSA.RSSQLDT_TIMESTAMP)
	    return 9;
	else
	    return s_ci_scale;
    };
    //-----------------------------------------------------------------------
    
    boolean s_chkattrflag(int ai)
    {
       // True only when every bit of ai is set: with flags 0b0110, ai 0b0010 gives true and ai
       // 0b0011 gives false, and ai 0 always gives true.
       return (s_ci_flags & ai)  == ai ;
    }
    //-----------------------------------------------------------------------

    void setExtAttrs (String tablename, String schemaname, String catalogname,
                        String intablename, String inschemaname, String incatalogname,
			String basename, int  attrflags)
    {
        s_ci_tabname = tablename;
        s_ci_tabschema = schemaname;
        s_ci_tabcatalog = catalogname;
        s_ci_logical_tabname = intablename;
        s_ci_logical_tabschema = inschemaname;
        s_ci_logical_tabcatalog = incatalogname;
		// A null base name falls back to the column name, so s_ci_basename then equals s_ci_name.
		if (basename == null)
			s_ci_basename = s_ci_name;
		else
			s_ci_basename = basename;
        s_ci_flags |= attrflags;    
    }

}
