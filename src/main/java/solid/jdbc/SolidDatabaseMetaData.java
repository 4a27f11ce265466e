/*
 * Implements java.sql.DatabaseMetaData over one connection in two ways. Capability and limit
 * questions read numbered entries of the connection's property list through the sBooleanProperty,
 * sIntegerProperty, sStringProperty and array helpers. Catalogue questions build SQL over the
 * _SYSTEM system tables and run it on the same connection through Result or a prepared statement.
 * The constructor must run first, since it fetches the property list that every helper reads. Most
 * caller names are upper-cased and quote-escaped before being spliced into SQL, and the
 * connection's isCatalogSupp_ flag decides whether catalog columns and filters appear.
 */
package solid.jdbc;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import ssa.SSA;
import ssa.SSA_DBC;
import ssa.SSA_PROP;
import ssa.SsaException;
import java.sql.RowIdLifetime;

/**
 * All three fields are assigned only in the constructor, so an instance stays tied to one
 * connection and to the property list object fetched when it was built.
 */
public class SolidDatabaseMetaData implements DatabaseMetaData {

    /**
     * Owning connection: runs every generated query, receives errors through s_AddAndThrowError,
     * s_InvArg and nosupp, and supplies the isCatalogSupp_ flag that switches catalog columns
     * between real values and NULLVAL_CHAR().
     */
    private solid.jdbc.SolidConnection s_connection_;
    /**
     * Stays null when the connection has no DBC; a failing GetConnectPropertyList throws from the
     * constructor. The sBooleanProperty, sIntegerProperty and related helpers all read it.
     */
    private SSA_PROP conprop_;
    /**
     * Read only in the constructor, where it supplies conprop_.
     */
    private SSA_DBC dbc_;

    /**
     * Fetches the property list once from the connection's DBC; every later property query reuses
     * that object rather than asking the DBC again.
     */
    public SolidDatabaseMetaData(solid.jdbc.SolidConnection connection) throws SQLException {
        this.s_connection_ = connection;
        dbc_ = s_connection_.s_getDbc();
        // A failure to read the property list is thrown, so no object is left without it.
        if( dbc_ != null ) {
            try {
                conprop_ = dbc_.GetConnectPropertyList();
            } catch(   SsaException e ) {
                // The SSA error's text, SQLSTATE and code are handed to the connection, which
                // records them and raises them as an SQLException.
                s_connection_.s_AddAndThrowError(e.errstr, e.sqlstate, e.errcode);
           }
       }
    }

   /**
    * Each call opens a new Statement on the owning connection and returns its ResultSet; this
    * class keeps no reference to either, so closing is left to whoever holds the ResultSet. Any
    * SQLException from creating or running the statement passes straight out.
    */
   private ResultSet Result(String sql) throws SQLException {
       return s_connection_.createStatement().executeQuery(sql);
   }

   // Doubles single quotes so the value can be embedded in an SQL string literal.
   private static String escapeQuotes(String s) {
       // For example O'Brien becomes O''Brien. Backslashes and the LIKE wildcards % and _ are left
       // as they are, so values used in LIKE conditions still act as patterns; a null argument
       // throws NullPointerException.
       return s.replace("'", "''");
   }

    /**
     * Copies of the DatabaseMetaData constants with the same values. A field declared in the class
     * hides the inherited interface constant, so unqualified uses such as bestRowSession in
     * getBestRowIdentifier read these fields. procedureColumnUnknown and procedureColumnIn are
     * public, the rest package-private.
     */
    int procedureResultUnknown = DatabaseMetaData.procedureResultUnknown;
    int procedureNoResult = DatabaseMetaData.procedureNoResult;
    int procedureReturnsResult = DatabaseMetaData.procedureReturnsResult;

    public int procedureColumnUnknown = DatabaseMetaData.procedureColumnUnknown;
    public int procedureColumnIn = DatabaseMetaData.procedureColumnIn;
    int procedureColumnInOut = DatabaseMetaData.procedureColumnInOut;
    int procedureColumnOut = DatabaseMetaData.procedureColumnOut;
    int procedureColumnReturn = DatabaseMetaData.procedureColumnReturn;
    int procedureColumnResult = DatabaseMetaData.procedureColumnResult;

    int procedureNoNulls = DatabaseMetaData.procedureNoNulls;
    int procedureNullable = DatabaseMetaData.procedureNullable;
    int procedureNullableUnknown = DatabaseMetaData.procedureNullableUnknown;

    int columnNoNulls = DatabaseMetaData.columnNoNulls;
    int columnNullable = DatabaseMetaData.columnNullable;
    int columnNullableUnknown = DatabaseMetaData.columnNullableUnknown;

    int bestRowTemporary = DatabaseMetaData.bestRowTemporary;
    int bestRowTransaction = DatabaseMetaData.bestRowTransaction;
    int bestRowSession = DatabaseMetaData.bestRowSession;
    int bestRowUnknown = DatabaseMetaData.bestRowUnknown;
    int bestRowNotPseudo = DatabaseMetaData.bestRowNotPseudo;
    int bestRowPseudo = DatabaseMetaData.bestRowPseudo;

    int versionColumnUnknown = DatabaseMetaData.versionColumnUnknown;
    int versionColumnNotPseudo = DatabaseMetaData.versionColumnNotPseudo;
    int versionColumnPseudo = DatabaseMetaData.versionColumnPseudo;

    int importedKeyCascade = DatabaseMetaData.importedKeyCascade;
    int importedKeyRestrict = DatabaseMetaData.importedKeyRestrict;
    int importedKeySetNull = DatabaseMetaData.importedKeySetNull;
    int importedKeyNoAction = DatabaseMetaData.importedKeyNoAction;
    int importedKeySetDefault = DatabaseMetaData.importedKeySetDefault;
    int importedKeyInitiallyDeferred = DatabaseMetaData.importedKeyInitiallyDeferred;
    int importedKeyInitiallyImmediate = DatabaseMetaData.importedKeyInitiallyImmediate;
    int importedKeyNotDeferrable = DatabaseMetaData.importedKeyNotDeferrable;

    int typeNoNulls = DatabaseMetaData.typeNoNulls;
    int typeNullable = DatabaseMetaData.typeNullable;
    int typeNullableUnknown = DatabaseMetaData.typeNullableUnknown;
    int typePredNone = DatabaseMetaData.typePredNone;
    int typePredChar = DatabaseMetaData.typePredChar;
    int typePredBasic = DatabaseMetaData.typePredBasic;
    int typeSearchable = DatabaseMetaData.typeSearchable;

    short tableIndexStatistic = DatabaseMetaData.tableIndexStatistic;
    short tableIndexClustered = DatabaseMetaData.tableIndexClustered;
    short tableIndexHashed = DatabaseMetaData.tableIndexHashed;
    short tableIndexOther = DatabaseMetaData.tableIndexOther;


    /**
     * Property reads use index 0 unless one element of a list-valued property is wanted.
     * sBooleanProperty turns a failed read into false, so this and the other plain boolean
     * property queries report false instead of throwing when the property cannot be read.
     */
    public boolean allProceduresAreCallable() throws SQLException {
       return sBooleanProperty( 0x0028, 0);
    }

    public boolean allTablesAreSelectable() throws SQLException {
       return sBooleanProperty( 0x0029, 0);
    }

    public boolean dataDefinitionCausesTransactionCommit() throws SQLException {
       return sBooleanProperty( 0x015d, 0);
    }

    /**
     * Reads the same property as dataDefinitionCausesTransactionCommit and returns its complement,
     * so exactly one of the two is true; after a failed read this one reports true.
     */
    public boolean dataDefinitionIgnoredInTransactions() throws SQLException {
       return !sBooleanProperty( 0x015d, 0);
    }

    /**
     * Fixed answer for every result set type; the type argument is not examined.
     * insertsAreDetected and updatesAreDetected behave the same way.
     */
    public boolean deletesAreDetected(int type) throws SQLException {
       return false;
    }

    public boolean doesMaxRowSizeIncludeBlobs() throws SQLException {
       return sBooleanProperty( 0x00ea, 0);
    }

    /**
     * Shared body for getCrossReference, getExportedKeys and getImportedKeys: a fixed join over
     * two copies each of SYS_TABLES, SYS_KEYS, SYS_FORKEYS, SYS_FORKEYPARTS and SYS_COLUMNS, with
     * the caller's tail placed after the fixed conditions and before ORDER BY. The tail must
     * therefore start with AND and hold only values already passed through escapeQuotes; an empty
     * tail returns key rows for every table.
     */
    private ResultSet forKeys(String tail) throws SQLException {
        // Without catalog support both catalog columns become NULLVAL_CHAR(), so PKTABLE_CAT and
        // FKTABLE_CAT are null and the first ORDER BY key cannot tell rows apart.
        String pktable_cat = (s_connection_.isCatalogSupp_)
        ?"PK_TABLES.TABLE_CATALOG":"NULLVAL_CHAR()";
        String fktable_cat = (s_connection_.isCatalogSupp_)
        ?"FK_TABLES.TABLE_CATALOG":"NULLVAL_CHAR()";
        StringBuffer stringbuffer = new StringBuffer();
        // UPDATE_RULE and DELETE_RULE are fixed at 1, the value of importedKeyRestrict, and
        // DEFERRABILITY at 5, the value of importedKeyInitiallyDeferred; none are read from the
        // catalogue. The two sides are paired by equal KEYP_NO, so each row matches one column per
        // side at the same key position, which KEY_SEQ carries. Only key parts below KEY_NREF with
        // ATTR_TYPE 0 take part.
        stringbuffer.append( "SELECT " ).append( pktable_cat ).append( " AS PKTABLE_CAT,\n" ).append( "PK_TABLES.TABLE_SCHEMA AS PKTABLE_SCHEM,\n" ).append( "PK_TABLES.TABLE_NAME AS PKTABLE_NAME,\n" ).append( "PK_COLUMNS.COLUMN_NAME AS PKCOLUMN_NAME,\n" ).append( fktable_cat ).append( " AS FKTABLE_CAT,\n" ).append( "FK_TABLES.TABLE_SCHEMA AS FKTABLE_SCHEM,\n" ).append( "FK_TABLES.TABLE_NAME AS FKTABLE_NAME,\n" ).append( "FK_COLUMNS.COLUMN_NAME AS FKCOLUMN_NAME,\n" ).append( "CONVERT_SMALLINT(PK_FORKEYPARTS.KEYP_NO) AS KEY_SEQ,\n" ).append( "CONVERT_SMALLINT(1) AS UPDATE_RULE,\n" ).append( "CONVERT_SMALLINT(1) AS DELETE_RULE,\n" ).append( "PK_KEYS.KEY_NAME AS FK_NAME,\n" ).append( "FK_KEYS.KEY_NAME AS PK_NAME,\n " ).append( "CONVERT_SMALLINT(5) AS DEFERRABILITY\n " ).append( "FROM " ).append( "_SYSTEM.SYS_TABLES PK_TABLES,\n" ).append( "_SYSTEM.SYS_KEYS PK_KEYS,\n" ).append( "_SYSTEM.SYS_FORKEYS PK_FORKEYS,\n" ).append( "_SYSTEM.SYS_FORKEYPARTS PK_FORKEYPARTS,\n" ).append( "_SYSTEM.SYS_COLUMNS PK_COLUMNS,\n" ).append( "_SYSTEM.SYS_TABLES FK_TABLES,\n" ).append( "_SYSTEM.SYS_KEYS FK_KEYS,\n" ).append( "_SYSTEM.SYS_FORKEYS FK_FORKEYS,\n" ).append( "_SYSTEM.SYS_FORKEYPARTS FK_FORKEYPARTS,\n" ).append( "_SYSTEM.SYS_COLUMNS FK_COLUMNS\n" ).append( "WHERE PK_FORKEYS.REF_TYPE=1\n" ).append( "AND PK_FORKEYS.REF_REL_ID=FK_TABLES.ID\n" ).append( "AND PK_FORKEYS.ID=PK_FORKEYPARTS.ID\n" ).append( "AND PK_FORKEYS.CREATE_REL_ID=FK_TABLES.ID\n" ).append( "AND PK_FORKEYPARTS.ATTR_ID=PK_COLUMNS.ID\n" ).append( "AND PK_COLUMNS.REL_ID=FK_TABLES.ID\n" ).append( "AND PK_FORKEYPARTS.ATTR_TYPE=0\n" ).append( "AND PK_FORKEYPARTS.KEYP_NO=FK_FORKEYPARTS.KEYP_NO\n" ).append( "AND PK_FORKEYPARTS.KEYP_NO<PK_FORKEYS.KEY_NREF\n " ).append( "AND PK_FORKEYS.REF_KEY_ID=FK_KEYS.ID\n" ).append( "AND PK_KEYS.REL_ID=FK_TABLES.ID\n" ).append( "AND FK_FORKEYS.REF_TYPE=2\n" ).append( "AND FK_FORKEYS.REF_REL_ID=PK_TABLES.ID\n" ).append( "AND FK_FORKEYS.ID=FK_FORKEYPARTS.ID\n" ).append( "AND FK_FORKEYS.CREATE_REL_ID=FK_TABLES.ID\n" ).append( "AND FK_FORKEYPARTS.ATTR_ID=FK_COLUMNS.ID\n" ).append( "AND FK_COLUMNS.REL_ID=PK_TABLES.ID\n" ).append( "AND FK_FORKEYPARTS.ATTR_TYPE=0\n" ).append( "AND FK_FORKEYPARTS.KEYP_NO<FK_FORKEYS.KEY_NREF\n" ).append( "AND FK_FORKEYS.REF_KEY_ID=PK_KEYS.ID\n" ).append( "AND FK_KEYS.REL_ID=PK_TABLES.ID\n" ).append( tail ).append( " ORDER BY PKTABLE_CAT,PKTABLE_SCHEM,PKTABLE_NAME,KEY_SEQ" );

        return Result( stringbuffer.toString() );
    }

    /**
     * Returns one row per matching base table describing a ROWID pseudo column rather than real
     * key columns. The table name is required and matched exactly after upper-casing; catalog and
     * schema, when non-empty, are exact filters too.
     */
    public ResultSet getBestRowIdentifier(String catalog, String schema, String table, int scope, boolean nullable) throws SQLException {
        if( table == null || table.length() < 1 ) {
            s_connection_.s_InvArg();
        }

        String sql = "";
        String tail = "";

        // Every row carries the requested scope, data type -3 (java.sql.Types.VARBINARY), size 254
        // and pseudo_column 2, which equals bestRowPseudo.
        sql = sql + "select convert_smallint(" + scope + ") as scope,\n" + "'ROWID' as column_name,\n" + "convert_smallint(" + -3 + ") as data_type,\n" + "'VARBINARY' as type_name,\n" + "convert_integer(254) as column_size,\n" + "convert_integer(254) as buffer_length,\n" + "convert_smallint(0) as decimal_digits,\n" + "convert_smallint(2) as pseudo_column\n" + "from _system.sys_tables t ";


        // For session scope the ROWID is offered only when the table has a clustering key that is
        // not the primary key, and the join on sys_keys yields one row per such key. Temporary and
        // transaction scope add no key condition.
        if (scope==bestRowSession) {
            sql=sql+",_system.sys_keys k ";
            tail=" and k.rel_id=t.id\n"+
                 " and k.key_clustering like 'Y%'\n" +
                 " and k.key_primary like 'N%'\n";
        } else 
        if (scope!=bestRowSession && scope!=bestRowTemporary && scope!=bestRowTransaction) {
            s_connection_.s_InvArg();
        }
        // Example: table "ord", schema "app", session scope give where t.table_name='ORD' and
        // t.TABLE_TYPE='BASE TABLE', then the key conditions, then and t.table_schema='APP'. Views
        // are excluded by the TABLE_TYPE test.
        sql=sql+"\nwhere t.table_name='"+escapeQuotes(table.toUpperCase())+"'\nand t.TABLE_TYPE='BASE TABLE'"+tail;
        // A catalog is applied only when the connection reports catalog support and the value is
        // non-empty; otherwise it is ignored.
        if (catalog!=null && catalog.length()>0 && s_connection_.isCatalogSupp_) {
            sql=sql+"\nand t.table_catalog ='"+escapeQuotes(catalog.toUpperCase())+"'";
        }
        if (schema!=null && schema.length()>0) {
            sql=sql+"\nand t.table_schema='"+escapeQuotes(schema.toUpperCase())+"'";
        }
        return Result(sql);
    }

    /**
     * A '.' separator with the catalog leading the name, which agrees with isCatalogAtStart
     * returning true.
     */
    public String getCatalogSeparator() throws SQLException {
        return ".";
    }

    public String getCatalogTerm() throws SQLException {
       return "CATALOG";
    }

    /**
     * Without catalog support this returns null instead of an empty ResultSet, so callers must
     * test for null before reading it.
     */
    public ResultSet getCatalogs() throws SQLException {
       if( ! s_connection_.isCatalogSupp_ ) {
          return null;
      }

      String sql =
          "SELECT name AS table_cat " +
          "FROM _SYSTEM.SYS_CATALOGS order by 1";
      return Result(sql);
    }

    /**
     * Column privileges go straight to nosupp; the null return is reached only if that call
     * returns.
     */
    public ResultSet getColumnPrivileges(String catalog, String schema, String table, String column) throws SQLException {
       s_connection_.nosupp();
       return null;
    }

    /**
     * Every non-empty argument becomes a LIKE condition with the backslash escape from
     * getSearchStringEscape, so % and _ act as wildcards; values are upper-cased first, so
     * lower-case input matches names stored in upper case. The CASE turns 9, 10 and 11 into DATE,
     * TIME and TIMESTAMP (91, 92, 93) and -10, -9, -8 into LONGVARCHAR, VARCHAR and CHAR.
     * column_def and buffer_length are always null, and column_size and char_octet_length both
     * come from char_max_length.
     */
    public ResultSet getColumns(String catalog, String schema, String table, String column) throws SQLException {
        String sql="select "+
                       "table_catalog as table_cat,"+
                       "table_schema as table_schem,"+
                       "table_name,"+
                       "column_name,"+
                       "case sql_data_type_num "+
                       // ODBC type codes mapped to their JDBC equivalents
                       "when 9 then 91"+
                       " when 10 then 92"+
                       " when 11 then 93"+
                       " when -10 then -1"+
                       " when -9 then 12"+
                       " when -8 then 1"+
                       " else sql_data_type_num end as data_type,"+
                       "data_type as type_name,"+
                       "char_max_length as column_size,"+
                       "null as buffer_length,"+
                       "numeric_scale as decimal_digits,"+
                       "numeric_prec_radix as num_prec_radix,"+
                       "nullable_odbc as nullable,"+
                       "c.remarks,"+
                       "NULLVAL_CHAR() as column_def,"+
                       "sql_data_type_num,"+
                       "NULLVAL_INT() as sql_datetime_sub,"+
                       "char_max_length as char_octet_length,"+
                       "column_number as ordinal_position,"+
                       "nullable as is_nullable "+
                       "from _system.sys_columns c,_system.sys_tables t "+
                       "where c.rel_id=t.id and attr_type=0 ";
    
        // Each condition stays null when its argument is null or empty, which means no filter at
        // that level.
        String catalog_name = null;
        String schema_name = null;
        String table_name = null;
        String column_name = null;

        if( catalog != null && catalog.length() > 0 )
            catalog_name="table_catalog like '"+ escapeQuotes(catalog.toUpperCase())+ "' escape '" +getSearchStringEscape()+ "'" ;

        if( schema != null && schema.length() > 0 )
            schema_name="table_schema like '"+ escapeQuotes(schema.toUpperCase())+ "' escape '" +getSearchStringEscape()+ "'" ;

        if( table != null && table.length() > 0 )
            table_name="table_name like '"+ escapeQuotes(table.toUpperCase())+ "' escape '" +getSearchStringEscape()+ "'";

        if( column != null && column.length() > 0 )
            column_name="column_name like '"+ escapeQuotes(column.toUpperCase())+ "' escape '" +getSearchStringEscape()+ "'";

        // The catalog condition brings its own leading and, and is dropped without catalog support
        // even when a catalog was given.
        if( catalog_name != null && s_connection_.isCatalogSupp_ ) { 
            sql = sql + " and " + catalog_name; 
        }

        // The remaining conditions share one leading and and are joined by and among themselves.
        // Example: schema null, table "ord%", column "id" give and table_name like 'ORD%' escape
        // '\' and column_name like 'ID' escape '\'.
        if( schema_name != null || table_name != null || column_name != null )
            sql = sql + " and ";

        if( schema_name != null )
            sql = sql + schema_name;

        if( table_name != null ) {
            if( schema_name != null )
                sql = sql + " and ";

            sql = sql + table_name;
        }

        if( column_name != null ) {
            if( schema_name != null || table_name != null )
                sql += " and ";

            sql = sql + column_name;
        }

        // Sorted by table_schem, table_name and ordinal_position, the second, third and
        // seventeenth select items.
        sql = sql + "order by 2,3,17";
        return Result(sql);

    }

    public Connection getConnection() throws SQLException {
       return s_connection_;
    }

    /**
     * Both sides need a non-null schema and table; an empty schema adds no schema filter. The
     * result is the forKeys join restricted to one primary table and one foreign table, both
     * matched exactly after upper-casing.
     */
    public ResultSet getCrossReference( String primaryCatalog, String primarySchema, String primaryTable,
                                        String foreignCatalog, String foreignSchema, String foreignTable ) throws SQLException {

        if( primarySchema == null || primaryTable == null ) {
            s_connection_.s_InvArg();
        }

        if( foreignSchema == null || foreignTable == null ) {
            s_connection_.s_InvArg();
        }

        // Both table names are matched exactly and upper-cased, and the catalogs and schemas filter
        // the two sides.
        String tailvalue = "AND PK_TABLES.TABLE_NAME='"+escapeQuotes(primaryTable.toUpperCase())+"'\n"+"AND FK_TABLES.TABLE_NAME='"+escapeQuotes(foreignTable.toUpperCase())+"'\n";


        // Catalog filters on either side apply only with catalog support and a non-empty value.
        if (primaryCatalog!=null && primaryCatalog.length()>0 && s_connection_.isCatalogSupp_) {
            tailvalue=tailvalue+"AND PK_TABLES.TABLE_CATALOG ='"+escapeQuotes(primaryCatalog.toUpperCase())+"'\n";
        }
        if (foreignCatalog!=null && foreignCatalog.length()>0 && s_connection_.isCatalogSupp_) {
            tailvalue=tailvalue+"AND FK_TABLES.TABLE_CATALOG ='"+escapeQuotes(foreignCatalog.toUpperCase())+"'\n";
        }
        // An empty schema string adds no filter, so tables of that name in every schema match.
        if( primarySchema.length() > 0 ) {
            tailvalue = tailvalue + "AND PK_TABLES.TABLE_SCHEMA='"+escapeQuotes(primarySchema.toUpperCase())+"'\n";
        }
        if( foreignSchema.length() > 0 ) {
            tailvalue = tailvalue + "AND FK_TABLES.TABLE_SCHEMA='"+escapeQuotes(foreignSchema.toUpperCase())+"'\n";
        }

        return forKeys(tailvalue);
    }

    /**
     * Returns null if the property cannot be read, because sStringProperty turns the error into
     * null; getDatabaseProductVersion, getProcedureTerm, getSchemaTerm and getUserName share this.
     */
    public String getDatabaseProductName() throws SQLException {
        return sStringProperty( 0x009b, 0);
    }

    public String getDatabaseProductVersion() throws SQLException {
        return sStringProperty( 0x009c, 0);
    }

    /**
     * The server's isolation value is converted by the connection into a Connection.TRANSACTION_
     * constant; a failed read passes 0 to that conversion.
     */
    public int getDefaultTransactionIsolation() throws SQLException {
       return s_connection_.dbIsoLevelToJava(sIntegerProperty( 0x00a0, 0));
    }

    /**
     * Driver identity comes from the SolidDv constants, not from the server.
     */
    public int getDriverMajorVersion() {
       return SolidDv.DRIVER_MAJOR_VERSION;
    }

    public int getDriverMinorVersion() {
       return SolidDv.DRIVER_MINOR_VERSION;
    }

    public String getDriverName() throws SQLException {
       return SolidDv.DRIVER_NAME;
    }

    public String getDriverVersion() throws SQLException {
       return SolidDv.DRIVER_VERSION;
    }

    /**
     * The filter is on the PK_TABLES side, so rows are those whose PKTABLE_NAME is the given
     * table. Schema and table must be non-null; an empty schema adds no filter, and the table name
     * is matched exactly after upper-casing.
     */
    public ResultSet getExportedKeys(String catalog, String schema, String table) throws SQLException {
       if( schema == null || table == null ) {
           s_connection_.s_InvArg();
       }

       StringBuffer queryBuffer = new StringBuffer();
       queryBuffer.append("AND PK_TABLES.TABLE_NAME='"+escapeQuotes(table.toUpperCase())+"'\n");

       if (catalog!=null && catalog.length()>0 && s_connection_.isCatalogSupp_) {
           queryBuffer.append("AND PK_TABLES.TABLE_CATALOG ='"+escapeQuotes(catalog.toUpperCase())+"'\n");
       }

       if( schema.length() > 0 ) {
           queryBuffer.append("AND PK_TABLES.TABLE_SCHEMA='"+escapeQuotes(schema.toUpperCase())+"'\n");
       }
       return forKeys(queryBuffer.toString());
    }

    public String getExtraNameCharacters() throws SQLException {
       return "";
    }

    /**
     * A single double-quote character.
     */
    public String getIdentifierQuoteString() throws SQLException {
       return new Character('"').toString();
    }

    /**
     * Same shape as getExportedKeys with the filter on the FK_TABLES side, so rows are those whose
     * FKTABLE_NAME is the given table. Example: table "line" and schema "" add only AND
     * FK_TABLES.TABLE_NAME='LINE'.
     */
    public ResultSet getImportedKeys(String catalog, String schema, String table) throws SQLException {
       if( schema == null || table == null ) {
           s_connection_.s_InvArg();
       }

       StringBuffer queryBuffer = new StringBuffer();
       queryBuffer.append("AND FK_TABLES.TABLE_NAME='"+escapeQuotes(table.toUpperCase())+"'\n");

       if (catalog!=null && catalog.length()>0 && s_connection_.isCatalogSupp_) {
           queryBuffer.append("AND FK_TABLES.TABLE_CATALOG ='"+escapeQuotes(catalog.toUpperCase())+"'\n");
       }
       if( schema.length() > 0 ) {
           queryBuffer.append("AND FK_TABLES.TABLE_SCHEMA='"+escapeQuotes(schema.toUpperCase())+"'\n");
       }
       return forKeys(queryBuffer.toString());
    }

    /**
     * The table is required and matched exactly, while schema and catalog use LIKE with a
     * backslash escape, so % and _ in them act as wildcards. Both tails are added to both SELECTs,
     * so the statistics row obeys the same schema and catalog filters as the index rows.
     */
    public ResultSet getIndexInfo(String catalog, String schema, String table, boolean unique, boolean approximate) throws SQLException {
        if (table==null || table.length()<1) s_connection_.s_InvArg();
        String schematail = "", uniquetail="", catalogtail="";
        

        // The unique filter goes into the first SELECT only; the statistics row of the second
        // SELECT appears whether or not unique is set.
        if( unique )
            uniquetail = " AND KEY_UNIQUE LIKE 'Y%' ";

        if( catalog != null && catalog.length() > 0 && s_connection_.isCatalogSupp_)
            catalogtail = "AND TABLE_CATALOG LIKE '" + escapeQuotes(catalog.toUpperCase()) + "' ESCAPE '\\'\n";

        if( schema != null && schema.length() > 0 )
            schematail = "AND TABLE_SCHEMA LIKE '" + escapeQuotes(schema.toUpperCase()) + "' ESCAPE '\\'\n";

        // The first SELECT lists key parts of non-clustering or primary keys; only parts with
        // KEYP_NO below KEY_NREF are included, with TYPE 3 (tableIndexOther). The second SELECT adds
        // one statistics row per table carrying CARDIN, with the index columns left null and TYPE 0
        // (tableIndexStatistic). ORDER BY 4,7,5,6,8 sorts by NON_UNIQUE, TYPE, INDEX_QUALIFIER,
        // INDEX_NAME and ORDINAL_POSITION.
        String sql = "SELECT\n" +
               "TABLE_CATALOG AS TABLE_CAT,\n" +
               "TABLE_SCHEMA AS TABLE_SCHEM,\n" +
               "TABLE_NAME,\n" +
               "KEY_NONUNIQUE_ODBC AS NON_UNIQUE,\n" +
               "NULLVAL_CHAR() AS INDEX_QUALIFIER,\n" +
               "KEY_NAME AS INDEX_NAME,\n" +
               "CONVERT_SMALLINT(3) AS TYPE,\n" +
               "CAST(KEYP_NO AS SMALLINT) AS ORDINAL_POSITION,\n" +
               "COLUMN_NAME,\n" +
               "(CASE ASCENDING WHEN 'YES' THEN 'A' ELSE 'D' END) AS ASC_OR_DESC,\n" +
               "NULLVAL_INT() AS CARDINALITY,\n" +
               "NULLVAL_INT() AS PAGES,\n" +
               "NULLVAL_CHAR() AS FILTER_CONDITION\n" +
               "FROM _SYSTEM.SYS_TABLES,\n" +
               "_SYSTEM.SYS_KEYS,\n" +
               "_SYSTEM.SYS_KEYPARTS,\n" +
               "_SYSTEM.SYS_COLUMNS\n" +
               "WHERE _SYSTEM.SYS_KEYS.REL_ID = _SYSTEM.SYS_TABLES.ID\n" +
               "AND _SYSTEM.SYS_KEYPARTS.REL_ID = _SYSTEM.SYS_TABLES.ID\n" +
               "AND _SYSTEM.SYS_COLUMNS.ID = _SYSTEM.SYS_KEYPARTS.ATTR_ID\n" +
               "AND _SYSTEM.SYS_KEYPARTS.ID = _SYSTEM.SYS_KEYS.ID\n" +
               "AND _SYSTEM.SYS_KEYPARTS.ATTR_TYPE = 0\n" +
               "AND _SYSTEM.SYS_KEYPARTS.KEYP_NO < _SYSTEM.SYS_KEYS.KEY_NREF\n" +
               "AND ((KEY_CLUSTERING LIKE 'N%') OR (KEY_PRIMARY LIKE 'Y%'))\n" +
               "AND TABLE_NAME = '" + escapeQuotes(table.toUpperCase()) + "'\n" +
               schematail + catalogtail + uniquetail +
               "UNION\n" +
               "SELECT\n" +
               "TABLE_CATALOG AS TABLE_CAT,\n" +
               "TABLE_SCHEMA AS TABLE_SCHEM,\n" +
               "TABLE_NAME,\n" +
               "CAST(NULLVAL_INT() AS SMALLINT) AS NON_UNIQUE,\n" +
               "NULLVAL_CHAR() AS INDEX_QUALIFIER,\n" +
               "NULLVAL_CHAR() AS INDEX_NAME,\n" +
               "CONVERT_SMALLINT(0) AS TYPE,\n" +
               "CAST(NULLVAL_INT() AS SMALLINT) AS ORDINAL_POSITION,\n" +
               "NULLVAL_CHAR() AS COLUMN_NAME,\n" +
               "NULLVAL_CHAR() AS ASC_OR_DESC,\n" +
               "CARDIN AS CARDINALITY,\n" +
               "NULLVAL_INT() AS PAGES,\n" +
               "NULLVAL_CHAR() AS FILTER_CONDITION\n" +
               "FROM _SYSTEM.SYS_TABLES,_SYSTEM.SYS_CARDINAL\n" +
               "WHERE TABLE_NAME = '" + escapeQuotes(table.toUpperCase()) + "'\n" +
               schematail + catalogtail +
               "AND _SYSTEM.SYS_TABLES.ID = _SYSTEM.SYS_CARDINAL.REL_ID\n" +
               "ORDER BY 4,7,5,6,8";

         return Result(sql);
    }

    /**
     * Integer properties come back as 0 when the read fails, and JDBC reads 0 for these limits as
     * no limit or unknown; the same holds for every getMax method here except getMaxStatements.
     */
    public int getMaxBinaryLiteralLength() throws SQLException {
           return sIntegerProperty( 0x00da, 0);
    }

    public int getMaxCatalogNameLength() throws SQLException {
           return sIntegerProperty( 0x00db, 0);
    }

    public int getMaxCharLiteralLength() throws SQLException {
           return sIntegerProperty( 0x00dc, 0);
    }

    public int getMaxColumnNameLength() throws SQLException {
           return sIntegerProperty( 0x00dd, 0);
    }

    public int getMaxColumnsInGroupBy() throws SQLException {
           return sIntegerProperty( 0x00de, 0);
    }

    public int getMaxColumnsInIndex() throws SQLException {
           return sIntegerProperty( 0x00df, 0);
    }

    public int getMaxColumnsInOrderBy() throws SQLException {
           return sIntegerProperty( 0x00e0, 0);
    }

    public int getMaxColumnsInSelect() throws SQLException {
           return sIntegerProperty( 0x00e1, 0);
    }

    public int getMaxColumnsInTable() throws SQLException {
           return sIntegerProperty( 0x00e2, 0);
    }

    public int getMaxConnections() throws SQLException {
           return sIntegerProperty( 0x00e5, 0);
    }

    public int getMaxCursorNameLength() throws SQLException {
           return sIntegerProperty( 0x00e4, 0);
    }

    public int getMaxIndexLength() throws SQLException {
           return  sIntegerProperty( 0x00e7, 0);
    }

    public int getMaxProcedureNameLength() throws SQLException {
           return sIntegerProperty( 0x00e8, 0);
    }

    public int getMaxRowSize() throws SQLException {
           return sIntegerProperty( 0x00e9, 0);
    }

    public int getMaxSchemaNameLength() throws SQLException {
           return sIntegerProperty( 0x00eb, 0);
    }

    public int getMaxStatementLength() throws SQLException {
           return sIntegerProperty( 0x00ec, 0);
    }

    /**
     * A fixed limit, not read from the property list.
     */
    public int getMaxStatements() throws SQLException {
           return 1000;
    }

    public int getMaxTableNameLength() throws SQLException {
           return sIntegerProperty( 0x00ed, 0);
    }

    public int getMaxTablesInSelect() throws SQLException {
           return sIntegerProperty( 0x00ee, 0);
    }

    public int getMaxUserNameLength() throws SQLException {
           return sIntegerProperty( 0x00ef, 0 );
    }

    /**
     * Returns a list-valued property as one comma-separated string, built by sStringPropArrayElem.
     * Unlike the single-value helpers, a failed read here goes to s_AddAndThrowError instead of
     * being hidden.
     */
    public String getNumericFunctions() throws SQLException {
           return sStringPropArrayElem( 0x000f, 0);
    }

    /**
     * Lists the parts of keys marked KEY_PRIMARY='YES' for one table, with the table name
     * upper-cased and matched exactly. Rows are sorted by column_name rather than by key position,
     * and key_seq is KEYP_NO as stored.
     */
    public ResultSet getPrimaryKeys(String catalog, String schema, String table) throws SQLException {
        // table_cat is a real column only with catalog support, otherwise a null from
        // NULLVAL_CHAR().
        String pktable_cat = (s_connection_.isCatalogSupp_)?
                        "table_catalog":
                        "NULLVAL_CHAR()";
        String pktable_schema = "table_schema";
        String table_table = "table_name";
        String spklfksql=
            "select "+pktable_cat+" as table_cat,"+
                    pktable_schema+","+
                    table_table+","+
                    "column_name,"+
                    "keyp_no as key_seq,"+
                    "key_name as pk_name "+
            "FROM _system.SYS_TABLES,"+
                 "_system.SYS_KEYS,"+
                 "_system.SYS_KEYPARTS,"+
                 "_system.SYS_COLUMNS "+
            "WHERE _system.SYS_KEYS.REL_ID=_system.SYS_TABLES.ID "+
                  "AND _system.SYS_KEYPARTS.REL_ID=_system.SYS_TABLES.ID "+
                  "AND _system.SYS_COLUMNS.ID=_system.SYS_KEYPARTS.ATTR_ID "+
                  "AND _system.SYS_KEYPARTS.ID=_system.SYS_KEYS.ID "+
                  "AND TABLE_NAME='"+escapeQuotes(table.toUpperCase())+"'";

         // The catalog is compared with LIKE but without an ESCAPE clause, while the schema below
         // gets the backslash escape.
         if (catalog!=null && catalog.length()>0 && s_connection_.isCatalogSupp_) {
             spklfksql = spklfksql +
              "\nand table_catalog  like '" + escapeQuotes(catalog.toUpperCase()) + "'";
        }

         if ((schema!=null) && (schema.length()>0)) 
         {
             spklfksql = spklfksql + " AND TABLE_SCHEMA LIKE '" + escapeQuotes(schema.toUpperCase()) + "'";
             spklfksql = spklfksql + " ESCAPE '" + this.getSearchStringEscape() + "'";
        }
        // Only key parts below KEY_NREF with ATTR_TYPE 0 are listed, the same restriction the
        // index and foreign-key queries use.
        spklfksql = spklfksql +
            " AND _system.SYS_KEYPARTS.ATTR_TYPE=0 "+ "AND _system.SYS_KEYPARTS.KEYP_NO < _system.SYS_KEYS.KEY_NREF " + "AND KEY_PRIMARY='YES' "+ " order by column_name";
        return Result(spklfksql);
    }

    /**
     * Without catalog support nosupp is called first; should it return, the query still runs. All
     * four arguments are optional LIKE patterns, upper-cased and joined with and after the id =
     * procedure_id join, and the two tables are named without the _system prefix.
     */
    public ResultSet getProcedureColumns(String catalog, String schemaPattern, String procedureNamePattern, String columnNamePattern) throws SQLException {

        String sql="";

        if (!s_connection_.isCatalogSupp_) s_connection_.nosupp();

        sql = " SELECT " +
        "procedure_catalog AS PROCEDURE_CAT, " + 
        " procedure_schema AS PROCEDURE_SCHEM, " + 
        " procedure_name AS PROCEDURE_NAME, " + 
        " COLUMN_NAME, " + 
        "COLUMN_TYPE , ";

        // ODBC type codes mapped to their JDBC equivalents
        sql = sql+"case sql_data_type "+
                  "when 9"+
                  " then 91"+
                  " when 10"+
                  " then 92"+
                  " when 11"+
                  " then 93"+
                  " when -10"+
                  " then -1"+
                  " when -9"+
                  " then 12"+
                  " when -8"+
                  " then 1"+
                  " else sql_data_type end as data_type,";
        // PRECISION, LENGTH, SCALE and RADIX are the JDBC names given to column_size,
        // buffer_length, decimal_digits and num_prec_radix; COLUMN_TYPE and NULLABLE pass through
        // unchanged.
        sql+= " TYPE_NAME , " + 
        "column_size AS PRECISION ," + 
        " buffer_length AS LENGTH , " +
        "decimal_digits " +
        " AS SCALE, " +
        "num_prec_radix AS RADIX ," + 
        " NULLABLE ," +
        "REMARKS " +
        " FROM sys_procedures ,  " +
        " sys_procedure_columns  WHERE id = procedure_id ";

        String catalog_name = null;
        String schema_name = null;
        String table_name = null;
        String column_name = null;

        if( catalog != null && catalog.length() > 0 )
            catalog_name = "procedure_catalog like '" + escapeQuotes(catalog.toUpperCase()) + "' escape '" +getSearchStringEscape()+ "'" ;

        if( schemaPattern != null && schemaPattern.length() > 0 ) {
            schema_name = "procedure_schema like '" + escapeQuotes(schemaPattern.toUpperCase()) + "' escape '" +getSearchStringEscape()+ "'" ;
        }

        if( procedureNamePattern != null && procedureNamePattern.length() > 0 ) 
            table_name="procedure_name like '"+ escapeQuotes(procedureNamePattern.toUpperCase())+ "' escape '" +getSearchStringEscape()+ "'" ;

        if( columnNamePattern != null && columnNamePattern.length() > 0 )
            column_name = "column_name like '" + escapeQuotes(columnNamePattern.toUpperCase()) + "' escape '" +getSearchStringEscape()+ "'" ;

        // Unlike getProcedures, an empty catalog adds no filter here, and the catalog filter does
        // not depend on catalog support.
        if( catalog_name != null )
            sql=sql+" and "+catalog_name;

        if( schema_name != null )
            sql = sql + " and " + schema_name;

        if (table_name!=null)
            sql = sql + " and " + table_name;

        if( column_name != null )
            sql = sql + " and " + column_name;

        // Sorted by procedure schema then procedure name; SQL gives no set order for the columns
        // within one procedure.
        sql = sql + " order by 2,3";
        return Result(sql);
    }

    public String getProcedureTerm() throws SQLException {
        return sStringProperty( 0x00fe, 0);
    }

    /**
     * Lists procedures with remarks always empty and procedure_type taken from the type column. A
     * where clause is added only when at least one of the three optional filters exists.
     */
    public ResultSet getProcedures(String catalog, String schemaPattern, String procedureNamePattern) throws SQLException {
        String sql="";
        String pktable_cat = (s_connection_.isCatalogSupp_)?
                             "procedure_catalog" : "NULLVAL_CHAR()";
        sql=
    		" select "+pktable_cat+" procedure_cat,"+
                        "procedure_schema,"+
                        "procedure_name," +
    		" '' as remarks,"+
                        "type as procedure_type"+
                " from " +
    		"  _system.sys_procedures ";
        String catalog_name = null;
        String schema_name = null;
        String procedure_name = null;

        // An empty catalog selects procedures that have no catalog
        if( catalog != null && s_connection_.isCatalogSupp_ )
           catalog_name = "procedure_catalog "+ (catalog.length()==0
                                                 ? " IS NULL " 
                                                 : " LIKE '" +escapeQuotes(catalog.toUpperCase())+
                                               "' escape '" + this.getSearchStringEscape()+ "'");
            
        if( schemaPattern != null && schemaPattern.length() > 0 )
            schema_name =
              "procedure_schema like '" + escapeQuotes(schemaPattern.toUpperCase()) + "' escape '" + 
              this.getSearchStringEscape()+ "'" ;

        if( procedureNamePattern != null && procedureNamePattern.length() > 0 ) 
            procedure_name = 
              "procedure_name like '" + escapeQuotes(procedureNamePattern.toUpperCase())+ 
               "' escape '" +getSearchStringEscape()+ "'" ;
        
        // The first present condition is written bare and each later one gets and. Example:
        // catalog "" with catalog support, schema null and name "get%" give where
        // procedure_catalog IS NULL and procedure_name like 'GET%' escape '\'.
        if ( catalog_name!= null 
           || schema_name != null || procedure_name != null )
        {
           sql = sql + " where ";
           if ( catalog_name != null) sql = sql +catalog_name;
           if (schema_name!=null) 
              sql = sql  + (catalog_name != null ? " and " +schema_name :schema_name);
           if (procedure_name!=null) 
           sql = sql + ( catalog_name == null && schema_name==null ? procedure_name : " and " +procedure_name);
        }

        sql = sql + " order by 2,3";
        return Result(sql);
    }

    /**
     * Same comma-joined list form as getNumericFunctions, and a read error is raised rather than
     * hidden; getStringFunctions, getSystemFunctions and getTimeDateFunctions work the same way.
     */
    public String getSQLKeywords() throws SQLException {
        return sStringPropArrayElem( 0x0015, 0);
    }

    public String getSchemaTerm() throws SQLException {
        return sStringProperty( 0x0102, 0);
    }

    /**
     * With catalog support schemas come from SYS_SCHEMAS, so schemas without tables are listed
     * too; without it they are derived from sys_tables, so only schemas owning at least one table
     * appear.
     */
    public ResultSet getSchemas() throws SQLException {
        String sql = null;

        if( s_connection_.isCatalogSupp_ )
            sql = "SELECT name AS table_schem " + "FROM _SYSTEM.SYS_SCHEMAS order by 1";
        else
            sql="select distinct table_schema as table_schem "+
                "from _system.sys_tables order by 1";

        return Result(sql);
    }

    /**
     * A single backslash; every generated LIKE that has an ESCAPE clause uses it, so callers can
     * write it before % or _ to match those characters literally.
     */
    public String getSearchStringEscape() throws SQLException {
        return new Character('\\').toString();
    }

    public String getStringFunctions() throws SQLException {
        return sStringPropArrayElem( 0x0010, 0);
    }

    public String getSystemFunctions() throws SQLException {
        return sStringPropArrayElem( 0x0011, 0);
    }

    /**
     * Builds one SELECT per entry of privs and joins them with UNION ALL into a single prepared
     * statement. Branch i keeps the SYS_RELAUTH rows that pass the PRIV test built with the value
     * 1<<i and labels them privs[i], so reordering privs changes which value each privilege name
     * is paired with.
     */
    public ResultSet getTablePrivileges(String catalog, String schemaPattern, String tableNamePattern) throws SQLException {
        String[] privs = {
                "SELECT","INSERT","DELETE","UPDATE","REFERENCES","CREATE"
        };
        int len = privs.length;

        String pktable_cat = (s_connection_.isCatalogSupp_)?
                         "table_catalog":
                         "NULLVAL_CHAR()";
        // Grantor and grantee names come from a different users table depending on catalog
        // support; that table is joined twice under two aliases.
        String users_table = (s_connection_.isCatalogSupp_)?
                         "_SYSTEM.USERS":
                         "_SYSTEM.SYS_USERS";

        String sql_part="";

        String  sql_select_start =
                "SELECT "+
                  pktable_cat+" AS TABLE_CAT,"+
                  "TABLE_SCHEMA AS TABLE_SCHEM,TABLE_NAME,"+
                  "U_GRANTOR.NAME AS GRANTOR,"+
                  "U_GRANTEE.NAME AS GRANTEE,'";

        // The privilege bit number is appended after this part
        String sql_select_rest =
                "' AS PRIVILEGE,GRANT_OPT AS IS_GRANTABLE FROM _SYSTEM.SYS_RELAUTH,_SYSTEM.SYS_TABLES,"+ 
                users_table+" U_GRANTOR, "+
                users_table+" U_GRANTEE "+
                "WHERE MOD(_SYSTEM.SYS_RELAUTH.PRIV"+
                SolidConst.SLASH;

         // Starts by closing the MOD call opened at the end of sql_select_rest, so each branch
         // reads MOD(_SYSTEM.SYS_RELAUTH.PRIV, then SolidConst.SLASH, then the 1<<i value, then
         // ,2)=1.
         sql_part=sql_part+",2)=1 ";

            // Each branch carries two placeholders, schema first then table name; the catalog
            // filter below is written inline, so the placeholder count stays at two per branch.
            sql_part=sql_part+"AND TABLE_SCHEMA LIKE ? ESCAPE '"+getSearchStringEscape()+"' ";

        sql_part=sql_part+"AND TABLE_NAME LIKE ? ESCAPE '"+getSearchStringEscape()+"' "+
                          "AND REL_ID=_SYSTEM.SYS_TABLES.ID "+
                          "AND GRANT_ID=U_GRANTOR.ID "+ 
                          "AND UR_ID=U_GRANTEE.ID ";
        // The two nested ifs add the catalog filter only with catalog support and a non-empty
        // catalog.
        if (this.s_connection_.isCatalogSupp_)
        if (catalog!=null && catalog.length()>0) sql_part=sql_part+
                "AND TABLE_CATALOG LIKE '"+escapeQuotes(catalog.toUpperCase())+"' ESCAPE '"+getSearchStringEscape()+"' ";

        String pstmntpart="";
        String union_all="UNION ALL ";
        String order_by="ORDER BY 1,2,3,6";

            // Example for i=2: the branch labels rows 'DELETE', puts 4 before ,2)=1 and is
            // followed by UNION ALL; the last branch (i=5, 'CREATE', 32) gets ORDER BY 1,2,3,6
            // instead, sorting by catalog, schema, table and privilege.
            for (int i=0;i<len;i++)
            {
                   pstmntpart=pstmntpart+sql_select_start+privs[i]+sql_select_rest;
                   pstmntpart=pstmntpart+""+(1<<i)+ sql_part;
                   if (i<len-1) pstmntpart=pstmntpart+union_all;
                   else pstmntpart=pstmntpart+order_by;
            }

        // A null pattern becomes % so it matches every name; other patterns are upper-cased but
        // not quote-escaped, which is not needed because they are bound as parameters. An empty
        // pattern stays empty.
        String schemaPatternValue = 
        ((schemaPattern!=null)?schemaPattern.toUpperCase():"%");
        String tableNamePatternValue = 
        ((tableNamePattern!=null)?tableNamePattern.toUpperCase():"%");

        PreparedStatement pstmnt = 
        this.s_connection_.prepareStatement(pstmntpart);
        // Parameters are numbered per branch: branch i uses 2*i+1 for the schema and 2*i+2 for the
        // table, so six branches fill 1 to 12, for example 5 and 6 for i=2. The prepared statement
        // is not kept by this class.
        for ( int i = 0; i < len; i++ )
        {
            pstmnt.setString(2*i+1,schemaPatternValue);
            pstmnt.setString(2*i+2,tableNamePatternValue);
        }
        ResultSet rs= pstmnt.executeQuery();
        return rs;

    }

    /**
     * Returns the types as stored, so base tables appear as BASE TABLE, the value getTables maps
     * the JDBC name TABLE onto.
     */
    public ResultSet getTableTypes() throws SQLException {
        String sql =
            "select distinct table_type "+
            "from _system.sys_tables order by 1";
        return Result(sql);
    }

    /**
     * Lists tables from sys_tables with optional catalog, schema, name and type filters, sorted by
     * table_type, schema and name. Schema and name are upper-cased LIKE patterns; type names are
     * compared exactly without upper-casing, so they must match the stored case.
     */
    public ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern, String[] types) throws SQLException {
        String sql =
             "select "+ 
                "table_catalog table_cat,"+
                "table_schema table_schem,"+
                "table_name,"+
                "table_type, remarks from _system.sys_tables ";

        String[] types_table = null;
        // The JDBC type "TABLE" is stored as "BASE TABLE"
        if( types != null )
        {
           // A separate array is filled so the caller's types array is left unchanged; only the
           // exact string TABLE is replaced.
           types_table =new String [types.length];
           for( int i = 0; i < types.length; i++)
           {
                 if (types[i].equals("TABLE"))
                     types_table[i] = "BASE TABLE";
                 else types_table[i] = types[i] ;
           }
        }

        String catalogcond = null;
        String schemacond = null;
        String tablecond = null;

        // A null catalog means no catalog filter, an empty one selects rows whose table_catalog is
        // null, and anything else is a LIKE pattern; without catalog support the argument is
        // ignored.
        if( catalog != null &&  s_connection_.isCatalogSupp_ )
          catalogcond =
            " table_catalog " + (catalog.length()==0 ? " IS NULL " : 
                                                      " LIKE '" +
                                                      escapeQuotes(catalog.toUpperCase())+ 
                                                      "' escape '" + 
                                                      this.getSearchStringEscape()+ "'");

        if( schemaPattern != null && schemaPattern.length() > 0 )
            schemacond =
              "table_schema" +" like '" +
               escapeQuotes(schemaPattern.toUpperCase())+"'" + " escape '" + 
               this.getSearchStringEscape() + "'";

        if (tableNamePattern != null && tableNamePattern.length()>0)
            tablecond =
              "table_name"+ " like '" +
              escapeQuotes(tableNamePattern.toUpperCase())+ "'"+ " escape '" +
              this.getSearchStringEscape() + "'";

        // Conditions are joined as in getProcedures: the first present one bare, each later one
        // with and.
        if (catalogcond!=null || schemacond!=null || tablecond!=null)
        {
          sql = sql + " where ";
          if (catalogcond != null) sql = sql + catalogcond;

          if (schemacond != null) sql = sql + ((catalogcond != null) ? " and " +schemacond : schemacond);
          if (tablecond != null) sql = sql +
                                  ((catalogcond != null ||schemacond!=null )?
                                   " and " + tablecond : tablecond);
        }

        String sqladd = null;
        // An empty types array adds no condition, the same as null. Example: types
        // {"TABLE","VIEW"} with no other filters give where (table_type='BASE TABLE' or
        // table_type='VIEW').
        if (types_table!=null && types_table.length > 0 ) {
           String typecond = "(table_type='" + escapeQuotes(types_table[0]) + "'";
           for( int i = 1; i < types_table.length; i++ )
                typecond += " or table_type='" + escapeQuotes(types_table[i]) + "'";

           typecond += ")";
           
           // The type condition opens its own where only when no earlier condition did; otherwise
           // it is attached with and.
           if( catalogcond == null && schemacond == null && tablecond == null )
               sqladd = "where " + typecond;
           else
               sqladd = " and " + typecond;
       }
       if (sqladd!=null) sql=sql+sqladd;                
       sql = sql + " order by 4,2,3";        
       return Result( sql );
    }

    public String getTimeDateFunctions() throws SQLException {
        return sStringPropArrayElem( 0x0012, 0);
    }

    /**
     * Returns sys_types rows with the type code mapped to JDBC as in getColumns, sql_data_type and
     * sql_datetime_sub null, num_prec_radix fixed at 10 and the money column reported as
     * fixed_prec_scale, sorted by the mapped data_type.
     */
    public ResultSet getTypeInfo() throws SQLException {
        // ODBC type codes mapped to their JDBC equivalents
        String sql="select type_name, "+
                    "case data_type "+
                    "when 9"+
                    " then 91"+
                    " when 10"+
                    " then 92"+
                    " when 11"+
                    " then 93"+
                    " when -10"+
                    " then -1"+
                    " when -9"+
                    " then 12"+
                    " when -8"+
                    " then 1"+
                    " else data_type end as data_type,"+
                        " precision,"+
                        "literal_prefix,"+
                        "literal_suffix,"+
                        "create_params,"+
                        "nullable,"+
                        "case_sensitive,"+
                        "searchable,"+
                        "unsigned_attribute,"+
                        "money as fixed_prec_scale,"+
                        "auto_increment,"+
                        "local_type_name,"+
                        "minimum_scale,"+
                        "maximum_scale,"+
                        "NULLVAL_INT() as sql_data_type,"+
                        "NULLVAL_INT() as sql_datetime_sub,"+
                        "convert_integer(10) as num_prec_radix "+
                        "from _system.sys_types order by 2";
        return Result(sql);
    }

    public ResultSet getUDTs(String catalog, String schemaPattern, String typeNamePattern, int[] types) throws SQLException {
        s_connection_.nosupp();
        return null;
    }

    /**
     * The URL comes from the connection's getSolidURL, not from a server property.
     */
    public String getURL() throws SQLException {
       return s_connection_.getSolidURL();
    }

    public String getUserName() throws SQLException {
       return sStringProperty( 0x0161, 0);
    }

    /**
     * Reports a ROWVER pseudo column only for tables that have a column named
     * RS_ANAME_TUPLE_VERSION, one row per matching table; scope is always null and pseudo_column
     * 2. The table name is matched exactly after upper-casing, and schema and catalog are optional
     * exact filters.
     */
    public ResultSet getVersionColumns(String catalog, String schema, String table) throws SQLException {
        String sql = "select NULLVAL_INT() as scope,"+
                    "'ROWVER' as column_name,"+
                    "sql_data_type_num as data_type,"+
                    "data_type as type_name,"+
                    "char_max_length as column_size,"+
                    "char_max_length as buffer_length,"+
                    "convert_smallint(0) as decimal_digits,"+
                    "convert_smallint(2) as pseudo_column "+
                    "from _system.sys_columns c,_system.sys_tables t "+
                    "where t.id=c.rel_id and column_name='RS_ANAME_TUPLE_VERSION' "+
                    "and t.table_name='"+escapeQuotes(table.toUpperCase())+"'" ;

        if ( schema!=null && schema.length()>0 ) {
            sql=sql+" and t.table_schema='"+escapeQuotes(schema.toUpperCase())+"'";
        }
        if (catalog!=null && catalog.length()>0 && s_connection_.isCatalogSupp_) {
            sql=sql+"\nand t.table_catalog ='"+escapeQuotes(catalog.toUpperCase())+"'";
        }
        return Result(sql);
    }

    public boolean insertsAreDetected(int type) throws  SQLException {
       return false;
    }

    public boolean isCatalogAtStart() throws SQLException {
       return true;
    }

    /**
     * Delegates to the connection, so it follows that connection's setting rather than a server
     * property.
     */
    public boolean isReadOnly() throws SQLException {
       return s_connection_.isReadOnly();
    }

    public boolean nullPlusNonNullIsNull() throws SQLException {
        return sBooleanProperty( 0x005a, 0);
    }

    /**
     * Both end and start report false; where nulls sort is given by nullsAreSortedHigh and
     * nullsAreSortedLow instead.
     */
    public boolean nullsAreSortedAtEnd() throws SQLException {
       return false;
    }
    public boolean nullsAreSortedAtStart() throws SQLException {
       return false;
    }


    /**
     * Complement of nullsAreSortedLow over one shared property, so exactly one of the pair is
     * true; a failed read makes nulls report as sorted high.
     */
    public boolean nullsAreSortedHigh() throws SQLException {
        return !sBooleanProperty( 0x00f4, 0);
    }

    public boolean nullsAreSortedLow() throws SQLException {
        return (sBooleanProperty( 0x00f4, 0));

    }

    /**
     * All six visibility methods return false for every result set type without examining the
     * type.
     */
    public boolean othersDeletesAreVisible(int type) throws SQLException {
       return false;
    }

    public boolean othersInsertsAreVisible(int type) throws SQLException {
       return false;
    }

    public boolean othersUpdatesAreVisible(int type) throws SQLException {
       return false;
    }

    public boolean ownDeletesAreVisible(int type) throws SQLException {
       return false;
    }

    public boolean ownInsertsAreVisible(int type) throws SQLException {
       return false;
    }


    public boolean ownUpdatesAreVisible(int type) throws SQLException {
       return false;
    }

    /**
     * Wraps one boolean property read. Any SsaException is caught, a fixed line is printed to
     * standard output and false is returned, so a failed read never reaches the caller as an
     * SQLException; callers that negate the result report true in that case. Unlike the array
     * helpers, nothing goes to s_AddAndThrowError.
     */
    boolean sBooleanProperty( int propid, int propind ) {
       boolean result = false;

       try {
            result = conprop_.GetBooleanProperty(propid, propind);
        } catch(   SsaException e ) {
            System.out.println( "inside the SolidDatabaseMetaData's sBooleanProperty" );
        }

       return result;
    }

    /**
     * The helper reads the element count first, then elements 0 to count-1. Errors are passed to
     * s_AddAndThrowError.
     */
    int[] sIntegerPropArrayElem(int propid, int propind) throws SQLException {

        int elems[] = null;

        try {

             int count = conprop_.GetIntegerPropArrayElemCount(propid, propind);

             elems = new int[count];

             // propind is passed unchanged to every element read; supportsConvert uses it to
             // choose which source type's list is read.
             for (int elem = 0; elem < count; elem++)

                  elems[elem] = conprop_.GetIntegerPropArrayElem(propid, propind, elem);

            }

            catch (SsaException ssaexception) {

                s_connection_.s_AddAndThrowError(ssaexception.errstr, ssaexception.sqlstate,ssaexception.errcode);

            }

            return elems;

    }

    /**
     * Returns 0 on any SsaException, so a missing numeric property looks like the value 0 to every
     * caller; the stores*Identifiers checks then compare 0 against the SSA_IDCASE constants.
     */
    int sIntegerProperty( int propid, int propind ) {
        try {
            return conprop_.GetIntegerProperty(propid, propind);
        } catch (SsaException ssaexception) {
            return 0;
        }
    }

    /**
     * Elements are joined with commas and the trailing comma is removed. For example, ABS and MOD
     * give "ABS,MOD," and then "ABS,MOD". No elements give "".
     */
    String sStringPropArrayElem( int propid, int propind ) throws SQLException {
      String result = "";

      try {
         int count = conprop_.GetStringPropArrayElemCount(propid, propind);

         for( int elem = 0; elem < count; elem++ )
            result = result + conprop_.GetStringPropArrayElem(propid, propind, elem) + ",";
      }
      catch( SsaException ssaexception ) {
          s_connection_.s_AddAndThrowError(ssaexception.errstr, ssaexception.sqlstate,ssaexception.errcode);
      }

      // lastIndexOf finds the comma appended after the final element, so commas inside an element
      // are kept; elements "X,Y" and "Z" give "X,Y,Z," and then "X,Y,Z".
      return result.length() == 0 ? result : result.substring( 0, result.lastIndexOf(",") );
    }

    /**
     * Returns null on any SsaException, so the string getters built on it can return null instead
     * of throwing.
     */
    String sStringProperty( int propid, int propind ) {
       try {
            return conprop_.GetStringProperty(propid, propind);
       } catch (SsaException ssaexception) {
            return null;
       }
    }

   public boolean storesLowerCaseIdentifiers() throws SQLException {
       // Only the upper, lower and mixed case values are tested. Any other value makes all three
       // stores*Identifiers methods false.
       return ( sIntegerProperty( 0x00b9, 0 ) == SSA.SSA_IDCASE_LOWER);
   }

   /**
    * Quoted identifiers use a separate property from unquoted ones, compared against the same
    * three SSA_IDCASE values.
    */
   public boolean storesLowerCaseQuotedIdentifiers() throws SQLException {
       return ( sIntegerProperty( 0x0100, 0 ) == SSA.SSA_IDCASE_LOWER);
   }

   public boolean storesMixedCaseIdentifiers() throws SQLException {
       return ( sIntegerProperty( 0x00b9, 0 ) == SSA.SSA_IDCASE_MIXED);
   }

   public boolean storesMixedCaseQuotedIdentifiers() throws SQLException {
       return ( sIntegerProperty( 0x0100, 0 ) == SSA.SSA_IDCASE_MIXED);
   }

   public boolean storesUpperCaseIdentifiers() throws SQLException {
       return ( sIntegerProperty( 0x00b9, 0 ) == SSA.SSA_IDCASE_UPPER );
   }

   public boolean storesUpperCaseQuotedIdentifiers() throws SQLException {
       return ( sIntegerProperty( 0x0100, 0 ) == SSA.SSA_IDCASE_UPPER );
   }

   /**
    * Each ANSI92 level reads one property; supportsMinimumSQLGrammar, supportsExtendedSQLGrammar
    * and supportsCoreSQLGrammar reuse the entry-level, full and intermediate properties
    * respectively, so each pair always agrees.
    */
   public boolean supportsANSI92EntryLevelSQL() throws SQLException {
       return sBooleanProperty( 0x010e, 0);
   }

   public boolean supportsANSI92FullSQL() throws SQLException {
       return sBooleanProperty(0x0110, 0);
   }

   public boolean supportsANSI92IntermediateSQL() throws SQLException {
       return sBooleanProperty( 0x0111, 0);
   }

   public boolean supportsAlterTableWithAddColumn() throws SQLException {
       return sBooleanProperty( 0x003c, 0);
   }

   public boolean supportsAlterTableWithDropColumn() throws SQLException {
       return sBooleanProperty( 0x0041, 0);
   }

   /**
    * Batch updates are reported unsupported without asking the server.
    */
   public boolean supportsBatchUpdates() throws SQLException {
       return false;
   }

   /**
    * All five supportsCatalogsIn methods read the same property, so they always give the same
    * answer.
    */
   public boolean supportsCatalogsInDataManipulation() throws SQLException {
       return sBooleanProperty( 0x0162, 0);
   }

   public boolean supportsCatalogsInIndexDefinitions() throws SQLException {
       return sBooleanProperty( 0x0162, 0);
   }

   public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException {
       return sBooleanProperty( 0x0162, 0);
   }

   public boolean supportsCatalogsInProcedureCalls() throws SQLException {
       return sBooleanProperty( 0x0162, 0);
   }

   public boolean supportsCatalogsInTableDefinitions() throws SQLException {
       return sBooleanProperty( 0x0162, 0);
   }

   public boolean supportsColumnAliasing() throws SQLException {
       return sBooleanProperty( 0x0059, 0);
   }

   /**
    * The no-argument form is fixed true; the two-argument form below consults the server's list.
    */
   public boolean supportsConvert() throws SQLException {
       return true;
   }

   public boolean supportsConvert(int fromType, int toType) throws SQLException { 
          // Both JDBC types are converted to the server's types: the source as the property index,
          // the target before comparing.
          int targetType = SolidConst.jdbcType2SolidType(toType);

          // The first element of the convert-types list is skipped
          int convertible[] =
               sIntegerPropArrayElem( 0x000b, SolidConst.jdbcType2SolidType(fromType));

               // Example: if the list read for fromType is {x, a, b}, only a and b are compared
               // with targetType, giving true on the first match and false when none match; a list
               // of length 0 or 1 always gives false.
               for(int k = 1; k < convertible.length; k++)
                  if(convertible[k] == targetType)
                     return true;
          return false;
   }

   public boolean supportsCoreSQLGrammar() throws SQLException {
       return sBooleanProperty( 0x0111, 0);
   }

   public boolean supportsCorrelatedSubqueries() throws SQLException {
       return sBooleanProperty( 0x0157, 0);
   }

   /**
    * True only when both transaction properties are true, whereas supportsTransactions needs just
    * one; supportsDataManipulationTransactionsOnly is the complement of the first alone.
    */
   public boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException {
       return (sBooleanProperty( 0x015d, 0) && sBooleanProperty( 0x015e, 0));
   }

   public boolean supportsDataManipulationTransactionsOnly() throws SQLException {
       return !sBooleanProperty( 0x015d, 0);
   }

   public boolean supportsDifferentTableCorrelationNames() throws SQLException {
       return sBooleanProperty( 0x005b, 0);
   }

   public boolean supportsExpressionsInOrderBy() throws SQLException {
       return sBooleanProperty( 0x00b3, 0);
   }

   public boolean supportsExtendedSQLGrammar() throws SQLException {
       return sBooleanProperty( 0x0110, 0);
   }

   /**
    * Full and limited outer joins read the same property, while supportsOuterJoins is fixed true
    * regardless of it.
    */
   public boolean supportsFullOuterJoins() throws SQLException {
       return sBooleanProperty( 0x00f8, 0);
   }

   public boolean supportsGroupBy() throws SQLException {
       return sBooleanProperty( 0x00b5, 0);
   }

   /**
    * Both GROUP BY variants negate one property, so they always agree, and both report true if the
    * read fails.
    */
   public boolean supportsGroupByBeyondSelect() throws SQLException {
       return (!sBooleanProperty( 0x00b7, 0));
   }

   public boolean supportsGroupByUnrelated() throws SQLException {
       return (!sBooleanProperty( 0x00b7, 0));
   }

   public boolean supportsIntegrityEnhancementFacility() throws SQLException {
       return sBooleanProperty( 0x00d7, 0);
   }

   /**
    * Negated like the GROUP BY pair, so a failed read reports LIKE escape support.
    */
   public boolean supportsLikeEscapeClause() throws SQLException {
       return (!sBooleanProperty( 0x00d9, 0));
   }

   public boolean supportsLimitedOuterJoins() throws SQLException {
       return sBooleanProperty( 0x00f8, 0);
   }

   public boolean supportsMinimumSQLGrammar() throws SQLException {
       return sBooleanProperty( 0x010e, 0);
   }

   /**
    * Reads the same property and value as storesMixedCaseIdentifiers, so the two always agree; the
    * quoted form below likewise matches storesMixedCaseQuotedIdentifiers.
    */
   public boolean supportsMixedCaseIdentifiers() throws SQLException {
       return ( sIntegerProperty( 0x00b9, 0 ) == SSA.SSA_IDCASE_MIXED);
   }

   public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException {
       return ( sIntegerProperty( 0x0100, 0 ) == SSA.SSA_IDCASE_MIXED);
   }

   /**
    * Like the other negated checks, multiple result sets, non-nullable columns and ORDER BY on
    * unrelated columns are reported supported when their property cannot be read.
    */
   public boolean supportsMultipleResultSets() throws SQLException {
       return (!sBooleanProperty( 0x00f0, 0));
   }

   public boolean supportsMultipleTransactions() throws SQLException {
       return sBooleanProperty( 0x00f1, 0);
   }

   public boolean supportsNonNullableColumns() throws SQLException {
       return (!sBooleanProperty( 0x00f3, 0));
   }

   /**
    * The four open cursor and statement methods negate one shared property, so all four always
    * return the same answer, true after a failed read.
    */
   public boolean supportsOpenCursorsAcrossCommit() throws SQLException {
       return !sBooleanProperty( 0x0085, 0);
   }

   public boolean supportsOpenCursorsAcrossRollback() throws SQLException {
       return !sBooleanProperty( 0x0085, 0);
   }

   public boolean supportsOpenStatementsAcrossCommit() throws SQLException {
       return !sBooleanProperty( 0x0085, 0);
   }

   public boolean supportsOpenStatementsAcrossRollback() throws SQLException {
       return (!sBooleanProperty( 0x0085, 0));
   }

   public boolean supportsOrderByUnrelated() throws SQLException {
       return (!sBooleanProperty( 0x00fd, 0));
   }

   public boolean supportsOuterJoins() throws SQLException {
       return true;
   }

   /**
    * Positioned delete, positioned update and select-for-update read one list-valued property at
    * indexes 12, 11 and 13, each index picking one element.
    */
   public boolean supportsPositionedDelete() throws SQLException {
       return sBooleanProperty( 0x00b2, 12);
   }

   public boolean supportsPositionedUpdate() throws SQLException {
       return sBooleanProperty( 0x00b2, 11);
   }

   /**
    * No result set type or concurrency is claimed, whatever the arguments.
    */
   public boolean supportsResultSetConcurrency(int type, int concurrency) throws SQLException {
       return false;
   }

   public boolean supportsResultSetType(int type) throws SQLException {
       return false;
   }

   /**
    * Each schema-usage context reads its own property, unlike the catalog group where one property
    * serves all five.
    */
   public boolean supportsSchemasInDataManipulation() throws SQLException {
       return sBooleanProperty( 0x0103, 0);
   }

   public boolean supportsSchemasInIndexDefinitions() throws SQLException {
       return sBooleanProperty( 0x0106, 0);
   }

   public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException {
       return sBooleanProperty( 0x0107, 0);
   }

   public boolean supportsSchemasInProcedureCalls() throws SQLException {
       return sBooleanProperty( 0x0104, 0);
   }

   public boolean supportsSchemasInTableDefinitions() throws SQLException {
       return sBooleanProperty( 0x0105, 0);
   }

   public boolean supportsSelectForUpdate() throws SQLException {
       return sBooleanProperty( 0x00b2, 13);
   }

   public boolean supportsStoredProcedures() throws SQLException {
       return true;
   }

   public boolean supportsSubqueriesInComparisons() throws SQLException {
       return sBooleanProperty( 0x0158, 0);
   }

   public boolean supportsSubqueriesInExists() throws SQLException {
       return sBooleanProperty( 0x0159, 0);
   }

   public boolean supportsSubqueriesInIns() throws SQLException {
       return sBooleanProperty( 0x015a, 0);
   }

   public boolean supportsSubqueriesInQuantifieds() throws SQLException {
       return sBooleanProperty( 0x015b, 0);
   }

   public boolean supportsTableCorrelationNames() throws SQLException {
       return true;
   }

   /**
    * Only the five standard Connection levels are accepted, TRANSACTION_NONE included; any other
    * integer, such as -1, gives false. The server is not asked.
    */
   public boolean supportsTransactionIsolationLevel(int level) throws SQLException {
        switch(level)
        {
          case Connection.TRANSACTION_NONE:
          case Connection.TRANSACTION_READ_UNCOMMITTED:
          case Connection.TRANSACTION_READ_COMMITTED:
          case Connection.TRANSACTION_REPEATABLE_READ:
          case Connection.TRANSACTION_SERIALIZABLE:
              return true;

          default:
            return false;

       }
   }


   /**
    * True when either transaction property is true; both false, or both reads failing, gives
    * false.
    */
   public boolean supportsTransactions() throws SQLException {
       return sBooleanProperty( 0x015d, 0) || sBooleanProperty( 0x015e, 0);
   }

   public boolean supportsUnion() throws SQLException {
       return sBooleanProperty( 0x015f, 0);
   }

   public boolean supportsUnionAll() throws SQLException {
       return sBooleanProperty( 0x0160, 0);
   }

   public boolean updatesAreDetected(int type) throws SQLException {
       return false;
   }

   /**
    * Local file use is reported false for both the per-table and the general question.
    */
   public boolean usesLocalFilePerTable() throws SQLException {
       return false;
   }

   public boolean usesLocalFiles() throws SQLException {
       return false;
   }

    // JDBC 4 methods that no job uses: not supported.
    public boolean autoCommitFailureClosesAllResultSets() throws SQLException {
        // Each method in this group calls nosupp and, only if that call returns, yields a fixed
        // false, 0 or null; no property or query is consulted.
        s_connection_.nosupp();
        return false;
    }
    public boolean generatedKeyAlwaysReturned() throws SQLException {
        s_connection_.nosupp();
        return false;
    }
    public ResultSet getAttributes(String catalog, String schemaPattern, String typeNamePattern, String attributeNamePattern) throws SQLException {
        s_connection_.nosupp();
        return null;
    }
    public ResultSet getClientInfoProperties() throws SQLException {
        s_connection_.nosupp();
        return null;
    }
    /**
     * Database version numbers are not derived from getDatabaseProductVersion; these calls go to
     * nosupp like the rest of the group.
     */
    public int getDatabaseMajorVersion() throws SQLException {
        s_connection_.nosupp();
        return 0;
    }
    public int getDatabaseMinorVersion() throws SQLException {
        s_connection_.nosupp();
        return 0;
    }
    public ResultSet getFunctionColumns(String catalog, String schemaPattern, String functionNamePattern, String columnNamePattern) throws SQLException {
        s_connection_.nosupp();
        return null;
    }
    public ResultSet getFunctions(String catalog, String schemaPattern, String functionNamePattern) throws SQLException {
        s_connection_.nosupp();
        return null;
    }
    public int getJDBCMajorVersion() throws SQLException {
        s_connection_.nosupp();
        return 0;
    }
    public int getJDBCMinorVersion() throws SQLException {
        s_connection_.nosupp();
        return 0;
    }
    public ResultSet getPseudoColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException {
        s_connection_.nosupp();
        return null;
    }
    public int getResultSetHoldability() throws SQLException {
        s_connection_.nosupp();
        return 0;
    }
    public RowIdLifetime getRowIdLifetime() throws SQLException {
        s_connection_.nosupp();
        return null;
    }
    public int getSQLStateType() throws SQLException {
        s_connection_.nosupp();
        return 0;
    }
    /**
     * This two-argument form goes to nosupp, while the no-argument getSchemas runs a query.
     */
    public ResultSet getSchemas(String catalog, String schemaPattern) throws SQLException {
        s_connection_.nosupp();
        return null;
    }
    public ResultSet getSuperTables(String catalog, String schemaPattern, String tableNamePattern) throws SQLException {
        s_connection_.nosupp();
        return null;
    }
    public ResultSet getSuperTypes(String catalog, String schemaPattern, String typeNamePattern) throws SQLException {
        s_connection_.nosupp();
        return null;
    }
    /**
     * Wrapping is not offered: both isWrapperFor and unwrap call nosupp instead of checking iface.
     */
    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        s_connection_.nosupp();
        return false;
    }
    public boolean locatorsUpdateCopy() throws SQLException {
        s_connection_.nosupp();
        return false;
    }
    public boolean supportsGetGeneratedKeys() throws SQLException {
        s_connection_.nosupp();
        return false;
    }
    public boolean supportsMultipleOpenResults() throws SQLException {
        s_connection_.nosupp();
        return false;
    }
    public boolean supportsNamedParameters() throws SQLException {
        s_connection_.nosupp();
        return false;
    }
    public boolean supportsResultSetHoldability(int holdability) throws SQLException {
        s_connection_.nosupp();
        return false;
    }
    public boolean supportsSavepoints() throws SQLException {
        s_connection_.nosupp();
        return false;
    }
    public boolean supportsStatementPooling() throws SQLException {
        s_connection_.nosupp();
        return false;
    }
    public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException {
        s_connection_.nosupp();
        return false;
    }
    public <T> T unwrap(Class<T> iface) throws SQLException {
        s_connection_.nosupp();
        return null;
    }
}
