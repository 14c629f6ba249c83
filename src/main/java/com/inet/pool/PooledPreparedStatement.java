/*
 * Wraps a driver PreparedStatement for the pool. Parameter setters and JDBC 4 accessors call
 * pool.checkClosed() and then forward to the inherited delegate, cast to PreparedStatement. Each
 * execute, executeQuery, executeUpdate and executeBatch override first asks hasListeners() whether
 * the pooled connection has statement listeners. If it does, the override runs the superclass
 * method inside a try block and passes any SQLException to fireStatementError before rethrowing
 * it. The listener vector is read fresh from pool.pooledConnection, which must be a
 * ListenerHolder, so a listener added or removed between calls takes effect on the next call.
 */
package com.inet.pool;

import java.io.InputStream;
import java.io.Reader;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.util.Vector;

import javax.sql.StatementEvent;
import javax.sql.StatementEventListener;

/**
 * Wraps a pooled PreparedStatement. Every JDBC method here runs pool.checkClosed() before it
 * touches the delegate, so nothing is forwarded when that check throws. The execute methods also
 * report SQL failures to the registered StatementEventListeners, and close() reports the close.
 */
class PooledPreparedStatement extends AbstractPreparedStatement {

    /**
     * Constructor for a PooledPreparedStatement.
     *
     * @param pool the pool
     * @param statement the delegate statement
     * @param sql the SQL string
     */
    public PooledPreparedStatement(ConnectionPool pool, PreparedStatement statement, String sql) {
        // Hands the pool, driver statement and SQL to the superclass; the pool and delegate fields
        // that every method below reads are inherited, not declared here.
        super(pool, statement, sql);
    }

    @Override
    public void setRowId(int parameterIndex, RowId x) throws SQLException {
        // When pool.checkClosed() throws, the delegate is never touched and the parameter stays
        // unset; the same check-then-forward order holds for each setter in this class.
        pool.checkClosed();
        ((PreparedStatement)delegate).setRowId(parameterIndex, x);
    }

    @Override
    public void setNString(int parameterIndex, String value) throws SQLException {
        pool.checkClosed();
        ((PreparedStatement)delegate).setNString(parameterIndex, value);
    }

    @Override
    public void setNCharacterStream(int parameterIndex, Reader value, long length) throws SQLException {
        // The long length goes to the driver as given, with no range check in this wrapper.
        pool.checkClosed();
        ((PreparedStatement)delegate).setNCharacterStream(parameterIndex, value, length);
    }

    @Override
    public void setNClob(int parameterIndex, NClob value) throws SQLException {
        pool.checkClosed();
        ((PreparedStatement)delegate).setNClob(parameterIndex, value);
    }

    @Override
    public void setClob(int parameterIndex, Reader reader, long length) throws SQLException {
        // The reader is handed over, not read here; the driver decides when to consume it.
        pool.checkClosed();
        ((PreparedStatement)delegate).setClob(parameterIndex, reader, length);
    }

    @Override
    public void setBlob(int parameterIndex, InputStream inputStream, long length) throws SQLException {
        pool.checkClosed();
        ((PreparedStatement)delegate).setBlob(parameterIndex, inputStream, length);
    }

    @Override
    public void setNClob(int parameterIndex, Reader reader, long length) throws SQLException {
        pool.checkClosed();
        ((PreparedStatement)delegate).setNClob(parameterIndex, reader, length);
    }

    @Override
    public void setSQLXML(int parameterIndex, SQLXML xmlObject) throws SQLException {
        pool.checkClosed();
        ((PreparedStatement)delegate).setSQLXML(parameterIndex, xmlObject);
    }

    @Override
    public void setPoolable(boolean poolable) throws SQLException {
        // The flag is set on the driver's statement itself, and this wrapper keeps no copy, so
        // isPoolable reads it back from the driver.
        pool.checkClosed();
        ((PreparedStatement)delegate).setPoolable(poolable);
    }

    @Override
    public boolean isPoolable() throws SQLException {
        pool.checkClosed();
        return ((PreparedStatement)delegate).isPoolable();
    }

    @Override
    public boolean isClosed() throws SQLException {
        // When pool.checkClosed() throws, the caller gets that exception instead of a boolean, so
        // this reports the driver's closed state only while the check passes.
        pool.checkClosed();
        return ((PreparedStatement)delegate).isClosed();
    }

    @Override
    public Object unwrap(Class iface) throws SQLException {
        pool.checkClosed();
        // The driver's unwrap result is returned as is, without a pool wrapper, so calls made on
        // it later do not go through pool.checkClosed().
        return ((PreparedStatement)delegate).unwrap(iface);
    }

    @Override
    public boolean isWrapperFor(Class iface) throws SQLException {
        pool.checkClosed();
        // Answers for the driver's statement, not for this wrapper's own classes.
        return ((PreparedStatement)delegate).isWrapperFor(iface);
    }

    @Override
    public boolean execute() throws SQLException {
    	// Listeners are checked before the statement runs. With none registered, the call goes
    	// straight to the superclass and an SQLException propagates with no event. With two
    	// registered, both get statementErrorOccurred and then the same exception is rethrown.
    	if(hasListeners()) {
    		try {
    			return super.execute();
    		} catch(SQLException se) {
    			// Notification comes before the rethrow; if a listener throws a RuntimeException,
    			// that exception leaves this method in place of se, and the listeners after it are
    			// skipped.
    			fireStatementError(se);
    			throw se;
    		}
    	}else {
    		return super.execute();
    	}
    }

    @Override
    public boolean execute(String string) throws SQLException {
    	if(hasListeners()) {
    		try {
    			// Same pattern for SQL passed directly; only SQLException is caught, so a runtime
    			// exception reaches the caller with no event.
    			return super.execute(string);
    		} catch(SQLException se) {
    			fireStatementError(se);
    			throw se;
    		}
    	}else {
    		return super.execute(string);
    	}
    }

    @Override
    public boolean execute(String sql, int[] columnIndexes) throws SQLException {
    	if(hasListeners()) {
    		try {
    			// The column index array is passed through untouched in both branches.
    			return super.execute(sql, columnIndexes);
    		} catch(SQLException se) {
    			fireStatementError(se);
    			throw se;
    		}
    	}else {
    		return super.execute(sql, columnIndexes);
    	}
    }

    @Override
    public boolean execute(String sql, int autoGeneratedKeys) throws SQLException {
    	if(hasListeners()) {
    		try {
    			return super.execute(sql, autoGeneratedKeys);
    		} catch(SQLException se) {
    			fireStatementError(se);
    			throw se;
    		}
    	}else {
    		return super.execute(sql, autoGeneratedKeys);
    	}
    }

    @Override
    public boolean execute(String sql, String[] columnNames) throws SQLException {
    	if(hasListeners()) {
    		try {
    			// The column name array is forwarded as given, null included.
    			return super.execute(sql, columnNames);
    		} catch(SQLException se) {
    			fireStatementError(se);
    			throw se;
    		}
    	}else {
    		return super.execute(sql, columnNames);
    	}
    }

    @Override
    public int[] executeBatch() throws SQLException {
    	if(hasListeners()) {
    		try {
    			// A failing batch is reported like any other SQLException; a subclass such as
    			// BatchUpdateException reaches the listeners and the caller as the same object.
    			return super.executeBatch();
    		} catch(SQLException se) {
    			fireStatementError(se);
    			throw se;
    		}
    	}else {
    		return super.executeBatch();
    	}
    }

    @Override
    public ResultSet executeQuery() throws SQLException {
    	if(hasListeners()) {
    		try {
    			// On success, the superclass's ResultSet is returned untouched; only the failure
    			// path differs from the branch without listeners.
    			return super.executeQuery();
    		} catch(SQLException se) {
    			fireStatementError(se);
    			throw se;
    		}
    	}else {
    		return super.executeQuery();
    	}
    }

    @Override
    public ResultSet executeQuery(String sql) throws SQLException {
    	if(hasListeners()) {
    		try {
    			return super.executeQuery(sql);
    		} catch(SQLException se) {
    			fireStatementError(se);
    			throw se;
    		}
    	}else {
    		return super.executeQuery(sql);
    	}
    }

    @Override
    public int executeUpdate() throws SQLException {
    	if(hasListeners()) {
    		try {
    			// The update count from the superclass is returned as is in both branches.
    			return super.executeUpdate();
    		} catch(SQLException se) {
    			fireStatementError(se);
    			throw se;
    		}
    	}else {
    		return super.executeUpdate();
    	}
    }

    @Override
    public int executeUpdate(String sql) throws SQLException {
    	if(hasListeners()) {
    		try {
    			return super.executeUpdate(sql);
    		} catch(SQLException se) {
    			fireStatementError(se);
    			throw se;
    		}
    	}else {
    		return super.executeUpdate(sql);
    	}
    }

    @Override
    public int executeUpdate(String sql, int autoGeneratedKeys) throws SQLException {
    	if(hasListeners()) {
    		try {
    			return super.executeUpdate(sql, autoGeneratedKeys);
    		} catch(SQLException se) {
    			fireStatementError(se);
    			throw se;
    		}
    	}else {
    		return super.executeUpdate(sql, autoGeneratedKeys);
    	}
    }

    @Override
    public int executeUpdate(String sql, int[] columnIndexes) throws SQLException {
    	if(hasListeners()) {
    		try {
    			return super.executeUpdate(sql, columnIndexes);
    		} catch(SQLException se) {
    			fireStatementError(se);
    			throw se;
    		}
    	}else {
    		return super.executeUpdate(sql, columnIndexes);
    	}
    }

    @Override
    public int executeUpdate(String sql, String[] columnNames) throws SQLException {
    	if(hasListeners()) {
    		try {
    			return super.executeUpdate(sql, columnNames);
    		} catch(SQLException se) {
    			fireStatementError(se);
    			throw se;
    		}
    	}else {
    		return super.executeUpdate(sql, columnNames);
    	}
    }

    /**
     * Returns true only when the statementListeners vector exists and holds at least one entry;
     * null or empty gives false, which lets the execute methods skip the try block. The cast
     * throws ClassCastException if pool.pooledConnection is not a ListenerHolder.
     */
    private boolean hasListeners() {
    	Vector listeners;
    	return ((listeners = ((ListenerHolder)pool.pooledConnection).statementListeners) != null && listeners.size() > 0);
    }
    private void fireStatementError(SQLException se) {
    	Vector listeners;
    	// The vector is read again rather than reused from hasListeners, so a null here just sends
    	// nothing.
    	if((listeners=((ListenerHolder)pool.pooledConnection).statementListeners) != null) {
    		// One event is built, with the pooled connection as source, this wrapper as the
    		// statement and se as the cause, and every listener gets that same object.
    		StatementEvent event = new StatementEvent(pool.pooledConnection, this, se);
    		// size() is read on each pass, so a listener appended while earlier ones run is also
    		// called.
    		for(int i=0; i<listeners.size(); i++) {
    			StatementEventListener listener = (StatementEventListener)listeners.get(i);
    			listener.statementErrorOccurred(event);
    		}
    	}
    }

    @Override
    public void close() throws SQLException {
        // Closing comes first, so an SQLException from super.close() ends the method before any
        // statementClosed event is sent; listeners hear only of closes that succeeded.
        super.close();
    	Vector listeners;
    	// There is no hasListeners test here: a null vector sends nothing, and an empty one loops
    	// zero times.
    	if((listeners=((ListenerHolder)pool.pooledConnection).statementListeners) != null) {
    		// The two-argument StatementEvent carries no exception, unlike the error event.
    		StatementEvent se = new StatementEvent(pool.pooledConnection, this);
    		for(int i=0; i<listeners.size(); i++) {
    			StatementEventListener listener = (StatementEventListener)listeners.get(i);
    			listener.statementClosed(se);
    		}
    	}
    }

    @Override
    public void setAsciiStream(int parameterIndex, InputStream x, long length) throws SQLException {
        // The stream is passed to the driver; this wrapper neither reads, copies nor closes it.
        pool.checkClosed();
        ((PreparedStatement)delegate).setAsciiStream(parameterIndex, x, length);
    }

    @Override
    public void setBinaryStream(int parameterIndex, InputStream x, long length) throws SQLException {
        pool.checkClosed();
        ((PreparedStatement)delegate).setBinaryStream(parameterIndex, x, length);
    }

    @Override
    public void setCharacterStream(int parameterIndex, Reader reader, long length) throws SQLException {
        pool.checkClosed();
        ((PreparedStatement)delegate).setCharacterStream(parameterIndex, reader, length);
    }

    @Override
    public void setAsciiStream(int parameterIndex, InputStream x) throws SQLException {
        // With no length given, JDBC lets the driver read the stream up to its end.
        pool.checkClosed();
        ((PreparedStatement)delegate).setAsciiStream(parameterIndex, x);
    }

    @Override
    public void setBinaryStream(int parameterIndex, InputStream x) throws SQLException {
        pool.checkClosed();
        ((PreparedStatement)delegate).setBinaryStream(parameterIndex, x);
    }

    @Override
    public void setCharacterStream(int parameterIndex, Reader reader) throws SQLException {
        // Like the stream setters above, the reader is forwarded without being read.
        pool.checkClosed();
        ((PreparedStatement)delegate).setCharacterStream(parameterIndex, reader);
    }

    @Override
    public void setNCharacterStream(int parameterIndex, Reader value) throws SQLException {
        pool.checkClosed();
        ((PreparedStatement)delegate).setNCharacterStream(parameterIndex, value);
    }

    @Override
    public void setClob(int parameterIndex, Reader reader) throws SQLException {
        pool.checkClosed();
        ((PreparedStatement)delegate).setClob(parameterIndex, reader);
    }

    @Override
    public void setBlob(int parameterIndex, InputStream inputStream) throws SQLException {
        pool.checkClosed();
        ((PreparedStatement)delegate).setBlob(parameterIndex, inputStream);
    }

    @Override
    public void setNClob(int parameterIndex, Reader reader) throws SQLException {
        pool.checkClosed();
        ((PreparedStatement)delegate).setNClob(parameterIndex, reader);
    }

    @Override
    public void closeOnCompletion() throws SQLException {
        pool.checkClosed();
    	// No cast is needed because closeOnCompletion is a Statement method; after this, the
    	// driver's statement decides when it closes itself.
    	delegate.closeOnCompletion();
    }

    @Override
    public boolean isCloseOnCompletion() throws SQLException {
        pool.checkClosed();
    	// Reads the flag from the driver; this wrapper keeps none.
    	return delegate.isCloseOnCompletion();
    }

}
