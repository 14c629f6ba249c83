package com.inet.pool;

import java.sql.*;

/** Skeleton. */
class ConnectionRequest implements javax.sql.ConnectionPoolDataSource {
    ConnectionRequest(String url, java.util.Properties info) {
    }

    public javax.sql.PooledConnection getPooledConnection() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getPooledConnection");
    }

    public javax.sql.PooledConnection getPooledConnection(String p0, String p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getPooledConnection");
    }

    public java.io.PrintWriter getLogWriter() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getLogWriter");
    }

    public void setLogWriter(java.io.PrintWriter p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setLogWriter");
    }

    public void setLoginTimeout(int p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setLoginTimeout");
    }

    public int getLoginTimeout() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getLoginTimeout");
    }

    public java.util.logging.Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException("getParentLogger");
    }

}
