/*
 * Registers itself with DriverManager when the class loads and accepts jdbc:inetdae URLs. connect
 * merges the URL and the given Properties into one settings set and hands it to a new
 * TdsConnection built by the shared factory. Logging goes to the DriverManager log writer and is
 * off whenever no writer is set.
 */
package com.inet.tds;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * The JDBC driver for SQL Server: jdbc:inetdae:host[:port][?key=value&...]. Properties: user, password, database,
 * loginTimeout, and those TdsSocket reads (sql7, secureLevel, instance, tds, tds9, mars). Logs to the DriverManager log writer.
 */
public class TdsDriver implements Driver {

	private static final String PREFIX = "jdbc:inetdae";

	/** builds the driver's objects and exceptions */
	static final ObjectFactory factory = new DefaultObjectFactory();

	static {
		try {
			// Registration happens once per class load; a failure makes class initialisation fail.
			DriverManager.registerDriver(new TdsDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	static SQLFeatureNotSupportedException nf(String method) {
		return new SQLFeatureNotSupportedException(method + " is not supported.");
	}

	/**
	 * Each line starts with [TDS], followed by the context's toString when ctx is given; without a
	 * log writer the message is dropped.
	 */
	void log(String msg, LogContext ctx) {
		PrintWriter w = DriverManager.getLogWriter();
		if (w != null) {
			w.println("[TDS]" + (ctx != null ? " " + ctx : "") + ' ' + msg);
		}
	}

	void log(Throwable th, LogContext ctx) {
		PrintWriter w = DriverManager.getLogWriter();
		if (w != null) {
			log(th.toString(), ctx);
			th.printStackTrace(w);
		}
	}

	boolean isLogging() {
		return DriverManager.getLogWriter() != null;
	}

	/** Told of every SQLException built for connection c. */
	void handle(SQLException e, TdsConnection c) {
		if (isLogging()) {
			log("SQLException " + e.getSQLState() + ' ' + e.getErrorCode() + ": " + e.getMessage(), c);
		}
	}

	public Connection connect(String url, Properties info) throws SQLException {
		// A URL this driver does not accept returns null, as JDBC requires, so DriverManager can
		// try other drivers.
		if (!acceptsURL(url)) {
			return null;
		}
		TdsConnection c = factory.createConnection(this);
		c.connect(parse(url, info));
		return c;
	}

	/** The properties of info and url (url wins); host defaults to localhost and port to 1433. */
	static Properties parse(String url, Properties info) {
		// For example, "jdbc:inetdae:db1:1500?user=sa" yields user=sa, port 1500 and host db1; URL
		// entries are set after those of info and so replace them.
		Properties p = new Properties();
		if (info != null) {
			for (String k : info.stringPropertyNames()) {
				p.setProperty(k, info.getProperty(k));
			}
		}
		// Math.min keeps the bare "jdbc:inetdae" from running past the end; rest is then empty,
		// which gives localhost and 1433.
		String rest = url.substring(Math.min(url.length(), PREFIX.length() + 1));
		int q = rest.indexOf('?');
		if (q >= 0) {
			for (String kv : rest.substring(q + 1).split("&")) {
				int e = kv.indexOf('=');
				// Pairs without '=' or with an empty key are skipped, and values are not
				// URL-decoded.
				if (e > 0) {
					p.setProperty(kv.substring(0, e), kv.substring(e + 1));
				}
			}
			rest = rest.substring(0, q);
		}
		int c = rest.lastIndexOf(':');
		// Only digits after the last colon count as a port, so "db1:x" is taken whole as the host.
		if (c >= 0 && rest.substring(c + 1).matches("\\d+")) {
			p.setProperty("port", rest.substring(c + 1));
			rest = rest.substring(0, c);
		}
		if (rest.length() > 0) {
			p.setProperty("host", rest);
		}
		p.putIfAbsent("host", "localhost");
		p.putIfAbsent("port", "1433");
		return p;
	}

	public boolean acceptsURL(String url) {
		return url != null && (url.startsWith(PREFIX + ':') || url.equals(PREFIX));
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws SQLException {
		Properties p = parse(url, info);
		String[] names = {"host", "port", "user", "password", "database", "loginTimeout"};
		DriverPropertyInfo[] r = new DriverPropertyInfo[names.length];
		for (int i = 0; i < names.length; i++) {
			r[i] = new DriverPropertyInfo(names[i], p.getProperty(names[i]));
		}
		return r;
	}

	public int getMajorVersion() {
		return 1;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw nf("getParentLogger");
	}
}
