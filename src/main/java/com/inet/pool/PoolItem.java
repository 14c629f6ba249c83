package com.inet.pool;

import java.sql.*;

/** Skeleton. */
class PoolItem {
    javax.sql.PooledConnection pooledConnection;
    long lastUsed;

    PoolItem(PoolEntry e, Object ds) {
    }

    void open() throws java.sql.SQLException {
    }

    void close() {
    }
}
