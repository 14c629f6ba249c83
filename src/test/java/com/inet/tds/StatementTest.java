/*
 * Runs plain Statement calls on table st of the shared test server, which @BeforeAll creates once
 * per class. It walks mixed results with getMoreResults and getUpdateCount. It checks that a
 * result set stays readable while the connection runs another statement and sends a 60000-char
 * literal under a timeout. It maps server errors to SQLStates and error codes and stops a running
 * statement by query timeout and by cancel from another thread.
 */
package com.inet.tds;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** Plain statements against the stand-in. */
class StatementTest {

	@BeforeAll
	static void table() throws SQLException {
		try (Connection c = TestServer.connect()) {
			// id is the primary key, which makes the duplicate insert in the batch test fail with
			// 23000.
			c.createStatement().execute("CREATE TABLE st (id INT PRIMARY KEY, name VARCHAR(20))");
		}
	}

	@Test
	void queryUpdateAndSeveralResults() throws SQLException {
		try (Connection c = TestServer.connect(); Statement s = c.createStatement()) {
			assertEquals(1, s.executeUpdate("INSERT INTO st VALUES (1, 'a')"));
			// Three results: a count, a query, another count; execute returns false since the
			// first is a count.
			assertFalse(s.execute("INSERT INTO st VALUES (2, 'b'); SELECT name FROM st ORDER BY id; UPDATE st SET name = 'c'"));
			assertEquals(1, s.getUpdateCount());
			assertTrue(s.getMoreResults());
			ResultSet rs = s.getResultSet();
			assertTrue(rs.next());
			assertEquals("a", rs.getString("name"));
			// Moving on closes the open result set.
			assertFalse(s.getMoreResults());
			assertTrue(rs.isClosed());
			// The UPDATE touched both rows.
			assertEquals(2, s.getUpdateCount());
			assertFalse(s.getMoreResults());
			// With nothing left, getMoreResults is false and the count -1.
			assertEquals(-1, s.getUpdateCount());
			// a result set stays readable while the connection runs another statement
			rs = s.executeQuery("SELECT id FROM st ORDER BY id");
			assertEquals(0, c.createStatement().executeUpdate("DELETE FROM st WHERE id = 99"));
			assertTrue(rs.next() && rs.next());
			assertEquals(2, rs.getInt(1));
			assertFalse(rs.next());
			// st holds two rows, but maxRows 1 lets only one through.
			s.setMaxRows(1);
			rs = s.executeQuery("SELECT id FROM st");
			assertTrue(rs.next());
			assertFalse(rs.next());
		}
	}

	@Test
	@Timeout(value = 30, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	void longStringLiteral() throws SQLException {
		try (Connection c = TestServer.connect(); Statement s = c.createStatement()) {
			// The 30-second limit on a separate thread ends the test if sending or reading this
			// literal hangs.
			ResultSet rs = s.executeQuery("SELECT LEN('" + "x".repeat(60000) + "')");
			assertTrue(rs.next());
			assertEquals(60000, rs.getInt(1));
		}
	}

	@Test
	void batchesWarningsAndErrors() throws SQLException {
		try (Connection c = TestServer.connect(); Statement s = c.createStatement()) {
			s.addBatch("INSERT INTO st VALUES (10, 'x')");
			s.addBatch("UPDATE st SET name = 'y' WHERE id >= 10");
			assertArrayEquals(new int[] {1, 1}, s.executeBatch());
			s.addBatch("INSERT INTO st VALUES (11, 'x')");
			s.addBatch("INSERT INTO st VALUES (11, 'x')");
			s.addBatch("INSERT INTO st VALUES (12, 'x')");
			// The second id 11 breaks the primary key; the counts hold only the first insert, and
			// the command after the failure is not counted.
			BatchUpdateException b = assertThrows(BatchUpdateException.class, s::executeBatch);
			assertArrayEquals(new int[] {1}, b.getUpdateCounts());
			assertEquals("23000", b.getSQLState());
			// PRINT output arrives as a warning on the statement.
			s.execute("PRINT 'hello'");
			assertEquals("hello", s.getWarnings().getMessage());
			// Each case: SQL, expected SQLState, expected native error code.
			String[][] cases = {{"SELECT * FROM nosuch", "S0002", "208"}, {"SELEC 1", "37000", "102"}, {"SELECT nosuch FROM st", "S0022", "207"},
					{"SELECT 1/0", "22012", "8134"}};
			for (String[] e : cases) {
				SQLException x = assertThrows(SQLException.class, () -> s.executeQuery(e[0]));
				assertEquals(e[1], x.getSQLState(), e[0]);
				assertEquals(Integer.parseInt(e[2]), x.getErrorCode(), e[0]);
			}
			// Removes id 11 from the failed batch; 12 was never inserted, so the count is 1.
			assertEquals(1, s.executeUpdate("DELETE FROM st WHERE id = 12 OR id = 11"), "the connection still works");
		}
	}

	@Test
	void cancelAndQueryTimeout() throws Exception {
		try (Connection c = TestServer.connect(); Statement s = c.createStatement()) {
			// A one-second timeout against a ten-second wait must end with S1T00 well under five
			// seconds.
			s.setQueryTimeout(1);
			long start = System.currentTimeMillis();
			SQLException e = assertThrows(SQLException.class, () -> s.execute("WAITFOR DELAY '00:00:10'"));
			assertEquals("S1T00", e.getSQLState());
			assertTrue(System.currentTimeMillis() - start < 5000);
			s.setQueryTimeout(0);
			// Cancel comes from a second thread after 300 ms, while execute blocks; the
			// interrupted call reports S1008.
			Thread t = new Thread(() -> {
				try {
					Thread.sleep(300);
					s.cancel();
				} catch (Exception x) {
					x.printStackTrace();
				}
			});
			t.start();
			e = assertThrows(SQLException.class, () -> s.execute("WAITFOR DELAY '00:00:10'"));
			assertEquals("S1008", e.getSQLState());
			t.join();
			s.cancel(); // nothing runs: no attention
			// After both the timeout and the cancel the statement still runs queries.
			ResultSet rs = s.executeQuery("SELECT 5");
			assertTrue(rs.next());
			assertEquals(5, rs.getInt(1));
		}
	}
}
