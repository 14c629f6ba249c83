package com.inet.pool;

import java.sql.*;

/** Skeleton. */
public abstract class AbstractPreparedStatement implements PreparedStatement {
    ConnectionPool pool;
    PreparedStatement delegate;

    AbstractPreparedStatement(ConnectionPool pool, PreparedStatement s, String sql) {
        this.pool = pool;
        delegate = s;
    }

    public boolean execute() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("execute");
    }

    public void setBoolean(int p0, boolean p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setBoolean");
    }

    public void setByte(int p0, byte p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setByte");
    }

    public void setShort(int p0, short p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setShort");
    }

    public void setInt(int p0, int p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setInt");
    }

    public void setLong(int p0, long p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setLong");
    }

    public void setFloat(int p0, float p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setFloat");
    }

    public void setDouble(int p0, double p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setDouble");
    }

    public void setURL(int p0, java.net.URL p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setURL");
    }

    public void setArray(int p0, Array p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setArray");
    }

    public void setTime(int p0, Time p1, java.util.Calendar p2) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setTime");
    }

    public void setTime(int p0, Time p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setTime");
    }

    public void setDate(int p0, Date p1, java.util.Calendar p2) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setDate");
    }

    public void setDate(int p0, Date p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setDate");
    }

    public ResultSet executeQuery() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("executeQuery");
    }

    public int executeUpdate() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("executeUpdate");
    }

    public void setNull(int p0, int p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setNull");
    }

    public void setNull(int p0, int p1, String p2) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setNull");
    }

    public void setBigDecimal(int p0, java.math.BigDecimal p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setBigDecimal");
    }

    public void setString(int p0, String p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setString");
    }

    public void setBytes(int p0, byte[] p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setBytes");
    }

    public void setTimestamp(int p0, Timestamp p1, java.util.Calendar p2) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setTimestamp");
    }

    public void setTimestamp(int p0, Timestamp p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setTimestamp");
    }

    public void setAsciiStream(int p0, java.io.InputStream p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setAsciiStream");
    }

    public void setAsciiStream(int p0, java.io.InputStream p1, int p2) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setAsciiStream");
    }

    public void setAsciiStream(int p0, java.io.InputStream p1, long p2) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setAsciiStream");
    }

    public void setUnicodeStream(int p0, java.io.InputStream p1, int p2) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setUnicodeStream");
    }

    public void setBinaryStream(int p0, java.io.InputStream p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setBinaryStream");
    }

    public void setBinaryStream(int p0, java.io.InputStream p1, long p2) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setBinaryStream");
    }

    public void setBinaryStream(int p0, java.io.InputStream p1, int p2) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setBinaryStream");
    }

    public void clearParameters() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("clearParameters");
    }

    public void setObject(int p0, Object p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setObject");
    }

    public void setObject(int p0, Object p1, int p2, int p3) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setObject");
    }

    public void setObject(int p0, Object p1, int p2) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setObject");
    }

    public void addBatch() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("addBatch");
    }

    public void setCharacterStream(int p0, java.io.Reader p1, int p2) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setCharacterStream");
    }

    public void setCharacterStream(int p0, java.io.Reader p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setCharacterStream");
    }

    public void setCharacterStream(int p0, java.io.Reader p1, long p2) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setCharacterStream");
    }

    public void setRef(int p0, Ref p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setRef");
    }

    public void setBlob(int p0, Blob p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setBlob");
    }

    public void setBlob(int p0, java.io.InputStream p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setBlob");
    }

    public void setBlob(int p0, java.io.InputStream p1, long p2) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setBlob");
    }

    public void setClob(int p0, Clob p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setClob");
    }

    public void setClob(int p0, java.io.Reader p1, long p2) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setClob");
    }

    public void setClob(int p0, java.io.Reader p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setClob");
    }

    public ResultSetMetaData getMetaData() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getMetaData");
    }

    public ParameterMetaData getParameterMetaData() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getParameterMetaData");
    }

    public void setRowId(int p0, RowId p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setRowId");
    }

    public void setNString(int p0, String p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setNString");
    }

    public void setNCharacterStream(int p0, java.io.Reader p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setNCharacterStream");
    }

    public void setNCharacterStream(int p0, java.io.Reader p1, long p2) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setNCharacterStream");
    }

    public void setNClob(int p0, java.io.Reader p1, long p2) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setNClob");
    }

    public void setNClob(int p0, java.io.Reader p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setNClob");
    }

    public void setNClob(int p0, NClob p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setNClob");
    }

    public void setSQLXML(int p0, SQLXML p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("setSQLXML");
    }

    public boolean execute(String p0, int p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("execute");
    }

    public boolean execute(String p0, int[] p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("execute");
    }

    public boolean execute(String p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("execute");
    }

    public boolean execute(String p0, String[] p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("execute");
    }

    public void close() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("close");
    }

    public void cancel() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("cancel");
    }

    public boolean isClosed() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("isClosed");
    }

    public ResultSet executeQuery(String p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("executeQuery");
    }

    public int executeUpdate(String p0, int p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("executeUpdate");
    }

    public int executeUpdate(String p0, int[] p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("executeUpdate");
    }

    public int executeUpdate(String p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("executeUpdate");
    }

    public int executeUpdate(String p0, String[] p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("executeUpdate");
    }

    public void addBatch(String p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("addBatch");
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

    public <T> T unwrap(Class<T> p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("unwrap");
    }

    public boolean isWrapperFor(Class<?> p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("isWrapperFor");
    }

}
