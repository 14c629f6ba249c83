package com.inet.pool;

import java.io.PrintStream;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.NClob;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Struct;
import java.util.Properties;
import java.util.concurrent.Executor;

/**
 * This is the most simple Connection. This class supports pooling
 */
public class ConnectionWrapper extends ConnectionPool
{
    /**
     * Will contain the initial properties if the client info was set to the physical connection.
     */
    private Properties clientInfo;
    /** The client info names changed through this handle: only the value before the first change is kept. */
    private final java.util.Set<String> clientInfoChanged = new java.util.HashSet<>();

    /**
     * @param c the physical connection
     * @param pool the connection pool
     * @param user the user which created this connection
     */
    public ConnectionWrapper( Connection c, ConnectionPool2 pool, String user ) throws SQLException
    {
        // The physical connection, pool and user go to the base class. This class adds only client
        // info restore and the delegates below, each of which checks for a closed connection
        // first.
        super( c, pool, user );
    }

    /**
     * {@inheritDoc}
     */
    public Clob createClob() throws SQLException
    {
        checkClosed();
        return physicalConnection.createClob();
    }

    /**
     * {@inheritDoc}
     */
    public Blob createBlob() throws SQLException
    {
        checkClosed();
        return physicalConnection.createBlob();
    }

    /**
     * {@inheritDoc}
     */
    public NClob createNClob() throws SQLException
    {
        checkClosed();
        return physicalConnection.createNClob();
    }

    /**
     * {@inheritDoc}
     */
    public SQLXML createSQLXML() throws SQLException
    {
        checkClosed();
        return physicalConnection.createSQLXML();
    }

    /**
     * {@inheritDoc}
     */
    public Array createArrayOf( String typeName, Object[] elements ) throws SQLException
    {
        checkClosed();
        return physicalConnection.createArrayOf( typeName, elements );
    }

    /**
     * {@inheritDoc}
     */
    public Struct createStruct( String objType, Object[] attribs ) throws SQLException
    {
        checkClosed();
        return physicalConnection.createStruct( objType, attribs );
    }

    /**
     * {@inheritDoc}
     */
    public boolean isValid( int timeout ) throws SQLException
    {
        // Unlike the other delegates there is no closed check here. A missing physical connection
        // yields false instead of an exception.
        if( physicalConnection == null )
        {
            return false;
        }

        return physicalConnection.isValid( timeout );
    }

    /**
     * {@inheritDoc}
     */
    public void setClientInfo( String name, String value ) throws SQLClientInfoException
    {
        try
        {
            // The interface allows only SQLClientInfoException here, so the closed failure is
            // wrapped and the original kept as its cause.
            checkClosed();
        }
        catch( SQLException e )
        {
            SQLClientInfoException e2 = new SQLClientInfoException();
            e2.initCause( e );
            throw e2;
        }
        // Created lazily. A non-null map is what makes close() write values back to the physical
        // connection.
        if( clientInfo == null )
        {
            clientInfo = new Properties();
        }
        try
        {
            String old;
            // Records the value current before the first change of a name so close() can put it back.
            // Names whose value was null then are not recorded, so close() clears them.
            if( clientInfoChanged.add( name ) && ( old = getClientInfo( name ) ) != null )
            {
                clientInfo.put( name, old );
            }
        }
        catch( Exception e )
        {
            SQLClientInfoException e2 = new SQLClientInfoException();
            e2.initCause( e );
            throw e2;
        }
        physicalConnection.setClientInfo( name, value );
    }

    /**
     * {@inheritDoc}
     */
    public void setClientInfo( Properties properties ) throws SQLClientInfoException
    {
        // A null map is ignored, even on a closed connection.
        if( properties == null )
        {
            return;
        }
        try
        {
            checkClosed();
        }
        catch( SQLException e )
        {
            SQLClientInfoException e2 = new SQLClientInfoException();
            e2.initCause( e );
            throw e2;
        }
        if( clientInfo == null )
        {
            clientInfo = new Properties();
        }
        // Keys are copied into an array first. A key that is not a String fails the cast, which is
        // caught and rethrown as SQLClientInfoException.
        Object[] keys = properties.keySet().toArray();
        for( int i = 0; i < keys.length; i++ )
        {
            try
            {
                String old;
                // As in the single-name form, only the value before a name's first change is kept.
                if( clientInfoChanged.add( (String)keys[i] ) && ( old = getClientInfo( (String)keys[i] ) ) != null )
                {
                    clientInfo.put( keys[i], old );
                }
            }
            catch( Exception e )
            {
                SQLClientInfoException e2 = new SQLClientInfoException();
                e2.initCause( e );
                throw e2;
            }
        }
        // All old values are saved before any new value is written. A failure while saving leaves
        // the physical connection unchanged.
        physicalConnection.setClientInfo( properties );
    }

    /**
     * {@inheritDoc}
     */
    public String getClientInfo( String name ) throws SQLException
    {
        checkClosed();
        return physicalConnection.getClientInfo( name );
    }

    /**
     * {@inheritDoc}
     */
    public Properties getClientInfo() throws SQLException
    {
        checkClosed();
        return physicalConnection.getClientInfo();
    }

    /*
     * (non-Javadoc)
     * @see java.sql.Wrapper#unwrap(java.lang.Class)
     */
    @Override
    public <T> T unwrap( Class<T> iface ) throws SQLException
    {
        checkClosed();
        return physicalConnection.unwrap( iface );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.Wrapper#isWrapperFor(java.lang.Class)
     */
    @Override
    public boolean isWrapperFor( Class<?> iface ) throws SQLException
    {
        checkClosed();
        return physicalConnection.isWrapperFor( iface );
    }

    /*
     * (non-Javadoc)
     * @see com.inet.pool.ConnectionPool#close()
     */
    @Override
    public synchronized void close() throws SQLException
    {
        // Write the saved client info back before the base close runs. If that fails, the physical
        // connection is closed. The stack trace goes to the DriverManager log stream only when one
        // is set.
        if( clientInfo != null )
        {
            try
            {
                physicalConnection.setClientInfo( clientInfo );
            }
            catch( SQLException e )
            {
                // the client info could not be restored: close the physical connection and log the failure.
                physicalConnection.close();
                PrintStream logStream;
                if( ( logStream = DriverManager.getLogStream() ) != null )
                {
                    e.printStackTrace( logStream );
                }
            }
        }
        // Runs whether or not the restore succeeded.
        super.close();
    }

    /**
     * {@inheritDoc}
     */
    public void setSchema( String schema ) throws SQLException
    {
        checkClosed();
        physicalConnection.setSchema( schema );
    }

    /**
     * {@inheritDoc}
     */
    public String getSchema() throws SQLException
    {
        checkClosed();
        return physicalConnection.getSchema();
    }

    /**
     * {@inheritDoc}
     */
    public void abort( Executor executor ) throws SQLException
    {
        checkClosed();
        physicalConnection.abort( executor );
    }

    /**
     * {@inheritDoc}
     */
    public void setNetworkTimeout( Executor executor, int milliseconds ) throws SQLException
    {
        checkClosed();
        physicalConnection.setNetworkTimeout( executor, milliseconds );
    }

    /**
     * {@inheritDoc}
     */
    public int getNetworkTimeout() throws SQLException
    {
        checkClosed();
        return physicalConnection.getNetworkTimeout();
    }
}
