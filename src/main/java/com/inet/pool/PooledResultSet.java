/*
 * Wraps a driver ResultSet for the pool and adds the JDBC 4 accessors and updaters: each one calls
 * pool.checkClosed() and then goes to the inherited delegate with its arguments unchanged. The
 * getNString and getNCharacterStream overloads are the exception: they call this wrapper's own
 * inherited getString and getCharacterStream instead of the driver's national-character methods.
 * unwrap hands back the driver's result unwrapped, and LOB, XML and row-id objects are returned as
 * the driver gives them. Calls made later on those objects do not pass through the pool check.
 */
package com.inet.pool;

import java.io.InputStream;
import java.io.Reader;
import java.sql.NClob;
import java.sql.ResultSet;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;

/**
 * Wraps a result set obtained through the pool. Every method calls pool.checkClosed() before it
 * touches the delegate, so no call reaches the driver's result set when that check throws. Most
 * methods forward their arguments one to one.
 */
class PooledResultSet extends AbstractResultSet {

    /**
     * Constructor for a PooledResultSet.
     *
     * @param pool the pool
     * @param statement the statement
     * @param resultSet the result set
     */
    public PooledResultSet(ConnectionPool pool, AbstractStatement statement, ResultSet resultSet) {
        // Passes the owning statement wrapper along with the pool and driver result set; the pool
        // and delegate fields used below come from the superclass.
        super(pool, statement, resultSet);
    }

    @Override
    public RowId getRowId(int columnIndex) throws SQLException {
        pool.checkClosed();
        // The driver's RowId is returned directly, with no wrapper placed around it.
        return delegate.getRowId(columnIndex);
    }

    @Override
    public RowId getRowId(String columnLabel) throws SQLException {
        pool.checkClosed();
        // Label lookup, including how case and unknown labels are handled, is left entirely to the
        // driver.
        return delegate.getRowId(columnLabel);
    }

    @Override
    public void updateRowId(int columnIndex, RowId x) throws SQLException {
        pool.checkClosed();
        // Per JDBC, update methods change only the current row buffer; the database sees the
        // change only after updateRow or insertRow on this result set.
        delegate.updateRowId(columnIndex, x);
    }

    @Override
    public void updateRowId(String columnLabel, RowId x) throws SQLException {
        pool.checkClosed();
        delegate.updateRowId(columnLabel, x);
    }

    @Override
    public int getHoldability() throws SQLException {
        pool.checkClosed();
        // Reports the driver's holdability; the wrapper neither stores nor alters it.
        return delegate.getHoldability();
    }

    @Override
    public boolean isClosed() throws SQLException {
        pool.checkClosed();
        // When pool.checkClosed() throws, the caller gets that exception instead of a boolean, so
        // a true or false answer is given only while the check passes.
        return delegate.isClosed();
    }

    @Override
    public void updateNString(int columnIndex, String nString) throws SQLException {
        pool.checkClosed();
        // The national string is forwarded unchanged; any conversion happens in the driver.
        delegate.updateNString(columnIndex, nString);
    }

    @Override
    public void updateNString(String columnLabel, String nString) throws SQLException {
        pool.checkClosed();
        delegate.updateNString(columnLabel, nString);
    }

    @Override
    public void updateNClob(int columnIndex, NClob nClob) throws SQLException {
        pool.checkClosed();
        // The NClob object is passed to the driver as is.
        delegate.updateNClob(columnIndex, nClob);
    }

    @Override
    public void updateNClob(String columnLabel, NClob nClob) throws SQLException {
        pool.checkClosed();
        delegate.updateNClob(columnLabel, nClob);
    }

    @Override
    public NClob getNClob(int columnIndex) throws SQLException {
        pool.checkClosed();
        // The driver's NClob is returned directly, so reading it later bypasses
        // pool.checkClosed().
        return delegate.getNClob(columnIndex);
    }

    @Override
    public NClob getNClob(String columnLabel) throws SQLException {
        pool.checkClosed();
        return delegate.getNClob(columnLabel);
    }

    @Override
    public SQLXML getSQLXML(int columnIndex) throws SQLException {
        pool.checkClosed();
        // The SQLXML object comes straight from the driver, with the same consequence as the NClob
        // getters.
        return delegate.getSQLXML(columnIndex);
    }

    @Override
    public SQLXML getSQLXML(String columnLabel) throws SQLException {
        pool.checkClosed();
        return delegate.getSQLXML(columnLabel);
    }

    @Override
    public Object unwrap(Class iface) throws SQLException {
        pool.checkClosed();
        // Whatever the driver's unwrap returns reaches the caller as is, outside the pool's
        // wrappers.
        return delegate.unwrap(iface);
    }

    @Override
    public boolean isWrapperFor(Class iface) throws SQLException {
        pool.checkClosed();
        // Answers for the driver's result set, not for this wrapper class.
        return delegate.isWrapperFor(iface);
    }

    @Override
    public Reader getNCharacterStream(int columnIndex) throws SQLException {
        pool.checkClosed();
        // After the check, this calls this wrapper's own getCharacterStream, not
        // delegate.getNCharacterStream, so the driver's national-character stream accessor is
        // never reached and any check inside the inherited method also runs.
        return this.getCharacterStream(columnIndex);
    }

    @Override
    public Reader getNCharacterStream(String columnLabel) throws SQLException {
        pool.checkClosed();
        // The label variant uses the same redirection, through getCharacterStream(String).
        return this.getCharacterStream(columnLabel);
    }

    @Override
    public String getNString(int columnIndex) throws SQLException {
        pool.checkClosed();
        // The value comes from this wrapper's getString, so getNString and getString always return
        // the same result for a column.
        return this.getString(columnIndex);
    }

    @Override
    public String getNString(String columnLabel) throws SQLException {
        pool.checkClosed();
        // The label variant uses the same redirection, through getString(String).
        return this.getString(columnLabel);
    }

    @Override
    public void updateSQLXML(int columnIndex, SQLXML xmlObject) throws SQLException {
        pool.checkClosed();
        // Like the other updaters, this changes only the row buffer until updateRow or insertRow.
        delegate.updateSQLXML(columnIndex, xmlObject);
    }

    @Override
    public void updateSQLXML(String columnLabel, SQLXML xmlObject) throws SQLException {
        pool.checkClosed();
        delegate.updateSQLXML(columnLabel, xmlObject);
    }

    @Override
    public void updateNCharacterStream(int columnIndex, Reader x, long length) throws SQLException {
        pool.checkClosed();
        // The long length goes to the driver unchanged; no range check is made here.
        delegate.updateNCharacterStream(columnIndex, x, length);
    }

    @Override
    public void updateNCharacterStream(String columnLabel, Reader reader, long length) throws SQLException {
        pool.checkClosed();
        delegate.updateNCharacterStream(columnLabel, reader, length);
    }

    @Override
    public void updateAsciiStream(int columnIndex, InputStream x, long length) throws SQLException {
        pool.checkClosed();
        delegate.updateAsciiStream(columnIndex, x, length);
    }

    @Override
    public void updateBinaryStream(int columnIndex, InputStream x, long length) throws SQLException {
        pool.checkClosed();
        delegate.updateBinaryStream(columnIndex, x, length);
    }

    @Override
    public void updateCharacterStream(int columnIndex, Reader x, long length) throws SQLException {
        pool.checkClosed();
        delegate.updateCharacterStream(columnIndex, x, length);
    }

    @Override
    public void updateAsciiStream(String columnLabel, InputStream x, long length) throws SQLException {
        pool.checkClosed();
        delegate.updateAsciiStream(columnLabel, x, length);
    }

    @Override
    public void updateBinaryStream(String columnLabel, InputStream x, long length) throws SQLException {
        pool.checkClosed();
        delegate.updateBinaryStream(columnLabel, x, length);
    }

    @Override
    public void updateCharacterStream(String columnLabel, Reader reader, long length) throws SQLException {
        pool.checkClosed();
        delegate.updateCharacterStream(columnLabel, reader, length);
    }

    @Override
    public void updateBlob(int columnIndex, InputStream inputStream, long length) throws SQLException {
        pool.checkClosed();
        // The stream is handed over unread; this wrapper neither buffers nor closes it.
        delegate.updateBlob(columnIndex, inputStream, length);
    }

    @Override
    public void updateBlob(String columnLabel, InputStream inputStream, long length) throws SQLException {
        pool.checkClosed();
        delegate.updateBlob(columnLabel, inputStream, length);
    }

    @Override
    public void updateClob(int columnIndex, Reader reader, long length) throws SQLException {
        pool.checkClosed();
        delegate.updateClob(columnIndex, reader, length);
    }

    @Override
    public void updateClob(String columnLabel, Reader reader, long length) throws SQLException {
        pool.checkClosed();
        delegate.updateClob(columnLabel, reader, length);
    }

    @Override
    public void updateNClob(int columnIndex, Reader reader, long length) throws SQLException {
        pool.checkClosed();
        delegate.updateNClob(columnIndex, reader, length);
    }

    @Override
    public void updateNClob(String columnLabel, Reader reader, long length) throws SQLException {
        pool.checkClosed();
        delegate.updateNClob(columnLabel, reader, length);
    }

    @Override
    public void updateNCharacterStream(int columnIndex, Reader x) throws SQLException {
        pool.checkClosed();
        // With no length given, JDBC lets the driver read the reader up to its end.
        delegate.updateNCharacterStream(columnIndex, x);
    }

    @Override
    public void updateNCharacterStream(String columnLabel, Reader reader) throws SQLException {
        pool.checkClosed();
        delegate.updateNCharacterStream(columnLabel, reader);
    }

    @Override
    public void updateAsciiStream(int columnIndex, InputStream x) throws SQLException {
        pool.checkClosed();
        delegate.updateAsciiStream(columnIndex, x);
    }

    @Override
    public void updateBinaryStream(int columnIndex, InputStream x) throws SQLException {
        pool.checkClosed();
        delegate.updateBinaryStream(columnIndex, x);
    }

    @Override
    public void updateCharacterStream(int columnIndex, Reader x) throws SQLException {
        pool.checkClosed();
        delegate.updateCharacterStream(columnIndex, x);
    }

    @Override
    public void updateAsciiStream(String columnLabel, InputStream x) throws SQLException {
        pool.checkClosed();
        delegate.updateAsciiStream(columnLabel, x);
    }

    @Override
    public void updateBinaryStream(String columnLabel, InputStream x) throws SQLException {
        pool.checkClosed();
        delegate.updateBinaryStream(columnLabel, x);
    }

    @Override
    public void updateCharacterStream(String columnLabel, Reader reader) throws SQLException {
        pool.checkClosed();
        delegate.updateCharacterStream(columnLabel, reader);
    }

    @Override
    public void updateBlob(int columnIndex, InputStream inputStream) throws SQLException {
        pool.checkClosed();
        // The blob stream is passed through without a length, so how far it is read is left to the
        // driver.
        delegate.updateBlob(columnIndex, inputStream);
    }

    @Override
    public void updateBlob(String columnLabel, InputStream inputStream) throws SQLException {
        pool.checkClosed();
        delegate.updateBlob(columnLabel, inputStream);
    }

    @Override
    public void updateClob(int columnIndex, Reader reader) throws SQLException {
        pool.checkClosed();
        delegate.updateClob(columnIndex, reader);
    }

    @Override
    public void updateClob(String columnLabel, Reader reader) throws SQLException {
        pool.checkClosed();
        delegate.updateClob(columnLabel, reader);
    }

    @Override
    public void updateNClob(int columnIndex, Reader reader) throws SQLException {
        pool.checkClosed();
        delegate.updateNClob(columnIndex, reader);
    }

    @Override
    public void updateNClob(String columnLabel, Reader reader) throws SQLException {
        pool.checkClosed();
        delegate.updateNClob(columnLabel, reader);
    }

    public <T> T getObject(int columnIndex, java.lang.Class<T> type) throws java.sql.SQLException {
        pool.checkClosed();
        // Conversion to the requested type is done by the driver. This method has no @Override,
        // but its signature matches ResultSet.getObject(int, Class).
        return delegate.getObject(columnIndex, type);
    }

    public <T> T getObject(String columnLabel, java.lang.Class<T> type) throws java.sql.SQLException {
        pool.checkClosed();
        // The label form follows the same path; the driver both resolves the label and converts
        // the value.
        return delegate.getObject(columnLabel, type);
    }
}
