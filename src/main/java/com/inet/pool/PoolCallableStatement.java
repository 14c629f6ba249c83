/*
 * Forwards the CallableStatement methods of a pooled statement to the driver's statement, checking
 * the owning handle before each one. The constructor gives the same connection and statement to
 * AbstractPreparedStatement and keeps them here too, and c() casts the stored statement back to
 * CallableStatement for every call. Output reads, out-parameter registration and the named setters
 * all go through that check, and driver exceptions pass through unchanged.
 */
package com.inet.pool;

import java.io.*;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.*;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Map;

/** A CallableStatement of a pooled handle. JDBC 4 and statement events in CallableStatementWrapper. */
abstract class PoolCallableStatement extends AbstractPreparedStatement implements CallableStatement {

	/** the same as pool and delegate */
	final ConnectionPool connection;
	/**
	 * Typed as PreparedStatement, yet the constructor's parameter type ensures it always holds a
	 * CallableStatement, which c() relies on for its cast.
	 */
	final PreparedStatement statement;

	/**
	 * The sql text goes only to the superclass; this class does not read it.
	 */
	PoolCallableStatement(ConnectionPool connection, CallableStatement statement, String sql) {
		super(connection, statement, sql);
		this.connection = connection;
		this.statement = statement;
	}

	/**
	 * Any exception from checkClosed stops the call before the driver's statement is reached; the
	 * cast cannot fail because the constructor accepts only a CallableStatement.
	 */
	private CallableStatement c() throws SQLException {
		connection.checkClosed();
		return (CallableStatement)statement;
	}

	/**
	 * Getters read OUT or INOUT parameters after execution, by index from 1 or by parameter name;
	 * returned Array, Blob, Clob and Ref objects come straight from the driver.
	 */
	public Array getArray(int a) throws SQLException {return c().getArray(a);}
	public Array getArray(String a) throws SQLException {return c().getArray(a);}
	public BigDecimal getBigDecimal(int a) throws SQLException {return c().getBigDecimal(a);}
	/**
	 * This scale overload is deprecated in the interface but still forwarded.
	 */
	public BigDecimal getBigDecimal(int a, int b) throws SQLException {return c().getBigDecimal(a, b);}
	public BigDecimal getBigDecimal(String a) throws SQLException {return c().getBigDecimal(a);}
	public Blob getBlob(String a) throws SQLException {return c().getBlob(a);}
	public Blob getBlob(int a) throws SQLException {return c().getBlob(a);}
	public boolean getBoolean(int a) throws SQLException {return c().getBoolean(a);}
	public boolean getBoolean(String a) throws SQLException {return c().getBoolean(a);}
	public byte getByte(String a) throws SQLException {return c().getByte(a);}
	public byte getByte(int a) throws SQLException {return c().getByte(a);}
	public byte[] getBytes(int a) throws SQLException {return c().getBytes(a);}
	public byte[] getBytes(String a) throws SQLException {return c().getBytes(a);}
	public Clob getClob(int a) throws SQLException {return c().getClob(a);}
	public Clob getClob(String a) throws SQLException {return c().getClob(a);}
	/**
	 * Date, Time and Timestamp resolve to the java.sql types through the wildcard import; the
	 * Calendar overloads let the driver build them in that calendar's time zone.
	 */
	public Date getDate(int a) throws SQLException {return c().getDate(a);}
	public Date getDate(String a) throws SQLException {return c().getDate(a);}
	public Date getDate(String a, Calendar b) throws SQLException {return c().getDate(a, b);}
	public Date getDate(int a, Calendar b) throws SQLException {return c().getDate(a, b);}
	public double getDouble(int a) throws SQLException {return c().getDouble(a);}
	public double getDouble(String a) throws SQLException {return c().getDouble(a);}
	public float getFloat(String a) throws SQLException {return c().getFloat(a);}
	public float getFloat(int a) throws SQLException {return c().getFloat(a);}
	public int getInt(int a) throws SQLException {return c().getInt(a);}
	public int getInt(String a) throws SQLException {return c().getInt(a);}
	public long getLong(String a) throws SQLException {return c().getLong(a);}
	public long getLong(int a) throws SQLException {return c().getLong(a);}
	/**
	 * The raw Map maps SQL type names to Java classes for custom mapping and is passed through
	 * unchanged.
	 */
	public Object getObject(int a, Map b) throws SQLException {return c().getObject(a, b);}
	public Object getObject(int a) throws SQLException {return c().getObject(a);}
	public Object getObject(String a) throws SQLException {return c().getObject(a);}
	public Object getObject(String a, Map b) throws SQLException {return c().getObject(a, b);}
	public Ref getRef(int a) throws SQLException {return c().getRef(a);}
	public Ref getRef(String a) throws SQLException {return c().getRef(a);}
	public short getShort(int a) throws SQLException {return c().getShort(a);}
	public short getShort(String a) throws SQLException {return c().getShort(a);}
	public String getString(int a) throws SQLException {return c().getString(a);}
	public String getString(String a) throws SQLException {return c().getString(a);}
	public Time getTime(String a, Calendar b) throws SQLException {return c().getTime(a, b);}
	public Time getTime(int a, Calendar b) throws SQLException {return c().getTime(a, b);}
	public Time getTime(String a) throws SQLException {return c().getTime(a);}
	public Time getTime(int a) throws SQLException {return c().getTime(a);}
	public Timestamp getTimestamp(String a) throws SQLException {return c().getTimestamp(a);}
	public Timestamp getTimestamp(int a) throws SQLException {return c().getTimestamp(a);}
	public Timestamp getTimestamp(String a, Calendar b) throws SQLException {return c().getTimestamp(a, b);}
	public Timestamp getTimestamp(int a, Calendar b) throws SQLException {return c().getTimestamp(a, b);}
	public URL getURL(int a) throws SQLException {return c().getURL(a);}
	public URL getURL(String a) throws SQLException {return c().getURL(a);}
	/**
	 * Must be called before execution for each OUT parameter; the third argument is a scale when
	 * it is an int and a type name when it is a String.
	 */
	public void registerOutParameter(int a, int b, int c) throws SQLException {c().registerOutParameter(a, b, c);}
	public void registerOutParameter(String a, int b, String c) throws SQLException {c().registerOutParameter(a, b, c);}
	public void registerOutParameter(String a, int b, int c) throws SQLException {c().registerOutParameter(a, b, c);}
	public void registerOutParameter(String a, int b) throws SQLException {c().registerOutParameter(a, b);}
	public void registerOutParameter(int a, int b, String c) throws SQLException {c().registerOutParameter(a, b, c);}
	public void registerOutParameter(int a, int b) throws SQLException {c().registerOutParameter(a, b);}
	/**
	 * The named setters set IN parameters by name; in the stream forms the int is the number of
	 * bytes or characters the driver reads.
	 */
	public void setAsciiStream(String a, InputStream b, int c) throws SQLException {c().setAsciiStream(a, b, c);}
	public void setBigDecimal(String a, BigDecimal b) throws SQLException {c().setBigDecimal(a, b);}
	public void setBinaryStream(String a, InputStream b, int c) throws SQLException {c().setBinaryStream(a, b, c);}
	public void setBoolean(String a, boolean b) throws SQLException {c().setBoolean(a, b);}
	public void setByte(String a, byte b) throws SQLException {c().setByte(a, b);}
	public void setBytes(String a, byte[] b) throws SQLException {c().setBytes(a, b);}
	public void setCharacterStream(String a, Reader b, int c) throws SQLException {c().setCharacterStream(a, b, c);}
	public void setDate(String a, Date b) throws SQLException {c().setDate(a, b);}
	public void setDate(String a, Date b, Calendar c) throws SQLException {c().setDate(a, b, c);}
	public void setDouble(String a, double b) throws SQLException {c().setDouble(a, b);}
	public void setFloat(String a, float b) throws SQLException {c().setFloat(a, b);}
	public void setInt(String a, int b) throws SQLException {c().setInt(a, b);}
	public void setLong(String a, long b) throws SQLException {c().setLong(a, b);}
	/**
	 * The String argument is the type name used for user-defined and REF types; the int is a
	 * java.sql.Types code.
	 */
	public void setNull(String a, int b, String c) throws SQLException {c().setNull(a, b, c);}
	public void setNull(String a, int b) throws SQLException {c().setNull(a, b);}
	/**
	 * The ints are a target java.sql.Types code and, in the four-argument form, a scale for
	 * numeric and decimal values.
	 */
	public void setObject(String a, Object b) throws SQLException {c().setObject(a, b);}
	public void setObject(String a, Object b, int c) throws SQLException {c().setObject(a, b, c);}
	public void setObject(String a, Object b, int c, int d) throws SQLException {c().setObject(a, b, c, d);}
	public void setShort(String a, short b) throws SQLException {c().setShort(a, b);}
	public void setString(String a, String b) throws SQLException {c().setString(a, b);}
	public void setTime(String a, Time b, Calendar c) throws SQLException {c().setTime(a, b, c);}
	public void setTime(String a, Time b) throws SQLException {c().setTime(a, b);}
	public void setTimestamp(String a, Timestamp b, Calendar c) throws SQLException {c().setTimestamp(a, b, c);}
	public void setTimestamp(String a, Timestamp b) throws SQLException {c().setTimestamp(a, b);}
	public void setURL(String a, URL b) throws SQLException {c().setURL(a, b);}
	/**
	 * Refers to the last getter called, so call it right after that getter with no other read in
	 * between.
	 */
	public boolean wasNull() throws SQLException {return c().wasNull();}
}
