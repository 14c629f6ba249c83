/*
 * Checks the driver's static translation of JDBC escape syntax into server SQL, and that
 * translated text also runs over a live connection. Quoted strings, quoted and bracketed
 * identifiers, comments and unknown or untranslated escapes pass through unchanged. An escape left
 * without its closing brace or parenthesis is an error.
 */
package com.inet.tds;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.jupiter.api.Test;

/** JDBC escapes in SQL text. */
class EscapeTest {

	private static String sql(String s) throws SQLException {
		// With true a date escape becomes CAST AS DATE; with false the same literal is cast to
		// DATETIME.
		return TdsConnection.nativeSql(s, true);
	}

	@Test
	void translatesEachEscape() throws SQLException {
		assertEquals("SELECT  ATN2(1,2) ,  GETDATE() ", sql("SELECT {fn atan2(1,2)}, {fn now()}"));
		assertEquals("SELECT  DATEPART(mm,d) ", sql("SELECT {fn month(d)}"));
		assertEquals("WHERE d = CAST('2020-01-02' AS DATE) AND t = CAST('12:00:00' AS TIME) AND ts = CAST('2020-01-02 12:00:00.5' AS DATETIME2)",
				sql("WHERE d = {d '2020-01-02'} AND t = {t '12:00:00'} AND ts = {ts '2020-01-02 12:00:00.5'}"));
		assertEquals("x = CAST('2020-01-02' AS DATETIME)", TdsConnection.nativeSql("x = {d '2020-01-02'}", false));
		assertEquals("EXEC p 1, 'a'", sql("{call p(1, 'a')}"));
		// The return-status marker is dropped, and a call with no argument list becomes a bare
		// EXEC.
		assertEquals("EXEC p", sql("{? = call p}"));
		assertEquals("SELECT * FROM a LEFT OUTER JOIN b ON  ABS(a.x)  = b.y", sql("SELECT * FROM {oj a LEFT OUTER JOIN b ON {fn abs(a.x)} = b.y}"));
		assertEquals("x LIKE 'a\\_%' ESCAPE '\\'", sql("x LIKE 'a\\_%' {escape '\\'}"));
	}

	@Test
	void leavesLiteralsCommentsAndUnknownEscapes() throws SQLException {
		String s = "SELECT '{fn now()}', \"{d}\", [{t}] -- {ts '1'}\n/* {call x} */ {guid 'a'}, 'it''s {oj}'";
		assertEquals(s, sql(s));
		// ucase has no translation, so that escape is left as written; a lone closing brace is
		// ordinary text.
		assertEquals("SELECT {fn ucase('a')}", sql("SELECT {fn ucase('a')}"));
		assertEquals("a } b", sql("a } b"));
		assertThrows(SQLException.class, () -> sql("SELECT {fn now()"));
		assertThrows(SQLException.class, () -> sql("{call p(1}"));
	}

	@Test
	void escapesThroughTheServer() throws SQLException {
		try (Connection c = TestServer.connect(); ResultSet rs = c.createStatement().executeQuery("SELECT {fn abs(-3)}, {d '2021-03-04'}")) {
			assertTrue(rs.next());
			assertEquals(3, rs.getInt(1));
			assertEquals(java.sql.Date.valueOf("2021-03-04"), rs.getDate(2));
		}
	}
}
