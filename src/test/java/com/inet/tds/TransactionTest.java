/*
 * Runs two transaction scenarios, each over two connection setups. One inserts rows under manual
 * commit, rolls some back and commits others, then counts them from a second connection. The other
 * sets isolation levels in auto-commit mode and reads back the level each following statement
 * reports.
 */
package com.inet.tds;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.*;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** Auto-commit, commit, rollback and isolation level through transaction-manager requests. */
class TransactionTest {

	/**
	 * Reads the single COUNT(*) row through c, so rows that c inserted but has not committed are
	 * counted too.
	 */
	private static int count(Connection c, String table) throws SQLException {
		ResultSet rs = c.createStatement().executeQuery("SELECT COUNT(*) FROM " + table);
		rs.next();
		return rs.getInt(1);
	}

	@ParameterizedTest
	@ValueSource(strings = {"tx8", "tx12"})
	void rolledBackWorkIsGoneCommittedWorkStays(String table) throws SQLException {
		// The tx8 case connects with no extra option and tx12 with sql7=true; other is a separate
		// session, used at the end to read what c committed.
		try (Connection c = TestServer.connect(table.equals("tx8") ? null : "sql7=true"); Connection other = TestServer.connect()) {
			c.createStatement().execute("CREATE TABLE " + table + " (id INT)");
			c.setTransactionIsolation(Connection.TRANSACTION_SERIALIZABLE);
			c.setAutoCommit(false);
			assertFalse(c.getAutoCommit());
			assertEquals(Connection.TRANSACTION_SERIALIZABLE, c.getTransactionIsolation());
			Statement s = c.createStatement();
			s.executeUpdate("INSERT INTO " + table + " VALUES (1)");
			assertEquals(1, count(c, table));
			c.rollback();
			assertEquals(0, count(c, table));
			s.executeUpdate("INSERT INTO " + table + " VALUES (2)");
			c.commit();
			s.executeUpdate("INSERT INTO " + table + " VALUES (3)");
			c.setAutoCommit(true); // commits
			c.rollback(); // nothing to roll back in auto-commit mode
			// Worked count: row 1 was rolled back, row 2 was committed, and row 3 was committed by
			// the switch to auto-commit, while the last rollback undoes nothing, so the second
			// session sees 2 rows.
			assertEquals(2, count(other, table));
		}
	}

	@ParameterizedTest
	@ValueSource(strings = {"tds=8", "sql7=true"})
	void isolationSetInAutoCommitModeHoldsForTheNextStatements(String extra) throws SQLException {
		try (Connection c = TestServer.connect(extra); Statement s = c.createStatement()) {
			for (int level : new int[] {Connection.TRANSACTION_SERIALIZABLE, Connection.TRANSACTION_READ_COMMITTED}) {
				c.setTransactionIsolation(level);
				for (int i = 0; i < 2; i++) {
					// Each level is queried twice, so the level must still hold after the first
					// statement has run.
					ResultSet rs = s.executeQuery("SELECT ISOLATION_LEVEL()");
					rs.next();
					assertEquals(level == Connection.TRANSACTION_SERIALIZABLE ? "SERIALIZABLE" : "READ COMMITTED", rs.getString(1));
				}
			}
		}
	}
}
