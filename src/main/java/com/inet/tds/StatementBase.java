/*
 * Implements Statement, PreparedStatement and CallableStatement in one class. Plain SQL goes out
 * as a SQL batch; execute() without arguments sends an RPC, either a {call} by procedure name or
 * sp_executesql with the text renumbered by SqlTypeInfo. Setters store each value, already
 * converted, in a Param; sent() chooses the list to send, and typed writes each one's type info
 * and value in the layout of the connection's TDS version. After sending, nextResult turns each
 * answer of the new handler h into a ResultHolder or an update count, and getMoreResults walks on,
 * closing the previous set. Output parameters and the return status are read only after all
 * results, by out(), which packs them into a one-row ResultHolder that the getters read; generated
 * keys come from a SELECT appended to the SQL.
 */
package com.inet.tds;

import static com.inet.tds.TdsDriver.nf;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.*;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Statement, PreparedStatement and CallableStatement. A request is written between startRequest (SQL batch 1,
 * RPC 3) and sendRequest, both inside synchronized (conn); h reads the answer: results, update counts, warnings,
 * errors, and the return status and output values of an RPC.
 */
class StatementBase implements CallableStatement {

	/**
	 * One daemon timer thread serves the query timeouts of every statement, so a pending timeout
	 * never keeps the JVM alive.
	 */
	private static final Timer TIMER = new Timer("TDS query timeout", true);

	final TdsConnection conn;
	String sql;
	final int rsType, rsConcurrency;
	ProtocolHandlerImpl h;
	ResultHolder rs;
	/**
	 * updateCount is -1 when the current answer is a result set or there is none; maxFieldSize and
	 * fetchSize go to each new handler, maxRows to each result set, where 0 means no limit.
	 */
	int updateCount = -1, maxRows, maxFieldSize, fetchSize, queryTimeout;
	boolean escapeProcessing = true, closed, poolable;
	/**
	 * SQL texts from addBatch(String); executeBatch runs them before the parameter sets in sets.
	 */
	private final ArrayList<String> batch = new ArrayList<>();

	StatementBase(TdsConnection c, String sql) throws SQLException {
		this(c, sql, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
	}

	StatementBase(TdsConnection c, String sql, int rsType, int rsConcurrency) throws SQLException {
		conn = c;
		this.sql = sql;
		// The constants are validated first (S1009) and only then narrowed to what the driver
		// serves.
		if (rsType != ResultSet.TYPE_FORWARD_ONLY && rsType != ResultSet.TYPE_SCROLL_INSENSITIVE && rsType != ResultSet.TYPE_SCROLL_SENSITIVE
				|| rsConcurrency != ResultSet.CONCUR_READ_ONLY && rsConcurrency != ResultSet.CONCUR_UPDATABLE) {
			throw TdsDriver.factory.createSqlExceptionWithState(c, "S1009", "Invalid result set type " + rsType + " or concurrency " + rsConcurrency);
		}
		// the driver holds the rows it has read: a sensitive or updatable set becomes the nearest it serves
		this.rsType = rsType == ResultSet.TYPE_SCROLL_SENSITIVE ? ResultSet.TYPE_SCROLL_INSENSITIVE : rsType;
		this.rsConcurrency = ResultSet.CONCUR_READ_ONLY;
		// Concurrency is always read-only; any narrowing is reported as warning 01S02 on the
		// connection, e.g. SCROLL_SENSITIVE with UPDATABLE gives "The result set is
		// TYPE_SCROLL_INSENSITIVE and CONCUR_READ_ONLY.".
		if (rsType != this.rsType || rsConcurrency != this.rsConcurrency) {
			c.warn(new SQLWarning("The result set is " + (this.rsType == rsType ? "" : "TYPE_SCROLL_INSENSITIVE and ") + "CONCUR_READ_ONLY.", "01S02"));
		}
	}

	final void checkOpen() throws SQLException {
		// A statement also counts as closed when its connection is closed.
		if (closed || conn.isClosed()) {
			throw TdsDriver.factory.createSqlExceptionWithState(conn, "S1010", "The statement is closed.");
		}
	}

	/** Closes the current results and begins a request of the given type on the connection. */
	final TdsPacketOutputStream startRequest(int type) throws SQLException {
		checkOpen();
		// Closing the results detaches the previous set from its handler before the connection
		// begins a new request; clearing keys keeps getGeneratedKeys from returning those of an
		// earlier statement.
		closeResults();
		keys = null;
		return conn.begin(type);
	}

	/** Sends the request begun with startRequest and reads up to its first result; true for a result set. */
	final boolean sendRequest() throws SQLException {
		// Every request gets a new handler, so warnings, output values and the done state of an
		// earlier answer are not read again.
		h = (ProtocolHandlerImpl) TdsDriver.factory.createParamsWithSize(conn, maxFieldSize, fetchSize);
		conn.send(h);
		final ProtocolHandlerImpl handler = h;
		// The task sends an attention with argument 2 for the handler captured here, not h, which
		// a later request may have replaced; cancel() passes 1 instead.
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
			// queryTimeout is in seconds; the timer takes milliseconds.
			TIMER.schedule(t, queryTimeout * 1000L);
		}
		try {
			return nextResult();
		} finally {
			// The timeout covers only the wait for the first result: the task is cancelled whether
			// nextResult returns or throws, so later results and rows are read without one.
			if (t != null) {
				t.cancel();
			}
		}
	}

	private boolean nextResult() throws SQLException {
		rs = null;
		updateCount = -1;
		// Any answer other than RESULT or COUNT leaves rs null and updateCount -1, which callers
		// read as no further results.
		switch (h.nextResult()) {
		case ProtocolHandlerImpl.RESULT:
			rs = TdsDriver.factory.createResultHolder(h);
			rs.statement = this;
			rs.maxRows = maxRows;
			rs.type = rsType;
			rs.concurrency = rsConcurrency;
			// Pointing h.holder at the new set lets the set's fetch pull its rows from h.
			h.holder = rs;
			return true;
		case ProtocolHandlerImpl.COUNT:
			// The handler's count is cast to int.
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
			// Escape syntax is translated before logging, so the log shows the SQL as sent.
			sql = conn.nativeSQL(sql);
		}
		if (conn.driver.isLogging()) {
			conn.driver.log("SQL: " + sql, conn);
		}
		synchronized (conn) {
			// The request is built and sent under the connection's lock, so requests of other
			// statements cannot interleave with it.
			startRequest(1).writeUnicode(sql);
			return sendRequest();
		}
	}

	public ResultSet executeQuery(String sql) throws SQLException {
		return query(execute(sql));
	}

	private ResultSet query(boolean isRs) throws SQLException {
		// Leading update counts are skipped until a result set appears, so "INSERT ...; SELECT
		// ..." returns the SELECT's set; once updateCount is -1 nothing is left and it fails with
		// S1000.
		for (; !isRs; isRs = getMoreResults()) {
			if (updateCount == -1) {
				throw TdsDriver.factory.createSqlExceptionWithState(conn, "S1000", "The statement did not return a result set.");
			}
		}
		return rs;
	}

	public int executeUpdate(String sql) throws SQLException {
		return update(execute(sql));
	}

	private int update(boolean isRs) throws SQLException {
		if (isRs) {
			throw TdsDriver.factory.createSqlExceptionWithState(conn, "S1000", "The statement returned a result set.");
		}
		// An answer with no count at all (updateCount -1) reports 0.
		return Math.max(updateCount, 0);
	}

	public boolean getMoreResults() throws SQLException {
		checkOpen();
		closeResults();
		// Closing the current set comes first; with no handler yet, or one that is done, there is
		// nothing more to read and no lock is taken.
		if (h == null || h.done) {
			return false;
		}
		synchronized (conn) {
			return nextResult();
		}
	}

	public int[] executeBatch() throws SQLException {
		checkOpen();
		// Plain SQL entries come first in counts, parameter sets after: with 2 texts and 3 sets,
		// counts[2] is the first set's count.
		int[] counts = new int[batch.size() + sets.size()];
		try {
			for (int i = 0; i < counts.length; i++) {
				try {
					// Each entry runs as a request of its own; one that returns a result set fails
					// as update does.
					counts[i] = i < batch.size() ? executeUpdate(batch.get(i)) : update(sets.get(i - batch.size()));
				} catch (SQLException e) {
					// The counts gathered before the failure go into the BatchUpdateException;
					// e.g. a failing third entry passes two counts.
					throw new BatchUpdateException(e.getMessage(), e.getSQLState(), e.getErrorCode(), Arrays.copyOf(counts, i), e);
				}
			}
		} finally {
			// Both queues are emptied whether the batch succeeds or fails.
			batch.clear();
			sets.clear();
		}
		return counts;
	}

	public void close() throws SQLException {
		// A second close does nothing; afterwards checkOpen fails with S1010.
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
	/**
	 * Warnings are read from the handler of the latest request.
	 */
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
	/**
	 * Only FETCH_FORWARD is accepted; any other direction throws.
	 */
	public void setFetchDirection(int d) throws SQLException { checkOpen(); if (d != ResultSet.FETCH_FORWARD) throw nf("setFetchDirection"); }
	public int getFetchDirection() throws SQLException { checkOpen(); return ResultSet.FETCH_FORWARD; }
	private SQLException invalid(String name, int value) { return TdsDriver.factory.createSqlExceptionWithState(conn, "S1009", "Invalid " + name + ": " + value); }
	public void setCursorName(String p0) throws SQLException { throw nf("setCursorName"); }

	/** A parameter as it is sent: value (Boolean, Number, String, byte[], LocalDateTime), java.sql.Types type, name (without '@') when set by name. */
	static final class Param implements Cloneable {
		Object value;
		int type = Types.NVARCHAR, scale;
		/**
		 * set marks a value given, null included, which sent() requires; out marks a registered
		 * output parameter, which may be sent without a value; scale applies to decimals.
		 */
		boolean set, out;
		String name;

		/**
		 * Sets type and value together and returns this, so callers can chain a scale.
		 */
		Param set(int t, Object v) { type = t; value = v; set = true; return this; }
		static Param of(int t, Object v) { return new Param().set(t, v); }
		/**
		 * A shallow clone: the copy has its own fields but shares the value object.
		 */
		Param copy() { try { return (Param) clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}

	/**
	 * Appended by execute(String, RETURN_GENERATED_KEYS), so a result named GENERATED_KEYS follows
	 * the statement's own answers.
	 */
	static final String KEYS = "\n;SELECT SCOPE_IDENTITY() AS GENERATED_KEYS";
	/**
	 * Matches "{call name(args)}" and "{? = call name}" in any case and spacing: group 1 is the "?
	 * =" part, group 2 the name, group 3 the argument text.
	 */
	private static final Pattern CALL = Pattern.compile("(?is)\\s*\\{\\s*(\\?\\s*=\\s*)?call\\s+([^\\s(}]+)\\s*(?:\\((.*)\\))?\\s*}\\s*");
	/**
	 * Five bytes that var writes after the type info of character types from TDS version 9 on.
	 */
	private static final byte[] COLLATION = {9, 4, (byte) 0xD0, 0, 0x34};
	/**
	 * DAY0 is day 0 of the DATETIME layout used below TDS 7.3, DAY1 day 0 of DATE and DATETIME2,
	 * EPOCH the date a LocalTime is placed on.
	 */
	private static final LocalDate DAY0 = LocalDate.of(1900, 1, 1), DAY1 = LocalDate.of(1, 1, 1), EPOCH = LocalDate.of(1970, 1, 1);

	/** the procedure of a {call} with only '?' arguments (sent by name), {? = call} (parameter 1 is the return status), keys asked for */
	String proc;
	boolean ret, keyed;
	/**
	 * Computed once by info(), so later changes to sql do not reach the marker count or proc.
	 */
	SqlTypeInfo info;
	/** the positional parameters, then those set by name */
	final ArrayList<Param> params = new ArrayList<>();
	private final ArrayList<Param[]> sets = new ArrayList<>();
	/** the parameters the last execute sent, its output parameters as one row, the generated keys */
	private List<Param> sentParams;
	/**
	 * outs is dropped by execute() and rebuilt by out(); keys is dropped by startRequest.
	 */
	private ResultHolder outs, keys;

	final SqlTypeInfo info() {
		if (info == null) {
			Matcher m = CALL.matcher(sql == null ? "" : sql);
			// Only a call whose arguments are all markers goes by name: "{? = call dbo.p(?, ?)}"
			// sets proc "dbo.p" and ret, while "{call p(1, ?)}" leaves proc null and goes through
			// sp_executesql.
			if (m.matches() && (m.group(3) == null || m.group(3).matches("[\\s?,]*"))) {
				proc = m.group(2);
				ret = m.group(1) != null;
			}
			// Markers are counted in the raw text, so with ret the "? =" marker is parameter 1.
			info = TdsDriver.factory.typeInfoFor(sql == null ? "" : sql);
		}
		return info;
	}

	final int count() { return info().count; }

	final Param p(int i) throws SQLException {
		checkOpen();
		// Indexes are 1-based up to count(); positional slots are padded with empty Params on
		// first use.
		if (i < 1 || i > count()) throw TdsDriver.factory.createSqlExceptionWithState(conn, "S1093", "Invalid parameter index " + i + '.');
		while (params.size() < count()) params.add(new Param());
		return params.get(i - 1);
	}

	private int find(String name) {
		// A leading '@' is ignored and names compare ignoring case, so "@Id" and "id" are the same
		// parameter.
		String n = name.startsWith("@") ? name.substring(1) : name;
		for (int i = 0; i < params.size(); i++) if (n.equalsIgnoreCase(params.get(i).name)) return i;
		return -1;
	}

	private Param p(String name) throws SQLException {
		checkOpen();
		while (params.size() < count()) params.add(new Param());
		// Positional slots are padded before a name is added, so named parameters always sit after
		// the first count() entries, which sent() relies on; an unknown name is appended as a new
		// parameter.
		int i = find(name);
		if (i < 0) {
			params.add(new Param());
			params.get(i = params.size() - 1).name = name.startsWith("@") ? name.substring(1) : name;
		}
		return params.get(i);
	}

	/** The index of the parameter named name, for the getters. */
	private int col(String name) throws SQLException {
		// The index counts every entry of params, positional ones included, which is the column
		// order out() builds.
		int i = find(name);
		if (i < 0) throw TdsDriver.factory.createSqlExceptionWithState(conn, "S1093", "There is no parameter " + name + '.');
		return i + 1;
	}

	/**
	 * SQLState 07002, with the parameter's 1-based position in params.
	 */
	final SQLException unset(int i) { return TdsDriver.factory.createSqlExceptionWithState(conn, "07002", "No value is set for parameter " + i + '.'); }

	/** The parameters a request sends: those set by name if there are any, else the positional ones but the return status. */
	final List<Param> sent() throws SQLException {
		int n = count();
		while (params.size() < n) params.add(new Param());
		List<Param> r = new ArrayList<>();
		// Starts at n when any named parameter exists, leaving the positional ones out; otherwise
		// at 1 when ret, since the return status is not sent, else at 0. E.g. "{? = call p(?)}"
		// with no names sends only parameter 2.
		for (int i = params.size() > n ? n : ret ? 1 : 0; i < params.size(); i++) {
			// A parameter registered only as output may go without a value; any other unset one
			// fails with 07002.
			if (!params.get(i).set && !params.get(i).out) throw unset(i + 1);
			r.add(params.get(i));
		}
		return r;
	}

	/** Writes the RPC of execute(): a {call} by the procedure's name, other SQL through sp_executesql; returns the parameters sent. */
	List<Param> rpc(TdsPacketOutputStream o) throws SQLException {
		List<Param> ps = sent();
		if (proc == null) {
			// Escape processing translates the SQL first; the markers are then renumbered as @P0,
			// @P1, ... to match the declarations declare() writes.
			executeSql(o, TdsDriver.factory.typeInfoFor(escapeProcessing ? conn.nativeSQL(sql) : sql).text, ps);
		} else {
			proc(o, 0, proc);
			// By name, each parameter is written with its own name, or with an empty one when it
			// has none.
			for (Param p : ps) param(o, p);
		}
		return ps;
	}

	/** Starts an RPC: a procedure by id (10 sp_executesql, 12 sp_execute, 13 sp_prepexec, 15 sp_unprepare) or by name. */
	static void proc(TdsPacketOutputStream o, int id, String name) {
		// The length slot counts the name's characters; 0xFFFF there means a procedure id follows
		// instead of a name. The last short is the option flags, all 0.
		o.writeShort(name == null ? 0xFFFF : name.length());
		if (name == null) o.writeShort(id); else o.writeUnicode(name);
		o.writeShort(0);
	}

	final void executeSql(TdsPacketOutputStream o, String text, List<Param> ps) throws SQLException {
		// sp_executesql takes the statement text and the declaration string as its first two
		// parameters, then the values in @P order.
		proc(o, 10, null);
		param(o, Param.of(Types.NVARCHAR, text));
		param(o, Param.of(Types.NVARCHAR, declare(ps)));
		for (Param p : ps) param(o, p);
	}

	/** The parameter declarations of sp_executesql and sp_prepexec: "@P0 int, @P1 nvarchar(4000)". */
	final String declare(List<Param> ps) throws SQLException {
		StringBuilder b = new StringBuilder();
		// typed without a stream only returns the declared type; e.g. an INTEGER and an output
		// NVARCHAR give "@P0 int, @P1 nvarchar(4000) output". Names follow positions in ps, which
		// is also the order the values are written.
		for (int i = 0; i < ps.size(); i++) b.append(i == 0 ? "@P" : ", @P").append(i).append(' ').append(typed(null, ps.get(i))).append(ps.get(i).out ? " output" : "");
		return b.toString();
	}

	/** One RPC parameter: its name or none, status (1 = output), TYPE_INFO and value. */
	final void param(TdsPacketOutputStream o, Param p) throws SQLException {
		String n = p.name == null ? "" : '@' + p.name;
		// The length byte counts the name's characters; an unnamed parameter writes 0 and no name.
		o.write(n.length());
		o.writeUnicode(n);
		// The status byte is 1 for an output parameter, so its value comes back with the answer.
		o.write(p.out ? 1 : 0);
		typed(o, p);
	}

	/** Writes the TYPE_INFO and value of p when o is given; returns the type as SQL declares it. Depends on the TDS version. */
	final String typed(TdsPacketOutputStream o, Param p) {
		Object v = p.value;
		switch (p.type) {
		// A Boolean is sent as 1 or 0; each case both writes (when o is given) and returns the
		// declaration that declare() uses.
		case Types.BIT: case Types.BOOLEAN: return fixed(o, 0x68, 1, 1, v == null ? null : (Boolean) v ? 1 : 0, "bit");
		case Types.TINYINT: case Types.SMALLINT: return fixed(o, 0x26, 2, 2, v, "smallint"); // tinyint is unsigned, Java's byte is not
		case Types.INTEGER: return fixed(o, 0x26, 4, 4, v, "int");
		case Types.BIGINT: return fixed(o, 0x26, 8, 8, v, "bigint");
		// Floating values go as their IEEE bit patterns through fixed, little endian.
		case Types.REAL: return fixed(o, 0x6D, 4, 4, v == null ? null : Float.floatToIntBits(((Number) v).floatValue()), "real");
		case Types.FLOAT: case Types.DOUBLE: return fixed(o, 0x6D, 8, 8, v == null ? null : Double.doubleToLongBits(((Number) v).doubleValue()), "float");
		// For a null decimal the scale comes from the parameter, e.g. from registerOutParameter.
		case Types.DECIMAL: case Types.NUMERIC: return decimal(o, (BigDecimal) v, p.scale);
		case Types.DATE: case Types.TIME: case Types.TIMESTAMP: return date(o, p.type, (LocalDateTime) v);
		// The three names are the declarations for up to 8000 bytes, for the (max) form and for
		// the legacy long type; var picks one by length and TDS version.
		case Types.BINARY: case Types.VARBINARY: case Types.LONGVARBINARY: case Types.BLOB: return var(o, 0xA5, (byte[]) v, "varbinary(8000)", "varbinary(max)", "image");
		case Types.CHAR: case Types.VARCHAR: case Types.LONGVARCHAR: case Types.CLOB:
			// Non-Unicode text is encoded with ProtocolHandlerImpl.CP1252; every other type goes
			// as UTF-16LE, where 4000 characters fill the 8000-byte limit.
			return var(o, 0xA7, v == null ? null : ((String) v).getBytes(ProtocolHandlerImpl.CP1252), "varchar(8000)", "varchar(max)", "text");
		default: return var(o, 0xE7, v == null ? null : ((String) v).getBytes(StandardCharsets.UTF_16LE), "nvarchar(4000)", "nvarchar(max)", "ntext");
		}
	}

	/** A type with a 1-byte length: type, its info byte (length or scale; none when < 0), and the value's len bytes little endian. */
	private static String fixed(TdsPacketOutputStream o, int type, int info, int len, Object v, String decl) {
		if (o != null) {
			// Nothing is written without a stream, so the same call serves declare().
			o.write(type);
			if (info >= 0) o.write(info);
			// The length byte is 0 for NULL and no value bytes follow; e.g. int 258 writes length
			// 4, then 02 01 00 00.
			o.write(v == null ? 0 : len);
			long x = v == null ? 0 : ((Number) v).longValue();
			for (int k = 0; v != null && k < len; k++) o.write((int) (x >> 8 * k));
		}
		return decl;
	}

	private static String decimal(TdsPacketOutputStream o, BigDecimal d, int scale) {
		// The value's own scale is clamped to 0..38, so 1E+3 (scale -3) is sent as 1000 at scale
		// 0; precision is always 38.
		int s = Math.max(0, Math.min(38, d == null ? scale : d.scale()));
		if (o != null) {
			// The header ends with the value length: 17 (a sign byte and 16 magnitude bytes), or 0
			// for NULL.
			o.write(new byte[] {0x6A, 17, 38, (byte) s, (byte) (d == null ? 0 : 17)}, 0, 5);
			if (d != null) {
				byte[] m = d.setScale(s, RoundingMode.HALF_UP).unscaledValue().abs().toByteArray();
				// The sign byte is 1 for zero or positive and 0 for negative; the magnitude
				// follows in 16 bytes, least significant first, by reversing BigInteger's
				// big-endian bytes. E.g. -1.5 sends 0, then 0x0F and fifteen zero bytes.
				o.write(d.signum() < 0 ? 0 : 1);
				for (int k = 0; k < 16; k++) o.write(k < m.length ? m[m.length - 1 - k] : 0);
			}
		}
		return "decimal(38," + s + ")";
	}

	/** DATETIME (days since 1900, 1/300 s; a time on 1900-01-01) below TDS 7.3, DATEN, TIMEN and DATETIME2N from it. */
	private String date(TdsPacketOutputStream o, int type, LocalDateTime t) {
		// Below TDS version 11 only DATETIME is used, so DATE, TIME and TIMESTAMP all go as
		// datetime.
		if (conn.tds < 11) {
			Long x = null;
			if (t != null) {
				// A TIME is put on day 0; ticks are 1/300 s, so 12:00 gives 43200 s times 300,
				// 12960000.
				long d = ChronoUnit.DAYS.between(DAY0, type == Types.TIME ? DAY0 : t.toLocalDate()), ticks = Math.round(t.toLocalTime().toNanoOfDay() * 3e-7);
				// Rounding can reach 25920000 ticks, the 86400 s of a whole day, just before
				// midnight; that case rolls to the next day at tick 0. Otherwise the ticks sit in
				// the high 32 bits and the day count in the low 32, which fixed writes little
				// endian, day first.
				x = ticks == 25920000 ? d + 1 & 0xFFFFFFFFL : ticks << 32 | d & 0xFFFFFFFFL;
			}
			return fixed(o, 0x6F, 8, 8, x, "datetime");
		}
		// From TDS version 11 the time of day in 100 ns units (below 864000000000, so within 40
		// bits) fills the low 40 bits and the days since 0001-01-01 sit above.
		Long x = t == null ? null : t.toLocalTime().toNanoOfDay() / 100 | ChronoUnit.DAYS.between(DAY1, t.toLocalDate()) << 40;
		// DATE writes only the day bytes (3, no info byte), TIME the low 5 bytes with scale 7,
		// DATETIME2 all 8: five time bytes, then three day bytes.
		return type == Types.DATE ? fixed(o, 0x28, -1, 3, x == null ? null : x >>> 40, "date")
				: type == Types.TIME ? fixed(o, 0x29, 7, 5, x, "time(7)") : fixed(o, 0x2A, 7, 8, x, "datetime2(7)");
	}

	/** Up to 8000 bytes as type (varbinary, varchar, nvarchar), longer ones as its (max) form from TDS 7.2, as IMAGE/TEXT/NTEXT below. */
	private String var(TdsPacketOutputStream o, int type, byte[] b, String decl, String max, String text) {
		// Values over 8000 bytes are long: from TDS version 10 they use the (max) form in PLP
		// chunks, below it the legacy long type.
		boolean lng = b != null && b.length > 8000, plp = lng && conn.tds >= 10;
		if (o != null) {
			// A legacy long value replaces each of the three base type bytes with a type byte of
			// its own.
			o.write(lng && !plp ? (type == 0xA5 ? 0x22 : type == 0xA7 ? 0x23 : 0x63) : type);
			int n = b == null ? 0xFFFF : b.length;
			// The declared maximum: 0x7FFFFFFF for legacy long types, 0xFFFF for the (max) form,
			// 8000 otherwise.
			if (lng && !plp) o.writeInt(0x7FFFFFFF); else o.writeShort(plp ? 0xFFFF : 8000);
			// Character types carry the 5 collation bytes from TDS version 9 on; binary does not.
			if (type != 0xA5 && conn.tds >= 9) o.write(COLLATION, 0, 5);
			if (plp) o.writeLong(n); // the total length, then the data as one chunk
			// A long value's length takes 4 bytes, as the (max) form's single chunk length or the
			// legacy length; others take 2 bytes, where 0xFFFF marks NULL.
			if (lng) o.writeInt(n); else o.writeShort(n);
			if (b != null) o.write(b, 0, n);
			// A zero chunk length ends the PLP data.
			if (plp) o.writeInt(0);
		}
		return plp ? max : lng ? text : decl;
	}

	/** The wall time of d in the calendar's time zone (the default one without a calendar). */
	private static LocalDateTime ldt(java.util.Date d, Calendar cal) {
		// Without a calendar, a Timestamp or java.sql.Date keeps its own wall time and no zone is
		// involved.
		if (cal == null && d instanceof Timestamp ts) return ts.toLocalDateTime();
		if (cal == null && d instanceof Date sd) return sd.toLocalDate().atStartOfDay();
		// Any other value, or any value with a calendar, takes the wall time of its instant in the
		// calendar's zone, or in the default zone; null gives null.
		LocalDateTime t = d == null ? null : LocalDateTime.ofInstant(Instant.ofEpochMilli(d.getTime()), cal == null ? ZoneId.systemDefault() : cal.getTimeZone().toZoneId());
		// Timestamps get their nanoseconds back, since getTime carries only milliseconds.
		return d instanceof Timestamp ts ? t.withNano(ts.getNanos()) : t;
	}

	/**
	 * SQLState 22005 for any value that conv cannot turn into type t.
	 */
	private SQLException conversion(Object x, int t) { return TdsDriver.factory.createSqlExceptionWithState(conn, "22005", "Can not convert " + x.getClass().getSimpleName() + " to SQL type " + t + '.'); }

	/**
	 * Text is trimmed and parsed as BigDecimal; text that is no number throws
	 * NumberFormatException, which conv reports as 22005.
	 */
	private Number num(Object x) { return x instanceof Number n ? n : x instanceof Boolean b ? (b ? 1 : 0) : new BigDecimal(x.toString().trim()); }

	/** x as the value of a parameter of type t (scale >= 0 rounds a decimal). */
	private Object conv(Object x, int t, int scale) throws SQLException {
		try {
			// A null value is stored as null whatever the type; every RuntimeException below, such
			// as bad text or a failed cast, becomes 22005.
			switch (x == null ? Types.NULL : t) {
			case Types.NULL: return null;
			// Text that does not look like a number is read by Boolean.valueOf, so "true" is true
			// and "yes" false; "0" or "1.5" go through num.
			case Types.BIT: case Types.BOOLEAN: return x instanceof String s && !s.trim().matches("[-+.\\d]+") ? Boolean.valueOf(s.trim()) : (Object) (num(x).doubleValue() != 0);
			// Integer types take intValue, dropping any fraction: 3.9 becomes 3.
			case Types.TINYINT: case Types.SMALLINT: case Types.INTEGER: return num(x).intValue();
			case Types.BIGINT: return num(x).longValue();
			case Types.REAL: return num(x).floatValue();
			case Types.FLOAT: case Types.DOUBLE: return num(x).doubleValue();
			case Types.DECIMAL: case Types.NUMERIC:
				BigDecimal d = new BigDecimal(num(x).toString());
				// A negative scale keeps the value's own; otherwise it is rounded half up, e.g.
				// 2.345 at scale 2 becomes 2.35.
				return scale < 0 ? d : d.setScale(scale, RoundingMode.HALF_UP);
			case Types.DATE: case Types.TIME: case Types.TIMESTAMP:
				// Text is parsed by the valueOf of the target JDBC type, a Calendar gives its
				// instant in its own zone, a LocalTime is placed on 1970-01-01; anything else must
				// already be a LocalDateTime.
				return x instanceof String s ? ldt(t == Types.DATE ? Date.valueOf(s.trim()) : t == Types.TIME ? Time.valueOf(s.trim()) : Timestamp.valueOf(s.trim()), null)
						: x instanceof Calendar c ? ldt(c.getTime(), c) : x instanceof java.util.Date u ? ldt(u, null) : x instanceof LocalDate l ? l.atStartOfDay()
						: x instanceof LocalTime l ? l.atDate(EPOCH) : (LocalDateTime) x;
			case Types.BINARY: case Types.VARBINARY: case Types.LONGVARBINARY: case Types.BLOB:
				// Blobs and streams are read into memory in full when the parameter is set.
				return x instanceof Blob b ? b.getBytes(1, (int) b.length()) : x instanceof InputStream in ? bytes(in, -1) : (byte[]) x;
			default:
				// Clobs and readers are read in full, bytes become formatBytes text, and anything
				// else, e.g. a URL, its toString.
				return x instanceof Clob c ? c.getSubString(1, (int) c.length()) : x instanceof Reader r ? chars(r, -1) : x instanceof byte[] b ? ParamValues.formatBytes(b) : x.toString();
			}
		} catch (RuntimeException e) {
			throw conversion(x, t);
		}
	}

	/** The type setObject sends x as. */
	private static int typeOf(Object x) {
		// Byte and Short keep their narrow types, other Number classes such as BigDecimal become
		// DECIMAL; Strings, Readers, URLs, null and unlisted classes fall to NVARCHAR.
		return x instanceof Boolean ? Types.BIT : x instanceof Byte ? Types.TINYINT : x instanceof Short ? Types.SMALLINT : x instanceof Integer ? Types.INTEGER
				: x instanceof Long ? Types.BIGINT : x instanceof Float ? Types.REAL : x instanceof Double ? Types.DOUBLE : x instanceof Number ? Types.DECIMAL
				: x instanceof byte[] || x instanceof Blob || x instanceof InputStream ? Types.VARBINARY : x instanceof Date || x instanceof LocalDate ? Types.DATE
				: x instanceof Time || x instanceof LocalTime ? Types.TIME : x instanceof java.util.Date || x instanceof LocalDateTime || x instanceof Calendar ? Types.TIMESTAMP
				: x instanceof ClobBase c && !c.isUnicode() ? Types.CLOB : Types.NVARCHAR;
	}

	private void obj(Param p, Object x, int t, int scale) throws SQLException {
		// A scale of -1, meaning none, is stored as 0.
		p.set(t, conv(x, t, scale)).scale = Math.max(scale, 0);
	}

	/** The characters of r: len of them, or all through a temporary file when the length is unknown (len < 0). */
	private String chars(Reader r, long len) throws SQLException {
		if (r == null) return null;
		// With an unknown length the reader is spooled to a temporary file first to learn it; with
		// a known one t stays null, which try-with-resources allows, and r is read directly.
		try (TempFileReader t = len < 0 ? TempFileReader.fromReader(r) : null) {
			// getSubString(1, Integer.MAX_VALUE) asks for everything the ClobImpl holds.
			return new ClobImpl(t != null ? t : r, t != null ? t.getLength() : len, true).getSubString(1, Integer.MAX_VALUE);
		} catch (Exception e) {
			throw TdsDriver.factory.createSqlException(conn, e);
		}
	}

	/** len bytes of in, all of them when len < 0. */
	private byte[] bytes(InputStream in, long len) throws SQLException {
		try {
			// readNBytes returns fewer than len bytes when the stream ends first.
			return in == null ? null : len < 0 ? in.readAllBytes() : in.readNBytes(Math.toIntExact(len));
		} catch (IOException e) {
			throw TdsDriver.factory.createSqlException(conn, e);
		}
	}

	/**
	 * ISO-8859-1 maps each byte to exactly one character, so decoding cannot fail.
	 */
	private String ascii(InputStream in, long len) throws SQLException { return in == null ? null : new String(bytes(in, len), StandardCharsets.ISO_8859_1); }
	private static int clobType(Clob c) { return c instanceof ClobBase b && !b.isUnicode() ? Types.CLOB : Types.NCLOB; }
	/**
	 * A registration keeps a type already set by a setter and otherwise takes the registered one;
	 * an unset output parameter is still sent, as sent() allows.
	 */
	private void reg(Param p, int t, int scale) { p.out = true; p.scale = scale; if (!p.set) p.type = t; }

	public boolean execute() throws SQLException {
		checkOpen();
		if (conn.driver.isLogging()) conn.driver.log("RPC: " + sql, conn);
		boolean r;
		synchronized (conn) {
			// The old outs are dropped under the same lock, so out() rebuilds from this answer.
			TdsPacketOutputStream o = startRequest(3);
			outs = null;
			sentParams = rpc(o);
			r = sendRequest();
		}
		// Keys are taken outside the lock, through getMoreResults, which locks step by step.
		if (!r && keyed) keys();
		return r;
	}

	/** Takes the keys result that follows the update count of a statement with KEYS appended. */
	private void keys() throws SQLException {
		int n = updateCount;
		// The statement's own count is saved, then further update counts are passed over until a
		// result set, the keys, or the end.
		while (!getMoreResults() && updateCount != -1) {
		}
		if (rs != null) {
			// Moving the set out of rs keeps the next getMoreResults or request from closing it,
			// and buffering reads all its rows so the connection can go on.
			keys = rs;
			rs = null;
			keys.buffer();
		}
		// The caller sees the statement's own count, not the last one passed over.
		updateCount = n;
	}

	/** The output parameters (for {? = call}: the return status first) as the one row of a result set, once every result is read. */
	private ResultHolder out() throws SQLException {
		checkOpen();
		if (outs == null) {
			// Fails with S1010 before any execute() with parameters; execute(String) does not set
			// sentParams.
			if (sentParams == null) throw TdsDriver.factory.createSqlExceptionWithState(conn, "S1010", "The statement was not executed.");
			// Reads and closes every remaining result, because output values and the return status
			// are taken only once all results are read.
			while (getMoreResults() || updateCount != -1) {
			}
			// Outputs are matched by their order among the sent output parameters: the k-th sent
			// output takes outColumns and outValues at k.
			List<Param> o = sentParams.stream().filter(p -> p.out).toList();
			ParamValues.Column[] cols = new ParamValues.Column[params.size()];
			Object[] row = new Object[cols.length];
			for (int i = 0; i < cols.length; i++) {
				int k = o.indexOf(params.get(i));
				// Parameters not sent as outputs get a placeholder column and a null value, and
				// the return-status slot takes returnStatus. E.g. "{? = call p(?, ?)}" with
				// parameter 3 registered: column 3 takes output 0, column 1 the return status,
				// column 2 null.
				cols[i] = k >= 0 && k < h.outColumns.size() ? h.outColumns.get(k) : column(0x26, 4);
				row[i] = ret && i == 0 ? h.returnStatus : k >= 0 && k < h.outValues.size() ? h.outValues.get(k) : null;
				// Column names are the parameter names without '@', empty for positional ones.
				cols[i].name = Objects.toString(params.get(i).name, "");
			}
			outs = holder(cols, row);
		}
		return outs;
	}

	private static ParamValues.Column column(int type, int length) {
		ParamValues.Column c = new ParamValues.Column();
		c.type = type;
		c.length = length;
		return c;
	}

	/** A result set over columns with row as its only row, or none. */
	private ResultHolder holder(ParamValues.Column[] cols, Object[] row) throws SQLException {
		// An anonymous ParamValues is no ProtocolHandlerImpl, so the set never fetches and holds
		// only the row added here.
		ParamValues v = new ParamValues() { };
		v.columns = cols;
		ResultHolder r = TdsDriver.factory.createResultHolder(v);
		r.statement = this;
		if (row != null) {
			r.rows.add(row);
			// next() puts the set on its only row, so getters work at once.
			r.next();
		}
		return r;
	}

	private int update(Param[] set) throws SQLException {
		// Runs one batch set by swapping it in as params and restoring the caller's parameters
		// afterwards, on failure too.
		ArrayList<Param> now = new ArrayList<>(params);
		params.clear();
		Collections.addAll(params, set);
		try {
			return executeUpdate();
		} finally {
			params.clear();
			params.addAll(now);
		}
	}

	public ResultSet getGeneratedKeys() throws SQLException {
		checkOpen();
		if (keys == null) {
			// Without keys, an empty set is returned with a single column GENERATED_KEYS of
			// precision 38.
			ParamValues.Column c = column(0x6C, 17);
			c.precision = 38;
			c.name = "GENERATED_KEYS";
			keys = holder(new ParamValues.Column[] {c}, null);
		}
		return keys;
	}

	/**
	 * KEYS is appended only for RETURN_GENERATED_KEYS; when the first answer is a count, keys()
	 * takes the keys set behind it.
	 */
	public boolean execute(String sql, int k) throws SQLException { boolean r = execute(k == RETURN_GENERATED_KEYS ? sql + KEYS : sql); if (!r && k == RETURN_GENERATED_KEYS) keys(); return r; }
	public int executeUpdate(String sql, int k) throws SQLException { return update(execute(sql, k)); }
	public ResultSet executeQuery() throws SQLException { return query(execute()); }
	public int executeUpdate() throws SQLException { return update(execute()); }
	/**
	 * sent() first checks that every parameter to send has a value; the copies keep later setters
	 * from changing the saved set.
	 */
	public void addBatch() throws SQLException { checkOpen(); sent(); sets.add(params.stream().map(Param::copy).toArray(Param[]::new)); }
	/**
	 * Registrations, types and names stay; only values are cleared, so they must be set again
	 * before the next execute.
	 */
	public void clearParameters() throws SQLException { checkOpen(); for (Param p : params) { p.value = null; p.set = false; } }
	/**
	 * Describes only the current result set; null when the current answer is no set.
	 */
	public ResultSetMetaData getMetaData() throws SQLException { checkOpen(); return rs == null ? null : rs.getMetaData(); }
	public void registerOutParameter(int i, int t) throws SQLException { reg(p(i), t, 0); }
	public void registerOutParameter(int i, int t, int scale) throws SQLException { reg(p(i), t, scale); }
	public void registerOutParameter(int i, int t, String typeName) throws SQLException { reg(p(i), t, 0); }
	public void registerOutParameter(String n, int t) throws SQLException { reg(p(n), t, 0); }
	public void registerOutParameter(String n, int t, int scale) throws SQLException { reg(p(n), t, scale); }
	public void registerOutParameter(String n, int t, String typeName) throws SQLException { reg(p(n), t, 0); }
	/**
	 * A null is stored with its type, so typed can declare and write it.
	 */
	public void setNull(int i, int t) throws SQLException { p(i).set(t, null); }
	public void setNull(int i, int t, String typeName) throws SQLException { p(i).set(t, null); }
	public void setBoolean(int i, boolean x) throws SQLException { p(i).set(Types.BIT, x); }
	/**
	 * Bytes and shorts are widened to Integer so fixed can take longValue; a TINYINT is then sent
	 * as smallint.
	 */
	public void setByte(int i, byte x) throws SQLException { p(i).set(Types.TINYINT, (int) x); }
	public void setShort(int i, short x) throws SQLException { p(i).set(Types.SMALLINT, (int) x); }
	public void setInt(int i, int x) throws SQLException { p(i).set(Types.INTEGER, x); }
	public void setLong(int i, long x) throws SQLException { p(i).set(Types.BIGINT, x); }
	public void setFloat(int i, float x) throws SQLException { p(i).set(Types.REAL, x); }
	public void setDouble(int i, double x) throws SQLException { p(i).set(Types.DOUBLE, x); }
	public void setBigDecimal(int i, BigDecimal x) throws SQLException { p(i).set(Types.DECIMAL, x); }
	public void setString(int i, String x) throws SQLException { p(i).set(Types.NVARCHAR, x); }
	public void setNString(int i, String x) throws SQLException { p(i).set(Types.NVARCHAR, x); }
	public void setURL(int i, URL x) throws SQLException { obj(p(i), x, Types.NVARCHAR, -1); }
	public void setBytes(int i, byte[] x) throws SQLException { p(i).set(Types.VARBINARY, x); }
	/**
	 * Dates and times become LocalDateTime here, so the calendar's zone applies at set time, not
	 * at execute.
	 */
	public void setDate(int i, Date x) throws SQLException { p(i).set(Types.DATE, ldt(x, null)); }
	public void setDate(int i, Date x, Calendar cal) throws SQLException { p(i).set(Types.DATE, ldt(x, cal)); }
	public void setTime(int i, Time x) throws SQLException { p(i).set(Types.TIME, ldt(x, null)); }
	public void setTime(int i, Time x, Calendar cal) throws SQLException { p(i).set(Types.TIME, ldt(x, cal)); }
	public void setTimestamp(int i, Timestamp x) throws SQLException { p(i).set(Types.TIMESTAMP, ldt(x, null)); }
	public void setTimestamp(int i, Timestamp x, Calendar cal) throws SQLException { p(i).set(Types.TIMESTAMP, ldt(x, cal)); }
	public void setObject(int i, Object x) throws SQLException { obj(p(i), x, typeOf(x), -1); }
	public void setObject(int i, Object x, int t) throws SQLException { obj(p(i), x, t, -1); }
	public void setObject(int i, Object x, int t, int scale) throws SQLException { obj(p(i), x, t, scale); }
	/**
	 * Streams and readers are read in full when set, so the caller may close them afterwards.
	 */
	public void setAsciiStream(int i, InputStream x) throws SQLException { p(i).set(Types.LONGVARCHAR, ascii(x, -1)); }
	public void setAsciiStream(int i, InputStream x, int len) throws SQLException { p(i).set(Types.LONGVARCHAR, ascii(x, len)); }
	public void setAsciiStream(int i, InputStream x, long len) throws SQLException { p(i).set(Types.LONGVARCHAR, ascii(x, len)); }
	public void setBinaryStream(int i, InputStream x) throws SQLException { p(i).set(Types.LONGVARBINARY, bytes(x, -1)); }
	public void setBinaryStream(int i, InputStream x, int len) throws SQLException { p(i).set(Types.LONGVARBINARY, bytes(x, len)); }
	public void setBinaryStream(int i, InputStream x, long len) throws SQLException { p(i).set(Types.LONGVARBINARY, bytes(x, len)); }
	public void setCharacterStream(int i, Reader x) throws SQLException { p(i).set(Types.LONGNVARCHAR, chars(x, -1)); }
	public void setCharacterStream(int i, Reader x, int len) throws SQLException { p(i).set(Types.LONGNVARCHAR, chars(x, len)); }
	public void setCharacterStream(int i, Reader x, long len) throws SQLException { p(i).set(Types.LONGNVARCHAR, chars(x, len)); }
	public void setNCharacterStream(int i, Reader x) throws SQLException { p(i).set(Types.LONGNVARCHAR, chars(x, -1)); }
	public void setNCharacterStream(int i, Reader x, long len) throws SQLException { p(i).set(Types.LONGNVARCHAR, chars(x, len)); }
	public void setBlob(int i, Blob x) throws SQLException { obj(p(i), x, Types.BLOB, -1); }
	public void setBlob(int i, InputStream x) throws SQLException { p(i).set(Types.BLOB, bytes(x, -1)); }
	public void setBlob(int i, InputStream x, long len) throws SQLException { p(i).set(Types.BLOB, bytes(x, len)); }
	public void setClob(int i, Clob x) throws SQLException { obj(p(i), x, clobType(x), -1); }
	public void setClob(int i, Reader x) throws SQLException { p(i).set(Types.NCLOB, chars(x, -1)); }
	public void setClob(int i, Reader x, long len) throws SQLException { p(i).set(Types.NCLOB, chars(x, len)); }
	public void setNClob(int i, NClob x) throws SQLException { obj(p(i), x, clobType(x), -1); }
	public void setNClob(int i, Reader x) throws SQLException { p(i).set(Types.NCLOB, chars(x, -1)); }
	public void setNClob(int i, Reader x, long len) throws SQLException { p(i).set(Types.NCLOB, chars(x, len)); }
	/**
	 * Named setters append the parameter when it is new; once any named one exists, positional
	 * values are no longer sent.
	 */
	public void setNull(String n, int t) throws SQLException { p(n).set(t, null); }
	public void setNull(String n, int t, String typeName) throws SQLException { p(n).set(t, null); }
	public void setBoolean(String n, boolean x) throws SQLException { p(n).set(Types.BIT, x); }
	public void setByte(String n, byte x) throws SQLException { p(n).set(Types.TINYINT, (int) x); }
	public void setShort(String n, short x) throws SQLException { p(n).set(Types.SMALLINT, (int) x); }
	public void setInt(String n, int x) throws SQLException { p(n).set(Types.INTEGER, x); }
	public void setLong(String n, long x) throws SQLException { p(n).set(Types.BIGINT, x); }
	public void setFloat(String n, float x) throws SQLException { p(n).set(Types.REAL, x); }
	public void setDouble(String n, double x) throws SQLException { p(n).set(Types.DOUBLE, x); }
	public void setBigDecimal(String n, BigDecimal x) throws SQLException { p(n).set(Types.DECIMAL, x); }
	public void setString(String n, String x) throws SQLException { p(n).set(Types.NVARCHAR, x); }
	public void setNString(String n, String x) throws SQLException { p(n).set(Types.NVARCHAR, x); }
	public void setURL(String n, URL x) throws SQLException { obj(p(n), x, Types.NVARCHAR, -1); }
	public void setBytes(String n, byte[] x) throws SQLException { p(n).set(Types.VARBINARY, x); }
	public void setDate(String n, Date x) throws SQLException { p(n).set(Types.DATE, ldt(x, null)); }
	public void setDate(String n, Date x, Calendar cal) throws SQLException { p(n).set(Types.DATE, ldt(x, cal)); }
	public void setTime(String n, Time x) throws SQLException { p(n).set(Types.TIME, ldt(x, null)); }
	public void setTime(String n, Time x, Calendar cal) throws SQLException { p(n).set(Types.TIME, ldt(x, cal)); }
	public void setTimestamp(String n, Timestamp x) throws SQLException { p(n).set(Types.TIMESTAMP, ldt(x, null)); }
	public void setTimestamp(String n, Timestamp x, Calendar cal) throws SQLException { p(n).set(Types.TIMESTAMP, ldt(x, cal)); }
	public void setObject(String n, Object x) throws SQLException { obj(p(n), x, typeOf(x), -1); }
	public void setObject(String n, Object x, int t) throws SQLException { obj(p(n), x, t, -1); }
	public void setObject(String n, Object x, int t, int scale) throws SQLException { obj(p(n), x, t, scale); }
	public void setAsciiStream(String n, InputStream x) throws SQLException { p(n).set(Types.LONGVARCHAR, ascii(x, -1)); }
	public void setAsciiStream(String n, InputStream x, int len) throws SQLException { p(n).set(Types.LONGVARCHAR, ascii(x, len)); }
	public void setAsciiStream(String n, InputStream x, long len) throws SQLException { p(n).set(Types.LONGVARCHAR, ascii(x, len)); }
	public void setBinaryStream(String n, InputStream x) throws SQLException { p(n).set(Types.LONGVARBINARY, bytes(x, -1)); }
	public void setBinaryStream(String n, InputStream x, int len) throws SQLException { p(n).set(Types.LONGVARBINARY, bytes(x, len)); }
	public void setBinaryStream(String n, InputStream x, long len) throws SQLException { p(n).set(Types.LONGVARBINARY, bytes(x, len)); }
	public void setCharacterStream(String n, Reader x) throws SQLException { p(n).set(Types.LONGNVARCHAR, chars(x, -1)); }
	public void setCharacterStream(String n, Reader x, int len) throws SQLException { p(n).set(Types.LONGNVARCHAR, chars(x, len)); }
	public void setCharacterStream(String n, Reader x, long len) throws SQLException { p(n).set(Types.LONGNVARCHAR, chars(x, len)); }
	public void setNCharacterStream(String n, Reader x) throws SQLException { p(n).set(Types.LONGNVARCHAR, chars(x, -1)); }
	public void setNCharacterStream(String n, Reader x, long len) throws SQLException { p(n).set(Types.LONGNVARCHAR, chars(x, len)); }
	public void setBlob(String n, Blob x) throws SQLException { obj(p(n), x, Types.BLOB, -1); }
	public void setBlob(String n, InputStream x) throws SQLException { p(n).set(Types.BLOB, bytes(x, -1)); }
	public void setBlob(String n, InputStream x, long len) throws SQLException { p(n).set(Types.BLOB, bytes(x, len)); }
	public void setClob(String n, Clob x) throws SQLException { obj(p(n), x, clobType(x), -1); }
	public void setClob(String n, Reader x) throws SQLException { p(n).set(Types.NCLOB, chars(x, -1)); }
	public void setClob(String n, Reader x, long len) throws SQLException { p(n).set(Types.NCLOB, chars(x, len)); }
	public void setNClob(String n, NClob x) throws SQLException { obj(p(n), x, clobType(x), -1); }
	public void setNClob(String n, Reader x) throws SQLException { p(n).set(Types.NCLOB, chars(x, -1)); }
	public void setNClob(String n, Reader x, long len) throws SQLException { p(n).set(Types.NCLOB, chars(x, len)); }
	/**
	 * The CallableStatement getters read the one-row set out() builds on first use after each
	 * execute().
	 */
	public boolean wasNull() throws SQLException { return out().wasNull(); }
	public Object getObject(int i) throws SQLException { return out().getObject(i); }
	public Object getObject(int i, Map<String, Class<?>> m) throws SQLException { return out().getObject(i, m); }
	public <T> T getObject(int i, Class<T> c) throws SQLException { return out().getObject(i, c); }
	public String getString(int i) throws SQLException { return out().getString(i); }
	public String getNString(int i) throws SQLException { return out().getNString(i); }
	public boolean getBoolean(int i) throws SQLException { return out().getBoolean(i); }
	public byte getByte(int i) throws SQLException { return out().getByte(i); }
	public short getShort(int i) throws SQLException { return out().getShort(i); }
	public int getInt(int i) throws SQLException { return out().getInt(i); }
	public long getLong(int i) throws SQLException { return out().getLong(i); }
	public float getFloat(int i) throws SQLException { return out().getFloat(i); }
	public double getDouble(int i) throws SQLException { return out().getDouble(i); }
	public BigDecimal getBigDecimal(int i) throws SQLException { return out().getBigDecimal(i); }
	public BigDecimal getBigDecimal(int i, int scale) throws SQLException { return out().getBigDecimal(i, scale); }
	public byte[] getBytes(int i) throws SQLException { return out().getBytes(i); }
	public Date getDate(int i) throws SQLException { return out().getDate(i); }
	public Date getDate(int i, Calendar cal) throws SQLException { return out().getDate(i, cal); }
	public Time getTime(int i) throws SQLException { return out().getTime(i); }
	public Time getTime(int i, Calendar cal) throws SQLException { return out().getTime(i, cal); }
	public Timestamp getTimestamp(int i) throws SQLException { return out().getTimestamp(i); }
	public Timestamp getTimestamp(int i, Calendar cal) throws SQLException { return out().getTimestamp(i, cal); }
	public URL getURL(int i) throws SQLException { return out().getURL(i); }
	public Ref getRef(int i) throws SQLException { return out().getRef(i); }
	public Array getArray(int i) throws SQLException { return out().getArray(i); }
	public RowId getRowId(int i) throws SQLException { return out().getRowId(i); }
	public SQLXML getSQLXML(int i) throws SQLException { return out().getSQLXML(i); }
	public Blob getBlob(int i) throws SQLException { return out().getBlob(i); }
	public Clob getClob(int i) throws SQLException { return out().getClob(i); }
	public NClob getNClob(int i) throws SQLException { return out().getNClob(i); }
	public Reader getCharacterStream(int i) throws SQLException { return out().getCharacterStream(i); }
	public Reader getNCharacterStream(int i) throws SQLException { return out().getNCharacterStream(i); }
	/**
	 * Names map to columns through col, which follows the same parameter order as out()'s columns.
	 */
	public Object getObject(String n) throws SQLException { return out().getObject(col(n)); }
	public Object getObject(String n, Map<String, Class<?>> m) throws SQLException { return out().getObject(col(n), m); }
	public <T> T getObject(String n, Class<T> c) throws SQLException { return out().getObject(col(n), c); }
	public String getString(String n) throws SQLException { return out().getString(col(n)); }
	public String getNString(String n) throws SQLException { return out().getNString(col(n)); }
	public boolean getBoolean(String n) throws SQLException { return out().getBoolean(col(n)); }
	public byte getByte(String n) throws SQLException { return out().getByte(col(n)); }
	public short getShort(String n) throws SQLException { return out().getShort(col(n)); }
	public int getInt(String n) throws SQLException { return out().getInt(col(n)); }
	public long getLong(String n) throws SQLException { return out().getLong(col(n)); }
	public float getFloat(String n) throws SQLException { return out().getFloat(col(n)); }
	public double getDouble(String n) throws SQLException { return out().getDouble(col(n)); }
	public BigDecimal getBigDecimal(String n) throws SQLException { return out().getBigDecimal(col(n)); }
	public byte[] getBytes(String n) throws SQLException { return out().getBytes(col(n)); }
	public Date getDate(String n) throws SQLException { return out().getDate(col(n)); }
	public Date getDate(String n, Calendar cal) throws SQLException { return out().getDate(col(n), cal); }
	public Time getTime(String n) throws SQLException { return out().getTime(col(n)); }
	public Time getTime(String n, Calendar cal) throws SQLException { return out().getTime(col(n), cal); }
	public Timestamp getTimestamp(String n) throws SQLException { return out().getTimestamp(col(n)); }
	public Timestamp getTimestamp(String n, Calendar cal) throws SQLException { return out().getTimestamp(col(n), cal); }
	public URL getURL(String n) throws SQLException { return out().getURL(col(n)); }
	public Ref getRef(String n) throws SQLException { return out().getRef(col(n)); }
	public Array getArray(String n) throws SQLException { return out().getArray(col(n)); }
	public RowId getRowId(String n) throws SQLException { return out().getRowId(col(n)); }
	public SQLXML getSQLXML(String n) throws SQLException { return out().getSQLXML(col(n)); }
	public Blob getBlob(String n) throws SQLException { return out().getBlob(col(n)); }
	public Clob getClob(String n) throws SQLException { return out().getClob(col(n)); }
	public NClob getNClob(String n) throws SQLException { return out().getNClob(col(n)); }
	public Reader getCharacterStream(String n) throws SQLException { return out().getCharacterStream(col(n)); }
	public Reader getNCharacterStream(String n) throws SQLException { return out().getNCharacterStream(col(n)); }
	/**
	 * From here on every method throws what nf returns, except unwrap and isWrapperFor, which test
	 * this statement against c.
	 */
	public void setRowId(String p0, RowId p1) throws SQLException { throw nf("setRowId"); }
	public void setSQLXML(String p0, SQLXML p1) throws SQLException { throw nf("setSQLXML"); }
	public void setArray(int p0, Array p1) throws SQLException { throw nf("setArray"); }
	public void setRowId(int p0, RowId p1) throws SQLException { throw nf("setRowId"); }
	public void setSQLXML(int p0, SQLXML p1) throws SQLException { throw nf("setSQLXML"); }
	public void setUnicodeStream(int p0, InputStream p1, int p2) throws SQLException { throw nf("setUnicodeStream"); }
	public void setRef(int p0, Ref p1) throws SQLException { throw nf("setRef"); }
	public ParameterMetaData getParameterMetaData() throws SQLException { throw nf("getParameterMetaData"); }
	public boolean execute(String p0, int[] p1) throws SQLException { throw nf("execute"); }
	public boolean execute(String p0, String[] p1) throws SQLException { throw nf("execute"); }
	public int executeUpdate(String p0, int[] p1) throws SQLException { throw nf("executeUpdate"); }
	public int executeUpdate(String p0, String[] p1) throws SQLException { throw nf("executeUpdate"); }
	public int getResultSetHoldability() throws SQLException { throw nf("getResultSetHoldability"); }
	public void closeOnCompletion() throws SQLException { throw nf("closeOnCompletion"); }
	public boolean isCloseOnCompletion() throws SQLException { throw nf("isCloseOnCompletion"); }
	public <T> T unwrap(Class<T> c) throws SQLException { if (c.isInstance(this)) return c.cast(this); throw nf("unwrap"); }
	public boolean isWrapperFor(Class<?> c) throws SQLException { return c.isInstance(this); }
}
