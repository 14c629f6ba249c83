package com.inet.tds;

import static com.inet.tds.TdsDriver.nf;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.*;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Statement, PreparedStatement and CallableStatement. A request is written between startRequest (SQL batch 1,
 * RPC 3) and sendRequest, both inside synchronized (conn); h reads the answer: results, update counts, warnings,
 * errors, and the return status and output values of an RPC.
 */
class StatementBase implements CallableStatement {

	private static final Timer TIMER = new Timer("TDS query timeout", true);

	final TdsConnection conn;
	String sql;
	final int rsType, rsConcurrency;
	ProtocolHandlerImpl h;
	ResultHolder rs;
	int updateCount = -1, maxRows, maxFieldSize, fetchSize, queryTimeout;
	boolean escapeProcessing = true, closed, poolable;
	private final ArrayList<String> batch = new ArrayList<>();

	StatementBase(TdsConnection c, String sql) throws SQLException {
		this(c, sql, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
	}

	StatementBase(TdsConnection c, String sql, int rsType, int rsConcurrency) throws SQLException {
		conn = c;
		this.sql = sql;
		this.rsType = rsType;
		this.rsConcurrency = rsConcurrency;
	}

	final void checkOpen() throws SQLException {
		if (closed || conn.isClosed()) {
			throw TdsDriver.errors.createSqlExceptionWithState(conn, "S1010", "The statement is closed.");
		}
	}

	/** Closes the current results and begins a request of the given type on the connection. */
	final TdsPacketOutputStream startRequest(int type) throws SQLException {
		checkOpen();
		closeResults();
		return conn.begin(type);
	}

	/** Sends the request begun with startRequest and reads up to its first result; true for a result set. */
	final boolean sendRequest() throws SQLException {
		h = (ProtocolHandlerImpl) TdsDriver.errors.createParamsWithSize(conn, maxFieldSize, fetchSize);
		conn.send(h);
		final ProtocolHandlerImpl handler = h;
		TimerTask t = queryTimeout <= 0 ? null : new TimerTask() {
			public void run() {
				try {
					conn.sendAttention(handler, 2);
				} catch (SQLException e) {
					conn.driver.log(e, conn);
				}
			}
		};
		if (t != null) {
			TIMER.schedule(t, queryTimeout * 1000L);
		}
		try {
			return nextResult();
		} finally {
			if (t != null) {
				t.cancel();
			}
		}
	}

	private boolean nextResult() throws SQLException {
		rs = null;
		updateCount = -1;
		switch (h.nextResult()) {
		case ProtocolHandlerImpl.RESULT:
			rs = TdsDriver.errors.createResultHolder(h);
			rs.statement = this;
			rs.maxRows = maxRows;
			rs.type = rsType;
			rs.concurrency = rsConcurrency;
			h.holder = rs;
			return true;
		case ProtocolHandlerImpl.COUNT:
			updateCount = (int) h.updateCount;
		}
		return false;
	}

	private void closeResults() throws SQLException {
		if (rs != null) {
			rs.close();
		}
		rs = null;
		updateCount = -1;
	}

	public boolean execute(String sql) throws SQLException {
		checkOpen();
		if (escapeProcessing) {
			sql = conn.nativeSQL(sql);
		}
		if (conn.driver.isLogging()) {
			conn.driver.log("SQL: " + sql, conn);
		}
		synchronized (conn) {
			startRequest(1).writeUnicode(sql);
			return sendRequest();
		}
	}

	public ResultSet executeQuery(String sql) throws SQLException {
		for (boolean isRs = execute(sql); !isRs; isRs = getMoreResults()) {
			if (updateCount == -1) {
				throw TdsDriver.errors.createSqlExceptionWithState(conn, "S1000", "The statement did not return a result set.");
			}
		}
		return rs;
	}

	public int executeUpdate(String sql) throws SQLException {
		if (execute(sql)) {
			throw TdsDriver.errors.createSqlExceptionWithState(conn, "S1000", "The statement returned a result set.");
		}
		return Math.max(updateCount, 0);
	}

	public boolean getMoreResults() throws SQLException {
		checkOpen();
		closeResults();
		if (h == null || h.done) {
			return false;
		}
		synchronized (conn) {
			return nextResult();
		}
	}

	public int[] executeBatch() throws SQLException {
		checkOpen();
		int[] counts = new int[batch.size()];
		try {
			for (int i = 0; i < counts.length; i++) {
				try {
					counts[i] = executeUpdate(batch.get(i));
				} catch (SQLException e) {
					throw new BatchUpdateException(e.getMessage(), e.getSQLState(), e.getErrorCode(), Arrays.copyOf(counts, i), e);
				}
			}
		} finally {
			batch.clear();
		}
		return counts;
	}

	public void close() throws SQLException {
		if (!closed) {
			closeResults();
			closed = true;
		}
	}

	public void cancel() throws SQLException { checkOpen(); conn.sendAttention(h, 1); }
	public void addBatch(String sql) throws SQLException { checkOpen(); batch.add(sql); }
	public void clearBatch() throws SQLException { checkOpen(); batch.clear(); }
	public boolean getMoreResults(int current) throws SQLException { return getMoreResults(); }
	public ResultSet getResultSet() throws SQLException { checkOpen(); return rs; }
	public int getUpdateCount() throws SQLException { checkOpen(); return updateCount; }
	public SQLWarning getWarnings() throws SQLException { checkOpen(); return h == null ? null : h.warnings; }
	public void clearWarnings() throws SQLException { checkOpen(); if (h != null) h.warnings = null; }
	public int getMaxRows() throws SQLException { checkOpen(); return maxRows; }
	public void setMaxRows(int n) throws SQLException { checkOpen(); if (n < 0) throw invalid("maxRows", n); maxRows = n; }
	public int getMaxFieldSize() throws SQLException { checkOpen(); return maxFieldSize; }
	public void setMaxFieldSize(int n) throws SQLException { checkOpen(); if (n < 0) throw invalid("maxFieldSize", n); maxFieldSize = n; }
	public int getQueryTimeout() throws SQLException { checkOpen(); return queryTimeout; }
	public void setQueryTimeout(int s) throws SQLException { checkOpen(); if (s < 0) throw invalid("queryTimeout", s); queryTimeout = s; }
	public int getFetchSize() throws SQLException { checkOpen(); return fetchSize; }
	public void setFetchSize(int n) throws SQLException { checkOpen(); if (n < 0) throw invalid("fetchSize", n); fetchSize = n; }
	public void setEscapeProcessing(boolean on) throws SQLException { checkOpen(); escapeProcessing = on; }
	public int getResultSetType() throws SQLException { checkOpen(); return rsType; }
	public int getResultSetConcurrency() throws SQLException { checkOpen(); return rsConcurrency; }
	public Connection getConnection() throws SQLException { checkOpen(); return conn; }
	public boolean isClosed() throws SQLException { return closed; }
	public void setPoolable(boolean on) throws SQLException { checkOpen(); poolable = on; }
	public boolean isPoolable() throws SQLException { checkOpen(); return poolable; }
	public void setFetchDirection(int d) throws SQLException { checkOpen(); if (d != ResultSet.FETCH_FORWARD) throw nf("setFetchDirection"); }
	public int getFetchDirection() throws SQLException { checkOpen(); return ResultSet.FETCH_FORWARD; }
	private SQLException invalid(String name, int value) { return TdsDriver.errors.createSqlExceptionWithState(conn, "S1009", "Invalid " + name + ": " + value); }
	public boolean getBoolean(int p0) throws SQLException { throw nf("getBoolean"); }
	public boolean getBoolean(String p0) throws SQLException { throw nf("getBoolean"); }
	public byte getByte(String p0) throws SQLException { throw nf("getByte"); }
	public byte getByte(int p0) throws SQLException { throw nf("getByte"); }
	public short getShort(int p0) throws SQLException { throw nf("getShort"); }
	public short getShort(String p0) throws SQLException { throw nf("getShort"); }
	public int getInt(int p0) throws SQLException { throw nf("getInt"); }
	public int getInt(String p0) throws SQLException { throw nf("getInt"); }
	public long getLong(String p0) throws SQLException { throw nf("getLong"); }
	public long getLong(int p0) throws SQLException { throw nf("getLong"); }
	public float getFloat(String p0) throws SQLException { throw nf("getFloat"); }
	public float getFloat(int p0) throws SQLException { throw nf("getFloat"); }
	public double getDouble(int p0) throws SQLException { throw nf("getDouble"); }
	public double getDouble(String p0) throws SQLException { throw nf("getDouble"); }
	public byte[] getBytes(int p0) throws SQLException { throw nf("getBytes"); }
	public byte[] getBytes(String p0) throws SQLException { throw nf("getBytes"); }
	public void setBoolean(String p0, boolean p1) throws SQLException { throw nf("setBoolean"); }
	public void setByte(String p0, byte p1) throws SQLException { throw nf("setByte"); }
	public void setShort(String p0, short p1) throws SQLException { throw nf("setShort"); }
	public void setInt(String p0, int p1) throws SQLException { throw nf("setInt"); }
	public void setLong(String p0, long p1) throws SQLException { throw nf("setLong"); }
	public void setFloat(String p0, float p1) throws SQLException { throw nf("setFloat"); }
	public void setDouble(String p0, double p1) throws SQLException { throw nf("setDouble"); }
	public Object getObject(int p0, Map<String, Class<?>> p1) throws SQLException { throw nf("getObject"); }
	public <T> T getObject(int p0, Class<T> p1) throws SQLException { throw nf("getObject"); }
	public <T> T getObject(String p0, Class<T> p1) throws SQLException { throw nf("getObject"); }
	public Object getObject(int p0) throws SQLException { throw nf("getObject"); }
	public Object getObject(String p0) throws SQLException { throw nf("getObject"); }
	public Object getObject(String p0, Map<String, Class<?>> p1) throws SQLException { throw nf("getObject"); }
	public Ref getRef(int p0) throws SQLException { throw nf("getRef"); }
	public Ref getRef(String p0) throws SQLException { throw nf("getRef"); }
	public Array getArray(int p0) throws SQLException { throw nf("getArray"); }
	public Array getArray(String p0) throws SQLException { throw nf("getArray"); }
	public void setURL(String p0, URL p1) throws SQLException { throw nf("setURL"); }
	public Timestamp getTimestamp(String p0) throws SQLException { throw nf("getTimestamp"); }
	public Timestamp getTimestamp(int p0) throws SQLException { throw nf("getTimestamp"); }
	public Timestamp getTimestamp(String p0, Calendar p1) throws SQLException { throw nf("getTimestamp"); }
	public Timestamp getTimestamp(int p0, Calendar p1) throws SQLException { throw nf("getTimestamp"); }
	public String getString(int p0) throws SQLException { throw nf("getString"); }
	public String getString(String p0) throws SQLException { throw nf("getString"); }
	public BigDecimal getBigDecimal(int p0) throws SQLException { throw nf("getBigDecimal"); }
	public BigDecimal getBigDecimal(int p0, int p1) throws SQLException { throw nf("getBigDecimal"); }
	public BigDecimal getBigDecimal(String p0) throws SQLException { throw nf("getBigDecimal"); }
	public Time getTime(String p0, Calendar p1) throws SQLException { throw nf("getTime"); }
	public Time getTime(int p0, Calendar p1) throws SQLException { throw nf("getTime"); }
	public Time getTime(String p0) throws SQLException { throw nf("getTime"); }
	public Time getTime(int p0) throws SQLException { throw nf("getTime"); }
	public void setTime(String p0, Time p1, Calendar p2) throws SQLException { throw nf("setTime"); }
	public void setTime(String p0, Time p1) throws SQLException { throw nf("setTime"); }
	public void setDate(String p0, Date p1) throws SQLException { throw nf("setDate"); }
	public void setDate(String p0, Date p1, Calendar p2) throws SQLException { throw nf("setDate"); }
	public Date getDate(int p0) throws SQLException { throw nf("getDate"); }
	public Date getDate(String p0) throws SQLException { throw nf("getDate"); }
	public Date getDate(String p0, Calendar p1) throws SQLException { throw nf("getDate"); }
	public Date getDate(int p0, Calendar p1) throws SQLException { throw nf("getDate"); }
	public URL getURL(int p0) throws SQLException { throw nf("getURL"); }
	public URL getURL(String p0) throws SQLException { throw nf("getURL"); }
	public void registerOutParameter(int p0, int p1, int p2) throws SQLException { throw nf("registerOutParameter"); }
	public void registerOutParameter(String p0, int p1, String p2) throws SQLException { throw nf("registerOutParameter"); }
	public void registerOutParameter(String p0, int p1, int p2) throws SQLException { throw nf("registerOutParameter"); }
	public void registerOutParameter(String p0, int p1) throws SQLException { throw nf("registerOutParameter"); }
	public void registerOutParameter(int p0, int p1, String p2) throws SQLException { throw nf("registerOutParameter"); }
	public void registerOutParameter(int p0, int p1) throws SQLException { throw nf("registerOutParameter"); }
	public boolean wasNull() throws SQLException { throw nf("wasNull"); }
	public Blob getBlob(String p0) throws SQLException { throw nf("getBlob"); }
	public Blob getBlob(int p0) throws SQLException { throw nf("getBlob"); }
	public Clob getClob(int p0) throws SQLException { throw nf("getClob"); }
	public Clob getClob(String p0) throws SQLException { throw nf("getClob"); }
	public void setNull(String p0, int p1, String p2) throws SQLException { throw nf("setNull"); }
	public void setNull(String p0, int p1) throws SQLException { throw nf("setNull"); }
	public void setBigDecimal(String p0, BigDecimal p1) throws SQLException { throw nf("setBigDecimal"); }
	public void setString(String p0, String p1) throws SQLException { throw nf("setString"); }
	public void setBytes(String p0, byte[] p1) throws SQLException { throw nf("setBytes"); }
	public void setTimestamp(String p0, Timestamp p1, Calendar p2) throws SQLException { throw nf("setTimestamp"); }
	public void setTimestamp(String p0, Timestamp p1) throws SQLException { throw nf("setTimestamp"); }
	public void setAsciiStream(String p0, InputStream p1, long p2) throws SQLException { throw nf("setAsciiStream"); }
	public void setAsciiStream(String p0, InputStream p1) throws SQLException { throw nf("setAsciiStream"); }
	public void setAsciiStream(String p0, InputStream p1, int p2) throws SQLException { throw nf("setAsciiStream"); }
	public void setBinaryStream(String p0, InputStream p1, int p2) throws SQLException { throw nf("setBinaryStream"); }
	public void setBinaryStream(String p0, InputStream p1) throws SQLException { throw nf("setBinaryStream"); }
	public void setBinaryStream(String p0, InputStream p1, long p2) throws SQLException { throw nf("setBinaryStream"); }
	public void setObject(String p0, Object p1) throws SQLException { throw nf("setObject"); }
	public void setObject(String p0, Object p1, int p2) throws SQLException { throw nf("setObject"); }
	public void setObject(String p0, Object p1, int p2, int p3) throws SQLException { throw nf("setObject"); }
	public void setCharacterStream(String p0, Reader p1) throws SQLException { throw nf("setCharacterStream"); }
	public void setCharacterStream(String p0, Reader p1, long p2) throws SQLException { throw nf("setCharacterStream"); }
	public void setCharacterStream(String p0, Reader p1, int p2) throws SQLException { throw nf("setCharacterStream"); }
	public RowId getRowId(int p0) throws SQLException { throw nf("getRowId"); }
	public RowId getRowId(String p0) throws SQLException { throw nf("getRowId"); }
	public void setRowId(String p0, RowId p1) throws SQLException { throw nf("setRowId"); }
	public void setNString(String p0, String p1) throws SQLException { throw nf("setNString"); }
	public void setNCharacterStream(String p0, Reader p1) throws SQLException { throw nf("setNCharacterStream"); }
	public void setNCharacterStream(String p0, Reader p1, long p2) throws SQLException { throw nf("setNCharacterStream"); }
	public void setNClob(String p0, Reader p1) throws SQLException { throw nf("setNClob"); }
	public void setNClob(String p0, NClob p1) throws SQLException { throw nf("setNClob"); }
	public void setNClob(String p0, Reader p1, long p2) throws SQLException { throw nf("setNClob"); }
	public void setClob(String p0, Reader p1) throws SQLException { throw nf("setClob"); }
	public void setClob(String p0, Reader p1, long p2) throws SQLException { throw nf("setClob"); }
	public void setClob(String p0, Clob p1) throws SQLException { throw nf("setClob"); }
	public void setBlob(String p0, InputStream p1) throws SQLException { throw nf("setBlob"); }
	public void setBlob(String p0, InputStream p1, long p2) throws SQLException { throw nf("setBlob"); }
	public void setBlob(String p0, Blob p1) throws SQLException { throw nf("setBlob"); }
	public NClob getNClob(String p0) throws SQLException { throw nf("getNClob"); }
	public NClob getNClob(int p0) throws SQLException { throw nf("getNClob"); }
	public void setSQLXML(String p0, SQLXML p1) throws SQLException { throw nf("setSQLXML"); }
	public SQLXML getSQLXML(String p0) throws SQLException { throw nf("getSQLXML"); }
	public SQLXML getSQLXML(int p0) throws SQLException { throw nf("getSQLXML"); }
	public String getNString(String p0) throws SQLException { throw nf("getNString"); }
	public String getNString(int p0) throws SQLException { throw nf("getNString"); }
	public Reader getNCharacterStream(int p0) throws SQLException { throw nf("getNCharacterStream"); }
	public Reader getNCharacterStream(String p0) throws SQLException { throw nf("getNCharacterStream"); }
	public Reader getCharacterStream(String p0) throws SQLException { throw nf("getCharacterStream"); }
	public Reader getCharacterStream(int p0) throws SQLException { throw nf("getCharacterStream"); }
	public boolean execute() throws SQLException { throw nf("execute"); }
	public void setBoolean(int p0, boolean p1) throws SQLException { throw nf("setBoolean"); }
	public void setByte(int p0, byte p1) throws SQLException { throw nf("setByte"); }
	public void setShort(int p0, short p1) throws SQLException { throw nf("setShort"); }
	public void setInt(int p0, int p1) throws SQLException { throw nf("setInt"); }
	public void setLong(int p0, long p1) throws SQLException { throw nf("setLong"); }
	public void setFloat(int p0, float p1) throws SQLException { throw nf("setFloat"); }
	public void setDouble(int p0, double p1) throws SQLException { throw nf("setDouble"); }
	public void setURL(int p0, URL p1) throws SQLException { throw nf("setURL"); }
	public void setArray(int p0, Array p1) throws SQLException { throw nf("setArray"); }
	public void setTime(int p0, Time p1, Calendar p2) throws SQLException { throw nf("setTime"); }
	public void setTime(int p0, Time p1) throws SQLException { throw nf("setTime"); }
	public void setDate(int p0, Date p1) throws SQLException { throw nf("setDate"); }
	public void setDate(int p0, Date p1, Calendar p2) throws SQLException { throw nf("setDate"); }
	public void setNull(int p0, int p1) throws SQLException { throw nf("setNull"); }
	public void setNull(int p0, int p1, String p2) throws SQLException { throw nf("setNull"); }
	public void setBigDecimal(int p0, BigDecimal p1) throws SQLException { throw nf("setBigDecimal"); }
	public void setString(int p0, String p1) throws SQLException { throw nf("setString"); }
	public void setBytes(int p0, byte[] p1) throws SQLException { throw nf("setBytes"); }
	public void setTimestamp(int p0, Timestamp p1, Calendar p2) throws SQLException { throw nf("setTimestamp"); }
	public void setTimestamp(int p0, Timestamp p1) throws SQLException { throw nf("setTimestamp"); }
	public void setAsciiStream(int p0, InputStream p1) throws SQLException { throw nf("setAsciiStream"); }
	public void setAsciiStream(int p0, InputStream p1, int p2) throws SQLException { throw nf("setAsciiStream"); }
	public void setAsciiStream(int p0, InputStream p1, long p2) throws SQLException { throw nf("setAsciiStream"); }
	public void setBinaryStream(int p0, InputStream p1, long p2) throws SQLException { throw nf("setBinaryStream"); }
	public void setBinaryStream(int p0, InputStream p1, int p2) throws SQLException { throw nf("setBinaryStream"); }
	public void setBinaryStream(int p0, InputStream p1) throws SQLException { throw nf("setBinaryStream"); }
	public void setObject(int p0, Object p1) throws SQLException { throw nf("setObject"); }
	public void setObject(int p0, Object p1, int p2) throws SQLException { throw nf("setObject"); }
	public void setObject(int p0, Object p1, int p2, int p3) throws SQLException { throw nf("setObject"); }
	public void setCharacterStream(int p0, Reader p1) throws SQLException { throw nf("setCharacterStream"); }
	public void setCharacterStream(int p0, Reader p1, int p2) throws SQLException { throw nf("setCharacterStream"); }
	public void setCharacterStream(int p0, Reader p1, long p2) throws SQLException { throw nf("setCharacterStream"); }
	public void setRowId(int p0, RowId p1) throws SQLException { throw nf("setRowId"); }
	public void setNString(int p0, String p1) throws SQLException { throw nf("setNString"); }
	public void setNCharacterStream(int p0, Reader p1, long p2) throws SQLException { throw nf("setNCharacterStream"); }
	public void setNCharacterStream(int p0, Reader p1) throws SQLException { throw nf("setNCharacterStream"); }
	public void setNClob(int p0, Reader p1, long p2) throws SQLException { throw nf("setNClob"); }
	public void setNClob(int p0, NClob p1) throws SQLException { throw nf("setNClob"); }
	public void setNClob(int p0, Reader p1) throws SQLException { throw nf("setNClob"); }
	public void setClob(int p0, Reader p1) throws SQLException { throw nf("setClob"); }
	public void setClob(int p0, Reader p1, long p2) throws SQLException { throw nf("setClob"); }
	public void setClob(int p0, Clob p1) throws SQLException { throw nf("setClob"); }
	public void setBlob(int p0, Blob p1) throws SQLException { throw nf("setBlob"); }
	public void setBlob(int p0, InputStream p1) throws SQLException { throw nf("setBlob"); }
	public void setBlob(int p0, InputStream p1, long p2) throws SQLException { throw nf("setBlob"); }
	public void setSQLXML(int p0, SQLXML p1) throws SQLException { throw nf("setSQLXML"); }
	public ResultSet executeQuery() throws SQLException { throw nf("executeQuery"); }
	public int executeUpdate() throws SQLException { throw nf("executeUpdate"); }
	public void setUnicodeStream(int p0, InputStream p1, int p2) throws SQLException { throw nf("setUnicodeStream"); }
	public void clearParameters() throws SQLException { throw nf("clearParameters"); }
	public void addBatch() throws SQLException { throw nf("addBatch"); }
	public void setRef(int p0, Ref p1) throws SQLException { throw nf("setRef"); }
	public ResultSetMetaData getMetaData() throws SQLException { throw nf("getMetaData"); }
	public ParameterMetaData getParameterMetaData() throws SQLException { throw nf("getParameterMetaData"); }
	public boolean execute(String p0, int p1) throws SQLException { throw nf("execute"); }
	public boolean execute(String p0, int[] p1) throws SQLException { throw nf("execute"); }
	public boolean execute(String p0, String[] p1) throws SQLException { throw nf("execute"); }
	public int executeUpdate(String p0, int p1) throws SQLException { throw nf("executeUpdate"); }
	public int executeUpdate(String p0, int[] p1) throws SQLException { throw nf("executeUpdate"); }
	public int executeUpdate(String p0, String[] p1) throws SQLException { throw nf("executeUpdate"); }
	public void setCursorName(String p0) throws SQLException { throw nf("setCursorName"); }
	public ResultSet getGeneratedKeys() throws SQLException { throw nf("getGeneratedKeys"); }
	public int getResultSetHoldability() throws SQLException { throw nf("getResultSetHoldability"); }
	public void closeOnCompletion() throws SQLException { throw nf("closeOnCompletion"); }
	public boolean isCloseOnCompletion() throws SQLException { throw nf("isCloseOnCompletion"); }
	public <T> T unwrap(Class<T> p0) throws SQLException { throw nf("unwrap"); }
	public boolean isWrapperFor(Class<?> p0) throws SQLException { throw nf("isWrapperFor"); }
}
