/*
 * Loads PoolDriver so DriverManager accepts the jdbc:inetpool: prefix, then opens a pooled
 * connection over this driver's URL. unwrap reaches the underlying TdsConnection. Closing the
 * handle leaves that connection open, and a second request with the same URL and properties is
 * served by the same physical connection.
 */
package com.inet.tds;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.*;
import java.util.Properties;

import org.junit.jupiter.api.Test;

/** jdbc:inetpool:jdbc:inetdae:... pools this driver's connections. */
class PoolOverDriverTest {

	@Test
	void poolHandsOutAndReusesDriverConnections() throws Exception {
		Class.forName("com.inet.pool.PoolDriver");
		String url = "jdbc:inetpool:" + TestServer.url();
		Properties p = new Properties();
		p.setProperty("user", "sa");
		p.setProperty("password", "secret");
		Connection c = DriverManager.getConnection(url, p);
		Connection physical = c.unwrap(Connection.class);
		assertTrue(physical instanceof TdsConnection);
		ResultSet rs = c.createStatement().executeQuery("SELECT 3");
		assertTrue(rs.next());
		assertEquals(3, rs.getInt(1));
		c.close();
		assertFalse(physical.isClosed());
		c = DriverManager.getConnection(url, p);
		assertSame(physical, c.unwrap(Connection.class));
		c.close();
	}
}
