/*
 * Acts as the Connection a user holds: every call first reads the physical connection field and
 * fails with SQLState 08003 when it is null, then forwards to the driver. Statements, prepared and
 * callable statements, metadata and result sets are built by PoolDriver.factory around this
 * handle, so their own checks also read that field. Closing nulls the field and passes the
 * physical connection to its ConnectionPool2, which decides whether to close it or give it back.
 * Transaction-ending calls are refused with SQLState 25000 while the distributed flag is set.
 */
package com.inet.pool;

import java.sql.*;
import java.sql.SQLException;
import java.util.Map;
import java.util.Vector;

/**
 * The Connection handle of the pool: checks it is open, then asks the physical connection; statements and metadata
 * come wrapped. Its close gives the physical connection back to its ConnectionPool2.
 */
public abstract class ConnectionPool implements Connection, TAFConnection {

	/** null once this handle is closed */
	public Connection physicalConnection;
	public ConnectionPool2 pooledConnection;
	/** set while in a distributed transaction: local commits are refused */
	public boolean isDistributedTransaction;
	/**
	 * Copies taken by getFailoverListener let listeners be added or removed while isClosed is
	 * telling them about a lost connection.
	 */
	private final Vector<FailoverListener> failoverListeners = new Vector<>();

	/** The third argument (the pool URL) is not kept. */
	public ConnectionPool(Connection c, ConnectionPool2 pool, String url) {
		physicalConnection = c;
		pooledConnection = pool;
	}

	void checkClosed() throws SQLException {c();}

	/**
	 * Reads the field once, so a close on another thread between the null test and the return
	 * cannot hand back null.
	 */
	private Connection c() throws SQLException {
		Connection c = physicalConnection;
		if (c == null) throw new SQLException("[Pool Manager]The connection is closed.", "08003");
		return c;
	}

	/**
	 * Used by commit, rollback, savepoints and turning autocommit on.
	 */
	private Connection local() throws SQLException {
		if (isDistributedTransaction) throw new SQLException("[Pool Manager]Not allowed in a distributed transaction.", "25000");
		return c();
	}

	ResultSet wrap(AbstractStatement stmt, ResultSet rs) {return rs == null ? null : PoolDriver.factory.createPoolResultSet(this, stmt, rs);}
	ResultSetMetaData wrap(ResultSetMetaData md) {return md == null ? null : PoolDriver.factory.createPoolResultSetMetaData(this, md);}
	private Statement st(Statement s) {return PoolDriver.factory.createPoolStatement(this, s);}
	private PreparedStatement ps(PreparedStatement s, String sql) {return PoolDriver.factory.createPoolPreparedStatement(this, s, sql);}
	private CallableStatement cs(CallableStatement s, String sql) {return PoolDriver.factory.createPCallableStatement(this, s, sql);}

	/**
	 * The field is cleared before handleClosed runs, so a second close does nothing and the handle
	 * counts as closed even if handleClosed throws.
	 */
	public synchronized void close() throws SQLException {
		Connection c = physicalConnection;
		if (c != null) {
			physicalConnection = null;
			pooledConnection.handleClosed(c);
		}
	}

	/** A physical connection closed under the open handle is lost: the failover listeners are told, the handle closes. */
	public boolean isClosed() throws SQLException {
		Connection c = physicalConnection;
		if (c == null) return true;
		// A live physical connection means the handle is open; only a driver connection that
		// reports closed while the field is still set takes the lost-connection path.
		if (!c.isClosed()) return false;
		for (FailoverListener l : getFailoverListener()) l.connectionLost(this);
		// Since the physical connection reports closed, handleClosed skips its rollback and only
		// closes it or tells the owner or listeners.
		close();
		return true;
	}

	public void commit() throws SQLException {local().commit();}
	public void rollback() throws SQLException {local().rollback();}
	public void rollback(Savepoint a) throws SQLException {local().rollback(a);}
	public Savepoint setSavepoint() throws SQLException {return local().setSavepoint();}
	public Savepoint setSavepoint(String a) throws SQLException {return local().setSavepoint(a);}
	/**
	 * Turning autocommit on commits pending work under JDBC, so it is refused in a distributed
	 * transaction like commit; turning it off is allowed.
	 */
	public void setAutoCommit(boolean a) throws SQLException {(a ? local() : c()).setAutoCommit(a);}
	public void addFailoverListener(FailoverListener l) throws SQLException {c(); failoverListeners.add(l);}
	public void removeFailoverListener(FailoverListener l) throws SQLException {c(); failoverListeners.remove(l);}
	/**
	 * Unlike add and remove, this runs no open check, so it also works on a closed handle; the
	 * array is a fresh copy of the current list.
	 */
	public FailoverListener[] getFailoverListener() throws SQLException {return failoverListeners.toArray(new FailoverListener[0]);}
	public void removeAllFailoverListener() throws SQLException {c(); failoverListeners.clear();}
	public void clearWarnings() throws SQLException {c().clearWarnings();}
	public Statement createStatement(int a, int b) throws SQLException {return st(c().createStatement(a, b));}
	public Statement createStatement(int a, int b, int c) throws SQLException {return st(c().createStatement(a, b, c));}
	public Statement createStatement() throws SQLException {return st(c().createStatement());}
	public boolean getAutoCommit() throws SQLException {return c().getAutoCommit();}
	public String getCatalog() throws SQLException {return c().getCatalog();}
	public int getHoldability() throws SQLException {return c().getHoldability();}
	/**
	 * The driver's DatabaseMetaData is handed to the factory along with this handle rather than
	 * returned bare.
	 */
	public DatabaseMetaData getMetaData() throws SQLException {return PoolDriver.factory.createPoolDatabaseMetaData(this, c().getMetaData());}
	public int getTransactionIsolation() throws SQLException {return c().getTransactionIsolation();}
	public Map getTypeMap() throws SQLException {return c().getTypeMap();}
	public SQLWarning getWarnings() throws SQLException {return c().getWarnings();}
	public boolean isReadOnly() throws SQLException {return c().isReadOnly();}
	public String nativeSQL(String a) throws SQLException {return c().nativeSQL(a);}
	/**
	 * The SQL text is passed to the factory together with the driver's callable statement.
	 */
	public CallableStatement prepareCall(String a, int b, int c, int d) throws SQLException {return cs(c().prepareCall(a, b, c, d), a);}
	public CallableStatement prepareCall(String a) throws SQLException {return cs(c().prepareCall(a), a);}
	public CallableStatement prepareCall(String a, int b, int c) throws SQLException {return cs(c().prepareCall(a, b, c), a);}
	public PreparedStatement prepareStatement(String a, int b) throws SQLException {return ps(c().prepareStatement(a, b), a);}
	public PreparedStatement prepareStatement(String a, int[] b) throws SQLException {return ps(c().prepareStatement(a, b), a);}
	public PreparedStatement prepareStatement(String a, String[] b) throws SQLException {return ps(c().prepareStatement(a, b), a);}
	public PreparedStatement prepareStatement(String a, int b, int c) throws SQLException {return ps(c().prepareStatement(a, b, c), a);}
	public PreparedStatement prepareStatement(String a) throws SQLException {return ps(c().prepareStatement(a), a);}
	public PreparedStatement prepareStatement(String a, int b, int c, int d) throws SQLException {return ps(c().prepareStatement(a, b, c, d), a);}
	public void releaseSavepoint(Savepoint a) throws SQLException {c().releaseSavepoint(a);}
	public void setCatalog(String a) throws SQLException {c().setCatalog(a);}
	public void setHoldability(int a) throws SQLException {c().setHoldability(a);}
	public void setReadOnly(boolean a) throws SQLException {c().setReadOnly(a);}
	public void setTransactionIsolation(int a) throws SQLException {c().setTransactionIsolation(a);}
	public void setTypeMap(Map a) throws SQLException {c().setTypeMap(a);}
}
