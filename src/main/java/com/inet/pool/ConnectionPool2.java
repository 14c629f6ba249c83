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
	private boolean distributedTransaction;
	private final Vector<ConnectionEventListener> connectionListeners = new Vector<>();

	ConnectionPool2(Connection c, Properties p) {
		connection = c;
		properties = p;
	}

	public boolean isDistributedTransaction() {return distributedTransaction;}
	public void setDistributedTransaction(boolean b) {distributedTransaction = b;}

	/** The handle is given back: the listeners are told. */
	public void release() {
		ConnectionEvent e = new ConnectionEvent(this);
		for (Object l : connectionListeners.toArray()) ((ConnectionEventListener)l).connectionClosed(e);
	}

	/** Replaces the listeners by l; with none (null) a handle's close closes the physical connection. */
	void setListener(ConnectionEventListener l) {
		connectionListeners.clear();
		if (l != null) connectionListeners.add(l);
	}

	void handleClosed(Connection physical) throws SQLException {
		if (connectionListeners.isEmpty()) physical.close();
		else release();
	}

	public Connection getConnection() throws SQLException {
		if (connection == null) throw new SQLException("[Pool Manager]The pooled connection is closed.", "08003");
		return PoolDriver.factory.createPConnection(connection, this, properties.getProperty("poolurl"));
	}

	public void close() throws SQLException {
		Connection c = connection;
		connection = null;
		if (c != null) c.close();
	}

	public void addConnectionEventListener(ConnectionEventListener l) {connectionListeners.add(l);}
	public void removeConnectionEventListener(ConnectionEventListener l) {connectionListeners.remove(l);}
}
