package com.inet.tds;

import java.sql.*;

/** Skeleton. */
class ResultCursor implements ResultSetMetaData {
    ResultCursor(ParamValues params) {
    }

    public boolean isReadOnly(int p0) throws SQLException {
        throw new SQLFeatureNotSupportedException("isReadOnly");
    }

    public boolean isSigned(int p0) throws SQLException {
        throw new SQLFeatureNotSupportedException("isSigned");
    }

    public int getPrecision(int p0) throws SQLException {
        throw new SQLFeatureNotSupportedException("getPrecision");
    }

    public boolean isWritable(int p0) throws SQLException {
        throw new SQLFeatureNotSupportedException("isWritable");
    }

    public boolean isCaseSensitive(int p0) throws SQLException {
        throw new SQLFeatureNotSupportedException("isCaseSensitive");
    }

    public int getColumnCount() throws SQLException {
        throw new SQLFeatureNotSupportedException("getColumnCount");
    }

    public boolean isAutoIncrement(int p0) throws SQLException {
        throw new SQLFeatureNotSupportedException("isAutoIncrement");
    }

    public boolean isSearchable(int p0) throws SQLException {
        throw new SQLFeatureNotSupportedException("isSearchable");
    }

    public boolean isCurrency(int p0) throws SQLException {
        throw new SQLFeatureNotSupportedException("isCurrency");
    }

    public int isNullable(int p0) throws SQLException {
        throw new SQLFeatureNotSupportedException("isNullable");
    }

    public int getColumnDisplaySize(int p0) throws SQLException {
        throw new SQLFeatureNotSupportedException("getColumnDisplaySize");
    }

    public String getColumnLabel(int p0) throws SQLException {
        throw new SQLFeatureNotSupportedException("getColumnLabel");
    }

    public String getColumnName(int p0) throws SQLException {
        throw new SQLFeatureNotSupportedException("getColumnName");
    }

    public String getSchemaName(int p0) throws SQLException {
        throw new SQLFeatureNotSupportedException("getSchemaName");
    }

    public int getScale(int p0) throws SQLException {
        throw new SQLFeatureNotSupportedException("getScale");
    }

    public String getTableName(int p0) throws SQLException {
        throw new SQLFeatureNotSupportedException("getTableName");
    }

    public String getCatalogName(int p0) throws SQLException {
        throw new SQLFeatureNotSupportedException("getCatalogName");
    }

    public int getColumnType(int p0) throws SQLException {
        throw new SQLFeatureNotSupportedException("getColumnType");
    }

    public String getColumnTypeName(int p0) throws SQLException {
        throw new SQLFeatureNotSupportedException("getColumnTypeName");
    }

    public boolean isDefinitelyWritable(int p0) throws SQLException {
        throw new SQLFeatureNotSupportedException("isDefinitelyWritable");
    }

    public String getColumnClassName(int p0) throws SQLException {
        throw new SQLFeatureNotSupportedException("getColumnClassName");
    }

    public <T> T unwrap(Class<T> p0) throws SQLException {
        throw new SQLFeatureNotSupportedException("unwrap");
    }

    public boolean isWrapperFor(Class<?> p0) throws SQLException {
        throw new SQLFeatureNotSupportedException("isWrapperFor");
    }

}
