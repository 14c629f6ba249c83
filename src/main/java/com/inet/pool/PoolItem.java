/*
 * Wraps one PooledConnection taken from ds, which must be an XADataSource or a
 * ConnectionPoolDataSource, and listens to it so its PoolEntry learns of closed handles and
 * failures. The maintenance task reads lastUsed for its timeouts, and a failure edits the entry's
 * two lists while holding the entry's monitor.
 */
package com.inet.pool;

import java.sql.DriverManager;
import java.sql.SQLException;

import javax.sql.*;

/**
 * One pooled connection of a PoolEntry, listening to it: a closed handle makes it free, a fatal error drops it.
 */
class PoolItem implements ConnectionEventListener {

	private final PoolEntry entry;
	private final Object ds;
	PooledConnection pooledConnection;

	/** When it was opened, last taken or last given back. */
	long lastUsed = System.currentTimeMillis();

	PoolItem(PoolEntry entry, Object ds) {
		this.entry = entry;
		this.ds = ds;
	}

	void open() throws SQLException {
		PooledConnection pc = ds instanceof XADataSource ? ((XADataSource)ds).getXAConnection() : ((ConnectionPoolDataSource)ds).getPooledConnection();
		pc.addConnectionEventListener(this);
		lastUsed = System.currentTimeMillis();
		// Assigned only after the connection is obtained and listened to, so an open that throws
		// leaves the field as it was.
		pooledConnection = pc;
	}

	void close() {
		try {
			if (pooledConnection != null) pooledConnection.close();
		} catch (SQLException e) {
			DriverManager.println("Closing a pooled connection failed: " + e);
		}
	}

	public void connectionClosed(ConnectionEvent event) {entry.free(this);}

	public void connectionErrorOccurred(ConnectionEvent event) {
		synchronized (entry) {
			entry.connections.remove(this);
			entry.freeConnections.remove(this);
			entry.notify(); // a caller waiting for a place gets this one
		}
		// Called after the lock is released, so other threads can use the entry while the physical
		// connection shuts.
		close();
	}
}
