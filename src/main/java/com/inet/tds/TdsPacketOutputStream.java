package com.inet.tds;

import java.sql.*;

/** Skeleton. */
class TdsPacketOutputStream extends java.io.OutputStream {
    TdsPacketOutputStream(bg conn, java.io.OutputStream out) {
    }

    public void write(int b) {
    }
}
