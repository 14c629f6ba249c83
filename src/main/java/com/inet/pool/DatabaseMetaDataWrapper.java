/*
 * Forwards a set of DatabaseMetaData calls to the driver's metadata object, and before each one
 * calls the pooled connection's checkClosed(). Results, ResultSet objects included, come back from
 * the driver without being wrapped.
 */
package com.inet.pool;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.RowIdLifetime;
import java.sql.SQLException;

/**
 * Retrieve information of the database. This Wrapper does expires immediate if the Connection is closed.
 */
public class DatabaseMetaDataWrapper extends DatabaseMetaDataBase
{
    /**
     * @param connection
     *            the connection
     * @param metaData
     *            the base DatabaseMetaData
     */
    public DatabaseMetaDataWrapper( ConnectionPool connection, DatabaseMetaData metaData )
    {
        // connection and metaData, which every method below reads, are inherited fields fed by
        // this constructor; this class declares none of its own.
        super( connection, metaData );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.DatabaseMetaData#autoCommitFailureClosesAllResultSets()
     */
    public boolean autoCommitFailureClosesAllResultSets() throws SQLException
    {
        // The check runs on every request, not once at construction, so the connection's state at
        // the time of the call is what counts.
        connection.checkClosed();
        return metaData.autoCommitFailureClosesAllResultSets();
    }

    /*
     * (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getClientInfoProperties()
     */
    public ResultSet getClientInfoProperties() throws SQLException
    {
        connection.checkClosed();
        // The ResultSet is the driver's own object, so reading it later does not pass through
        // checkClosed().
        return metaData.getClientInfoProperties();
    }

    /*
     * (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getRowIdLifetime()
     */
    public RowIdLifetime getRowIdLifetime() throws SQLException
    {
        connection.checkClosed();
        return metaData.getRowIdLifetime();
    }

    /*
     * (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getSchemas(java.lang.String, java.lang.String)
     */
    public ResultSet getSchemas( String catalog, String schemaPattern ) throws SQLException
    {
        connection.checkClosed();
        return metaData.getSchemas( catalog, schemaPattern );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsStoredFunctionsUsingCallSyntax()
     */
    public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException
    {
        connection.checkClosed();
        return metaData.supportsStoredFunctionsUsingCallSyntax();
    }

    /*
     * (non-Javadoc)
     * @see java.sql.Wrapper#isWrapperFor(java.lang.Class)
     */
    public boolean isWrapperFor( Class<?> iface ) throws SQLException
    {
        connection.checkClosed();
        // Only the driver's metadata object is tested against iface; this wrapper's own type plays
        // no part in the answer.
        return metaData.isWrapperFor( iface );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.Wrapper#unwrap(java.lang.Class)
     */
    @Override
    public <T> T unwrap( Class<T> iface ) throws SQLException
    {
        connection.checkClosed();
        return metaData.unwrap( iface );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getFunctions(java.lang.String, java.lang.String, java.lang.String)
     */
    public ResultSet getFunctions( String catalog, String schemaPattern, String functionNamePattern )
                                                                                                    throws SQLException
    {
        connection.checkClosed();
        // Pattern arguments, null included, are forwarded unchanged, so their matching rules are
        // the driver's.
        return metaData.getFunctions( catalog, schemaPattern, functionNamePattern );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getFunctionColumns(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
     */
    public ResultSet getFunctionColumns( String catalog, String schemaPattern, String functionNamePattern,
            String columnNamePattern ) throws SQLException
    {
        connection.checkClosed();
        return metaData.getFunctionColumns( catalog, schemaPattern, functionNamePattern, columnNamePattern );
    }

    /*
     * (non-Javadoc)
     * @see java.sql.DatabaseMetaData#generatedKeyAlwaysReturned()
     */
    public boolean generatedKeyAlwaysReturned() throws SQLException
    {
        connection.checkClosed();
        return metaData.generatedKeyAlwaysReturned();
    }

    /*
     * (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getPseudoColumns(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
     */
    public ResultSet getPseudoColumns( String catalog, String schemaPattern, String tableNamePattern,
            String columnNamePattern ) throws SQLException
    {
        connection.checkClosed();
        // As with the other queries, the columns and rows of the result are defined by the driver;
        // this method only adds the closed check in front.
        return metaData.getPseudoColumns( catalog, schemaPattern, tableNamePattern, columnNamePattern );
    }
}
