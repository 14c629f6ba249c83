package com.inet.pool;

import java.sql.*;

/** Skeleton. */
public abstract class AbstractStatement implements Statement {
    ConnectionPool pool;
    Statement delegate;

    AbstractStatement(ConnectionPool pool, Statement s) {
        this.pool = pool;
        delegate = s;
    }

    public boolean execute(String p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("execute");
    }

    public boolean execute(String p0, String[] p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("execute");
    }

    public boolean execute(String p0, int[] p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("execute");
    }

    public boolean execute(String p0, int p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("execute");
    }

    public void close() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("close");
    }

    public void cancel() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("cancel");
    }

    public ResultSet executeQuery(String p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("executeQuery");
    }

    public int executeUpdate(String p0, String[] p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("executeUpdate");
    }

    public int executeUpdate(String p0, int p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("executeUpdate");
    }

    public int executeUpdate(String p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("executeUpdate");
    }

    public int executeUpdate(String p0, int[] p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("executeUpdate");
    }

    public int getMaxFieldSize() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getMaxFieldSize");
    }

    public void setMaxFieldSize(int p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setMaxFieldSize");
    }

    public int getMaxRows() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getMaxRows");
    }

    public void setMaxRows(int p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setMaxRows");
    }

    public void setEscapeProcessing(boolean p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setEscapeProcessing");
    }

    public int getQueryTimeout() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getQueryTimeout");
    }

    public void setQueryTimeout(int p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setQueryTimeout");
    }

    public SQLWarning getWarnings() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getWarnings");
    }

    public void clearWarnings() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("clearWarnings");
    }

    public void setCursorName(String p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setCursorName");
    }

    public ResultSet getResultSet() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getResultSet");
    }

    public int getUpdateCount() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getUpdateCount");
    }

    public boolean getMoreResults(int p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getMoreResults");
    }

    public boolean getMoreResults() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getMoreResults");
    }

    public void setFetchDirection(int p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setFetchDirection");
    }

    public int getFetchDirection() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getFetchDirection");
    }

    public void setFetchSize(int p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setFetchSize");
    }

    public int getFetchSize() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getFetchSize");
    }

    public int getResultSetConcurrency() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getResultSetConcurrency");
    }

    public int getResultSetType() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getResultSetType");
    }

    public void addBatch(String p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("addBatch");
    }

    public void clearBatch() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("clearBatch");
    }

    public int[] executeBatch() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("executeBatch");
    }

    public Connection getConnection() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getConnection");
    }

    public ResultSet getGeneratedKeys() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getGeneratedKeys");
    }

    public int getResultSetHoldability() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getResultSetHoldability");
    }

    public void setPoolable(boolean p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setPoolable");
    }

    public boolean isPoolable() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("isPoolable");
    }

    public void closeOnCompletion() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("closeOnCompletion");
    }

    public boolean isCloseOnCompletion() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("isCloseOnCompletion");
    }

    public boolean isClosed() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("isClosed");
    }

    public <T> T unwrap(Class<T> p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("unwrap");
    }

    public boolean isWrapperFor(Class<?> p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("isWrapperFor");
    }

}
