package com.inet.pool;

import java.sql.Connection;
import java.sql.Driver;
import java.util.Properties;
import java.util.Vector;

import javax.sql.StatementEventListener;

/**
 * The JDBC 4 PooledConnection: holds the StatementEventListeners that the pooled statements tell of errors and closes.
 */
class ListenerHolder extends ConnectionPool2 {

	final Vector<StatementEventListener> statementListeners = new Vector<>();

	/** The driver is not kept: the connection is opened by the caller. */
	ListenerHolder(Connection c, Properties p, Driver d) { super(c, p); }

	public void addStatementEventListener(StatementEventListener l) { statementListeners.add(l); }

	public void removeStatementEventListener(StatementEventListener l) { statementListeners.remove(l); }
}
