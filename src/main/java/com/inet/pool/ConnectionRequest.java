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
 * What PoolDriver.connect asks for: a JDBC URL of another driver with its properties, pooled as a
 * ConnectionPoolDataSource. Requests with equal URL and properties share one pool; the pool settings (maxPoolSize,
 * initialPoolSize, loginTimeout) are read from the properties with getProperty.
 */
class ConnectionRequest implements ConnectionPoolDataSource {

	private final String url;

	private final Properties info;

	ConnectionRequest(String jdbcUrl, Properties info) {
		url = jdbcUrl;
		this.info = (Properties)info.clone();
	}

	public String getProperty(String key) { return info.getProperty(key); }

	public boolean equals(Object o) { return o instanceof ConnectionRequest && url.equals(((ConnectionRequest)o).url) && info.equals(((ConnectionRequest)o).info); }

	public int hashCode() { return url.hashCode(); }

	public PooledConnection getPooledConnection() throws SQLException {
		Driver driver = DriverManager.getDriver(url);
		return PoolDriver.factory.createPooledConn(driver.connect(url, info), info, driver);
	}

	public PooledConnection getPooledConnection(String user, String password) throws SQLException { throw new SQLFeatureNotSupportedException("getPooledConnection"); }
	public PrintWriter getLogWriter() throws SQLException { throw new SQLFeatureNotSupportedException("getLogWriter"); }
	public void setLogWriter(PrintWriter out) throws SQLException { throw new SQLFeatureNotSupportedException("setLogWriter"); }
	public void setLoginTimeout(int seconds) throws SQLException { throw new SQLFeatureNotSupportedException("setLoginTimeout"); }
	public int getLoginTimeout() throws SQLException { throw new SQLFeatureNotSupportedException("getLoginTimeout"); }
	public Logger getParentLogger() throws SQLFeatureNotSupportedException { throw new SQLFeatureNotSupportedException("getParentLogger"); }
}
