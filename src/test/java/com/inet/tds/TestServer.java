/*
 * Starts the test server on the first port() call and shares it for the whole JVM; the lock makes
 * concurrent callers get one instance, and a shutdown hook closes it. Port 0 takes any free port,
 * which url() reads back. connect loads the driver so it registers with DriverManager, then logs
 * in as sa.
 */
package com.inet.tds;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import standin.TdsServer;

/** Shared by the driver's tests: one stand-in SQL Server for the test run, and connections to it. */
final class TestServer {

	private static TdsServer server;

	static synchronized int port() throws SQLException {
		if (server == null) {
			Properties p = new Properties();
			p.setProperty("port", "0");
			server = TdsServer.start(p);
			Runtime.getRuntime().addShutdownHook(new Thread(server::close));
		}
		return server.getPort();
	}

	static String url() throws SQLException {
		return "jdbc:inetdae:localhost:" + port();
	}

	/** A connection as sa through DriverManager; extra is "key=value&..." or null. */
	static Connection connect(String extra) throws SQLException {
		try {
			Class.forName("com.inet.tds.TdsDriver");
		} catch (ClassNotFoundException e) {
			throw new SQLException(e);
		}
		return DriverManager.getConnection(url() + "?user=sa&password=secret" + (extra == null ? "" : '&' + extra));
	}

	static Connection connect() throws SQLException {
		return connect(null);
	}
}
