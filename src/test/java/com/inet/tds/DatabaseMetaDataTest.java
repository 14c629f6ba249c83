/*
 * Checks DatabaseMetaData over a small schema made in setUp: two tables linked by a foreign key, a
 * view over the first, and a procedure. One connection and its metadata object are shared by all
 * tests and closed at the end. The col helper flattens one column of a result set into a
 * space-separated string, so a whole listing is compared in one assertion. The expected values fix
 * the server identity the driver reports, the JDBC column layout of each result, and how patterns,
 * escapes, type filters and empty-string arguments narrow a search.
 */
package com.inet.tds;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.*;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** DatabaseMetaData through SQL Server's catalog procedures, against the stand-in. */
class DatabaseMetaDataTest {

	private static Connection con;
	private static DatabaseMetaData md;

	@BeforeAll
	static void setUp() throws SQLException {
		con = TestServer.connect();
		try (Statement st = con.createStatement()) {
			st.execute("CREATE TABLE MD_ORDERS(ID INT PRIMARY KEY, NAME VARCHAR(20) NOT NULL)");
			st.execute("CREATE TABLE MD_LINES(ID INT PRIMARY KEY, ORDER_ID INT REFERENCES MD_ORDERS(ID), QTY DECIMAL(10,2))");
			st.execute("CREATE VIEW MD_BIG_ORDERS AS SELECT * FROM MD_ORDERS");
			st.execute("CREATE PROCEDURE MD_ADD_ONE(IN X INT, OUT Y INT) SET Y = X + 1");
		}
		md = con.getMetaData();
	}

	@AfterAll
	static void tearDown() throws SQLException {
		con.close();
	}

	/** Column col of every row of rs, separated by spaces. */
	private static String col(ResultSet rs, String col) throws SQLException {
		// A space goes before every value but the first; the result set is closed even when it has
		// no rows, which gives an empty string.
		StringBuilder b = new StringBuilder();
		try (rs) {
			while (rs.next()) {
				b.append(b.length() > 0 ? " " : "").append(rs.getString(col));
			}
		}
		return b.toString();
	}

	@Test
	void serverAndDriver() throws SQLException {
		assertEquals("Microsoft SQL Server", md.getDatabaseProductName());
		assertEquals(16, md.getDatabaseMajorVersion());
		assertTrue(md.getDatabaseProductVersion().startsWith("16."), md.getDatabaseProductVersion());
		assertEquals(TestServer.url(), md.getURL());
		assertEquals("sa", md.getUserName());
		assertSame(con, md.getConnection());
		// The driver version is the driver's major version followed by .0.
		assertEquals(new TdsDriver().getMajorVersion() + ".0", md.getDriverVersion());
	}

	@Test
	void tablesAndColumns() throws SQLException {
		// MD%ORDERS matches both the table and the view; the expected order lists the table first,
		// which the TABLE_TYPE listing confirms.
		assertEquals("MD_ORDERS MD_BIG_ORDERS", col(md.getTables(null, null, "MD%ORDERS", null), "TABLE_NAME"));
		assertEquals("TABLE VIEW", col(md.getTables(con.getCatalog(), null, "MD%ORDERS", null), "TABLE_TYPE"));
		try (ResultSet rs = md.getColumns(con.getCatalog(), null, "MD_LINES", null)) {
			// JDBC defines 24 columns for getColumns; QTY is the third column, DECIMAL(10,2) gives
			// size 10 and 2 digits, and with no NOT NULL it is nullable.
			assertEquals(24, rs.getMetaData().getColumnCount());
			assertTrue(rs.next());
			assertEquals("ID", rs.getString("COLUMN_NAME"));
			assertEquals(Types.INTEGER, rs.getInt("DATA_TYPE"));
			assertTrue(rs.next() && rs.next());
			assertEquals("QTY", rs.getString("COLUMN_NAME"));
			assertEquals(Types.DECIMAL, rs.getInt("DATA_TYPE"));
			assertEquals(10, rs.getInt("COLUMN_SIZE"));
			assertEquals(2, rs.getInt("DECIMAL_DIGITS"));
			assertEquals(3, rs.getInt("ORDINAL_POSITION"));
			assertEquals(DatabaseMetaData.columnNullable, rs.getInt("NULLABLE"));
			assertFalse(rs.next());
		}
	}

	@Test
	void keysAndIndexes() throws SQLException {
		assertEquals("ID", col(md.getPrimaryKeys(null, null, "MD_ORDERS"), "COLUMN_NAME"));
		assertEquals("MD_ORDERS", col(md.getImportedKeys(null, null, "MD_LINES"), "PKTABLE_NAME"));
		assertEquals("ORDER_ID", col(md.getExportedKeys(null, null, "MD_ORDERS"), "FKCOLUMN_NAME"));
		// The single-column foreign key from MD_LINES to MD_ORDERS has KEY_SEQ 1.
		assertEquals("1", col(md.getCrossReference(null, null, "MD_ORDERS", null, null, "MD_LINES"), "KEY_SEQ"));
		// Unique-only index info for MD_LINES lists only the primary key column; the table has no
		// version columns, so that listing is empty.
		assertEquals("ID", col(md.getIndexInfo(null, null, "MD_LINES", true, true), "COLUMN_NAME"));
		assertEquals("ID", col(md.getBestRowIdentifier(null, null, "MD_LINES", DatabaseMetaData.bestRowSession, true), "COLUMN_NAME"));
		assertEquals("", col(md.getVersionColumns(null, null, "MD_LINES"), "COLUMN_NAME"));
	}

	@Test
	void procedures() throws SQLException {
		assertEquals("MD_ADD_ONE", col(md.getProcedures(null, null, "MD_ADD%"), "PROCEDURE_NAME"));
		try (ResultSet rs = md.getProcedureColumns(null, null, "MD_ADD_ONE", null)) {
			assertTrue(rs.next());
			assertEquals("X", rs.getString("COLUMN_NAME"));
			// X comes first as an IN parameter, Y second as OUT.
			assertEquals(DatabaseMetaData.procedureColumnIn, rs.getInt("COLUMN_TYPE"));
			assertTrue(rs.next());
			assertEquals(DatabaseMetaData.procedureColumnOut, rs.getInt("COLUMN_TYPE"));
			assertEquals(Types.INTEGER, rs.getInt("DATA_TYPE"));
			assertEquals("MD_ADD_ONE", rs.getString("SPECIFIC_NAME"));
		}
	}

	@Test
	void catalogsSchemasTypesAndPrivileges() throws SQLException {
		// Padding both sides with spaces makes the check match a whole catalog name rather than
		// part of a longer one.
		assertTrue((" " + col(md.getCatalogs(), "TABLE_CAT") + " ").contains(" " + con.getCatalog() + " "));
		String schema = col(md.getTables(null, null, "MD_LINES", null), "TABLE_SCHEM");
		assertEquals(schema, col(md.getSchemas(con.getCatalog(), schema), "TABLE_SCHEM"));
		assertTrue(col(md.getTableTypes(), "TABLE_TYPE").contains("TABLE VIEW"));
		// col never returns null, so this only checks that the type info can be read through and
		// has a FIXED_PREC_SCALE column.
		assertTrue(col(md.getTypeInfo(), "FIXED_PREC_SCALE") != null);
		assertTrue(col(md.getTablePrivileges(null, null, "MD_LINES"), "PRIVILEGE").contains("SELECT"));
		assertTrue(col(md.getColumnPrivileges(null, null, "MD_LINES", "QTY"), "COLUMN_NAME").startsWith("QTY"));
		// The UDT listing keeps JDBC's column layout, with BASE_TYPE at position 7, and has no
		// rows.
		try (ResultSet rs = md.getUDTs(null, null, null, null)) { // no SQL Server counterpart: no rows, JDBC's columns
			assertEquals(7, rs.findColumn("BASE_TYPE"));
			assertFalse(rs.next());
		}
	}

	@Test
	void patternAndNullArguments() throws SQLException {
		// An underscore matches any one character, so MD_LINE_ finds MD_LINES; escaping both
		// underscores makes them literal and nothing matches. A VIEW filter keeps only the view, a
		// null pattern lists every table, and an empty catalog or schema string matches none.
		assertEquals("MD_LINES", col(md.getTables(null, null, "MD_LINE_", null), "TABLE_NAME"));
		assertEquals("", col(md.getTables(null, null, "MD\\_LINE\\_", null), "TABLE_NAME"));
		assertEquals("MD_BIG_ORDERS", col(md.getTables(null, null, "MD%", new String[] {"VIEW"}), "TABLE_NAME"));
		assertTrue(col(md.getTables(null, null, null, null), "TABLE_NAME").contains("MD_LINES"));
		assertEquals("", col(md.getTables("", null, "MD%", null), "TABLE_NAME"));
		assertEquals("", col(md.getTables(null, "", "MD%", null), "TABLE_NAME"));
		assertEquals("ID NAME", col(md.getColumns(null, null, "MD_ORDERS", null), "COLUMN_NAME"));
		// Escaped underscores still match the literal table name, and N% on columns keeps only
		// NAME.
		assertEquals("NAME", col(md.getColumns(null, null, "MD\\_ORDERS", "N%"), "COLUMN_NAME"));
	}
}
