package com.inet.tds;

import static com.inet.tds.TdsDriver.nf;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.*;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

/**
 * A result set. Rows come from the ProtocolHandlerImpl that read the result's columns (while it is the open
 * result there) or from rows, where they are kept for scrolling and when the connection has to read on. Every
 * getter converts from value(i), the row's Java object.
 */
class ResultHolder implements ResultSet {

	final ParamValues params;
	final ParamValues.Column[] columns;
	StatementBase statement;
	int maxRows, type = TYPE_FORWARD_ONLY, concurrency = CONCUR_READ_ONLY;
	/** kept rows; pos is the index of the current one among them */
	final ArrayList<Object[]> rows = new ArrayList<>();
	int pos = -1, count;
	Object[] row;
	private boolean wasNull, closed;

	ResultHolder(ParamValues params) {
		this.params = params;
		columns = params.columns;
	}

	/** Reads the rest of the rows from the server into rows (the connection goes on to another answer). */
	final void buffer() throws SQLException {
		ProtocolHandlerImpl h = (ProtocolHandlerImpl) params;
		for (Object[] r; (r = h.nextRow()) != null;) {
			rows.add(r);
		}
		h.holder = null;
	}

	/** The next row from the server, null after the last. */
	private Object[] fetch() throws SQLException {
		if (params instanceof ProtocolHandlerImpl && ((ProtocolHandlerImpl) params).holder == this) {
			ProtocolHandlerImpl h = (ProtocolHandlerImpl) params;
			synchronized (h.conn) {
				Object[] r = h.holder == this ? h.nextRow() : null;
				if (r == null && h.holder == this) {
					h.holder = null;
				}
				return r;
			}
		}
		return null;
	}

	public boolean next() throws SQLException {
		checkOpen();
		if (maxRows > 0 && count >= maxRows) {
			row = null;
			detach();
		} else if (pos + 1 < rows.size()) {
			row = rows.get(++pos);
		} else if ((row = fetch()) != null && type != TYPE_FORWARD_ONLY) {
			rows.add(row);
			pos++;
		}
		if (row != null) {
			count++;
		}
		return row != null;
	}

	public void close() throws SQLException {
		closed = true;
		row = null;
		rows.clear();
		detach();
	}

	/** The rows not yet read from the server are no longer wanted. */
	private void detach() {
		if (params instanceof ProtocolHandlerImpl && ((ProtocolHandlerImpl) params).holder == this) {
			((ProtocolHandlerImpl) params).holder = null;
		}
	}

	private void checkOpen() throws SQLException {
		if (closed) {
			throw TdsDriver.errors.createSqlExceptionWithState(null, "S1010", "The result set is closed.");
		}
	}

	/** The value of column i of the current row; sets wasNull. */
	final Object value(int i) throws SQLException {
		checkOpen();
		if (row == null) {
			throw TdsDriver.errors.createSqlExceptionWithState(null, "24000", "There is no current row.");
		}
		if (i < 1 || i > columns.length) {
			throw TdsDriver.errors.createSqlExceptionWithState(null, "S1002", "Invalid column index " + i);
		}
		Object v = row[i - 1];
		wasNull = v == null;
		return v;
	}

	final SQLException conversion(Object v, String to) {
		return TdsDriver.errors.createSqlExceptionWithState(null, "22005", "Can not convert " + v.getClass().getSimpleName() + " '" + v + "' to " + to);
	}

	private Number number(int i, String to) throws SQLException {
		Object v = value(i);
		if (v == null || v instanceof Number) {
			return v == null ? Integer.valueOf(0) : (Number) v;
		}
		if (v instanceof Boolean) {
			return (Boolean) v ? 1 : 0;
		}
		try {
			return new BigDecimal(v.toString().trim());
		} catch (NumberFormatException e) {
			throw conversion(v, to);
		}
	}

	public Object getObject(int i) throws SQLException { return value(i); }
	public String getString(int i) throws SQLException { Object v = value(i); return v == null ? null : v instanceof byte[] ? ParamValues.formatBytes((byte[]) v) : v instanceof BigDecimal ? ((BigDecimal) v).toPlainString() : v.toString(); }
	public int getInt(int i) throws SQLException { return number(i, "int").intValue(); }
	public long getLong(int i) throws SQLException { return number(i, "long").longValue(); }
	public short getShort(int i) throws SQLException { return number(i, "short").shortValue(); }
	public byte getByte(int i) throws SQLException { return number(i, "byte").byteValue(); }
	public double getDouble(int i) throws SQLException { return number(i, "double").doubleValue(); }
	public float getFloat(int i) throws SQLException { return number(i, "float").floatValue(); }
	public boolean getBoolean(int i) throws SQLException { Object v = value(i); return v instanceof Boolean ? (Boolean) v : number(i, "boolean").doubleValue() != 0; }
	public BigDecimal getBigDecimal(int i) throws SQLException { Number n = number(i, "BigDecimal"); return wasNull ? null : n instanceof BigDecimal ? (BigDecimal) n : new BigDecimal(n.toString()); }
	public Timestamp getTimestamp(int i) throws SQLException {
		Object v = value(i);
		try {
			return v == null || v instanceof Timestamp ? (Timestamp) v : v instanceof java.util.Date ? new Timestamp(((java.util.Date) v).getTime()) : Timestamp.valueOf(v.toString().trim());
		} catch (IllegalArgumentException e) {
			throw conversion(v, "Timestamp");
		}
	}
	public Date getDate(int i) throws SQLException { Object v = value(i); return v == null || v instanceof Date ? (Date) v : new Date(getTimestamp(i).getTime()); }
	public Time getTime(int i) throws SQLException { Object v = value(i); return v == null || v instanceof Time ? (Time) v : new Time(getTimestamp(i).getTime()); }
	public byte[] getBytes(int i) throws SQLException { Object v = value(i); if (v == null || v instanceof byte[]) return (byte[]) v; throw conversion(v, "byte[]"); }
	public int findColumn(String name) throws SQLException {
		for (int i = 0; i < columns.length; i++) {
			if (columns[i].name.equalsIgnoreCase(name)) {
				return i + 1;
			}
		}
		throw TdsDriver.errors.createSqlExceptionWithState(null, "S0022", "Invalid column name '" + name + "'.");
	}
	public Object getObject(String c) throws SQLException { return getObject(findColumn(c)); }
	public String getString(String c) throws SQLException { return getString(findColumn(c)); }
	public int getInt(String c) throws SQLException { return getInt(findColumn(c)); }
	public long getLong(String c) throws SQLException { return getLong(findColumn(c)); }
	public short getShort(String c) throws SQLException { return getShort(findColumn(c)); }
	public byte getByte(String c) throws SQLException { return getByte(findColumn(c)); }
	public double getDouble(String c) throws SQLException { return getDouble(findColumn(c)); }
	public float getFloat(String c) throws SQLException { return getFloat(findColumn(c)); }
	public boolean getBoolean(String c) throws SQLException { return getBoolean(findColumn(c)); }
	public BigDecimal getBigDecimal(String c) throws SQLException { return getBigDecimal(findColumn(c)); }
	public Timestamp getTimestamp(String c) throws SQLException { return getTimestamp(findColumn(c)); }
	public Date getDate(String c) throws SQLException { return getDate(findColumn(c)); }
	public Time getTime(String c) throws SQLException { return getTime(findColumn(c)); }
	public byte[] getBytes(String c) throws SQLException { return getBytes(findColumn(c)); }
	public boolean wasNull() throws SQLException { return wasNull; }
	public boolean isClosed() throws SQLException { return closed; }
	public Statement getStatement() throws SQLException { return statement; }
	public ResultSetMetaData getMetaData() throws SQLException { checkOpen(); return TdsDriver.errors.createResultCursor(params, this); }
	public int getType() throws SQLException { return type; }
	public int getConcurrency() throws SQLException { return concurrency; }
	public SQLWarning getWarnings() throws SQLException { checkOpen(); return null; }
	public void clearWarnings() throws SQLException { checkOpen(); }
	public void updateBytes(int p0, byte[] p1) throws SQLException { throw nf("updateBytes"); }
	public void updateBytes(String p0, byte[] p1) throws SQLException { throw nf("updateBytes"); }
	public boolean last() throws SQLException { throw nf("last"); }
	public boolean first() throws SQLException { throw nf("first"); }
	public Object getObject(String p0, Map<String, Class<?>> p1) throws SQLException { throw nf("getObject"); }
	public Object getObject(int p0, Map<String, Class<?>> p1) throws SQLException { throw nf("getObject"); }
	public <T> T getObject(int p0, Class<T> p1) throws SQLException { throw nf("getObject"); }
	public <T> T getObject(String p0, Class<T> p1) throws SQLException { throw nf("getObject"); }
	public Ref getRef(String p0) throws SQLException { throw nf("getRef"); }
	public Ref getRef(int p0) throws SQLException { throw nf("getRef"); }
	public boolean previous() throws SQLException { throw nf("previous"); }
	public Array getArray(String p0) throws SQLException { throw nf("getArray"); }
	public Array getArray(int p0) throws SQLException { throw nf("getArray"); }
	public boolean absolute(int p0) throws SQLException { throw nf("absolute"); }
	public Timestamp getTimestamp(int p0, Calendar p1) throws SQLException { throw nf("getTimestamp"); }
	public Timestamp getTimestamp(String p0, Calendar p1) throws SQLException { throw nf("getTimestamp"); }
	public BigDecimal getBigDecimal(int p0, int p1) throws SQLException { throw nf("getBigDecimal"); }
	public BigDecimal getBigDecimal(String p0, int p1) throws SQLException { throw nf("getBigDecimal"); }
	public Time getTime(int p0, Calendar p1) throws SQLException { throw nf("getTime"); }
	public Time getTime(String p0, Calendar p1) throws SQLException { throw nf("getTime"); }
	public void updateTime(int p0, Time p1) throws SQLException { throw nf("updateTime"); }
	public void updateTime(String p0, Time p1) throws SQLException { throw nf("updateTime"); }
	public Date getDate(int p0, Calendar p1) throws SQLException { throw nf("getDate"); }
	public Date getDate(String p0, Calendar p1) throws SQLException { throw nf("getDate"); }
	public URL getURL(int p0) throws SQLException { throw nf("getURL"); }
	public URL getURL(String p0) throws SQLException { throw nf("getURL"); }
	public boolean relative(int p0) throws SQLException { throw nf("relative"); }
	public boolean isFirst() throws SQLException { throw nf("isFirst"); }
	public InputStream getAsciiStream(String p0) throws SQLException { throw nf("getAsciiStream"); }
	public InputStream getAsciiStream(int p0) throws SQLException { throw nf("getAsciiStream"); }
	public InputStream getUnicodeStream(String p0) throws SQLException { throw nf("getUnicodeStream"); }
	public InputStream getUnicodeStream(int p0) throws SQLException { throw nf("getUnicodeStream"); }
	public InputStream getBinaryStream(String p0) throws SQLException { throw nf("getBinaryStream"); }
	public InputStream getBinaryStream(int p0) throws SQLException { throw nf("getBinaryStream"); }
	public String getCursorName() throws SQLException { throw nf("getCursorName"); }
	public Reader getCharacterStream(String p0) throws SQLException { throw nf("getCharacterStream"); }
	public Reader getCharacterStream(int p0) throws SQLException { throw nf("getCharacterStream"); }
	public boolean isBeforeFirst() throws SQLException { throw nf("isBeforeFirst"); }
	public boolean isAfterLast() throws SQLException { throw nf("isAfterLast"); }
	public boolean isLast() throws SQLException { throw nf("isLast"); }
	public void beforeFirst() throws SQLException { throw nf("beforeFirst"); }
	public void afterLast() throws SQLException { throw nf("afterLast"); }
	public int getRow() throws SQLException { throw nf("getRow"); }
	public void setFetchDirection(int p0) throws SQLException { throw nf("setFetchDirection"); }
	public int getFetchDirection() throws SQLException { throw nf("getFetchDirection"); }
	public void setFetchSize(int p0) throws SQLException { throw nf("setFetchSize"); }
	public int getFetchSize() throws SQLException { throw nf("getFetchSize"); }
	public boolean rowUpdated() throws SQLException { throw nf("rowUpdated"); }
	public boolean rowInserted() throws SQLException { throw nf("rowInserted"); }
	public boolean rowDeleted() throws SQLException { throw nf("rowDeleted"); }
	public void updateNull(int p0) throws SQLException { throw nf("updateNull"); }
	public void updateNull(String p0) throws SQLException { throw nf("updateNull"); }
	public void updateBoolean(int p0, boolean p1) throws SQLException { throw nf("updateBoolean"); }
	public void updateBoolean(String p0, boolean p1) throws SQLException { throw nf("updateBoolean"); }
	public void updateByte(String p0, byte p1) throws SQLException { throw nf("updateByte"); }
	public void updateByte(int p0, byte p1) throws SQLException { throw nf("updateByte"); }
	public void updateShort(int p0, short p1) throws SQLException { throw nf("updateShort"); }
	public void updateShort(String p0, short p1) throws SQLException { throw nf("updateShort"); }
	public void updateInt(int p0, int p1) throws SQLException { throw nf("updateInt"); }
	public void updateInt(String p0, int p1) throws SQLException { throw nf("updateInt"); }
	public void updateLong(int p0, long p1) throws SQLException { throw nf("updateLong"); }
	public void updateLong(String p0, long p1) throws SQLException { throw nf("updateLong"); }
	public void updateFloat(String p0, float p1) throws SQLException { throw nf("updateFloat"); }
	public void updateFloat(int p0, float p1) throws SQLException { throw nf("updateFloat"); }
	public void updateDouble(int p0, double p1) throws SQLException { throw nf("updateDouble"); }
	public void updateDouble(String p0, double p1) throws SQLException { throw nf("updateDouble"); }
	public void updateBigDecimal(int p0, BigDecimal p1) throws SQLException { throw nf("updateBigDecimal"); }
	public void updateBigDecimal(String p0, BigDecimal p1) throws SQLException { throw nf("updateBigDecimal"); }
	public void updateString(String p0, String p1) throws SQLException { throw nf("updateString"); }
	public void updateString(int p0, String p1) throws SQLException { throw nf("updateString"); }
	public void updateDate(String p0, Date p1) throws SQLException { throw nf("updateDate"); }
	public void updateDate(int p0, Date p1) throws SQLException { throw nf("updateDate"); }
	public void updateTimestamp(String p0, Timestamp p1) throws SQLException { throw nf("updateTimestamp"); }
	public void updateTimestamp(int p0, Timestamp p1) throws SQLException { throw nf("updateTimestamp"); }
	public void updateAsciiStream(int p0, InputStream p1, long p2) throws SQLException { throw nf("updateAsciiStream"); }
	public void updateAsciiStream(String p0, InputStream p1, long p2) throws SQLException { throw nf("updateAsciiStream"); }
	public void updateAsciiStream(int p0, InputStream p1, int p2) throws SQLException { throw nf("updateAsciiStream"); }
	public void updateAsciiStream(String p0, InputStream p1, int p2) throws SQLException { throw nf("updateAsciiStream"); }
	public void updateAsciiStream(int p0, InputStream p1) throws SQLException { throw nf("updateAsciiStream"); }
	public void updateAsciiStream(String p0, InputStream p1) throws SQLException { throw nf("updateAsciiStream"); }
	public void updateBinaryStream(String p0, InputStream p1) throws SQLException { throw nf("updateBinaryStream"); }
	public void updateBinaryStream(String p0, InputStream p1, int p2) throws SQLException { throw nf("updateBinaryStream"); }
	public void updateBinaryStream(String p0, InputStream p1, long p2) throws SQLException { throw nf("updateBinaryStream"); }
	public void updateBinaryStream(int p0, InputStream p1) throws SQLException { throw nf("updateBinaryStream"); }
	public void updateBinaryStream(int p0, InputStream p1, int p2) throws SQLException { throw nf("updateBinaryStream"); }
	public void updateBinaryStream(int p0, InputStream p1, long p2) throws SQLException { throw nf("updateBinaryStream"); }
	public void updateCharacterStream(String p0, Reader p1, int p2) throws SQLException { throw nf("updateCharacterStream"); }
	public void updateCharacterStream(String p0, Reader p1, long p2) throws SQLException { throw nf("updateCharacterStream"); }
	public void updateCharacterStream(int p0, Reader p1) throws SQLException { throw nf("updateCharacterStream"); }
	public void updateCharacterStream(int p0, Reader p1, long p2) throws SQLException { throw nf("updateCharacterStream"); }
	public void updateCharacterStream(int p0, Reader p1, int p2) throws SQLException { throw nf("updateCharacterStream"); }
	public void updateCharacterStream(String p0, Reader p1) throws SQLException { throw nf("updateCharacterStream"); }
	public void updateObject(String p0, Object p1, int p2) throws SQLException { throw nf("updateObject"); }
	public void updateObject(int p0, Object p1) throws SQLException { throw nf("updateObject"); }
	public void updateObject(int p0, Object p1, int p2) throws SQLException { throw nf("updateObject"); }
	public void updateObject(String p0, Object p1) throws SQLException { throw nf("updateObject"); }
	public void insertRow() throws SQLException { throw nf("insertRow"); }
	public void updateRow() throws SQLException { throw nf("updateRow"); }
	public void deleteRow() throws SQLException { throw nf("deleteRow"); }
	public void refreshRow() throws SQLException { throw nf("refreshRow"); }
	public void cancelRowUpdates() throws SQLException { throw nf("cancelRowUpdates"); }
	public void moveToInsertRow() throws SQLException { throw nf("moveToInsertRow"); }
	public void moveToCurrentRow() throws SQLException { throw nf("moveToCurrentRow"); }
	public Blob getBlob(String p0) throws SQLException { throw nf("getBlob"); }
	public Blob getBlob(int p0) throws SQLException { throw nf("getBlob"); }
	public Clob getClob(int p0) throws SQLException { throw nf("getClob"); }
	public Clob getClob(String p0) throws SQLException { throw nf("getClob"); }
	public void updateRef(String p0, Ref p1) throws SQLException { throw nf("updateRef"); }
	public void updateRef(int p0, Ref p1) throws SQLException { throw nf("updateRef"); }
	public void updateBlob(int p0, InputStream p1) throws SQLException { throw nf("updateBlob"); }
	public void updateBlob(String p0, Blob p1) throws SQLException { throw nf("updateBlob"); }
	public void updateBlob(String p0, InputStream p1) throws SQLException { throw nf("updateBlob"); }
	public void updateBlob(int p0, InputStream p1, long p2) throws SQLException { throw nf("updateBlob"); }
	public void updateBlob(String p0, InputStream p1, long p2) throws SQLException { throw nf("updateBlob"); }
	public void updateBlob(int p0, Blob p1) throws SQLException { throw nf("updateBlob"); }
	public void updateClob(int p0, Clob p1) throws SQLException { throw nf("updateClob"); }
	public void updateClob(String p0, Clob p1) throws SQLException { throw nf("updateClob"); }
	public void updateClob(String p0, Reader p1, long p2) throws SQLException { throw nf("updateClob"); }
	public void updateClob(int p0, Reader p1, long p2) throws SQLException { throw nf("updateClob"); }
	public void updateClob(String p0, Reader p1) throws SQLException { throw nf("updateClob"); }
	public void updateClob(int p0, Reader p1) throws SQLException { throw nf("updateClob"); }
	public void updateArray(int p0, Array p1) throws SQLException { throw nf("updateArray"); }
	public void updateArray(String p0, Array p1) throws SQLException { throw nf("updateArray"); }
	public RowId getRowId(String p0) throws SQLException { throw nf("getRowId"); }
	public RowId getRowId(int p0) throws SQLException { throw nf("getRowId"); }
	public void updateRowId(String p0, RowId p1) throws SQLException { throw nf("updateRowId"); }
	public void updateRowId(int p0, RowId p1) throws SQLException { throw nf("updateRowId"); }
	public int getHoldability() throws SQLException { throw nf("getHoldability"); }
	public void updateNString(int p0, String p1) throws SQLException { throw nf("updateNString"); }
	public void updateNString(String p0, String p1) throws SQLException { throw nf("updateNString"); }
	public void updateNClob(String p0, Reader p1) throws SQLException { throw nf("updateNClob"); }
	public void updateNClob(int p0, Reader p1) throws SQLException { throw nf("updateNClob"); }
	public void updateNClob(int p0, Reader p1, long p2) throws SQLException { throw nf("updateNClob"); }
	public void updateNClob(int p0, NClob p1) throws SQLException { throw nf("updateNClob"); }
	public void updateNClob(String p0, NClob p1) throws SQLException { throw nf("updateNClob"); }
	public void updateNClob(String p0, Reader p1, long p2) throws SQLException { throw nf("updateNClob"); }
	public NClob getNClob(int p0) throws SQLException { throw nf("getNClob"); }
	public NClob getNClob(String p0) throws SQLException { throw nf("getNClob"); }
	public SQLXML getSQLXML(String p0) throws SQLException { throw nf("getSQLXML"); }
	public SQLXML getSQLXML(int p0) throws SQLException { throw nf("getSQLXML"); }
	public void updateSQLXML(String p0, SQLXML p1) throws SQLException { throw nf("updateSQLXML"); }
	public void updateSQLXML(int p0, SQLXML p1) throws SQLException { throw nf("updateSQLXML"); }
	public String getNString(int p0) throws SQLException { throw nf("getNString"); }
	public String getNString(String p0) throws SQLException { throw nf("getNString"); }
	public Reader getNCharacterStream(int p0) throws SQLException { throw nf("getNCharacterStream"); }
	public Reader getNCharacterStream(String p0) throws SQLException { throw nf("getNCharacterStream"); }
	public void updateNCharacterStream(int p0, Reader p1) throws SQLException { throw nf("updateNCharacterStream"); }
	public void updateNCharacterStream(String p0, Reader p1) throws SQLException { throw nf("updateNCharacterStream"); }
	public void updateNCharacterStream(String p0, Reader p1, long p2) throws SQLException { throw nf("updateNCharacterStream"); }
	public void updateNCharacterStream(int p0, Reader p1, long p2) throws SQLException { throw nf("updateNCharacterStream"); }
	public <T> T unwrap(Class<T> p0) throws SQLException { throw nf("unwrap"); }
	public boolean isWrapperFor(Class<?> p0) throws SQLException { throw nf("isWrapperFor"); }
}
