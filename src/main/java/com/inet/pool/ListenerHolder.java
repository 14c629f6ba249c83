package com.inet.pool;

import java.sql.*;

/** Skeleton. */
class ListenerHolder extends ConnectionPool2 {
    java.util.Vector statementListeners = new java.util.Vector(), listeners;

    ListenerHolder(Connection c, java.util.Properties p, Driver d) {
    }
}
