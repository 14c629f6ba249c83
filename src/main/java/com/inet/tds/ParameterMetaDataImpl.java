package com.inet.tds;

import java.sql.*;

/** Skeleton. */
class ParameterMetaDataImpl implements ParameterMetaData {
    ParameterMetaDataImpl(ParameterizedStatement ps) throws SQLException {
    }

    public int getParameterCount() throws SQLException {
        throw new SQLFeatureNotSupportedException("getParameterCount");
    }

    public boolean isSigned(int p0) throws SQLException {
        throw new SQLFeatureNotSupportedException("isSigned");
    }

    public int getPrecision(int p0) throws SQLException {
        throw new SQLFeatureNotSupportedException("getPrecision");
    }

    public int isNullable(int p0) throws SQLException {
        throw new SQLFeatureNotSupportedException("isNullable");
    }

    public int getScale(int p0) throws SQLException {
        throw new SQLFeatureNotSupportedException("getScale");
    }

    public int getParameterType(int p0) throws SQLException {
        throw new SQLFeatureNotSupportedException("getParameterType");
    }

    public String getParameterTypeName(int p0) throws SQLException {
        throw new SQLFeatureNotSupportedException("getParameterTypeName");
    }

    public String getParameterClassName(int p0) throws SQLException {
        throw new SQLFeatureNotSupportedException("getParameterClassName");
    }

    public int getParameterMode(int p0) throws SQLException {
        throw new SQLFeatureNotSupportedException("getParameterMode");
    }

    public <T> T unwrap(Class<T> p0) throws SQLException {
        throw new SQLFeatureNotSupportedException("unwrap");
    }

    public boolean isWrapperFor(Class<?> p0) throws SQLException {
        throw new SQLFeatureNotSupportedException("isWrapperFor");
    }

}
