package com.inet.tds;

import java.sql.*;

/** Skeleton. */
public class TdsDriver implements Driver {
    static final ObjectFactory errors = new DefaultObjectFactory();

    void log(String msg, LogContext ctx) {
    }

    void log(Throwable th, LogContext ctx) {
    }

    boolean isLogging() {
        return false;
    }

    void handle(SQLException e, TdsConnection c) {
    }

    public Connection connect(String p0, java.util.Properties p1) throws SQLException {
        throw new SQLFeatureNotSupportedException("connect");
    }

    public int getMajorVersion() {
        return 0;
    }

    public int getMinorVersion() {
        return 0;
    }

    public boolean acceptsURL(String p0) throws SQLException {
        throw new SQLFeatureNotSupportedException("acceptsURL");
    }

    public DriverPropertyInfo[] getPropertyInfo(String p0, java.util.Properties p1) throws SQLException {
        throw new SQLFeatureNotSupportedException("getPropertyInfo");
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public java.util.logging.Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException("getParentLogger");
    }

}
