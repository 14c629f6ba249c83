package com.inet.pool;

import java.sql.*;

/** Skeleton: the PooledConnection side. */
public class ConnectionPool2 implements javax.sql.PooledConnection {
    public java.util.Properties properties = new java.util.Properties();

    public boolean isDistributedTransaction() {
        return false;
    }

    public void setDistributedTransaction(boolean b) {
    }

    public void release() {
    }

    void setListener(javax.sql.ConnectionEventListener l) {
    }

    public void close() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("close");
    }

    public Connection getConnection() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getConnection");
    }

    public void addConnectionEventListener(javax.sql.ConnectionEventListener p0) {
    }

    public void removeConnectionEventListener(javax.sql.ConnectionEventListener p0) {
    }

    public void addStatementEventListener(javax.sql.StatementEventListener p0) {
    }

    public void removeStatementEventListener(javax.sql.StatementEventListener p0) {
    }

}
