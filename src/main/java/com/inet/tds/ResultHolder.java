/*
 * Serves a JDBC result set whose rows are pulled one at a time from a ProtocolHandlerImpl while
 * its holder field points here, or are kept in the rows list. Every movement funnels into go,
 * which asks rowAt for a row index. rowAt reads further rows through fetch, and for a forward-only
 * set it drops kept rows once the cursor passes them, advancing base. Every getter starts at
 * value, which checks the open state, the current row and the 1-based index and records wasNull,
 * then converts through number, whole, as or temporal. Reading from the handler stops at the end
 * of the rows, at maxRows, on close or after buffer, each of which clears the handler's holder.
 */
package com.inet.tds;

import static com.inet.tds.TdsDriver.nf;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.*;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

/**
 * A result set. Rows come from the ProtocolHandlerImpl that read the result's columns (while it is the open
 * result there) or from rows, where they are kept for scrolling and when the connection has to read on. Every
 * getter converts from value(i), the row's Java object, as JDBC's table of getters allows.
 */
class ResultHolder implements ResultSet {

	/**
	 * Indexed by temporal's kind argument (1, 2, 3) to name the target type in conversion errors;
	 * index 0 is unused.
	 */
	private static final String[] TEMPORAL = {"", "Timestamp", "Date", "Time"};
	/**
	 * The source of columns and rows; only a ProtocolHandlerImpl can supply further rows, and any
	 * other ParamValues leaves the set with what is in rows.
	 */
	final ParamValues params;
	final ParamValues.Column[] columns;
	StatementBase statement;
	/**
	 * maxRows of 0 or less means no limit; in this class fetchSize is only kept and reported.
	 */
	int maxRows, type = TYPE_FORWARD_ONLY, concurrency = CONCUR_READ_ONLY, fetchSize;
	/** kept rows, from row index base on (a scrollable set keeps all); pos is the current row's index, -1 before the first */
	final ArrayList<Object[]> rows = new ArrayList<>();
	/**
	 * rows.get(k) holds row index base + k; base only grows, and only for forward-only sets when
	 * kept rows are dropped.
	 */
	int pos = -1, base;
	/**
	 * The current row, or null before the first and after the last; getters read only this, so it
	 * stays readable even after rows has been cleared.
	 */
	Object[] row;
	/**
	 * wasNull reflects the most recent value call, which is what wasNull() reports.
	 */
	private boolean wasNull, closed;

	ResultHolder(ParamValues params) {
		this.params = params;
		columns = params.columns;
		// Starts from the handler's fetch size; sets built over any other ParamValues start at 0.
		fetchSize = params instanceof ProtocolHandlerImpl ? ((ProtocolHandlerImpl) params).fetchSize : 0;
	}

	/** Reads the rest of the rows (up to maxRows) from the server into rows (the connection goes on to another answer). */
	final void buffer() throws SQLException {
		ProtocolHandlerImpl h = (ProtocolHandlerImpl) params;
		// The cap counts rows already dropped (base) as well as kept ones; e.g. maxRows 10 with
		// base 4 and 3 kept rows reads at most 3 more.
		for (Object[] r; (maxRows <= 0 || base + rows.size() < maxRows) && (r = h.nextRow()) != null;) {
			rows.add(r);
		}
		// With holder cleared, fetch returns null for this set from now on, so later navigation
		// sees only the buffered rows.
		h.holder = null;
	}

	/** The next row from the server, null after the last. */
	private Object[] fetch() throws SQLException {
		// This unlocked check avoids taking the connection lock once the set has been detached.
		if (params instanceof ProtocolHandlerImpl && ((ProtocolHandlerImpl) params).holder == this) {
			ProtocolHandlerImpl h = (ProtocolHandlerImpl) params;
			// Rows are read under the connection's lock, as requests are; holder is checked again
			// inside because it may have been cleared between the two checks.
			synchronized (h.conn) {
				Object[] r = h.holder == this ? h.nextRow() : null;
				// A null row ends the result, so holder is cleared and the handler is free for the
				// connection's next answer.
				if (r == null && h.holder == this) {
					h.holder = null;
				}
				return r;
			}
		}
		return null;
	}

	/** The row of index n (not below base), read from the server as far as needed; null past the last one or maxRows. */
	private Object[] rowAt(int n) throws SQLException {
		// For a forward-only set, once n lies beyond the kept rows they are discarded before
		// reading on; e.g. base 0 with 3 kept rows and n 3 gives base 3 and an empty list, then
		// row 3 is fetched.
		if (type == TYPE_FORWARD_ONLY && n - base >= rows.size()) {
			base += rows.size();
			rows.clear();
		}
		while (n - base >= rows.size()) {
			// The maxRows cap is checked before every fetch, so no row beyond it is ever read from
			// the handler.
			Object[] r = maxRows > 0 && base + rows.size() >= maxRows ? null : fetch();
			if (r == null) {
				// Running out of rows detaches the set, so later calls return null without
				// touching the handler.
				detach();
				return null;
			}
			rows.add(r);
		}
		return rows.get(n - base);
	}

	/** Moves to row index n: below 0 is before the first row, past the last is after it; true on a row. */
	private boolean go(int n) throws SQLException {
		checkOpen();
		// A negative n never reads; otherwise rowAt may fetch from the server.
		row = n < 0 ? null : rowAt(n);
		// Past the end, pos becomes the row count, one past the last index, so previous() lands on
		// the last row; e.g. 3 rows and go(7) give pos 3, then previous() calls go(2).
		pos = row != null ? n : n < 0 ? -1 : base + rows.size();
		return row != null;
	}

	/** The number of rows (all are read). */
	private int size() throws SQLException {
		// Asks for an index no set reaches, which reads every remaining row; only scrollable sets
		// get here, after scroll(), so rowAt keeps all of them instead of dropping.
		rowAt(Integer.MAX_VALUE - 1);
		return base + rows.size();
	}

	/**
	 * Guards every movement except next(); a forward-only set fails with S1106.
	 */
	private void scroll() throws SQLException {
		checkOpen();
		if (type == TYPE_FORWARD_ONLY) {
			throw TdsDriver.factory.createSqlExceptionWithState(null, "S1106", "The result set is TYPE_FORWARD_ONLY.");
		}
	}

	public boolean next() throws SQLException { return go(pos + 1); }
	public boolean previous() throws SQLException { scroll(); return go(pos - 1); }
	public boolean first() throws SQLException { scroll(); return go(0); }
	public boolean last() throws SQLException { scroll(); return go(size() - 1); }
	/**
	 * JDBC's 1-based positions map to 0-based indexes: with 3 rows, absolute(2) goes to index 1,
	 * absolute(-1) to index 2, the last, and absolute(-5) and absolute(0) to before the first.
	 */
	public boolean absolute(int n) throws SQLException { scroll(); return go(n > 0 ? n - 1 : n < 0 ? Math.max(size() + n, -1) : -1); }
	/**
	 * The sum is taken as a long and clamped between -1 and Integer.MAX_VALUE - 1, so a large n
	 * cannot overflow pos.
	 */
	public boolean relative(int n) throws SQLException { scroll(); return go((int) Math.max(-1, Math.min((long) pos + n, Integer.MAX_VALUE - 1))); }
	public void beforeFirst() throws SQLException { scroll(); go(-1); }
	/**
	 * go(size()) asks for one past the last index, which go turns into the after-last position.
	 */
	public void afterLast() throws SQLException { scroll(); go(size()); }
	/**
	 * An empty result is never before its first row, because rowAt(0) must find a row; that check
	 * may read one from the server.
	 */
	public boolean isBeforeFirst() throws SQLException { checkOpen(); return pos < 0 && rowAt(0) != null; }
	/**
	 * After the last row, row is null while pos is the row count; requiring pos > 0 excludes the
	 * before-first state and an empty result, where that count is 0.
	 */
	public boolean isAfterLast() throws SQLException { checkOpen(); return row == null && pos > 0; }
	public boolean isFirst() throws SQLException { checkOpen(); return row != null && pos == 0; }
	/**
	 * Peeks at the next index; for a forward-only set this may drop the kept rows, but the current
	 * row is still held in row.
	 */
	public boolean isLast() throws SQLException { checkOpen(); return row != null && rowAt(pos + 1) == null; }
	/**
	 * The position is 1-based, and 0 when the cursor is not on a row.
	 */
	public int getRow() throws SQLException { checkOpen(); return row == null ? 0 : pos + 1; }

	/**
	 * Once closed is set, navigation and getters fail with S1010; detach releases the handler so
	 * its unread rows are no longer tied to this set.
	 */
	public void close() throws SQLException {
		closed = true;
		row = null;
		rows.clear();
		detach();
	}

	/** The rows not yet read from the server are no longer wanted. */
	private void detach() {
		// holder is cleared only while it still points here, so closing an older set does not
		// detach a newer set the same handler reads for.
		if (params instanceof ProtocolHandlerImpl && ((ProtocolHandlerImpl) params).holder == this) {
			((ProtocolHandlerImpl) params).holder = null;
		}
	}

	private void checkOpen() throws SQLException {
		if (closed) {
			throw TdsDriver.factory.createSqlExceptionWithState(null, "S1010", "The result set is closed.");
		}
	}

	/** The value of column i of the current row; sets wasNull. */
	final Object value(int i) throws SQLException {
		// Checks run in this order: closed (S1010), no current row (24000), index outside 1 to the
		// column count (S1002).
		checkOpen();
		if (row == null) {
			throw TdsDriver.factory.createSqlExceptionWithState(null, "24000", "There is no current row.");
		}
		if (i < 1 || i > columns.length) {
			throw TdsDriver.factory.createSqlExceptionWithState(null, "S1002", "Invalid column index " + i);
		}
		Object v = row[i - 1];
		wasNull = v == null;
		return v;
	}

	/** A conversion that JDBC's table of getters does not allow (07006), or (text) a text that is no such value (22018). */
	final SQLException conversion(Object v, String to, boolean text) {
		// The message shows byte arrays through ParamValues.formatBytes; v must not be null.
		return TdsDriver.factory.createSqlExceptionWithState(null, text ? "22018" : "07006",
				"Can not convert " + v.getClass().getSimpleName() + " '" + (v instanceof byte[] ? ParamValues.formatBytes((byte[]) v) : v) + "' to " + to);
	}

	/** The value as a number, 0 for NULL: numbers as they are, bit as 1 or 0, text parsed. */
	private Number number(int i, String to) throws SQLException {
		// NULL gives Integer 0 so primitive getters return 0, and callers that must return null
		// check wasNull afterwards; text such as " 12.5 " becomes BigDecimal 12.5, text that is no
		// number fails with 22018, and any other type, such as bytes or dates, fails with 07006.
		Object v = value(i);
		if (v == null || v instanceof Number) {
			return v == null ? Integer.valueOf(0) : (Number) v;
		}
		if (v instanceof Boolean) {
			return (Boolean) v ? 1 : 0;
		}
		try {
			if (v instanceof String) {
				return new BigDecimal(((String) v).trim());
			}
		} catch (NumberFormatException e) {
			// no number
		}
		throw conversion(v, to, v instanceof String);
	}

	/** The value as a whole number (a fraction cut off) from -max - 1 to max; 22003 outside. */
	private long whole(int i, String to, long max) throws SQLException {
		Number n = number(i, to);
		try {
			// Integer and Long are taken as they are; any other number goes through BigDecimal,
			// where setScale(0, DOWN) cuts the fraction toward zero (12.9 gives 12, -12.9 gives
			// -12) and longValueExact fails beyond long; a NaN double makes the BigDecimal text
			// constructor throw, which also ends as 22003.
			long v = n instanceof Integer || n instanceof Long ? n.longValue() : (n instanceof BigDecimal ? (BigDecimal) n : new BigDecimal(n.toString())).setScale(0, RoundingMode.DOWN).longValueExact();
			// The accepted span is the target type's: for getInt, -2147483648 passes and
			// 2147483648 fails.
			if (v >= -max - 1 && v <= max) {
				return v;
			}
		} catch (ArithmeticException | NumberFormatException e) {
			// out of range
		}
		// The out-of-range case and both caught exceptions end here with 22003.
		throw TdsDriver.factory.createSqlExceptionWithState(null, "22003", "The value " + n + " is out of the range of " + to + ".");
	}

	/** The value when it is an a or a b, null for NULL. */
	private Object as(int i, String to, Class<?> a, Class<?> b) throws SQLException {
		Object v = value(i);
		// For getters that take certain Java types without conversion; getBytes passes byte[] as
		// both a and b.
		if (v == null || a.isInstance(v) || b.isInstance(v)) {
			return v;
		}
		throw conversion(v, to, false);
	}

	/**
	 * The value as a Timestamp (kind 1), Date (2) or Time (3): a date or time value or its text, through TdsDateTime.toDate
	 * (with cal, in cal's time zone) from its day and time of day.
	 */
	private java.util.Date temporal(int i, int kind, Calendar cal) throws SQLException {
		Object v = value(i);
		// With no calendar, a value already of the requested class is returned unchanged; with a
		// calendar, every value is rebuilt so the calendar's zone applies.
		if (v == null || cal == null && (kind == 1 ? v instanceof Timestamp : kind == 2 ? v instanceof Date : v instanceof Time)) {
			return (java.util.Date) v;
		}
		LocalDateTime l = null;
		try {
			if (v instanceof String) {
				String s = ((String) v).trim();
				// Text without ':' is read as a date at midnight, text with ':' but no '-' as a
				// time on 1970-01-01, and any other text through Timestamp.valueOf; e.g.
				// "2020-05-01" is a date and "13:45:00" a time.
				l = s.indexOf(':') < 0 ? LocalDate.parse(s).atStartOfDay() : s.indexOf('-') < 0 ? LocalTime.parse(s).atDate(LocalDate.ofEpochDay(0)) : Timestamp.valueOf(s).toLocalDateTime();
			} else if (v instanceof Timestamp || v instanceof Date && kind != 3 || v instanceof Time && kind != 2) {
				// A Date asked for as a Time, or a Time asked for as a Date, leaves l null and
				// fails below; accepted values give their wall time through
				// Timestamp.toLocalDateTime.
				l = (v instanceof Timestamp ? (Timestamp) v : new Timestamp(((java.util.Date) v).getTime())).toLocalDateTime();
			}
		} catch (DateTimeParseException | IllegalArgumentException e) {
			// no date or time
		}
		// Parse failures and unsupported types both arrive here with l null: text fails with
		// 22018, other types with 07006.
		if (l == null) {
			throw conversion(v, TEMPORAL[kind], v instanceof String);
		}
		// For a Time the day passed is fixed, so only the time of day counts; a Date passes 0 for
		// the time. Time of day goes in 100-nanosecond units, so 12:00 gives 432000000000. The
		// calendar is cloned, so toDate never receives the caller's own instance.
		java.util.Date d = TdsDateTime.toDate(kind == 3 ? 719162 : (int) l.toLocalDate().toEpochDay() + 719162, kind == 2 ? 0 : l.toLocalTime().toNanoOfDay() / 100,
				kind == 2 ? 2 : 1, cal == null ? null : (Calendar) cal.clone());
		// The result for a Time is wrapped as java.sql.Time so the cast in getTime holds.
		return kind == 3 ? new Time(d.getTime()) : d;
	}

	public Object getObject(int i) throws SQLException { return value(i); }
	/**
	 * Bytes become text through ParamValues.formatBytes, BigDecimal through toPlainString so 1E+3
	 * reads "1000", everything else through toString.
	 */
	public String getString(int i) throws SQLException { Object v = value(i); return v == null ? null : v instanceof byte[] ? ParamValues.formatBytes((byte[]) v) : v instanceof BigDecimal ? ((BigDecimal) v).toPlainString() : v.toString(); }
	public String getNString(int i) throws SQLException { return getString(i); }
	/**
	 * These casts cannot lose digits because whole has already checked the target's range; e.g.
	 * 40000 makes getShort fail with 22003 instead of wrapping.
	 */
	public int getInt(int i) throws SQLException { return (int) whole(i, "int", Integer.MAX_VALUE); }
	public long getLong(int i) throws SQLException { return whole(i, "long", Long.MAX_VALUE); }
	public short getShort(int i) throws SQLException { return (short) whole(i, "short", Short.MAX_VALUE); }
	public byte getByte(int i) throws SQLException { return (byte) whole(i, "byte", Byte.MAX_VALUE); }
	/**
	 * The floating getters have no range check and take doubleValue or floatValue of whatever
	 * number gives.
	 */
	public double getDouble(int i) throws SQLException { return number(i, "double").doubleValue(); }
	public float getFloat(int i) throws SQLException { return number(i, "float").floatValue(); }
	/**
	 * Trimmed text "true" or "false", in any case, decides directly; any other value goes through
	 * number, so "1" or 2.5 give true, 0 and NULL give false, and "yes" fails with 22018.
	 */
	public boolean getBoolean(int i) throws SQLException { Object v = value(i); String s = v instanceof String ? ((String) v).trim() : ""; return s.equalsIgnoreCase("true") || !s.equalsIgnoreCase("false") && number(i, "boolean").doubleValue() != 0; }
	/**
	 * number returns 0 for NULL, so wasNull, set by the same call, decides whether null comes
	 * back; a Double goes through its text, so 0.1 stays 0.1 and not its binary expansion, and a
	 * NaN or infinite value fails the BigDecimal constructor and is reported as 07006.
	 */
	public BigDecimal getBigDecimal(int i) throws SQLException { Number n = number(i, "BigDecimal"); try { return wasNull ? null : n instanceof BigDecimal ? (BigDecimal) n : new BigDecimal(n.toString()); } catch (NumberFormatException e) { throw conversion(n, "BigDecimal", false); } }
	/**
	 * Rounds half up to the requested scale: 2.345 with scale 2 gives 2.35.
	 */
	public BigDecimal getBigDecimal(int i, int scale) throws SQLException { BigDecimal d = getBigDecimal(i); return d == null ? null : d.setScale(scale, RoundingMode.HALF_UP); }
	public Timestamp getTimestamp(int i) throws SQLException { return (Timestamp) temporal(i, 1, null); }
	public Timestamp getTimestamp(int i, Calendar cal) throws SQLException { return (Timestamp) temporal(i, 1, cal); }
	public Date getDate(int i) throws SQLException { return (Date) temporal(i, 2, null); }
	public Date getDate(int i, Calendar cal) throws SQLException { return (Date) temporal(i, 2, cal); }
	public Time getTime(int i) throws SQLException { return (Time) temporal(i, 3, null); }
	public Time getTime(int i, Calendar cal) throws SQLException { return (Time) temporal(i, 3, cal); }
	public byte[] getBytes(int i) throws SQLException { return (byte[]) as(i, "byte[]", byte[].class, byte[].class); }
	public InputStream getBinaryStream(int i) throws SQLException { byte[] b = getBytes(i); return b == null ? null : new ByteArrayInputStream(b); }
	/**
	 * Text is encoded as ISO-8859-1, one byte per character; bytes are streamed as they are.
	 */
	public InputStream getAsciiStream(int i) throws SQLException { Object v = as(i, "InputStream", String.class, byte[].class); return v == null ? null : new ByteArrayInputStream(v instanceof String ? ((String) v).getBytes(StandardCharsets.ISO_8859_1) : (byte[]) v); }
	/**
	 * as only checks the type; the reader then reads getString, so bytes appear in their
	 * formatBytes text.
	 */
	public Reader getCharacterStream(int i) throws SQLException { return as(i, "Reader", String.class, byte[].class) == null ? null : new StringReader(getString(i)); }
	public Reader getNCharacterStream(int i) throws SQLException { return getCharacterStream(i); }
	public Blob getBlob(int i) throws SQLException { byte[] b = getBytes(i); return b == null ? null : TdsDriver.factory.createBlob(b); }
	/**
	 * Only String values are accepted; the column's type is passed to createClob with the text.
	 */
	public Clob getClob(int i) throws SQLException { String s = (String) as(i, "Clob", String.class, String.class); return s == null ? null : TdsDriver.factory.createClob(s, columns[i - 1].type); }
	public NClob getNClob(int i) throws SQLException { return (NClob) getClob(i); }
	public Object getObject(int i, Map<String, Class<?>> map) throws SQLException { return getObject(i); }

	public <T> T getObject(int i, Class<T> c) throws SQLException {
		Object v = value(i);
		// A value already of class c is cast directly; others go through the matching getter,
		// whose conversion and range rules apply, and an unlisted class fails with 07006. NULL
		// yields null for every class, Integer included, unlike getInt's 0.
		if (v != null && !c.isInstance(v)) {
			switch (c.getName()) {
			case "java.lang.String": v = getString(i); break;
			case "java.lang.Integer": v = getInt(i); break;
			case "java.lang.Long": v = getLong(i); break;
			case "java.lang.Short": v = getShort(i); break;
			case "java.lang.Byte": v = getByte(i); break;
			case "java.lang.Boolean": v = getBoolean(i); break;
			case "java.lang.Double": v = getDouble(i); break;
			case "java.lang.Float": v = getFloat(i); break;
			case "java.math.BigDecimal": v = getBigDecimal(i); break;
			case "java.sql.Timestamp": v = getTimestamp(i); break;
			case "java.sql.Date": v = getDate(i); break;
			case "java.sql.Time": v = getTime(i); break;
			// The java.time targets come from the java.sql getters: LocalDate from getDate,
			// LocalTime from the time of day of getTimestamp, which also accepts a Time value.
			case "java.time.LocalDateTime": v = getTimestamp(i).toLocalDateTime(); break;
			case "java.time.LocalDate": v = getDate(i).toLocalDate(); break;
			case "java.time.LocalTime": v = getTimestamp(i).toLocalDateTime().toLocalTime(); break;
			case "java.sql.Clob": case "java.sql.NClob": v = getClob(i); break;
			case "java.sql.Blob": v = getBlob(i); break;
			default: throw conversion(v, c.getName(), false);
			}
		}
		return v == null ? null : c.cast(v);
	}

	public int findColumn(String name) throws SQLException {
		checkOpen();
		for (int i = 0; i < columns.length; i++) {
			// Names compare ignoring case and the first match wins, so of two columns with the
			// same name the earlier one is returned.
			if (columns[i].name.equalsIgnoreCase(name)) {
				return i + 1;
			}
		}
		// S0022 when no column matches.
		throw TdsDriver.factory.createSqlExceptionWithState(null, "S0022", "Invalid column name '" + name + "'.");
	}
	public Object getObject(String c) throws SQLException { return getObject(findColumn(c)); }
	public <T> T getObject(String c, Class<T> t) throws SQLException { return getObject(findColumn(c), t); }
	public Object getObject(String c, Map<String, Class<?>> map) throws SQLException { return getObject(findColumn(c), map); }
	public String getString(String c) throws SQLException { return getString(findColumn(c)); }
	public String getNString(String c) throws SQLException { return getNString(findColumn(c)); }
	public int getInt(String c) throws SQLException { return getInt(findColumn(c)); }
	public long getLong(String c) throws SQLException { return getLong(findColumn(c)); }
	public short getShort(String c) throws SQLException { return getShort(findColumn(c)); }
	public byte getByte(String c) throws SQLException { return getByte(findColumn(c)); }
	public double getDouble(String c) throws SQLException { return getDouble(findColumn(c)); }
	public float getFloat(String c) throws SQLException { return getFloat(findColumn(c)); }
	public boolean getBoolean(String c) throws SQLException { return getBoolean(findColumn(c)); }
	public BigDecimal getBigDecimal(String c) throws SQLException { return getBigDecimal(findColumn(c)); }
	public BigDecimal getBigDecimal(String c, int scale) throws SQLException { return getBigDecimal(findColumn(c), scale); }
	public Timestamp getTimestamp(String c) throws SQLException { return getTimestamp(findColumn(c)); }
	public Timestamp getTimestamp(String c, Calendar cal) throws SQLException { return getTimestamp(findColumn(c), cal); }
	public Date getDate(String c) throws SQLException { return getDate(findColumn(c)); }
	public Date getDate(String c, Calendar cal) throws SQLException { return getDate(findColumn(c), cal); }
	public Time getTime(String c) throws SQLException { return getTime(findColumn(c)); }
	public Time getTime(String c, Calendar cal) throws SQLException { return getTime(findColumn(c), cal); }
	public byte[] getBytes(String c) throws SQLException { return getBytes(findColumn(c)); }
	public InputStream getBinaryStream(String c) throws SQLException { return getBinaryStream(findColumn(c)); }
	public InputStream getAsciiStream(String c) throws SQLException { return getAsciiStream(findColumn(c)); }
	public Reader getCharacterStream(String c) throws SQLException { return getCharacterStream(findColumn(c)); }
	public Reader getNCharacterStream(String c) throws SQLException { return getNCharacterStream(findColumn(c)); }
	public Blob getBlob(String c) throws SQLException { return getBlob(findColumn(c)); }
	public Clob getClob(String c) throws SQLException { return getClob(findColumn(c)); }
	public NClob getNClob(String c) throws SQLException { return getNClob(findColumn(c)); }
	public boolean wasNull() throws SQLException { return wasNull; }
	public boolean isClosed() throws SQLException { return closed; }
	public Statement getStatement() throws SQLException { return statement; }
	/**
	 * Passes an empty ParamValues that carries only this set's columns, together with the set
	 * itself.
	 */
	public ResultSetMetaData getMetaData() throws SQLException { checkOpen(); ParamValues p = new ParamValues() {}; p.columns = columns; return TdsDriver.factory.createResultCursor(p, this); }
	public int getType() throws SQLException { return type; }
	public int getConcurrency() throws SQLException { return concurrency; }
	public SQLWarning getWarnings() throws SQLException { checkOpen(); return null; }
	public void clearWarnings() throws SQLException { checkOpen(); }
	/**
	 * A negative size fails with S1009; the value is only kept for getFetchSize.
	 */
	public void setFetchSize(int n) throws SQLException { checkOpen(); if (n < 0) throw TdsDriver.factory.createSqlExceptionWithState(null, "S1009", "Invalid fetch size " + n); fetchSize = n; }
	public int getFetchSize() throws SQLException { checkOpen(); return fetchSize; }
	/**
	 * FETCH_FORWARD is always accepted, FETCH_REVERSE and FETCH_UNKNOWN only for scrollable sets,
	 * anything else fails with S1009; the direction is not stored, and getFetchDirection always
	 * reports forward.
	 */
	public void setFetchDirection(int d) throws SQLException { checkOpen(); if (d != FETCH_FORWARD && (type == TYPE_FORWARD_ONLY || d != FETCH_REVERSE && d != FETCH_UNKNOWN)) throw TdsDriver.factory.createSqlExceptionWithState(null, "S1009", "Invalid fetch direction " + d); }
	public int getFetchDirection() throws SQLException { checkOpen(); return FETCH_FORWARD; }
	public <T> T unwrap(Class<T> c) throws SQLException { if (c.isInstance(this)) return c.cast(this); throw nf("unwrap"); }
	public boolean isWrapperFor(Class<?> c) throws SQLException { return c.isInstance(this); }
	/**
	 * From here on every method throws what nf returns for its own name; the set is read-only.
	 */
	public void updateBytes(int p0, byte[] p1) throws SQLException { throw nf("updateBytes"); }
	public void updateBytes(String p0, byte[] p1) throws SQLException { throw nf("updateBytes"); }
	public Ref getRef(String p0) throws SQLException { throw nf("getRef"); }
	public Ref getRef(int p0) throws SQLException { throw nf("getRef"); }
	public Array getArray(String p0) throws SQLException { throw nf("getArray"); }
	public Array getArray(int p0) throws SQLException { throw nf("getArray"); }
	public void updateTime(int p0, Time p1) throws SQLException { throw nf("updateTime"); }
	public void updateTime(String p0, Time p1) throws SQLException { throw nf("updateTime"); }
	public URL getURL(int p0) throws SQLException { throw nf("getURL"); }
	public URL getURL(String p0) throws SQLException { throw nf("getURL"); }
	public InputStream getUnicodeStream(String p0) throws SQLException { throw nf("getUnicodeStream"); }
	public InputStream getUnicodeStream(int p0) throws SQLException { throw nf("getUnicodeStream"); }
	public String getCursorName() throws SQLException { throw nf("getCursorName"); }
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
	public SQLXML getSQLXML(String p0) throws SQLException { throw nf("getSQLXML"); }
	public SQLXML getSQLXML(int p0) throws SQLException { throw nf("getSQLXML"); }
	public void updateSQLXML(String p0, SQLXML p1) throws SQLException { throw nf("updateSQLXML"); }
	public void updateSQLXML(int p0, SQLXML p1) throws SQLException { throw nf("updateSQLXML"); }
	public void updateNCharacterStream(int p0, Reader p1) throws SQLException { throw nf("updateNCharacterStream"); }
	public void updateNCharacterStream(String p0, Reader p1) throws SQLException { throw nf("updateNCharacterStream"); }
	public void updateNCharacterStream(String p0, Reader p1, long p2) throws SQLException { throw nf("updateNCharacterStream"); }
	public void updateNCharacterStream(int p0, Reader p1, long p2) throws SQLException { throw nf("updateNCharacterStream"); }
}
