package com.inet.tds;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.sql.*;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** T3 (decoding): every column type the stand-in sends, under each TDS version, and the result's metadata. */
class ResultDecodingTest {

	@ParameterizedTest
	@ValueSource(strings = {"tds=8", "sql7=true&tds=9", "sql7=true&tds=10", "sql7=true"})
	void decodesEveryType(String extra) throws SQLException {
		try (Connection c = TestServer.connect(extra); Statement s = c.createStatement();
				ResultSet rs = s.executeQuery("SELECT CAST(100 AS TINYINT) AS t, CAST(-2 AS SMALLINT), 7, CAST(-9000000000 AS BIGINT), TRUE,"
						+ " CAST(1.5 AS FLOAT), CAST(-12.34 AS DECIMAL(10,2)), CAST(5.25 AS MONEY), CAST('ab' AS VARCHAR(10)) AS v, CAST(N'\u20ac' AS NVARCHAR(5)),"
						+ " CAST('x' AS CHAR(3)), CAST(X'0102' AS VARBINARY(4)), CAST('2021-03-04' AS DATE), CAST('10:11:12' AS TIME),"
						+ " CAST('2021-03-04 10:11:12.123' AS DATETIME), CAST('2021-03-04 10:11:12.1234567' AS DATETIME2), CAST('abc\u00e9' AS CLOB),"
						+ " CAST(X'0A0B' AS BLOB), CAST(NULL AS INT), CAST('6F9619FF-8B86-D011-B42D-00C04FC964FF' AS UNIQUEIDENTIFIER)")) {
			assertTrue(rs.next());
			assertEquals(100, rs.getObject(1));
			assertEquals(-2, rs.getInt(2));
			assertEquals(7, rs.getLong(3));
			assertEquals(-9000000000L, rs.getObject(4));
			assertEquals(Boolean.TRUE, rs.getObject(5));
			assertEquals(1.5, rs.getObject(6));
			assertEquals(new BigDecimal("-12.34"), rs.getObject(7));
			assertEquals(new BigDecimal("5.2500"), rs.getObject(8));
			assertEquals("ab", rs.getString("V"));
			assertEquals("\u20ac", rs.getString(10));
			assertEquals("x  ", rs.getString(11));
			assertArrayEquals(new byte[] {1, 2}, rs.getBytes(12));
			assertEquals(Date.valueOf("2021-03-04"), rs.getDate(13));
			assertEquals("10:11:12", rs.getTime(14).toString());
			assertEquals(Timestamp.valueOf("2021-03-04 10:11:12.123"), rs.getTimestamp(15));
			assertTrue(rs.getTimestamp(16).toString().startsWith(extra.equals("sql7=true") ? "2021-03-04 10:11:12.123456" : "2021-03-04 10:11:12.123"));
			assertEquals("abc\u00e9", rs.getString(17));
			assertArrayEquals(new byte[] {10, 11}, rs.getBytes(18));
			assertEquals(0, rs.getInt(19));
			assertTrue(rs.wasNull());
			assertEquals("6F9619FF-8B86-D011-B42D-00C04FC964FF", rs.getString(20));
			assertFalse(rs.next());
			ResultSetMetaData md = rs.getMetaData();
			assertEquals(20, md.getColumnCount());
			assertEquals("T", md.getColumnName(1).toUpperCase());
			assertEquals("tinyint", md.getColumnTypeName(1));
			assertEquals(Types.VARCHAR, md.getColumnType(9));
			assertEquals(Types.DECIMAL, md.getColumnType(7));
			assertEquals(Types.TIMESTAMP, md.getColumnType(15));
		}
	}
}
