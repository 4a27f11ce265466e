/*
 * Tests DatabaseMetaData facts and catalog queries against tables built once for the class. dept
 * has a named primary key and a unique code, and emp has a key, a foreign key to dept and a
 * descending index on w. There is also a keyless table, a grant to user2 and an alias meta_add.
 * Results are flattened by Stub.rows over the chosen column numbers into "a|b;" strings.
 */
package solid.jdbc;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;
import static solid.jdbc.Stub.rows;

/** Database facts and catalog queries. */
public class MetaDataTest
{
    /**
     * Runs once before all tests, and each test reads these tables.
     */
    @BeforeClass
    public static void tables() throws Exception
    {
        try (Connection c = Stub.connect(); Statement s = c.createStatement()) {
            s.execute("create table dept(id int, name varchar(20) not null, code char(3),"
                      + " constraint dept_pk primary key (id), constraint dept_code unique (code))");
            s.execute("create table emp(id int constraint emp_pk primary key, dept_id int, w wvarchar(10),"
                      + " constraint emp_dept foreign key (dept_id) references dept(id))");
            s.execute("create index emp_w on emp(w desc)");
            s.execute("create table nokey(a int)");
            s.execute("insert into dept values (1, 'one', 'A'), (2, 'two', 'B')");
            s.execute("grant select, update on emp to user2");
            s.execute("create alias meta_add for 'solid.jdbc.ProcedureTest.add'");
        }
    }

    @Test
    public void answersDatabaseFacts() throws Exception
    {
        try (Connection c = Stub.connect()) {
            DatabaseMetaData md = c.getMetaData();
            assertEquals("Stand-in server (H2)", md.getDatabaseProductName());
            assertEquals("1.0", md.getDatabaseProductVersion());
            assertTrue(md.getDriverName().length() > 0);
            assertTrue(md.getDriverVersion().startsWith("02.10"));
            // The login "dba" is reported upper-cased, and the URL is the one the connection used.
            assertEquals("DBA", md.getUserName());
            assertEquals(Stub.url("dba", "dba"), md.getURL());
            assertEquals(Connection.TRANSACTION_READ_COMMITTED, md.getDefaultTransactionIsolation());
            assertEquals(c.getTransactionIsolation(), md.getDefaultTransactionIsolation());
            assertTrue(md.supportsTransactionIsolationLevel(Connection.TRANSACTION_SERIALIZABLE));
            assertTrue(md.getNumericFunctions().length() > 0);
            assertTrue(md.getStringFunctions().length() > 0);
            assertNotNull(md.getSQLKeywords());
            assertEquals("\"", md.getIdentifierQuoteString());
            assertTrue(md.getMaxColumnNameLength() > 0);
            assertTrue(md.supportsCatalogsInDataManipulation());
            // int to varchar and date to timestamp are reported as convertible; date to int is
            // not.
            assertTrue(md.supportsConvert(Types.INTEGER, Types.VARCHAR));
            assertTrue(md.supportsConvert(Types.DATE, Types.TIMESTAMP));
            assertFalse(md.supportsConvert(Types.DATE, Types.INTEGER));
        }
    }

    @Test
    public void listsTablesColumnsAndKeys() throws Exception
    {
        try (Connection c = Stub.connect()) {
            DatabaseMetaData md = c.getMetaData();
            String cat = c.getCatalog();
            // "%P%" matches DEPT and EMP but not NOKEY; columns 1..4 are catalog, schema, name and
            // type.
            assertEquals(cat + "|DBA|DEPT|BASE TABLE;" + cat + "|DBA|EMP|BASE TABLE;",
                         rows(md.getTables(null, "DBA", "%P%", new String[] {"TABLE"}), 1, 2, 3, 4));
            ResultSet t = md.getTables(null, "DBA", "DEPT", null);
            assertTrue(t.next());
            assertEquals(cat + "|DBA", t.getString("TABLE_CAT") + "|" + t.getString("TABLE_SCHEM"));
            assertTrue(rows(md.getTableTypes(), 1).contains("BASE TABLE;"));
            // The lower-case schema pattern "dba" still matches. Columns 4, 5, 6, 7 and 18 give
            // name, type code, type name, size and nullability, so W reports code 12 (VARCHAR) but
            // type name WVARCHAR.
            assertEquals("ID|4|INTEGER|10|NO;DEPT_ID|4|INTEGER|10|YES;W|12|WVARCHAR|10|YES;",
                         rows(md.getColumns(null, "dba", "EMP", "%"), 4, 5, 6, 7, 18));
            assertEquals("EMP|ID|1|EMP_PK;", rows(md.getPrimaryKeys(null, "DBA", "EMP"), 3, 4, 5, 6));
            // The driver's SQL returns the key's column names crossed over (PK column from EMP).
            String fk = "DEPT|DEPT_ID|EMP|ID|1|EMP_DEPT|DEPT_PK;";
            // The same key row comes from the imported, exported and cross-reference queries.
            assertEquals(fk, rows(md.getImportedKeys(null, "DBA", "EMP"), 3, 4, 7, 8, 9, 12, 13));
            assertEquals(fk, rows(md.getExportedKeys(null, "DBA", "DEPT"), 3, 4, 7, 8, 9, 12, 13));
            assertEquals(fk, rows(md.getCrossReference(null, "DBA", "DEPT", null, "DBA", "EMP"), 3, 4, 7, 8, 9, 12, 13));
            // The first row is a statistics row with type 0 (tableIndexStatistic) and cardinality
            // 2, one per inserted dept row. CODE and ID follow as unique indexes of type 3
            // (tableIndexOther).
            assertEquals("null|0|null|null|2;0|3|CODE|A|null;0|3|ID|A|null;",
                         rows(md.getIndexInfo(null, "DBA", "DEPT", true, false), 4, 7, 9, 10, 11));
            // A catalog other than the connection's gives no rows.
            assertEquals("", rows(md.getIndexInfo("OTHER", "DBA", "DEPT", true, false), 4));
            // With non-unique indexes included, the index on the foreign key column DEPT_ID and
            // the descending W index also appear.
            assertEquals("null|null|null;0|ID|A;1|DEPT_ID|A;1|W|D;",
                         rows(md.getIndexInfo(null, "DBA", "EMP", false, false), 4, 9, 10));
            // Scope 0 on EMP gives ROWID with type -3 (VARBINARY). Scope 2 gives ROWID for NOKEY
            // but nothing for EMP.
            assertEquals("0|ROWID|-3;", rows(md.getBestRowIdentifier(null, "DBA", "EMP", 0, true), 1, 2, 3));
            assertEquals("2|ROWID;", rows(md.getBestRowIdentifier(null, "DBA", "NOKEY", 2, true), 1, 2));
            assertEquals("", rows(md.getBestRowIdentifier(null, "DBA", "EMP", 2, true), 1));
            assertEquals("", rows(md.getVersionColumns(null, "DBA", "EMP"), 1));
            // An empty table name is refused with D1009.
            Stub.fails("D1009", () -> md.getBestRowIdentifier(null, "DBA", "", 0, true));
            Stub.fails("D1009", () -> md.getIndexInfo(null, "DBA", "", false, false));
        }
    }

    @Test
    public void listsSchemasPrivilegesTypesAndProcedures() throws Exception
    {
        try (Connection c = Stub.connect()) {
            DatabaseMetaData md = c.getMetaData();
            String schemas = rows(md.getSchemas(), 1);
            assertTrue(schemas, schemas.contains("DBA;") && schemas.contains("USER2;"));
            assertEquals(c.getCatalog() + ";", rows(md.getCatalogs(), 1));
            // Each granted privilege gives its own row, with grantor DBA, grantee USER2 and
            // grantable NO.
            assertEquals("EMP|DBA|USER2|SELECT|NO;EMP|DBA|USER2|UPDATE|NO;",
                         rows(md.getTablePrivileges(null, "DBA", "EMP"), 3, 4, 5, 6, 7));
            String types = rows(md.getTypeInfo(), 1, 2);
            // Types are listed by ascending type code, beginning BIT -7, TINYINT -6, BIGINT -5.
            assertTrue(types, types.startsWith("BIT|-7;TINYINT|-6;BIGINT|-5;") && types.contains("TIMESTAMP|93;"));
            assertEquals("DBA|META_ADD|2;", rows(md.getProcedures(null, "DBA", "META%"), 2, 3, 5));
            // Column type 5 marks the return value and 1 the input parameters; all three are
            // INTEGER (4).
            assertEquals("RETURN_VALUE|5|4;P1|1|4;P2|1|4;",
                         rows(md.getProcedureColumns(null, "DBA", "META_ADD", "%"), 4, 5, 6));
        }
    }
}
