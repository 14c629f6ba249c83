package com.inet.tds;

import java.sql.*;

/** Skeleton. */
public class DTCDataSource implements javax.sql.XADataSource {
    String getServerName() {
        return null;
    }

    Connection connect(String url, java.util.Properties p) throws SQLException {
        return null;
    }

    void log(String msg, TdsConnection c) {
    }

    void logException(Exception e, TdsConnection c) {
    }

    boolean isLogging() {
        return false;
    }

    public javax.sql.XAConnection getXAConnection() throws SQLException {
        throw new SQLFeatureNotSupportedException("getXAConnection");
    }

    public javax.sql.XAConnection getXAConnection(String p0, String p1) throws SQLException {
        throw new SQLFeatureNotSupportedException("getXAConnection");
    }

    public java.io.PrintWriter getLogWriter() throws SQLException {
        throw new SQLFeatureNotSupportedException("getLogWriter");
    }

    public void setLogWriter(java.io.PrintWriter p0) throws SQLException {
        throw new SQLFeatureNotSupportedException("setLogWriter");
    }

    public void setLoginTimeout(int p0) throws SQLException {
        throw new SQLFeatureNotSupportedException("setLoginTimeout");
    }

    public int getLoginTimeout() throws SQLException {
        throw new SQLFeatureNotSupportedException("getLoginTimeout");
    }

    public java.util.logging.Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException("getParentLogger");
    }

}
