/*
 * Reads every column of table rs_all under four connection settings and checks the type names,
 * string values, JDBC types, precision, scale, display size and other metadata the driver reports.
 * table() builds rs_all once per JVM and is also called by ResultSetTest. Its static flag and
 * class lock keep the CREATE and inserts from running twice. The expected strings switch on two
 * flags derived from the settings.
 */
package com.inet.tds;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.*;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** Every column type the stand-in sends, under each TDS version, and the result's metadata. */
class ResultDecodingTest {

	/**
	 * Set once the table and both rows exist; read and written only under the class lock of
	 * table().
	 */
	private static boolean made;

	/** rs_all: a column of each type; row 1 holds values (dates before 1900 and after 2000, a Feb 29), row 2 NULLs. */
	static synchronized void table() throws SQLException {
		// A connection is opened even when made is true; only the first call creates and fills the
		// table.
		try (Connection c = TestServer.connect(); Statement s = c.createStatement()) {
			if (!made) {
				s.execute("CREATE TABLE rs_all (id INT IDENTITY PRIMARY KEY, ti TINYINT, si SMALLINT, i INT, bi BIGINT, b BIT, r REAL, f FLOAT, d DECIMAL(10,2), n NUMERIC(5,0),"
						+ " m MONEY, c CHAR(3), vc VARCHAR(10), nc NCHAR(2), nv NVARCHAR(10), nt NTEXT, bn BINARY(2), vb VARBINARY(4), t TEXT, img IMAGE, g UNIQUEIDENTIFIER,"
						+ " dt DATE, tm TIME, dt2 DATETIME2, dtm DATETIME)");
				// id is given as 1 despite IDENTITY; a seven-digit fraction in dt2 shows how each
				// setting cuts it.
				s.execute("INSERT INTO rs_all VALUES (1, 120, -300, 70000, -9000000000, 1, 1.5, -2.25, 12345678.91, 99999, 5.25, 'ab', 'x\u00e9y', N'\u03a9', N'\u0436\u4e2d',"
						+ " N'\u03a9\u03a9', X'0102', X'0A0B0C', 'long', X'FF', '6F9619FF-8B86-D011-B42D-00C04FC964FF', '1850-06-15', '23:59:58', '2024-02-29 13:14:15.1234567',"
						+ " '1899-12-31 23:59:59.997')");
				// Only id is supplied, so every other column of row 2 is NULL.
				s.execute("INSERT INTO rs_all (id) VALUES (2)");
				made = true;
			}
		}
	}

	@ParameterizedTest
	@ValueSource(strings = {"tds=8", "sql7=true&tds=9", "sql7=true&tds=10", "sql7=true"})
	void eachTypeOfATable(String extra) throws SQLException {
		// dates holds only for plain sql7=true, where date, time and datetime2 keep their types;
		// otherwise they arrive as datetime, e.g. 23:59:58 shows as 1900-01-01 23:59:58.0 and
		// .1234567 as .123. plp adds tds=10, where ntext, text and image arrive as nvarchar,
		// varchar and varbinary.
		boolean dates = extra.equals("sql7=true"), plp = dates || extra.endsWith("10");
		table();
		try (Connection c = TestServer.connect(extra); ResultSet rs = c.createStatement().executeQuery("SELECT * FROM rs_all ORDER BY id")) {
			ResultSetMetaData md = rs.getMetaData();
			StringBuilder names = new StringBuilder(), values = new StringBuilder(), meta = new StringBuilder();
			assertTrue(rs.next());
			for (int i = 1; i <= md.getColumnCount(); i++) {
				names.append(md.getColumnTypeName(i)).append(' ');
				values.append(rs.getString(i)).append('|');
				meta.append(md.getColumnType(i) + "," + md.getPrecision(i) + "," + md.getScale(i) + "," + md.getColumnDisplaySize(i) + " ");
				// For every column of row 1, getObject's class must match getColumnClassName.
				assertEquals(md.getColumnClassName(i), rs.getObject(i).getClass().getName());
			}
			assertEquals("int tinyint smallint int bigint bit real float decimal numeric money char varchar nchar nvarchar " + (plp ? "nvarchar binary varbinary varchar varbinary"
					: "ntext binary varbinary text image") + " uniqueidentifier " + (dates ? "date time datetime2 " : "datetime ".repeat(3)) + "datetime ", names.toString());
			assertEquals("1|120|-300|70000|-9000000000|true|1.5|-2.25|12345678.91|99999|5.2500|ab |x\u00e9y|\u03a9 |\u0436\u4e2d|\u03a9\u03a9|0102|0A0B0C|long|FF|"
					+ "6F9619FF-8B86-D011-B42D-00C04FC964FF|" + (dates ? "1850-06-15|23:59:58|2024-02-29 13:14:15.123456|"
					: "1850-06-15 00:00:00.0|1900-01-01 23:59:58.0|2024-02-29 13:14:15.123|") + "1899-12-31 23:59:59.997|", values.toString());
			// Each entry is type,precision,scale,display size; int is 4,10,0,11 (ten digits plus
			// sign) and decimal(10,2) is 3,10,2,12 (adding sign and point).
			assertEquals("4,10,0,11 -6,3,0,3 5,5,0,6 4,10,0,11 -5,19,0,20 -7,1,0,1 7,7,0,14 8,15,0,24 3,10,2,12 2,5,0,7 3,19,4,21 1,3,0,3 12,10,0,10 -15,2,0,2 -9,10,0,10"
					+ " -16,1073741823,0,1073741823 -2,2,0,4 -3,4,0,8 -1,2147483647,0,2147483647 -4,2147483647,0,2147483647 1,36,0,36 "
					+ (dates ? "91,10,0,10 92,8,0,8 93,26,6,26 " : "93,23,3,23 ".repeat(3)) + "93,23,3,23 ", meta.toString());
			// In order: only column 1 auto-increments, smallint is signed and tinyint not, money
			// is currency, column 25's label is DTM, id is not nullable while ti is, and nt's
			// table name is empty under plp.
			assertEquals("[true, false, true, false, true, false, false, true, " + plp + ", DTM, 0, 1, " + (plp ? "" : "RS_ALL") + "]", ResultSetTest.all(
					md.isAutoIncrement(1), md.isAutoIncrement(4), md.isSigned(3), md.isSigned(2), md.isCurrency(11), md.isReadOnly(2),
					md.isCaseSensitive(13), md.isSearchable(13), md.isSearchable(20), md.getColumnLabel(25), md.isNullable(1), md.isNullable(2), md.getTableName(16)));
			assertTrue(rs.next());
			// Starts at column 2 because id holds 2 on this row; every other getter gives null and
			// sets wasNull.
			for (int i = 2; i <= md.getColumnCount(); i++) {
				assertTrue(rs.getString(i) == null && rs.wasNull());
			}
		}
	}
}
