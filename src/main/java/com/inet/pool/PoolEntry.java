package com.inet.pool;

import java.sql.*;

/** Skeleton. */
class PoolEntry {
    int waitingCount, creatingCount;
    java.util.Vector connections = new java.util.Vector(), freeConnections = new java.util.Vector();

    PoolEntry(Object ds) {
    }

    void connectionTaken() {
    }
}
