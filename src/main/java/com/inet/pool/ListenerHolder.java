/*
 * Adds statement event listener storage to ConnectionPool2; the list is a Vector, so add and
 * remove are synchronized, and adding a listener twice keeps both entries while one remove drops
 * only the first.
 */
package com.inet.pool;

import java.sql.*;
import java.util.*;

import javax.sql.StatementEventListener;

/**
 * The JDBC 4 ConnectionPool2: holds the StatementEventListeners the pooled statements tell of errors and closes.
 */
class ListenerHolder extends ConnectionPool2 {

	final Vector<StatementEventListener> statementListeners = new Vector<>();

	/** The driver is not kept: the caller opens the connection. */
	ListenerHolder(Connection c, Properties p, Driver d) { super(c, p); }

	public void addStatementEventListener(StatementEventListener l) {statementListeners.add(l);}

	public void removeStatementEventListener(StatementEventListener l) {statementListeners.remove(l);}
}
