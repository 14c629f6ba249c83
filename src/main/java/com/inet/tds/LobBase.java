package com.inet.tds;

import java.sql.*;

/** Skeleton. */
class LobBase implements Blob {
    LobBase() {
    }

    LobBase(byte[] b) {
    }

    LobBase(java.io.InputStream in, long length) throws java.io.IOException {
    }

    public long length() throws SQLException {
        throw new SQLFeatureNotSupportedException("length");
    }

    public long position(Blob p0, long p1) throws SQLException {
        throw new SQLFeatureNotSupportedException("position");
    }

    public long position(byte[] p0, long p1) throws SQLException {
        throw new SQLFeatureNotSupportedException("position");
    }

    public byte[] getBytes(long p0, int p1) throws SQLException {
        throw new SQLFeatureNotSupportedException("getBytes");
    }

    public void free() throws SQLException {
        throw new SQLFeatureNotSupportedException("free");
    }

    public void truncate(long p0) throws SQLException {
        throw new SQLFeatureNotSupportedException("truncate");
    }

    public java.io.InputStream getBinaryStream(long p0, long p1) throws SQLException {
        throw new SQLFeatureNotSupportedException("getBinaryStream");
    }

    public java.io.InputStream getBinaryStream() throws SQLException {
        throw new SQLFeatureNotSupportedException("getBinaryStream");
    }

    public int setBytes(long p0, byte[] p1) throws SQLException {
        throw new SQLFeatureNotSupportedException("setBytes");
    }

    public int setBytes(long p0, byte[] p1, int p2, int p3) throws SQLException {
        throw new SQLFeatureNotSupportedException("setBytes");
    }

    public java.io.OutputStream setBinaryStream(long p0) throws SQLException {
        throw new SQLFeatureNotSupportedException("setBinaryStream");
    }

}
