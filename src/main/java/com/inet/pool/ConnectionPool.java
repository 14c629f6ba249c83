package com.inet.pool;

import java.sql.*;

/** Skeleton: the Connection handle of the pool. */
public class ConnectionPool implements Connection {
    public Connection physicalConnection;
    public ConnectionPool2 pooledConnection;
    public boolean isDistributedTransaction;

    public ConnectionPool(Connection c, ConnectionPool2 pool, String user) {
        physicalConnection = c;
        pooledConnection = pool;
    }

    void checkClosed() throws java.sql.SQLException {
    }

    void ensureOpen() throws java.sql.SQLException {
    }

    public ConnectionPool2 listenerHolder, pooledConn;

    public void setReadOnly(boolean p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setReadOnly");
    }

    public void close() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("close");
    }

    public boolean isReadOnly() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("isReadOnly");
    }

    public void commit() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("commit");
    }

    public boolean isValid(int p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("isValid");
    }

    public void abort(java.util.concurrent.Executor p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("abort");
    }

    public boolean isClosed() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("isClosed");
    }

    public void rollback(Savepoint p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("rollback");
    }

    public void rollback() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("rollback");
    }

    public Statement createStatement(int p0, int p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("createStatement");
    }

    public Statement createStatement(int p0, int p1, int p2) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("createStatement");
    }

    public Statement createStatement() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("createStatement");
    }

    public PreparedStatement prepareStatement(String p0, int p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("prepareStatement");
    }

    public PreparedStatement prepareStatement(String p0, int[] p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("prepareStatement");
    }

    public PreparedStatement prepareStatement(String p0, String[] p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("prepareStatement");
    }

    public PreparedStatement prepareStatement(String p0, int p1, int p2) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("prepareStatement");
    }

    public PreparedStatement prepareStatement(String p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("prepareStatement");
    }

    public PreparedStatement prepareStatement(String p0, int p1, int p2, int p3) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("prepareStatement");
    }

    public CallableStatement prepareCall(String p0, int p1, int p2, int p3) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("prepareCall");
    }

    public CallableStatement prepareCall(String p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("prepareCall");
    }

    public CallableStatement prepareCall(String p0, int p1, int p2) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("prepareCall");
    }

    public String nativeSQL(String p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("nativeSQL");
    }

    public void setAutoCommit(boolean p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setAutoCommit");
    }

    public boolean getAutoCommit() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getAutoCommit");
    }

    public DatabaseMetaData getMetaData() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getMetaData");
    }

    public void setCatalog(String p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setCatalog");
    }

    public String getCatalog() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getCatalog");
    }

    public void setTransactionIsolation(int p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setTransactionIsolation");
    }

    public int getTransactionIsolation() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getTransactionIsolation");
    }

    public SQLWarning getWarnings() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getWarnings");
    }

    public void clearWarnings() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("clearWarnings");
    }

    public java.util.Map<String, Class<?>> getTypeMap() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getTypeMap");
    }

    public void setTypeMap(java.util.Map<String, Class<?>> p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setTypeMap");
    }

    public void setHoldability(int p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setHoldability");
    }

    public int getHoldability() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getHoldability");
    }

    public Savepoint setSavepoint() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setSavepoint");
    }

    public Savepoint setSavepoint(String p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setSavepoint");
    }

    public void releaseSavepoint(Savepoint p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("releaseSavepoint");
    }

    public Clob createClob() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("createClob");
    }

    public Blob createBlob() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("createBlob");
    }

    public NClob createNClob() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("createNClob");
    }

    public SQLXML createSQLXML() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("createSQLXML");
    }

    public void setClientInfo(java.util.Properties p0) throws java.sql.SQLClientInfoException {
        throw new java.sql.SQLClientInfoException();
    }

    public void setClientInfo(String p0, String p1) throws java.sql.SQLClientInfoException {
        throw new java.sql.SQLClientInfoException();
    }

    public java.util.Properties getClientInfo() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getClientInfo");
    }

    public String getClientInfo(String p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getClientInfo");
    }

    public Array createArrayOf(String p0, Object[] p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("createArrayOf");
    }

    public Struct createStruct(String p0, Object[] p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("createStruct");
    }

    public void setSchema(String p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setSchema");
    }

    public String getSchema() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getSchema");
    }

    public void setNetworkTimeout(java.util.concurrent.Executor p0, int p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setNetworkTimeout");
    }

    public int getNetworkTimeout() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getNetworkTimeout");
    }

    public <T> T unwrap(Class<T> p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("unwrap");
    }

    public boolean isWrapperFor(Class<?> p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("isWrapperFor");
    }

}
