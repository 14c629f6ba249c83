/*
 * Lets a caller register, unregister, list and clear FailoverListener objects on a connection;
 * every method declares SQLException.
 */
package com.inet.pool;

import java.sql.SQLException;

/**
 * A connection handle of the pool that takes FailoverListeners; adding and removing fail once it is closed.
 */
public interface TAFConnection {
	void addFailoverListener(FailoverListener l) throws SQLException;
	void removeFailoverListener(FailoverListener l) throws SQLException;
	FailoverListener[] getFailoverListener() throws SQLException;
	void removeAllFailoverListener() throws SQLException;
}
