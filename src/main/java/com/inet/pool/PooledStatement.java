package com.inet.pool;

import java.sql.SQLException;
import java.sql.Statement;

/**
 * Wraps a plain Statement from the pool. Each method runs pool.checkClosed() before forwarding.
 * setPoolable and closeOnCompletion change the driver's statement directly, and this wrapper keeps
 * no state of its own for them.
 */
class PooledStatement extends AbstractStatement {

    /**
     * Constructor for a PooledStatement.
     *
     * @param pool the pool
     * @param statement the delegate statement
     */
    public PooledStatement(ConnectionPool pool, Statement statement) {
        super(pool, statement);
    }

    @Override
    public boolean isClosed() throws SQLException {
        pool.checkClosed();
        return delegate.isClosed();
    }

    @Override
    public <T> T unwrap(Class<T> iface) throws SQLException {
        pool.checkClosed();
        return delegate.unwrap(iface);
    }

    @Override
    public boolean isWrapperFor(Class iface) throws SQLException {
        pool.checkClosed();
        return delegate.isWrapperFor(iface);
    }

    @Override
    public boolean isPoolable() throws SQLException {
        pool.checkClosed();
        return delegate.isPoolable();
    }

    @Override
    public void setPoolable(boolean poolable) throws SQLException {
        pool.checkClosed();
        delegate.setPoolable(poolable);
    }

    @Override
    public void closeOnCompletion() throws SQLException {
        pool.checkClosed();
        delegate.closeOnCompletion();
    }

    @Override
    public boolean isCloseOnCompletion() throws SQLException {
        pool.checkClosed();
        return delegate.isCloseOnCompletion();
    }

}
