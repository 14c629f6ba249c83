package com.inet.tds;

import java.sql.*;

/** Skeleton. */
class TdsPacketInputStream extends java.io.InputStream {
    TdsPacketInputStream(java.io.InputStream in, TdsPacketOutputStream out) {
    }

    public int read() {
        return -1;
    }
}
