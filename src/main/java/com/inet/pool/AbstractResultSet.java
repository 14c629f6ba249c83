package com.inet.pool;

import java.sql.*;

/** Skeleton. */
public abstract class AbstractResultSet implements ResultSet {
    ConnectionPool pool;
    ResultSet delegate;

    AbstractResultSet(ConnectionPool pool, AbstractStatement st, ResultSet rs) {
        this.pool = pool;
        delegate = rs;
    }

    public void updateBytes(int p0, byte[] p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateBytes");
    }

    public void updateBytes(String p0, byte[] p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateBytes");
    }

    public boolean getBoolean(String p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getBoolean");
    }

    public boolean getBoolean(int p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getBoolean");
    }

    public byte getByte(String p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getByte");
    }

    public byte getByte(int p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getByte");
    }

    public short getShort(String p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getShort");
    }

    public short getShort(int p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getShort");
    }

    public int getInt(int p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getInt");
    }

    public int getInt(String p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getInt");
    }

    public long getLong(String p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getLong");
    }

    public long getLong(int p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getLong");
    }

    public float getFloat(String p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getFloat");
    }

    public float getFloat(int p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getFloat");
    }

    public double getDouble(int p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getDouble");
    }

    public double getDouble(String p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getDouble");
    }

    public byte[] getBytes(String p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getBytes");
    }

    public byte[] getBytes(int p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getBytes");
    }

    public boolean next() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("next");
    }

    public boolean last() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("last");
    }

    public boolean first() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("first");
    }

    public void close() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("close");
    }

    public int getType() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getType");
    }

    public Object getObject(int p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getObject");
    }

    public Object getObject(String p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getObject");
    }

    public <T> T getObject(String p0, Class<T> p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getObject");
    }

    public Object getObject(int p0, java.util.Map<String, Class<?>> p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getObject");
    }

    public Object getObject(String p0, java.util.Map<String, Class<?>> p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getObject");
    }

    public <T> T getObject(int p0, Class<T> p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getObject");
    }

    public Ref getRef(int p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getRef");
    }

    public Ref getRef(String p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getRef");
    }

    public boolean previous() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("previous");
    }

    public Array getArray(String p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getArray");
    }

    public Array getArray(int p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getArray");
    }

    public boolean absolute(int p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("absolute");
    }

    public Timestamp getTimestamp(int p0, java.util.Calendar p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getTimestamp");
    }

    public Timestamp getTimestamp(int p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getTimestamp");
    }

    public Timestamp getTimestamp(String p0, java.util.Calendar p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getTimestamp");
    }

    public Timestamp getTimestamp(String p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getTimestamp");
    }

    public String getString(String p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getString");
    }

    public String getString(int p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getString");
    }

    public java.math.BigDecimal getBigDecimal(int p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getBigDecimal");
    }

    public java.math.BigDecimal getBigDecimal(String p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getBigDecimal");
    }

    public java.math.BigDecimal getBigDecimal(int p0, int p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getBigDecimal");
    }

    public java.math.BigDecimal getBigDecimal(String p0, int p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getBigDecimal");
    }

    public Time getTime(int p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getTime");
    }

    public Time getTime(String p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getTime");
    }

    public Time getTime(String p0, java.util.Calendar p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getTime");
    }

    public Time getTime(int p0, java.util.Calendar p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getTime");
    }

    public void updateTime(String p0, Time p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateTime");
    }

    public void updateTime(int p0, Time p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateTime");
    }

    public Date getDate(int p0, java.util.Calendar p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getDate");
    }

    public Date getDate(String p0, java.util.Calendar p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getDate");
    }

    public Date getDate(String p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getDate");
    }

    public Date getDate(int p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getDate");
    }

    public java.net.URL getURL(String p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getURL");
    }

    public java.net.URL getURL(int p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getURL");
    }

    public boolean relative(int p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("relative");
    }

    public Statement getStatement() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getStatement");
    }

    public boolean isFirst() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("isFirst");
    }

    public boolean wasNull() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("wasNull");
    }

    public java.io.InputStream getAsciiStream(int p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getAsciiStream");
    }

    public java.io.InputStream getAsciiStream(String p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getAsciiStream");
    }

    public java.io.InputStream getUnicodeStream(int p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getUnicodeStream");
    }

    public java.io.InputStream getUnicodeStream(String p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getUnicodeStream");
    }

    public java.io.InputStream getBinaryStream(int p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getBinaryStream");
    }

    public java.io.InputStream getBinaryStream(String p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getBinaryStream");
    }

    public SQLWarning getWarnings() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getWarnings");
    }

    public void clearWarnings() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("clearWarnings");
    }

    public String getCursorName() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getCursorName");
    }

    public ResultSetMetaData getMetaData() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getMetaData");
    }

    public int findColumn(String p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("findColumn");
    }

    public java.io.Reader getCharacterStream(String p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getCharacterStream");
    }

    public java.io.Reader getCharacterStream(int p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getCharacterStream");
    }

    public boolean isBeforeFirst() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("isBeforeFirst");
    }

    public boolean isAfterLast() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("isAfterLast");
    }

    public boolean isLast() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("isLast");
    }

    public void beforeFirst() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("beforeFirst");
    }

    public void afterLast() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("afterLast");
    }

    public int getRow() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getRow");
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

    public int getConcurrency() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getConcurrency");
    }

    public boolean rowUpdated() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("rowUpdated");
    }

    public boolean rowInserted() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("rowInserted");
    }

    public boolean rowDeleted() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("rowDeleted");
    }

    public void updateNull(int p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateNull");
    }

    public void updateNull(String p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateNull");
    }

    public void updateBoolean(String p0, boolean p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateBoolean");
    }

    public void updateBoolean(int p0, boolean p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateBoolean");
    }

    public void updateByte(int p0, byte p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateByte");
    }

    public void updateByte(String p0, byte p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateByte");
    }

    public void updateShort(int p0, short p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateShort");
    }

    public void updateShort(String p0, short p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateShort");
    }

    public void updateInt(String p0, int p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateInt");
    }

    public void updateInt(int p0, int p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateInt");
    }

    public void updateLong(String p0, long p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateLong");
    }

    public void updateLong(int p0, long p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateLong");
    }

    public void updateFloat(int p0, float p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateFloat");
    }

    public void updateFloat(String p0, float p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateFloat");
    }

    public void updateDouble(int p0, double p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateDouble");
    }

    public void updateDouble(String p0, double p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateDouble");
    }

    public void updateBigDecimal(int p0, java.math.BigDecimal p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateBigDecimal");
    }

    public void updateBigDecimal(String p0, java.math.BigDecimal p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateBigDecimal");
    }

    public void updateString(String p0, String p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateString");
    }

    public void updateString(int p0, String p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateString");
    }

    public void updateDate(String p0, Date p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateDate");
    }

    public void updateDate(int p0, Date p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateDate");
    }

    public void updateTimestamp(String p0, Timestamp p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateTimestamp");
    }

    public void updateTimestamp(int p0, Timestamp p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateTimestamp");
    }

    public void updateAsciiStream(String p0, java.io.InputStream p1, int p2) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateAsciiStream");
    }

    public void updateAsciiStream(int p0, java.io.InputStream p1, long p2) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateAsciiStream");
    }

    public void updateAsciiStream(String p0, java.io.InputStream p1, long p2) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateAsciiStream");
    }

    public void updateAsciiStream(int p0, java.io.InputStream p1, int p2) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateAsciiStream");
    }

    public void updateAsciiStream(String p0, java.io.InputStream p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateAsciiStream");
    }

    public void updateAsciiStream(int p0, java.io.InputStream p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateAsciiStream");
    }

    public void updateBinaryStream(String p0, java.io.InputStream p1, long p2) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateBinaryStream");
    }

    public void updateBinaryStream(int p0, java.io.InputStream p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateBinaryStream");
    }

    public void updateBinaryStream(int p0, java.io.InputStream p1, int p2) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateBinaryStream");
    }

    public void updateBinaryStream(int p0, java.io.InputStream p1, long p2) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateBinaryStream");
    }

    public void updateBinaryStream(String p0, java.io.InputStream p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateBinaryStream");
    }

    public void updateBinaryStream(String p0, java.io.InputStream p1, int p2) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateBinaryStream");
    }

    public void updateCharacterStream(int p0, java.io.Reader p1, int p2) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateCharacterStream");
    }

    public void updateCharacterStream(int p0, java.io.Reader p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateCharacterStream");
    }

    public void updateCharacterStream(String p0, java.io.Reader p1, int p2) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateCharacterStream");
    }

    public void updateCharacterStream(String p0, java.io.Reader p1, long p2) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateCharacterStream");
    }

    public void updateCharacterStream(int p0, java.io.Reader p1, long p2) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateCharacterStream");
    }

    public void updateCharacterStream(String p0, java.io.Reader p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateCharacterStream");
    }

    public void updateObject(String p0, Object p1, int p2) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateObject");
    }

    public void updateObject(int p0, Object p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateObject");
    }

    public void updateObject(int p0, Object p1, int p2) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateObject");
    }

    public void updateObject(String p0, Object p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateObject");
    }

    public void insertRow() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("insertRow");
    }

    public void updateRow() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateRow");
    }

    public void deleteRow() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("deleteRow");
    }

    public void refreshRow() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("refreshRow");
    }

    public void cancelRowUpdates() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("cancelRowUpdates");
    }

    public void moveToInsertRow() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("moveToInsertRow");
    }

    public void moveToCurrentRow() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("moveToCurrentRow");
    }

    public Blob getBlob(String p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getBlob");
    }

    public Blob getBlob(int p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getBlob");
    }

    public Clob getClob(int p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getClob");
    }

    public Clob getClob(String p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getClob");
    }

    public void updateRef(int p0, Ref p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateRef");
    }

    public void updateRef(String p0, Ref p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateRef");
    }

    public void updateBlob(int p0, Blob p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateBlob");
    }

    public void updateBlob(String p0, java.io.InputStream p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateBlob");
    }

    public void updateBlob(int p0, java.io.InputStream p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateBlob");
    }

    public void updateBlob(int p0, java.io.InputStream p1, long p2) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateBlob");
    }

    public void updateBlob(String p0, java.io.InputStream p1, long p2) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateBlob");
    }

    public void updateBlob(String p0, Blob p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateBlob");
    }

    public void updateClob(int p0, Clob p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateClob");
    }

    public void updateClob(String p0, java.io.Reader p1, long p2) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateClob");
    }

    public void updateClob(String p0, Clob p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateClob");
    }

    public void updateClob(int p0, java.io.Reader p1, long p2) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateClob");
    }

    public void updateClob(String p0, java.io.Reader p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateClob");
    }

    public void updateClob(int p0, java.io.Reader p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateClob");
    }

    public void updateArray(int p0, Array p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateArray");
    }

    public void updateArray(String p0, Array p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateArray");
    }

    public RowId getRowId(int p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getRowId");
    }

    public RowId getRowId(String p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getRowId");
    }

    public void updateRowId(String p0, RowId p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateRowId");
    }

    public void updateRowId(int p0, RowId p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateRowId");
    }

    public int getHoldability() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getHoldability");
    }

    public void updateNString(int p0, String p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateNString");
    }

    public void updateNString(String p0, String p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateNString");
    }

    public void updateNClob(int p0, java.io.Reader p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateNClob");
    }

    public void updateNClob(String p0, java.io.Reader p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateNClob");
    }

    public void updateNClob(int p0, java.io.Reader p1, long p2) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateNClob");
    }

    public void updateNClob(String p0, java.io.Reader p1, long p2) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateNClob");
    }

    public void updateNClob(int p0, NClob p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateNClob");
    }

    public void updateNClob(String p0, NClob p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateNClob");
    }

    public NClob getNClob(int p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getNClob");
    }

    public NClob getNClob(String p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getNClob");
    }

    public SQLXML getSQLXML(String p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getSQLXML");
    }

    public SQLXML getSQLXML(int p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getSQLXML");
    }

    public void updateSQLXML(String p0, SQLXML p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateSQLXML");
    }

    public void updateSQLXML(int p0, SQLXML p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateSQLXML");
    }

    public String getNString(int p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getNString");
    }

    public String getNString(String p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getNString");
    }

    public java.io.Reader getNCharacterStream(int p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getNCharacterStream");
    }

    public java.io.Reader getNCharacterStream(String p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getNCharacterStream");
    }

    public void updateNCharacterStream(int p0, java.io.Reader p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateNCharacterStream");
    }

    public void updateNCharacterStream(String p0, java.io.Reader p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateNCharacterStream");
    }

    public void updateNCharacterStream(String p0, java.io.Reader p1, long p2) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateNCharacterStream");
    }

    public void updateNCharacterStream(int p0, java.io.Reader p1, long p2) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updateNCharacterStream");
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
