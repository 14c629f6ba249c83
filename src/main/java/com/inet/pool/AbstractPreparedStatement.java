/*
 * Forwards every PreparedStatement call to the driver's prepared statement, which is held as the
 * delegate of AbstractStatement, after checking that the owning connection handle is still open.
 * Parameter setters and executions pass straight through. Only executeQuery and getMetaData hand
 * their results to the pool to be wrapped, so later calls on those results are checked against the
 * same handle. Because the check reads the handle's physical connection, a statement kept after
 * its handle was closed fails with SQLState 08003 instead of acting on a connection the pool may
 * already have given to another user.
 */
package com.inet.pool;

import java.io.*;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.*;
import java.sql.SQLException;
import java.util.Calendar;

/** A PreparedStatement of a pooled handle. JDBC 4 and statement events in PooledPreparedStatement. */
abstract class AbstractPreparedStatement extends AbstractStatement implements PreparedStatement {

	/**
	 * The delegate is stored once by AbstractStatement as a plain Statement; p() later casts it
	 * back, which holds because this constructor only accepts a PreparedStatement.
	 */
	AbstractPreparedStatement(ConnectionPool pool, PreparedStatement delegate, String sql) { super(pool, delegate); }

	/**
	 * Every call goes through here, so the open check always runs before the driver is touched.
	 */
	private PreparedStatement p() throws SQLException {
		pool.checkClosed();
		return (PreparedStatement)delegate;
	}

	public boolean execute() throws SQLException {return p().execute();}
	/**
	 * The result set is wrapped with this wrapper as its statement, so its getStatement returns
	 * this object rather than the driver's statement.
	 */
	public ResultSet executeQuery() throws SQLException {return pool.wrap(this, p().executeQuery());}
	public int executeUpdate() throws SQLException {return p().executeUpdate();}
	public void addBatch() throws SQLException {p().addBatch();}
	public void clearParameters() throws SQLException {p().clearParameters();}
	/**
	 * A driver may return null before execution; wrap passes that null through unchanged.
	 */
	public ResultSetMetaData getMetaData() throws SQLException {return pool.wrap(p().getMetaData());}
	/**
	 * Unlike getMetaData, the parameter metadata comes back as the driver's own object and is not
	 * checked against the handle afterwards.
	 */
	public ParameterMetaData getParameterMetaData() throws SQLException {return p().getParameterMetaData();}
	public void setArray(int a, Array b) throws SQLException {p().setArray(a, b);}
	public void setAsciiStream(int a, InputStream b, int c) throws SQLException {p().setAsciiStream(a, b, c);}
	public void setBigDecimal(int a, BigDecimal b) throws SQLException {p().setBigDecimal(a, b);}
	public void setBinaryStream(int a, InputStream b, int c) throws SQLException {p().setBinaryStream(a, b, c);}
	public void setBlob(int a, Blob b) throws SQLException {p().setBlob(a, b);}
	public void setBoolean(int a, boolean b) throws SQLException {p().setBoolean(a, b);}
	public void setByte(int a, byte b) throws SQLException {p().setByte(a, b);}
	public void setBytes(int a, byte[] b) throws SQLException {p().setBytes(a, b);}
	public void setCharacterStream(int a, Reader b, int c) throws SQLException {p().setCharacterStream(a, b, c);}
	public void setClob(int a, Clob b) throws SQLException {p().setClob(a, b);}
	public void setDate(int a, Date b, Calendar c) throws SQLException {p().setDate(a, b, c);}
	public void setDate(int a, Date b) throws SQLException {p().setDate(a, b);}
	public void setDouble(int a, double b) throws SQLException {p().setDouble(a, b);}
	public void setFloat(int a, float b) throws SQLException {p().setFloat(a, b);}
	public void setInt(int a, int b) throws SQLException {p().setInt(a, b);}
	public void setLong(int a, long b) throws SQLException {p().setLong(a, b);}
	public void setNull(int a, int b) throws SQLException {p().setNull(a, b);}
	public void setNull(int a, int b, String c) throws SQLException {p().setNull(a, b, c);}
	public void setObject(int a, Object b) throws SQLException {p().setObject(a, b);}
	public void setObject(int a, Object b, int c, int d) throws SQLException {p().setObject(a, b, c, d);}
	public void setObject(int a, Object b, int c) throws SQLException {p().setObject(a, b, c);}
	public void setRef(int a, Ref b) throws SQLException {p().setRef(a, b);}
	public void setShort(int a, short b) throws SQLException {p().setShort(a, b);}
	public void setString(int a, String b) throws SQLException {p().setString(a, b);}
	public void setTime(int a, Time b, Calendar c) throws SQLException {p().setTime(a, b, c);}
	public void setTime(int a, Time b) throws SQLException {p().setTime(a, b);}
	public void setTimestamp(int a, Timestamp b, Calendar c) throws SQLException {p().setTimestamp(a, b, c);}
	public void setTimestamp(int a, Timestamp b) throws SQLException {p().setTimestamp(a, b);}
	public void setURL(int a, URL b) throws SQLException {p().setURL(a, b);}
	public void setUnicodeStream(int a, InputStream b, int c) throws SQLException {p().setUnicodeStream(a, b, c);}
}
