/*
 * Wraps a physical CallableStatement for a pooled connection handle and forwards each parameter
 * setter, output getter and statement property call to it after the pooled connection's
 * checkClosed() has run. The execute, executeQuery, executeUpdate and executeBatch overloads run
 * through the superclass. When the pooled connection carries statement event listeners, those
 * overloads catch a SQLException, send statementErrorOccurred to each listener and rethrow it
 * unchanged. close() lets the superclass close first and then sends statementClosed. The listener
 * list is reached through connection.pooledConnection on every call and is never cached in this
 * class, so each check sees the list as it is at that moment.
 */
package com.inet.pool;

import java.io.InputStream;
import java.io.Reader;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.NClob;
import java.sql.ResultSet;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.util.Vector;

import javax.sql.StatementEvent;
import javax.sql.StatementEventListener;

/**
 * This is the implementation to execute Proceduers. For more informationen see {@link CallableStatement}
 */
class CallableStatementWrapper extends PoolCallableStatement
{
    /**
     * @param connection the pooled connection wrapper
     * @param statement the physical statement
     * @param sql the sql of the statement
     */
    CallableStatementWrapper( ConnectionPool connection, CallableStatement statement, String sql )
    {
        // No fields are declared in this class; connection and statement, which every method below
        // reads, are inherited from the superclass this constructor feeds with its three
        // arguments.
        super( connection, statement, sql );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.CallableStatement#getRowId(int)
     */
    public RowId getRowId( int parameterIndex ) throws SQLException
    {
        // Every forwarding method follows this order: the pooled connection's checkClosed() runs
        // first, so an exception from it leaves the physical statement uncalled.
        connection.checkClosed();
        // The cast holds only while statement refers to a CallableStatement; any other Statement
        // type would make this line throw ClassCastException when the method is called.
        return ( (CallableStatement)statement ).getRowId( parameterIndex );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.CallableStatement#getRowId(java.lang.String)
     */
    public RowId getRowId( String parameterName ) throws SQLException
    {
        connection.checkClosed();
        // Name-based overloads pass parameterName to the physical statement unchanged; matching
        // the name against the procedure's parameters is left to the driver.
        return ( (CallableStatement)statement ).getRowId( parameterName );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.CallableStatement#setRowId(java.lang.String, java.sql.RowId)
     */
    public void setRowId( String parameterName, RowId x ) throws SQLException
    {
        // The RowId is passed on as given, null included; any conversion or rejection of the value
        // happens in the driver, not here.
        connection.checkClosed();
        ( (CallableStatement)statement ).setRowId( parameterName, x );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.CallableStatement#setNString(java.lang.String, java.lang.String)
     */
    public void setNString( String parameterName, String value ) throws SQLException
    {
        connection.checkClosed();
        ( (CallableStatement)statement ).setNString( parameterName, value );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.CallableStatement#setNCharacterStream(java.lang.String, java.io.Reader, long)
     */
    public void setNCharacterStream( String parameterName, Reader value, long length ) throws SQLException
    {
        // length is a long and is forwarded without any range check in this wrapper, so a negative
        // or very large value reaches the driver as is.
        connection.checkClosed();
        ( (CallableStatement)statement ).setNCharacterStream( parameterName, value, length );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.CallableStatement#setNClob(java.lang.String, java.sql.NClob)
     */
    public void setNClob( String parameterName, NClob value ) throws SQLException
    {
        connection.checkClosed();
        ( (CallableStatement)statement ).setNClob( parameterName, value );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.CallableStatement#setClob(java.lang.String, java.io.Reader, long)
     */
    public void setClob( String parameterName, Reader reader, long length ) throws SQLException
    {
        // The reader is neither read nor closed in this method; it is only handed to the physical
        // statement, which decides when to consume it.
        connection.checkClosed();
        ( (CallableStatement)statement ).setClob( parameterName, reader, length );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.CallableStatement#setBlob(java.lang.String, java.io.InputStream, long)
     */
    public void setBlob( String parameterName, InputStream inputStream, long length ) throws SQLException
    {
        connection.checkClosed();
        ( (CallableStatement)statement ).setBlob( parameterName, inputStream, length );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.CallableStatement#setNClob(java.lang.String, java.io.Reader, long)
     */
    public void setNClob( String parameterName, Reader reader, long length ) throws SQLException
    {
        connection.checkClosed();
        ( (CallableStatement)statement ).setNClob( parameterName, reader, length );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.CallableStatement#getNClob(int)
     */
    public NClob getNClob( int index ) throws SQLException
    {
        connection.checkClosed();
        // The NClob returned is the driver's own object and is not wrapped, so later calls on it
        // do not pass through checkClosed().
        return ( (CallableStatement)statement ).getNClob( index );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.CallableStatement#getNClob(java.lang.String)
     */
    public NClob getNClob( String parameterName ) throws SQLException
    {
        connection.checkClosed();
        return ( (CallableStatement)statement ).getNClob( parameterName );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.CallableStatement#setSQLXML(java.lang.String, java.sql.SQLXML)
     */
    public void setSQLXML( String parameterName, SQLXML xmlObject ) throws SQLException
    {
        connection.checkClosed();
        ( (CallableStatement)statement ).setSQLXML( parameterName, xmlObject );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.CallableStatement#getSQLXML(int)
     */
    public SQLXML getSQLXML( int index ) throws SQLException
    {
        connection.checkClosed();
        // As with NClob, the SQLXML object comes straight from the driver, so its use after the
        // connection closes is governed by the driver alone.
        return ( (CallableStatement)statement ).getSQLXML( index );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.CallableStatement#getSQLXML(java.lang.String)
     */
    public SQLXML getSQLXML( String parameterName ) throws SQLException
    {
        connection.checkClosed();
        return ( (CallableStatement)statement ).getSQLXML( parameterName );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.CallableStatement#setRowId(int, java.sql.RowId)
     */
    public void setRowId( int parameterIndex, RowId x ) throws SQLException
    {
        // Index-based overloads take the 1-based parameter position defined by JDBC; this wrapper
        // does no bounds check, so an index of 0 reaches the driver.
        connection.checkClosed();
        ( (CallableStatement)statement ).setRowId( parameterIndex, x );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.CallableStatement#setNString(int, java.lang.String)
     */
    public void setNString( int parameterIndex, String value ) throws SQLException
    {
        connection.checkClosed();
        ( (CallableStatement)statement ).setNString( parameterIndex, value );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.CallableStatement#setNCharacterStream(int, java.io.Reader, long)
     */
    public void setNCharacterStream( int parameterIndex, Reader value, long length ) throws SQLException
    {
        connection.checkClosed();
        ( (CallableStatement)statement ).setNCharacterStream( parameterIndex, value, length );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.CallableStatement#setNClob(int, java.sql.NClob)
     */
    public void setNClob( int parameterIndex, NClob value ) throws SQLException
    {
        connection.checkClosed();
        ( (CallableStatement)statement ).setNClob( parameterIndex, value );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.CallableStatement#setClob(int, java.io.Reader, long)
     */
    public void setClob( int parameterIndex, Reader reader, long length ) throws SQLException
    {
        connection.checkClosed();
        ( (CallableStatement)statement ).setClob( parameterIndex, reader, length );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.CallableStatement#setBlob(int, java.io.InputStream, long)
     */
    public void setBlob( int parameterIndex, InputStream inputStream, long length ) throws SQLException
    {
        connection.checkClosed();
        ( (CallableStatement)statement ).setBlob( parameterIndex, inputStream, length );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.CallableStatement#setNClob(int, java.io.Reader, long)
     */
    public void setNClob( int parameterIndex, Reader reader, long length ) throws SQLException
    {
        connection.checkClosed();
        ( (CallableStatement)statement ).setNClob( parameterIndex, reader, length );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.CallableStatement#setSQLXML(int, java.sql.SQLXML)
     */
    public void setSQLXML( int parameterIndex, SQLXML xmlObject ) throws SQLException
    {
        connection.checkClosed();
        ( (CallableStatement)statement ).setSQLXML( parameterIndex, xmlObject );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.Statement#setPoolable(boolean)
     */
    public void setPoolable( boolean poolable ) throws SQLException
    {
        // The poolable hint is stored on the physical statement, so isPoolable below reads back
        // the driver's value rather than anything kept in this wrapper.
        connection.checkClosed();
        ( (CallableStatement)statement ).setPoolable( poolable );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.Statement#isPoolable()
     */
    public boolean isPoolable() throws SQLException
    {
        connection.checkClosed();
        return ( (CallableStatement)statement ).isPoolable();
    }

    /*
     * (non-Javadoc)
     * @see java.sql.Statement#isClosed()
     */
    public boolean isClosed() throws SQLException
    {
        // The connection check runs before the driver is asked, and the answer itself comes only
        // from the physical statement's isClosed().
        connection.checkClosed();
        return ( (CallableStatement)statement ).isClosed();
    }

    /*
     * (non-Javadoc)
     * @see java.sql.Wrapper#unwrap(java.lang.Class)
     */
    @Override
    public Object unwrap( Class iface ) throws SQLException
    {
        connection.checkClosed();
        // The raw Class parameter is passed to the driver's unwrap, so the result is whatever the
        // physical statement yields; this wrapper is never returned as the unwrapped object.
        return ( (CallableStatement)statement ).unwrap( iface );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.Wrapper#isWrapperFor(java.lang.Class)
     */
    @Override
    public boolean isWrapperFor( Class iface ) throws SQLException
    {
        connection.checkClosed();
        // Only the physical statement is tested against iface; this wrapper's own type plays no
        // part in the answer.
        return ( (CallableStatement)statement ).isWrapperFor( iface );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.PreparedStatement#execute()
     */
    @Override
    public boolean execute() throws SQLException
    {
        // Without listeners the try block is skipped and the superclass is called directly; the
        // result and any exception are the same on both paths, and only the notification differs.
        if( hasListeners() )
        {
            try
            {
                // The superclass performs the actual execution; this override adds error reporting
                // around it and nothing else.
                return super.execute();
            }
            catch( SQLException e )
            {
                // Listeners learn of the failure before the caller does, because notification runs
                // ahead of the rethrow.
                notifyListenersOfError( e );
                // The same exception object is rethrown, so the caller gets the driver's error
                // unchanged. Only SQLException is caught, so a runtime exception passes through
                // without any listener being told.
                throw e;
            }
        }
        return super.execute();
    }

    /*
     * (non-Javadoc)
     * @see java.sql.Statement#execute(java.lang.String)
     */
    @Override
    public boolean execute( String sql ) throws SQLException
    {
        if( hasListeners() )
        {
            try
            {
                // The SQL text goes to the superclass as given; this override neither inspects it
                // nor builds an event from it, and the event carries only the exception.
                return super.execute( sql );
            }
            catch( SQLException e )
            {
                notifyListenersOfError( e );
                throw e;
            }
        }
        return super.execute( sql );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.Statement#execute(java.lang.String, int[])
     */
    @Override
    public boolean execute( String sql, int[] columnIndexes ) throws SQLException
    {
        if( hasListeners() )
        {
            try
            {
                // The column index array is passed on without a length or null check; the
                // superclass and driver decide what an empty or null array means.
                return super.execute( sql, columnIndexes );
            }
            catch( SQLException e )
            {
                notifyListenersOfError( e );
                throw e;
            }
        }
        return super.execute( sql, columnIndexes );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.Statement#execute(java.lang.String, int)
     */
    @Override
    public boolean execute( String sql, int autoGeneratedKeys ) throws SQLException
    {
        if( hasListeners() )
        {
            try
            {
                return super.execute( sql, autoGeneratedKeys );
            }
            catch( SQLException e )
            {
                notifyListenersOfError( e );
                throw e;
            }
        }
        return super.execute( sql, autoGeneratedKeys );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.Statement#execute(java.lang.String, java.lang.String[])
     */
    @Override
    public boolean execute( String sql, String[] columnNames ) throws SQLException
    {
        if( hasListeners() )
        {
            try
            {
                return super.execute( sql, columnNames );
            }
            catch( SQLException e )
            {
                notifyListenersOfError( e );
                throw e;
            }
        }
        return super.execute( sql, columnNames );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.Statement#executeBatch()
     */
    @Override
    public int[] executeBatch() throws SQLException
    {
        if( hasListeners() )
        {
            try
            {
                // BatchUpdateException is a subclass of SQLException, so a failed batch is also
                // reported to listeners, and rethrowing the same object keeps its update counts
                // for the caller.
                return super.executeBatch();
            }
            catch( SQLException e )
            {
                notifyListenersOfError( e );
                throw e;
            }
        }
        return super.executeBatch();
    }

    /*
     * (non-Javadoc)
     * @see java.sql.PreparedStatement#executeQuery()
     */
    @Override
    public ResultSet executeQuery() throws SQLException
    {
        if( hasListeners() )
        {
            try
            {
                // Only the failure path is observed: a ResultSet that comes back is returned to
                // the caller without any event being sent.
                return super.executeQuery();
            }
            catch( SQLException e )
            {
                notifyListenersOfError( e );
                throw e;
            }
        }
        return super.executeQuery();
    }

    /*
     * (non-Javadoc)
     * @see java.sql.Statement#executeQuery(java.lang.String)
     */
    @Override
    public ResultSet executeQuery( String sql ) throws SQLException
    {
        if( hasListeners() )
        {
            try
            {
                // A query given as text takes the same route as the prepared form: the superclass
                // runs it, and a SQLException is reported and then rethrown.
                return super.executeQuery( sql );
            }
            catch( SQLException e )
            {
                notifyListenersOfError( e );
                throw e;
            }
        }
        return super.executeQuery( sql );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.PreparedStatement#executeUpdate()
     */
    @Override
    public int executeUpdate() throws SQLException
    {
        if( hasListeners() )
        {
            try
            {
                // The update count from the superclass is returned as is; a count of 0 is a normal
                // result and produces no event.
                return super.executeUpdate();
            }
            catch( SQLException e )
            {
                notifyListenersOfError( e );
                throw e;
            }
        }
        return super.executeUpdate();
    }

    /*
     * (non-Javadoc)
     * @see java.sql.Statement#executeUpdate(java.lang.String)
     */
    @Override
    public int executeUpdate( String sql ) throws SQLException
    {
        if( hasListeners() )
        {
            try
            {
                return super.executeUpdate( sql );
            }
            catch( SQLException e )
            {
                notifyListenersOfError( e );
                throw e;
            }
        }
        return super.executeUpdate( sql );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.Statement#executeUpdate(java.lang.String, int)
     */
    @Override
    public int executeUpdate( String sql, int autoGeneratedKeys ) throws SQLException
    {
        if( hasListeners() )
        {
            try
            {
                // Like the other overloads, this one reads the listener list once before
                // executing, so only listeners present at that moment decide whether failures are
                // reported.
                return super.executeUpdate( sql, autoGeneratedKeys );
            }
            catch( SQLException e )
            {
                notifyListenersOfError( e );
                throw e;
            }
        }
        return super.executeUpdate( sql, autoGeneratedKeys );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.Statement#executeUpdate(java.lang.String, int[])
     */
    @Override
    public int executeUpdate( String sql, int[] columnIndexes ) throws SQLException
    {
        if( hasListeners() )
        {
            try
            {
                return super.executeUpdate( sql, columnIndexes );
            }
            catch( SQLException e )
            {
                notifyListenersOfError( e );
                throw e;
            }
        }
        return super.executeUpdate( sql, columnIndexes );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.Statement#executeUpdate(java.lang.String, java.lang.String[])
     */
    @Override
    public int executeUpdate( String sql, String[] columnNames ) throws SQLException
    {
        if( hasListeners() )
        {
            try
            {
                // The column names array reaches the superclass unchanged; duplicate or unknown
                // names are left for the driver to reject with a SQLException, which listeners
                // then receive.
                return super.executeUpdate( sql, columnNames );
            }
            catch( SQLException e )
            {
                notifyListenersOfError( e );
                throw e;
            }
        }
        return super.executeUpdate( sql, columnNames );
    }

    /**
     * Checks whether statement event listeners are registered at the pooled connection.
     * @return true if at least one listener is registered
     */
    private boolean hasListeners()
    {
        // Called before each execution and reached through the pooled connection every time, so a
        // listener added between two calls is seen by the next one.
        Vector<StatementEventListener> listeners;
        // Both a null list and an empty one count as having no listeners; an empty Vector gives
        // size() 0, so this returns false. The cast requires pooledConnection to be a
        // ListenerHolder, otherwise every execute call throws ClassCastException.
        if( ( listeners = ( (ListenerHolder)connection.pooledConnection ).statementListeners ) != null && listeners.size() > 0 )
        {
            return true;
        }
        return false;
    }

    /**
     * Informs the registered statement event listeners about an error of this statement.
     * @param e the error that occurred
     */
    private void notifyListenersOfError( SQLException e )
    {
        Vector<StatementEventListener> listeners;
        // Unlike hasListeners, only null is tested here; an empty list simply makes the loop below
        // run zero times.
        if( ( listeners = ( (ListenerHolder)connection.pooledConnection ).statementListeners ) != null )
        {
            // One event holding the pooled connection as source, this wrapper as the statement and
            // the caught exception is built once and shared by all listeners.
            StatementEvent statementEvent = new StatementEvent( connection.pooledConnection, this, e );
            // The bound is read from listeners.size() on each pass; with three listeners, indices
            // 0, 1 and 2 are notified in list order.
            for( int i = 0; i < listeners.size(); i++ )
            {
                // If a listener throws, the loop stops: the remaining listeners are not called,
                // and that listener's exception, not e, leaves the execute method.
                listeners.get( i ).statementErrorOccurred( statementEvent );
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see java.sql.Statement#close()
     */
    @Override
    public void close() throws SQLException
    {
        // The superclass closes first; if it throws, the method ends there and no statementClosed
        // event is sent.
        super.close();
        Vector<StatementEventListener> listeners;
        if( ( listeners = ( (ListenerHolder)connection.pooledConnection ).statementListeners ) != null )
        {
            // The two-argument event carries no exception, which marks a normal close rather than
            // an error.
            StatementEvent statementEvent = new StatementEvent( connection.pooledConnection, this );
            for( int i = 0; i < listeners.size(); i++ )
            {
                // Each listener is told in list order; as with error notification, an exception
                // from one listener stops the rest and is thrown to the caller of close().
                listeners.get( i ).statementClosed( statementEvent );
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see java.sql.CallableStatement#getCharacterStream(int)
     */
    public Reader getCharacterStream( int parameterIndex ) throws SQLException
    {
        connection.checkClosed();
        return ( (CallableStatement)statement ).getCharacterStream( parameterIndex );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.CallableStatement#getCharacterStream(java.lang.String)
     */
    public Reader getCharacterStream( String parameterName ) throws SQLException
    {
        connection.checkClosed();
        return ( (CallableStatement)statement ).getCharacterStream( parameterName );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.CallableStatement#getNCharacterStream(int)
     */
    public Reader getNCharacterStream( int parameterIndex ) throws SQLException
    {
        connection.checkClosed();
        // The reader comes from the driver's getCharacterStream, reached through this wrapper's
        // own method, so checkClosed() runs twice: once here and once inside that call.
        return getCharacterStream( parameterIndex );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.CallableStatement#getNCharacterStream(java.lang.String)
     */
    public Reader getNCharacterStream( String parameterName ) throws SQLException
    {
        connection.checkClosed();
        return getCharacterStream( parameterName );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.CallableStatement#getNString(int)
     */
    public String getNString( int index ) throws SQLException
    {
        connection.checkClosed();
        // The value comes from the getString this class inherits rather than from the driver's
        // getNString, so it follows whatever path getString takes.
        return getString( index );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.CallableStatement#getNString(java.lang.String)
     */
    public String getNString( String parameterName ) throws SQLException
    {
        connection.checkClosed();
        return getString( parameterName );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.CallableStatement#setBlob(java.lang.String, java.sql.Blob)
     */
    public void setBlob( String parameterName, Blob x ) throws SQLException
    {
        // A Blob object, unlike the stream overloads, is passed as a ready value; this wrapper
        // does not check whether it came from the same connection.
        connection.checkClosed();
        ( (CallableStatement)statement ).setBlob( parameterName, x );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.CallableStatement#setClob(java.lang.String, java.sql.Clob)
     */
    public void setClob( String parameterName, Clob x ) throws SQLException
    {
        connection.checkClosed();
        ( (CallableStatement)statement ).setClob( parameterName, x );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.CallableStatement#setAsciiStream(java.lang.String, java.io.InputStream, long)
     */
    public void setAsciiStream( String parameterName, InputStream x, long length ) throws SQLException
    {
        connection.checkClosed();
        ( (CallableStatement)statement ).setAsciiStream( parameterName, x, length );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.CallableStatement#setBinaryStream(java.lang.String, java.io.InputStream, long)
     */
    public void setBinaryStream( String parameterName, InputStream x, long length ) throws SQLException
    {
        connection.checkClosed();
        ( (CallableStatement)statement ).setBinaryStream( parameterName, x, length );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.CallableStatement#setCharacterStream(java.lang.String, java.io.Reader, long)
     */
    public void setCharacterStream( String parameterName, Reader reader, long length ) throws SQLException
    {
        connection.checkClosed();
        ( (CallableStatement)statement ).setCharacterStream( parameterName, reader, length );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.CallableStatement#setAsciiStream(java.lang.String, java.io.InputStream)
     */
    public void setAsciiStream( String parameterName, InputStream x ) throws SQLException
    {
        // No length is given, so how much of the stream is used is left entirely to the driver.
        connection.checkClosed();
        ( (CallableStatement)statement ).setAsciiStream( parameterName, x );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.CallableStatement#setBinaryStream(java.lang.String, java.io.InputStream)
     */
    public void setBinaryStream( String parameterName, InputStream x ) throws SQLException
    {
        connection.checkClosed();
        ( (CallableStatement)statement ).setBinaryStream( parameterName, x );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.CallableStatement#setCharacterStream(java.lang.String, java.io.Reader)
     */
    public void setCharacterStream( String parameterName, Reader reader ) throws SQLException
    {
        connection.checkClosed();
        ( (CallableStatement)statement ).setCharacterStream( parameterName, reader );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.CallableStatement#setNCharacterStream(java.lang.String, java.io.Reader)
     */
    public void setNCharacterStream( String parameterName, Reader value ) throws SQLException
    {
        connection.checkClosed();
        ( (CallableStatement)statement ).setNCharacterStream( parameterName, value );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.CallableStatement#setClob(java.lang.String, java.io.Reader)
     */
    public void setClob( String parameterName, Reader reader ) throws SQLException
    {
        connection.checkClosed();
        ( (CallableStatement)statement ).setClob( parameterName, reader );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.CallableStatement#setBlob(java.lang.String, java.io.InputStream)
     */
    public void setBlob( String parameterName, InputStream inputStream ) throws SQLException
    {
        connection.checkClosed();
        ( (CallableStatement)statement ).setBlob( parameterName, inputStream );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.CallableStatement#setNClob(java.lang.String, java.io.Reader)
     */
    public void setNClob( String parameterName, Reader reader ) throws SQLException
    {
        connection.checkClosed();
        ( (CallableStatement)statement ).setNClob( parameterName, reader );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.PreparedStatement#setAsciiStream(int, java.io.InputStream, long)
     */
    public void setAsciiStream( int parameterIndex, InputStream x, long length ) throws SQLException
    {
        // These setters are declared by PreparedStatement but still go through the
        // CallableStatement cast, which works because CallableStatement extends PreparedStatement.
        connection.checkClosed();
        ( (CallableStatement)statement ).setAsciiStream( parameterIndex, x, length );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.PreparedStatement#setBinaryStream(int, java.io.InputStream, long)
     */
    public void setBinaryStream( int parameterIndex, InputStream x, long length ) throws SQLException
    {
        connection.checkClosed();
        ( (CallableStatement)statement ).setBinaryStream( parameterIndex, x, length );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.PreparedStatement#setCharacterStream(int, java.io.Reader, long)
     */
    public void setCharacterStream( int parameterIndex, Reader reader, long length ) throws SQLException
    {
        connection.checkClosed();
        ( (CallableStatement)statement ).setCharacterStream( parameterIndex, reader, length );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.PreparedStatement#setAsciiStream(int, java.io.InputStream)
     */
    public void setAsciiStream( int parameterIndex, InputStream x ) throws SQLException
    {
        connection.checkClosed();
        ( (CallableStatement)statement ).setAsciiStream( parameterIndex, x );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.PreparedStatement#setBinaryStream(int, java.io.InputStream)
     */
    public void setBinaryStream( int parameterIndex, InputStream x ) throws SQLException
    {
        connection.checkClosed();
        ( (CallableStatement)statement ).setBinaryStream( parameterIndex, x );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.PreparedStatement#setCharacterStream(int, java.io.Reader)
     */
    public void setCharacterStream( int parameterIndex, Reader reader ) throws SQLException
    {
        connection.checkClosed();
        ( (CallableStatement)statement ).setCharacterStream( parameterIndex, reader );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.PreparedStatement#setNCharacterStream(int, java.io.Reader)
     */
    public void setNCharacterStream( int parameterIndex, Reader value ) throws SQLException
    {
        connection.checkClosed();
        ( (CallableStatement)statement ).setNCharacterStream( parameterIndex, value );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.PreparedStatement#setClob(int, java.io.Reader)
     */
    public void setClob( int parameterIndex, Reader reader ) throws SQLException
    {
        connection.checkClosed();
        ( (CallableStatement)statement ).setClob( parameterIndex, reader );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.PreparedStatement#setBlob(int, java.io.InputStream)
     */
    public void setBlob( int parameterIndex, InputStream inputStream ) throws SQLException
    {
        connection.checkClosed();
        ( (CallableStatement)statement ).setBlob( parameterIndex, inputStream );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.PreparedStatement#setNClob(int, java.io.Reader)
     */
    public void setNClob( int parameterIndex, Reader reader ) throws SQLException
    {
        connection.checkClosed();
        ( (CallableStatement)statement ).setNClob( parameterIndex, reader );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.Statement#closeOnCompletion()
     */
    public void closeOnCompletion() throws SQLException
    {
        connection.checkClosed();
        // closeOnCompletion is a Statement method, so it is called on statement directly without
        // the CallableStatement cast.
        statement.closeOnCompletion();
    }

    /*
     * (non-Javadoc)
     * @see java.sql.Statement#isCloseOnCompletion()
     */
    public boolean isCloseOnCompletion() throws SQLException
    {
        connection.checkClosed();
        // The flag is read back from the physical statement, since this wrapper keeps no copy of
        // it.
        return statement.isCloseOnCompletion();
    }

    /*
     * (non-Javadoc)
     * @see java.sql.CallableStatement#getObject(int, java.lang.Class)
     */
    public <T> T getObject( int parameterIndex, Class<T> type ) throws SQLException
    {
        connection.checkClosed();
        // The type argument is forwarded as is, so conversion to T and any failure to convert
        // happen in the driver; the result is not wrapped.
        return ( (CallableStatement)statement ).getObject( parameterIndex, type );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.CallableStatement#getObject(java.lang.String, java.lang.Class)
     */
    public <T> T getObject( String parameterName, Class<T> type ) throws SQLException
    {
        connection.checkClosed();
        return ( (CallableStatement)statement ).getObject( parameterName, type );
    }
}
