/*
 * Checks the driver as DriverManager sees it. A connection reports server major version 16 and
 * catalog master and logs its connect and SQL lines. A wrong password gives 28000 with error
 * 18456, and a silent socket ends in 08S01 within a one-second login timeout. Parsing merges the
 * URL with properties.
 */
package com.inet.tds;

import static org.junit.jupiter.api.Assertions.*;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.ServerSocket;
import java.sql.*;
import java.util.Properties;

import org.junit.jupiter.api.Test;

/** Connect through DriverManager, login errors, login timeout, logging, URL rules. */
class TdsDriverTest {

	@Test
	void connectsAndLogs() throws SQLException {
		StringWriter log = new StringWriter();
		// The log writer is JVM-wide, so finally resets it.
		DriverManager.setLogWriter(new PrintWriter(log, true));
		try (Connection c = TestServer.connect("database=master")) {
			assertEquals(16, ((TdsConnection) c).serverInfo.majorVersion);
			assertEquals("master", c.getCatalog());
			c.createStatement().execute("SELECT 1");
			assertFalse(c.isClosed());
		} finally {
			DriverManager.setLogWriter(null);
		}
		assertTrue(log.toString().contains("Connected to localhost:" + TestServer.port()), log.toString());
		assertTrue(log.toString().contains("SQL: SELECT 1"), log.toString());
	}

	@Test
	void wrongPasswordIsLoginFailed() throws SQLException {
		Properties p = new Properties();
		p.setProperty("user", "sa");
		p.setProperty("password", "wrong");
		SQLException e = assertThrows(SQLException.class, () -> DriverManager.getConnection(TestServer.url(), p));
		assertEquals("28000", e.getSQLState());
		assertEquals(18456, e.getErrorCode());
	}

	@Test
	void loginTimeoutEndsASilentServer() throws Exception {
		// Nothing reads or answers on this socket, so the login waits until its timeout.
		try (ServerSocket silent = new ServerSocket(0)) {
			long start = System.currentTimeMillis();
			SQLException e = assertThrows(SQLException.class,
					() -> DriverManager.getConnection("jdbc:inetdae:localhost:" + silent.getLocalPort() + "?loginTimeout=1&user=sa"));
			assertEquals("08S01", e.getSQLState());
			assertTrue(System.currentTimeMillis() - start < 5000);
		}
	}

	@Test
	void urlAndPropertiesGiveTheSettings() throws SQLException {
		Properties info = new Properties();
		info.setProperty("host", "other");
		info.setProperty("user", "u");
		// URL values win over info, for user too.
		Properties p = TdsDriver.parse("jdbc:inetdae:db.example:1444?database=d&user=v", info);
		assertEquals("db.example", p.getProperty("host"));
		assertEquals("1444", p.getProperty("port"));
		assertEquals("d", p.getProperty("database"));
		assertEquals("v", p.getProperty("user"));
		// Without host or port in the URL the host comes from info and the port defaults to 1433.
		p = TdsDriver.parse("jdbc:inetdae", info);
		assertEquals("other", p.getProperty("host"));
		assertEquals("1433", p.getProperty("port"));
		TdsDriver d = new TdsDriver();
		assertTrue(d.acceptsURL("jdbc:inetdae:h"));
		// A longer subprotocol is rejected, and connect returns null for another driver's URL.
		assertFalse(d.acceptsURL("jdbc:inetdae7:h"));
		assertNull(d.connect("jdbc:other:h", info));
	}
}
