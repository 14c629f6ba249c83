/*
 * Forwards Statement calls to the driver's statement after checking that the connection handle is
 * still open. Calls that produce rows hand them to the pool's wrap together with this wrapper, so
 * the rows are checked against the same handle and lead back here through getStatement. A
 * statement kept after its handle closed fails with SQLState 08003, while close still reaches the
 * driver.
 */
package com.inet.pool;

import java.sql.*;
import java.sql.SQLException;

/** A Statement of a pooled handle: checks the handle is open, then asks the driver's. JDBC 4 in PooledStatement. */
abstract class AbstractStatement implements Statement {

	final ConnectionPool pool;
	final Statement delegate;

	/**
	 * AbstractPreparedStatement passes its driver PreparedStatement here; it is stored once and
	 * never replaced.
	 */
	AbstractStatement(ConnectionPool pool, Statement delegate) {
		this.pool = pool;
		this.delegate = delegate;
	}

	private Statement s() throws SQLException {
		pool.checkClosed();
		return delegate;
	}

	/** also on a closed handle, to free the driver's statement */
	public void close() throws SQLException {delegate.close();}
	/**
	 * Returns the handle, not the physical connection, so a caller that closes it goes through the
	 * handle's close and its hand-back to ConnectionPool2.
	 */
	public Connection getConnection() throws SQLException {pool.checkClosed(); return pool;}
	public void addBatch(String a) throws SQLException {s().addBatch(a);}
	/**
	 * cancel also runs the open check, so it cannot stop a query once the handle has closed.
	 */
	public void cancel() throws SQLException {s().cancel();}
	public void clearBatch() throws SQLException {s().clearBatch();}
	public void clearWarnings() throws SQLException {s().clearWarnings();}
	/**
	 * After execute, the rows are fetched with getResultSet, which wraps them; getMoreResults
	 * moves the driver on, and the next getResultSet wraps the new set.
	 */
	public boolean execute(String a) throws SQLException {return s().execute(a);}
	public boolean execute(String a, String[] b) throws SQLException {return s().execute(a, b);}
	public boolean execute(String a, int[] b) throws SQLException {return s().execute(a, b);}
	public boolean execute(String a, int b) throws SQLException {return s().execute(a, b);}
	public int[] executeBatch() throws SQLException {return s().executeBatch();}
	public ResultSet executeQuery(String a) throws SQLException {return pool.wrap(this, s().executeQuery(a));}
	public int executeUpdate(String a, String[] b) throws SQLException {return s().executeUpdate(a, b);}
	public int executeUpdate(String a, int b) throws SQLException {return s().executeUpdate(a, b);}
	public int executeUpdate(String a) throws SQLException {return s().executeUpdate(a);}
	public int executeUpdate(String a, int[] b) throws SQLException {return s().executeUpdate(a, b);}
	public int getFetchDirection() throws SQLException {return s().getFetchDirection();}
	public int getFetchSize() throws SQLException {return s().getFetchSize();}
	/**
	 * Generated keys come wrapped too; wrap returns null when the driver gives none.
	 */
	public ResultSet getGeneratedKeys() throws SQLException {return pool.wrap(this, s().getGeneratedKeys());}
	public int getMaxFieldSize() throws SQLException {return s().getMaxFieldSize();}
	public int getMaxRows() throws SQLException {return s().getMaxRows();}
	public boolean getMoreResults(int a) throws SQLException {return s().getMoreResults(a);}
	public boolean getMoreResults() throws SQLException {return s().getMoreResults();}
	public int getQueryTimeout() throws SQLException {return s().getQueryTimeout();}
	public ResultSet getResultSet() throws SQLException {return pool.wrap(this, s().getResultSet());}
	public int getResultSetConcurrency() throws SQLException {return s().getResultSetConcurrency();}
	public int getResultSetHoldability() throws SQLException {return s().getResultSetHoldability();}
	public int getResultSetType() throws SQLException {return s().getResultSetType();}
	public int getUpdateCount() throws SQLException {return s().getUpdateCount();}
	public SQLWarning getWarnings() throws SQLException {return s().getWarnings();}
	public void setCursorName(String a) throws SQLException {s().setCursorName(a);}
	public void setEscapeProcessing(boolean a) throws SQLException {s().setEscapeProcessing(a);}
	public void setFetchDirection(int a) throws SQLException {s().setFetchDirection(a);}
	public void setFetchSize(int a) throws SQLException {s().setFetchSize(a);}
	public void setMaxFieldSize(int a) throws SQLException {s().setMaxFieldSize(a);}
	public void setMaxRows(int a) throws SQLException {s().setMaxRows(a);}
	public void setQueryTimeout(int a) throws SQLException {s().setQueryTimeout(a);}
}
