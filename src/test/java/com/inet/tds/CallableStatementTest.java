/*
 * Creates three procedures once for the class and calls them through the driver's
 * CallableStatement. Outputs are read by index and by name, a NULL input gives a NULL output, and
 * the return-status form yields 0. A procedure with a dynamic result set makes execute return
 * true. The parameterized test repeats every call under two connection options, so both protocol
 * paths must give the same values.
 */
package com.inet.tds;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.sql.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** Procedures with IN, OUT and INOUT parameters, by index and by name, the return status and result sets. */
class CallableStatementTest {

	@BeforeAll
	static void procedures() throws SQLException {
		try (Connection c = TestServer.connect(); Statement s = c.createStatement()) {
			s.execute("CREATE PROCEDURE twice(IN a INT, OUT b INT) BEGIN ATOMIC SET b = a * 2; END");
			s.execute("CREATE PROCEDURE grow(INOUT x DECIMAL(10,2), OUT t VARCHAR(20)) BEGIN ATOMIC SET x = x * 2; SET t = 'was ' || CAST(x / 2 AS VARCHAR(20)); END");
			s.execute("CREATE PROCEDURE upto(IN n INT) READS SQL DATA DYNAMIC RESULT SETS 1 BEGIN ATOMIC"
					+ " DECLARE r CURSOR WITH RETURN FOR SELECT x FROM (VALUES (1), (2), (3)) AS v(x) WHERE x <= n ORDER BY x; OPEN r; END");
		}
	}

	@ParameterizedTest
	@ValueSource(strings = {"tds=8", "sql7=true"})
	void callsWithOutputParameters(String extra) throws SQLException {
		try (Connection c = TestServer.connect(extra)) {
			CallableStatement cs = c.prepareCall("{call twice(?, ?)}");
			cs.setInt(1, 21);
			cs.registerOutParameter(2, Types.INTEGER);
			assertFalse(cs.execute());
			assertEquals(42, cs.getInt(2));
			assertFalse(cs.wasNull());
			cs.setNull(1, Types.INTEGER);
			cs.execute();
			assertNull(cs.getObject(2));
			assertTrue(cs.wasNull());

			// With the leading marker the first parameter is the return status, 0 here, and the
			// procedure's own parameters shift up by one: b is read at index 3 as 5 * 2 = 10.
			cs = c.prepareCall("{? = call twice(?, ?)}");
			cs.registerOutParameter(1, Types.INTEGER);
			cs.setInt(2, 5);
			cs.registerOutParameter(3, Types.INTEGER);
			cs.execute();
			assertEquals(0, cs.getInt(1));
			assertEquals(10, cs.getInt(3));

			cs = c.prepareCall("{call twice(?, ?)}");
			// Names match regardless of case and with or without a leading @: registered as B, set
			// as @a, read as b.
			cs.registerOutParameter("B", Types.INTEGER);
			cs.setInt("@a", 3);
			cs.execute();
			assertEquals(6, cs.getInt("b"));

			cs = c.prepareCall("{call grow(?, ?)}");
			cs.setBigDecimal(1, new BigDecimal("1.25"));
			// x is both set and registered as output; scale 2 keeps 1.25 * 2 as 2.50, and t
			// reports the input as 'was 1.25'.
			cs.registerOutParameter(1, Types.DECIMAL, 2);
			cs.registerOutParameter(2, Types.VARCHAR);
			cs.execute();
			assertEquals(new BigDecimal("2.50"), cs.getBigDecimal(1));
			assertEquals("was 1.25", cs.getString(2));

			cs = c.prepareCall("{call upto(?)}");
			cs.setInt(1, 2);
			// upto(2) filters 1, 2, 3 to x <= 2, so two rows come back, the second being 2.
			assertTrue(cs.execute());
			ResultSet rs = cs.getResultSet();
			assertTrue(rs.next() && rs.next());
			assertEquals(2, rs.getInt(1));
			assertFalse(rs.next());
		}
	}

	@Test
	void outputsOnlyAfterExecuteAndByKnownNames() throws SQLException {
		try (Connection c = TestServer.connect(); CallableStatement cs = c.prepareCall("{call twice(?, ?)}")) {
			cs.setInt(1, 1);
			cs.registerOutParameter(2, Types.INTEGER);
			// Before execute, reading an output fails with S1010 and wasNull also fails;
			// afterwards an unknown name and an index past the two markers are refused.
			assertEquals("S1010", assertThrows(SQLException.class, () -> cs.getInt(2)).getSQLState());
			assertThrows(SQLException.class, cs::wasNull);
			cs.execute();
			assertEquals(2, cs.getInt(2));
			assertThrows(SQLException.class, () -> cs.getInt("nope"));
			assertThrows(SQLException.class, () -> cs.setInt(3, 1));
		}
	}
}
