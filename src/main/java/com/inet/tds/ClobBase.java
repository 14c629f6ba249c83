package com.inet.tds;

import java.sql.*;

/** Skeleton. */
class ClobBase implements NClob {
    ClobBase() {
    }

    ClobBase(String s, boolean unicode) {
    }

    ClobBase(java.io.Reader r, long length, boolean unicode) {
    }

    public long length() throws SQLException {
        throw new SQLFeatureNotSupportedException("length");
    }

    public long position(String p0, long p1) throws SQLException {
        throw new SQLFeatureNotSupportedException("position");
    }

    public long position(Clob p0, long p1) throws SQLException {
        throw new SQLFeatureNotSupportedException("position");
    }

    public void free() throws SQLException {
        throw new SQLFeatureNotSupportedException("free");
    }

    public String getSubString(long p0, int p1) throws SQLException {
        throw new SQLFeatureNotSupportedException("getSubString");
    }

    public java.io.Reader getCharacterStream(long p0, long p1) throws SQLException {
        throw new SQLFeatureNotSupportedException("getCharacterStream");
    }

    public java.io.Reader getCharacterStream() throws SQLException {
        throw new SQLFeatureNotSupportedException("getCharacterStream");
    }

    public java.io.InputStream getAsciiStream() throws SQLException {
        throw new SQLFeatureNotSupportedException("getAsciiStream");
    }

    public int setString(long p0, String p1) throws SQLException {
        throw new SQLFeatureNotSupportedException("setString");
    }

    public int setString(long p0, String p1, int p2, int p3) throws SQLException {
        throw new SQLFeatureNotSupportedException("setString");
    }

    public java.io.OutputStream setAsciiStream(long p0) throws SQLException {
        throw new SQLFeatureNotSupportedException("setAsciiStream");
    }

    public java.io.Writer setCharacterStream(long p0) throws SQLException {
        throw new SQLFeatureNotSupportedException("setCharacterStream");
    }

    public void truncate(long p0) throws SQLException {
        throw new SQLFeatureNotSupportedException("truncate");
    }

}
