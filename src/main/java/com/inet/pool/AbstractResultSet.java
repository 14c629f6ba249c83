/*
 * Forwards each ResultSet call to the driver's result set after checking that the connection
 * handle it came from is still open. The pool, the driver's result set and the wrapper statement
 * are set once at construction and never change. A result set kept after its handle closed fails
 * every call except close with SQLState 08003, because the physical connection may by then serve
 * another handle; close still reaches the driver. Only getMetaData and getStatement return pool
 * objects; all other values, including streams and LOBs, are the driver's own.
 */
package com.inet.pool;

import java.io.*;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.*;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Map;

/** A ResultSet of a pooled handle: checks the handle is open, then asks the driver's. JDBC 4 in PooledResultSet. */
abstract class AbstractResultSet implements ResultSet {

	/**
	 * Shared with the statement and connection wrappers; its physical connection field decides
	 * whether any call here may proceed.
	 */
	final ConnectionPool pool;
	/**
	 * Never replaced; every method below except getStatement ends in a call on it.
	 */
	final ResultSet delegate;
	/** null for metadata result sets */
	private final AbstractStatement statement;

	/**
	 * ConnectionPool.wrap returns null instead of asking for a wrapper when the driver gives no
	 * result set, so callers see null rather than a wrapper around nothing.
	 */
	AbstractResultSet(ConnectionPool pool, AbstractStatement statement, ResultSet delegate) {
		this.pool = pool;
		this.statement = statement;
		this.delegate = delegate;
	}

	/**
	 * Checks only the connection handle, not this result set: after this result set's close a call
	 * still reaches the driver, which decides what a call on a closed result set does.
	 */
	private ResultSet r() throws SQLException {
		pool.checkClosed();
		return delegate;
	}

	/** also on a closed handle, to free the driver's result set */
	public void close() throws SQLException {delegate.close();}
	/**
	 * The open check runs although the delegate is not asked, so a closed handle still fails with
	 * 08003. Returning the wrapper stored at construction, not the driver's statement, keeps a
	 * caller that navigates back from the rows inside the pool's checks.
	 */
	public Statement getStatement() throws SQLException {r(); return statement;}
	/**
	 * Cursor moves go straight to the driver; whether absolute, relative, previous or first work
	 * depends on the type the statement was created with, which this wrapper does not change.
	 */
	public boolean absolute(int a) throws SQLException {return r().absolute(a);}
	public void afterLast() throws SQLException {r().afterLast();}
	public void beforeFirst() throws SQLException {r().beforeFirst();}
	public void cancelRowUpdates() throws SQLException {r().cancelRowUpdates();}
	public void clearWarnings() throws SQLException {r().clearWarnings();}
	/**
	 * Column labels resolve through the driver, so matching rules such as case are the driver's.
	 */
	public void deleteRow() throws SQLException {r().deleteRow();}
	public int findColumn(String a) throws SQLException {return r().findColumn(a);}
	public boolean first() throws SQLException {return r().first();}
	public Array getArray(String a) throws SQLException {return r().getArray(a);}
	public Array getArray(int a) throws SQLException {return r().getArray(a);}
	public InputStream getAsciiStream(String a) throws SQLException {return r().getAsciiStream(a);}
	public InputStream getAsciiStream(int a) throws SQLException {return r().getAsciiStream(a);}
	public BigDecimal getBigDecimal(int a) throws SQLException {return r().getBigDecimal(a);}
	public BigDecimal getBigDecimal(String a) throws SQLException {return r().getBigDecimal(a);}
	public BigDecimal getBigDecimal(int a, int b) throws SQLException {return r().getBigDecimal(a, b);}
	public BigDecimal getBigDecimal(String a, int b) throws SQLException {return r().getBigDecimal(a, b);}
	/**
	 * Streams, readers, LOBs, arrays and refs returned by these getters are the driver's objects:
	 * reading them later bypasses the open check entirely.
	 */
	public InputStream getBinaryStream(String a) throws SQLException {return r().getBinaryStream(a);}
	public InputStream getBinaryStream(int a) throws SQLException {return r().getBinaryStream(a);}
	public Blob getBlob(String a) throws SQLException {return r().getBlob(a);}
	public Blob getBlob(int a) throws SQLException {return r().getBlob(a);}
	public boolean getBoolean(String a) throws SQLException {return r().getBoolean(a);}
	public boolean getBoolean(int a) throws SQLException {return r().getBoolean(a);}
	public byte getByte(String a) throws SQLException {return r().getByte(a);}
	public byte getByte(int a) throws SQLException {return r().getByte(a);}
	public byte[] getBytes(String a) throws SQLException {return r().getBytes(a);}
	public byte[] getBytes(int a) throws SQLException {return r().getBytes(a);}
	public Reader getCharacterStream(String a) throws SQLException {return r().getCharacterStream(a);}
	public Reader getCharacterStream(int a) throws SQLException {return r().getCharacterStream(a);}
	public Clob getClob(int a) throws SQLException {return r().getClob(a);}
	public Clob getClob(String a) throws SQLException {return r().getClob(a);}
	/**
	 * Tells whether the update methods below can succeed; the wrapper forwards them regardless and
	 * leaves any refusal to the driver.
	 */
	public int getConcurrency() throws SQLException {return r().getConcurrency();}
	public String getCursorName() throws SQLException {return r().getCursorName();}
	public Date getDate(String a) throws SQLException {return r().getDate(a);}
	public Date getDate(int a) throws SQLException {return r().getDate(a);}
	public Date getDate(int a, Calendar b) throws SQLException {return r().getDate(a, b);}
	public Date getDate(String a, Calendar b) throws SQLException {return r().getDate(a, b);}
	public double getDouble(int a) throws SQLException {return r().getDouble(a);}
	public double getDouble(String a) throws SQLException {return r().getDouble(a);}
	public int getFetchDirection() throws SQLException {return r().getFetchDirection();}
	public int getFetchSize() throws SQLException {return r().getFetchSize();}
	public float getFloat(String a) throws SQLException {return r().getFloat(a);}
	public float getFloat(int a) throws SQLException {return r().getFloat(a);}
	public int getInt(int a) throws SQLException {return r().getInt(a);}
	public int getInt(String a) throws SQLException {return r().getInt(a);}
	public long getLong(String a) throws SQLException {return r().getLong(a);}
	public long getLong(int a) throws SQLException {return r().getLong(a);}
	/**
	 * The metadata is wrapped with the same pool, so its calls keep failing with 08003 once this
	 * handle closes; a null from the driver stays null.
	 */
	public ResultSetMetaData getMetaData() throws SQLException {return pool.wrap(r().getMetaData());}
	public Object getObject(int a) throws SQLException {return r().getObject(a);}
	public Object getObject(String a) throws SQLException {return r().getObject(a);}
	public Object getObject(String a, Map b) throws SQLException {return r().getObject(a, b);}
	public Object getObject(int a, Map b) throws SQLException {return r().getObject(a, b);}
	public Ref getRef(String a) throws SQLException {return r().getRef(a);}
	public Ref getRef(int a) throws SQLException {return r().getRef(a);}
	public int getRow() throws SQLException {return r().getRow();}
	public short getShort(String a) throws SQLException {return r().getShort(a);}
	public short getShort(int a) throws SQLException {return r().getShort(a);}
	/**
	 * Values come straight from the current row of the driver's result set; the example's loop
	 * reads id with getInt(1) and name with getString(2) this way, giving 1 Berlin first.
	 */
	public String getString(int a) throws SQLException {return r().getString(a);}
	public String getString(String a) throws SQLException {return r().getString(a);}
	public Time getTime(int a) throws SQLException {return r().getTime(a);}
	public Time getTime(int a, Calendar b) throws SQLException {return r().getTime(a, b);}
	public Time getTime(String a, Calendar b) throws SQLException {return r().getTime(a, b);}
	public Time getTime(String a) throws SQLException {return r().getTime(a);}
	public Timestamp getTimestamp(int a) throws SQLException {return r().getTimestamp(a);}
	public Timestamp getTimestamp(String a) throws SQLException {return r().getTimestamp(a);}
	public Timestamp getTimestamp(int a, Calendar b) throws SQLException {return r().getTimestamp(a, b);}
	public Timestamp getTimestamp(String a, Calendar b) throws SQLException {return r().getTimestamp(a, b);}
	public int getType() throws SQLException {return r().getType();}
	public URL getURL(int a) throws SQLException {return r().getURL(a);}
	public URL getURL(String a) throws SQLException {return r().getURL(a);}
	public InputStream getUnicodeStream(String a) throws SQLException {return r().getUnicodeStream(a);}
	public InputStream getUnicodeStream(int a) throws SQLException {return r().getUnicodeStream(a);}
	public SQLWarning getWarnings() throws SQLException {return r().getWarnings();}
	/**
	 * Insert-row work runs as moveToInsertRow, update calls, insertRow, then moveToCurrentRow;
	 * each step is checked on its own, so a handle closed between them stops the sequence at the
	 * next call.
	 */
	public void insertRow() throws SQLException {r().insertRow();}
	public boolean isAfterLast() throws SQLException {return r().isAfterLast();}
	public boolean isBeforeFirst() throws SQLException {return r().isBeforeFirst();}
	public boolean isFirst() throws SQLException {return r().isFirst();}
	public boolean isLast() throws SQLException {return r().isLast();}
	public boolean last() throws SQLException {return r().last();}
	public void moveToCurrentRow() throws SQLException {r().moveToCurrentRow();}
	public void moveToInsertRow() throws SQLException {r().moveToInsertRow();}
	/**
	 * A false result means the rows are used up; the wrapper keeps no rows or position of its own,
	 * so every answer is the driver's.
	 */
	public boolean next() throws SQLException {return r().next();}
	public boolean previous() throws SQLException {return r().previous();}
	public void refreshRow() throws SQLException {r().refreshRow();}
	public boolean relative(int a) throws SQLException {return r().relative(a);}
	public boolean rowDeleted() throws SQLException {return r().rowDeleted();}
	public boolean rowInserted() throws SQLException {return r().rowInserted();}
	public boolean rowUpdated() throws SQLException {return r().rowUpdated();}
	/**
	 * Fetch hints go to the driver's result set only; the statement's own fetch settings are left
	 * as they were.
	 */
	public void setFetchDirection(int a) throws SQLException {r().setFetchDirection(a);}
	public void setFetchSize(int a) throws SQLException {r().setFetchSize(a);}
	/**
	 * Update calls change the driver's copy of the current row; nothing reaches the database until
	 * updateRow or insertRow, and cancelRowUpdates drops them.
	 */
	public void updateArray(int a, Array b) throws SQLException {r().updateArray(a, b);}
	public void updateArray(String a, Array b) throws SQLException {r().updateArray(a, b);}
	public void updateAsciiStream(int a, InputStream b, int c) throws SQLException {r().updateAsciiStream(a, b, c);}
	public void updateAsciiStream(String a, InputStream b, int c) throws SQLException {r().updateAsciiStream(a, b, c);}
	public void updateBigDecimal(int a, BigDecimal b) throws SQLException {r().updateBigDecimal(a, b);}
	public void updateBigDecimal(String a, BigDecimal b) throws SQLException {r().updateBigDecimal(a, b);}
	public void updateBinaryStream(String a, InputStream b, int c) throws SQLException {r().updateBinaryStream(a, b, c);}
	public void updateBinaryStream(int a, InputStream b, int c) throws SQLException {r().updateBinaryStream(a, b, c);}
	public void updateBlob(String a, Blob b) throws SQLException {r().updateBlob(a, b);}
	public void updateBlob(int a, Blob b) throws SQLException {r().updateBlob(a, b);}
	public void updateBoolean(int a, boolean b) throws SQLException {r().updateBoolean(a, b);}
	public void updateBoolean(String a, boolean b) throws SQLException {r().updateBoolean(a, b);}
	public void updateByte(String a, byte b) throws SQLException {r().updateByte(a, b);}
	public void updateByte(int a, byte b) throws SQLException {r().updateByte(a, b);}
	public void updateBytes(int a, byte[] b) throws SQLException {r().updateBytes(a, b);}
	public void updateBytes(String a, byte[] b) throws SQLException {r().updateBytes(a, b);}
	public void updateCharacterStream(String a, Reader b, int c) throws SQLException {r().updateCharacterStream(a, b, c);}
	public void updateCharacterStream(int a, Reader b, int c) throws SQLException {r().updateCharacterStream(a, b, c);}
	public void updateClob(int a, Clob b) throws SQLException {r().updateClob(a, b);}
	public void updateClob(String a, Clob b) throws SQLException {r().updateClob(a, b);}
	public void updateDate(String a, Date b) throws SQLException {r().updateDate(a, b);}
	public void updateDate(int a, Date b) throws SQLException {r().updateDate(a, b);}
	public void updateDouble(int a, double b) throws SQLException {r().updateDouble(a, b);}
	public void updateDouble(String a, double b) throws SQLException {r().updateDouble(a, b);}
	public void updateFloat(String a, float b) throws SQLException {r().updateFloat(a, b);}
	public void updateFloat(int a, float b) throws SQLException {r().updateFloat(a, b);}
	public void updateInt(int a, int b) throws SQLException {r().updateInt(a, b);}
	public void updateInt(String a, int b) throws SQLException {r().updateInt(a, b);}
	public void updateLong(int a, long b) throws SQLException {r().updateLong(a, b);}
	public void updateLong(String a, long b) throws SQLException {r().updateLong(a, b);}
	public void updateNull(int a) throws SQLException {r().updateNull(a);}
	public void updateNull(String a) throws SQLException {r().updateNull(a);}
	public void updateObject(String a, Object b, int c) throws SQLException {r().updateObject(a, b, c);}
	public void updateObject(int a, Object b) throws SQLException {r().updateObject(a, b);}
	public void updateObject(int a, Object b, int c) throws SQLException {r().updateObject(a, b, c);}
	public void updateObject(String a, Object b) throws SQLException {r().updateObject(a, b);}
	public void updateRef(String a, Ref b) throws SQLException {r().updateRef(a, b);}
	public void updateRef(int a, Ref b) throws SQLException {r().updateRef(a, b);}
	/**
	 * Writes the pending changes of the current row through the driver; with autocommit off on the
	 * physical connection, they are rolled back when the handle closes outside a distributed
	 * transaction.
	 */
	public void updateRow() throws SQLException {r().updateRow();}
	public void updateShort(int a, short b) throws SQLException {r().updateShort(a, b);}
	public void updateShort(String a, short b) throws SQLException {r().updateShort(a, b);}
	public void updateString(String a, String b) throws SQLException {r().updateString(a, b);}
	public void updateString(int a, String b) throws SQLException {r().updateString(a, b);}
	public void updateTime(int a, Time b) throws SQLException {r().updateTime(a, b);}
	public void updateTime(String a, Time b) throws SQLException {r().updateTime(a, b);}
	public void updateTimestamp(String a, Timestamp b) throws SQLException {r().updateTimestamp(a, b);}
	public void updateTimestamp(int a, Timestamp b) throws SQLException {r().updateTimestamp(a, b);}
	/**
	 * Reports on the last value read; since the check runs first, it fails with 08003 after the
	 * handle closes even if a value was read before.
	 */
	public boolean wasNull() throws SQLException {return r().wasNull();}
}
