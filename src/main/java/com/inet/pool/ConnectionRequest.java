/*
 * Describes one pooled connection target by its URL and a private copy of its properties, and
 * opens physical connections for the pool on demand. equals compares both URL and properties,
 * while hashCode uses only the URL, so requests for one URL with different properties hash alike
 * but remain separate keys. getPooledConnection asks DriverManager for the driver registered for
 * the URL, connects with the copied properties and hands the raw connection to the PoolDriver
 * factory. Every other data source method throws SQLFeatureNotSupportedException.
 */
package com.inet.pool;

import java.io.PrintWriter;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

import javax.sql.ConnectionPoolDataSource;
import javax.sql.PooledConnection;

/**
 * PoolDriver's request: a JDBC URL with its properties, pooled as a ConnectionPoolDataSource. Equal requests share a
 * pool; PoolManager reads maxPoolSize, initialPoolSize and loginTimeout with getProperty.
 */
class ConnectionRequest implements ConnectionPoolDataSource {

	private final String url;
	private final Properties info;

	ConnectionRequest(String jdbcUrl, Properties info) {
		url = jdbcUrl;
		// Cloned so later changes to the caller's Properties cannot alter this request's equality
		// or the values getProperty returns.
		this.info = (Properties)info.clone();
	}

	public String getProperty(String key) {return info.getProperty(key);}

	public boolean equals(Object o) {return o instanceof ConnectionRequest && url.equals(((ConnectionRequest)o).url) && info.equals(((ConnectionRequest)o).info);}

	public int hashCode() {return url.hashCode();}

	public PooledConnection getPooledConnection() throws SQLException {
		Driver driver = DriverManager.getDriver(url);
		return PoolDriver.factory.createPooledConn(driver.connect(url, info), info, driver);
	}

	private static SQLException no(String m) {return new SQLFeatureNotSupportedException(m);}

	public PooledConnection getPooledConnection(String a, String b) throws SQLException {throw no("getPooledConnection");}
	public PrintWriter getLogWriter() throws SQLException {throw no("getLogWriter");}
	public void setLogWriter(PrintWriter a) throws SQLException {throw no("setLogWriter");}
	public void setLoginTimeout(int a) throws SQLException {throw no("setLoginTimeout");}
	public int getLoginTimeout() throws SQLException {throw no("getLoginTimeout");}
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {throw new SQLFeatureNotSupportedException("getParentLogger");}
}
