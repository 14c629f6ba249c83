/*
 * Holds one physical connection and hands out ConnectionPool handles over it through
 * getConnection. When a handle closes, handleClosed closes the physical connection if nobody owns
 * or listens. Otherwise it rolls back unfinished local work and reports the close to the owning
 * connection or to the listeners. setListener swaps the listener set and tells the old listeners
 * through an error event.
 */
package com.inet.pool;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;
import java.util.Vector;

import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.PooledConnection;

/**
 * The PooledConnection of the pool: a physical connection, its properties (with "poolurl") and the listeners told
 * when a handle of it closes.
 */
public abstract class ConnectionPool2 implements PooledConnection {

	public Properties properties;
	private Connection connection;
	/**
	 * Separate from the handle's own flag; here it only decides whether handleClosed rolls back.
	 */
	private boolean distributedTransaction;
	private final Vector<ConnectionEventListener> connectionListeners = new Vector<>();
	/** The XAConnection whose handles these are: a handle's close is given to it, and it calls release(). */
	public ConnectionEventListener owner;

	ConnectionPool2(Connection c, Properties p) {
		connection = c;
		properties = p;
	}

	public boolean isDistributedTransaction() {return distributedTransaction;}
	public void setDistributedTransaction(boolean b) {distributedTransaction = b;}

	/** An event of this connection; its source is the XAConnection that owns it, if any. */
	private ConnectionEvent event() {
		return new ConnectionEvent(owner instanceof PooledConnection ? (PooledConnection)owner : this);
	}

	/** The handle is given back: the listeners are told. */
	public void release() {
		ConnectionEvent e = event();
		// Iterates over a snapshot, so a listener may remove itself during the callback.
		for (Object l : connectionListeners.toArray()) ((ConnectionEventListener)l).connectionClosed(e);
	}

	/**
	 * Replaces the listeners by l; with none (null) a handle's close closes the physical connection. The listeners
	 * replaced are told that this connection is gone (an error event), so a pool frees its place.
	 */
	void setListener(ConnectionEventListener l) {
		ConnectionEvent e = event();
		for (Object o : connectionListeners.toArray()) ((ConnectionEventListener)o).connectionErrorOccurred(e);
		connectionListeners.clear();
		if (l != null) connectionListeners.add(l);
	}

	void handleClosed(Connection physical) throws SQLException {
		if (owner == null && connectionListeners.isEmpty()) physical.close();
		else {
			if (!distributedTransaction && !physical.isClosed() && !physical.getAutoCommit()) { // open work does not pass to the next user
				// Example: a user sets autocommit off, inserts a row and closes the handle; the
				// insert is rolled back and autocommit is back on before the owner or listeners
				// see the close.
				physical.rollback();
				physical.setAutoCommit(true);
			}
			if (owner != null) owner.connectionClosed(event());
			else release();
		}
	}

	public Connection getConnection() throws SQLException {
		if (connection == null) throw new SQLException("[Pool Manager]The pooled connection is closed.", "08003");
		// Each call makes a new handle over the same physical connection.
		return PoolDriver.factory.createPConnection(connection, this, properties.getProperty("poolurl"));
	}

	public void close() throws SQLException {
		Connection c = connection;
		// Cleared first, so a second close does nothing and later getConnection calls fail with
		// 08003.
		connection = null;
		if (c != null) c.close();
	}

	public void addConnectionEventListener(ConnectionEventListener l) {connectionListeners.add(l);}
	public void removeConnectionEventListener(ConnectionEventListener l) {connectionListeners.remove(l);}
}
