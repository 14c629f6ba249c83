package com.inet.pool;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * This is a delegate for a ResultSetMetaData.
 */
public class PooledResultSetMetaData extends AbstractResultSetMetaData {

    /**
     * Constructor for a PooledResultSetMetaData.
     *
     * @param pool the pool
     * @param resultSetMetaData the meta data to wrap
     */
    PooledResultSetMetaData(ConnectionPool pool, ResultSetMetaData resultSetMetaData) {
        // Only the JDBC 4 wrapper methods live here. Both call pool.checkClosed() first and then
        // ask the wrapped meta data.
        super(pool, resultSetMetaData);
    }

    @Override
    public Object unwrap(Class iface) throws SQLException {
        pool.checkClosed();
        return delegate.unwrap(iface);
    }

    @Override
    public boolean isWrapperFor(Class iface) throws SQLException {
        pool.checkClosed();
        return delegate.isWrapperFor(iface);
    }
}
