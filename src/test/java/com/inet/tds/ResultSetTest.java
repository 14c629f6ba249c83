/*
 * Exercises ResultSet getters on rs_all, which row() first ensures through
 * ResultDecodingTest.table() before positioning on the requested row. Small helpers turn results
 * into strings so that many getters can be compared in one assertion. all formats the values,
 * states collects the SQLState of each failing call, and at and nine fix times to a +9 offset.
 * Further tests cover conversion errors, and TdsDateTime.createTimestamp around offset changes of
 * the default zone. They also cover scrolling on a downgraded scroll type and the effects of max
 * field size, fetch size and max rows.
 */
package com.inet.tds;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.math.BigDecimal;
import java.sql.*;
import java.time.*;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** Getters by group (on rs_all of ResultDecodingTest), conversion rules, TdsDateTime, scrolling, sizes. */
class ResultSetTest {

	/**
	 * A fixed offset with no daylight saving, used both for the expected epoch millis in at() and
	 * as the calendar from nine().
	 */
	private static final ZoneOffset NINE = ZoneOffset.ofHours(9);

	/** rs_all from row n on (1 values, 2 NULLs), on row n. */
	static ResultSet row(Connection c, int n) throws SQLException {
		ResultDecodingTest.table();
		// With n=2 the set starts on the NULL row; the caller closes the returned set.
		ResultSet rs = c.createStatement().executeQuery("SELECT * FROM rs_all WHERE id >= " + n + " ORDER BY id");
		assertTrue(rs.next());
		return rs;
	}

	/**
	 * deepToString prints a nested byte[] as [1, 2] and null as null, which the expected strings
	 * rely on.
	 */
	static String all(Object... v) { return Arrays.deepToString(v); }
	/**
	 * Only the first line of the stream is returned.
	 */
	static String read(Reader r) throws IOException { return new BufferedReader(r).readLine(); }
	/**
	 * The local time is read at +09:00, e.g. 1970-01-01T23:59:58 is 86398 s minus 32400 s, giving
	 * 53998000 ms.
	 */
	static long at(String local) { return LocalDateTime.parse(local).toInstant(NINE).toEpochMilli(); }
	static Calendar nine() { return Calendar.getInstance(TimeZone.getTimeZone(NINE)); }
	/**
	 * Every executable must throw SQLException; the states are joined, each followed by a space,
	 * e.g. "07006 07006 ".
	 */
	static String states(Executable... e) { return Arrays.stream(e).map(x -> assertThrows(SQLException.class, x).getSQLState() + " ").collect(Collectors.joining()); }

	@Test
	void numberGettersAndGetObject() throws SQLException {
		try (Connection c = TestServer.connect(); ResultSet rs = row(c, 1)) {
			// Cross-type reads: real through getBigDecimal gives 1.5, and getInt truncates
			// 12345678.91 to 12345678. A non-zero float is true, and getBigDecimal with scale 2
			// shows money 5.2500 as 5.25.
			assertEquals("[120, -300, 70000, -9000000000, 1.5, -2.25, 12345678.91, 5.25, 1.5, 12345678, true, 1]", all(rs.getByte("ti"), rs.getShort("si"),
					rs.getInt("i"), rs.getLong("bi"), rs.getFloat("r"), rs.getDouble("f"), rs.getBigDecimal("d"), rs.getBigDecimal("m", 2), rs.getBigDecimal("r"),
					rs.getInt("d"), rs.getBoolean("f"), rs.getInt("b")));
			// Target classes convert: tinyint to String and Long, float to BigDecimal, binary to
			// byte[] and the one-byte image to a Blob of length 1.
			assertEquals("[120, 120, -300, -2.25, [1, 2], 1]", all(rs.getObject("ti", String.class), rs.getObject("ti", Long.class), rs.getObject("si", Integer.class),
					rs.getObject("f", BigDecimal.class), rs.getObject("bn", byte[].class), rs.getObject("img", Blob.class).length()));
			rs.next();
			// On the NULL row primitive getters give 0 or false, object getters null.
			assertEquals("[0, true, false, null, null]", all(rs.getInt("i"), rs.wasNull(), rs.getBoolean("b"), rs.getBigDecimal("d"), rs.getObject("i", Integer.class)));
		}
	}

	@ParameterizedTest
	@ValueSource(strings = {"tds=8", "sql7=true"})
	void textBinaryStreamsLobsAndSizes(String extra) throws Exception {
		try (Connection c = TestServer.connect(extra); ResultSet rs = row(c, 1); Statement s = c.createStatement()) {
			// varbinary read as characters gives hex text, and getSubString(2, 2) of 'long' is
			// 'on'. Asking 9 chars of nchar(2) returns only its two padded chars. Text clobs
			// report not Unicode, ntext ones Unicode.
			assertEquals("[\u0436\u4e2d, \u03a9\u03a9, long, 0A0B0C, on, false, true, \u03a9 , true]", all(rs.getNString("nv"), read(rs.getNCharacterStream("nt")),
					read(rs.getCharacterStream("t")), read(rs.getCharacterStream("vb")), rs.getClob("t").getSubString(2, 2), ((ClobImpl) rs.getClob("t")).isUnicode(),
					((ClobImpl) rs.getNClob("nt")).isUnicode(), rs.getNClob("nc").getSubString(1, 9), rs.getBlob("bn") instanceof BlobImpl));
			// The ASCII stream of varchar carries ISO-8859-1 bytes, so é survives decoding; on
			// binary it yields the raw bytes. getBytes(1, 5) of a one-byte image returns just
			// 0xFF, printed as -1.
			assertEquals("[x\u00e9y, [1, 2], [10, 11, 12], [-1]]", all(new String(rs.getAsciiStream("vc").readAllBytes(), ISO_8859_1), rs.getAsciiStream("bn").readAllBytes(),
					rs.getBinaryStream("vb").readAllBytes(), rs.getBlob("img").getBytes(1, 5)));
			rs.next();
			assertEquals("[null, null, null, null]", all(rs.getCharacterStream("t"), rs.getBinaryStream("img"), rs.getClob("nt"), rs.getBlob("vb")));
			// A limit of 2 cuts character and binary values: 'xéy' to 'xé', 0A0B0C to two bytes,
			// 'long' to 'lo' and the two-char nvarchar to one char. The int is untouched and the
			// fetch size is only echoed.
			s.setMaxFieldSize(2);
			s.setFetchSize(7);
			ResultSet m = s.executeQuery("SELECT vc, vb, t, i, nv FROM rs_all ORDER BY id");
			assertTrue(m.next());
			assertEquals("[x\u00e9, [10, 11], lo, 70000, \u0436, 7]", all(m.getString(1), m.getBytes(2), m.getString(3), m.getInt(4), m.getString(5), m.getFetchSize()));
		}
	}

	@ParameterizedTest
	@ValueSource(strings = {"tds=8", "sql7=true"})
	void dateGettersWithAndWithoutCalendar(String extra) throws SQLException {
		try (Connection c = TestServer.connect(extra); ResultSet rs = row(c, 1)) {
			// getDate on datetime2 drops the time of day. getTime on a datetime keeps only the
			// time, with its millis, on 1970-01-01.
			assertEquals("[true, 1850-06-15, 1850-06-15 00:00:00.0, 23:59:58, 1899-12-31 23:59:59.997, true, 2024-02-29, 23:59:58]", all(rs.getDate("dt2").equals(Date.valueOf("2024-02-29")), rs.getDate("dt"),
					rs.getTimestamp("dt"), rs.getTime("tm"), rs.getTimestamp("dtm"), rs.getTime("dtm").getTime() == Timestamp.valueOf("1970-01-01 23:59:59.997").getTime(),
					rs.getObject("dt2", LocalDate.class), rs.getObject("tm", LocalTime.class)));
			// With a +9 calendar the stored wall time is taken as +9 time, so tm 23:59:58 is the
			// instant at("1970-01-01T23:59:58").
			assertEquals(all(at("1850-06-15T00:00"), at("1970-01-01T23:59:58"), at("1899-12-31T23:59:59.997"), rs.getTimestamp("dt2").toLocalDateTime().toInstant(NINE)),
					all(rs.getDate("dt", nine()).getTime(), rs.getTime("tm", nine()).getTime(), rs.getTimestamp("dtm", nine()).getTime(), rs.getTimestamp("dt2", nine()).toInstant()));
			rs.next();
			// wasNull reflects the last getter, the datetime.
			assertEquals("[null, null, null, true]", all(rs.getDate("dt", nine()), rs.getTime("tm"), rs.getTimestamp("dtm"), rs.wasNull()));
		}
	}

	@Test
	void conversionRules() throws SQLException {
		// With sql7=true, date and time keep their own types, which makes getDate on time and
		// getTime on date invalid.
		try (Connection c = TestServer.connect("sql7=true"); ResultSet rs = row(c, 1)) {
			// not in JDBC's table of getters
			assertEquals("07006 ".repeat(8) + "S0022 S1002 ", states(() -> rs.getInt("vb"), () -> rs.getBytes("vc"), () -> rs.getDate("tm"), () -> rs.getTime("dt"), () -> rs.getBlob("vc"),
					() -> rs.getClob("vb"), () -> rs.getCharacterStream("i"), () -> rs.getObject("ti", StringBuilder.class), () -> rs.findColumn("nope"), () -> rs.getInt(26)));
			// text spelling a number, date or time; other text: 22018
			ResultSet t = c.createStatement().executeQuery("SELECT ' 42 ', 'true', '2024-02-29', '13:14:15', '2024-02-29 13:14:15.5', 'x'");
			// Before next() no row is current, so even getString fails with 24000.
			assertEquals("24000 ", states(() -> t.getString(1)));
			t.next();
			// ' 42 ' is trimmed for getInt and getBigDecimal; a date string read as a timestamp
			// gets midnight, and a timestamp string read as a date drops its time.
			assertEquals("[42, true, 42, 2024-02-29, 2024-02-29 00:00:00.0, 13:14:15, 2024-02-29 13:14:15.5, 2024-02-29]", all(t.getInt(1), t.getBoolean(2), t.getBigDecimal(1), t.getDate(3), t.getTimestamp(3), t.getTime(4), t.getTimestamp(5), t.getDate(5)));
			// -9000000000 does not fit an int and -300 does not fit a byte.
			assertEquals("22003 22003 ", states(() -> rs.getInt("bi"), () -> rs.getByte("si")));
			assertEquals("22018 ".repeat(4), states(() -> t.getInt(6), () -> t.getBigDecimal(6), () -> t.getTimestamp(6), () -> t.getBoolean(6)));
			t.close();
			// After close every getter fails with S1010.
			assertEquals("S1010 ", states(() -> t.getString(1)));
		}
	}

	/** datetime in the local zone by both paths, also around changes of the zone's offset. */
	@Test
	void tdsDateTimeCreateTimestamp() {
		// The JVM-wide default zone is saved so finally can restore it for the rest of the run.
		TimeZone zone = TimeZone.getDefault();
		try {
			TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
			// Two values on days when the zone's offset changes, one before 1900 and a leap day
			// ending in .997.
			for (String s : new String[] {"2021-03-14 03:30:00", "2021-11-07 02:30:00", "1850-06-15 12:00:00", "2024-02-29 23:59:59.997"}) {
				Timestamp t = Timestamp.valueOf(s);
				// day counts 1900-01-01 as 1, e.g. 1900-01-03 is 3, and m is minutes of the day,
				// e.g. 02:30 is 150; both boolean variants must rebuild the same Timestamp.
				int day = (int) ChronoUnit.DAYS.between(LocalDate.of(1900, 1, 1), t.toLocalDateTime()) + 1, m = t.getHours() * 60 + t.getMinutes();
				assertEquals(all(t, t), all(TdsDateTime.createTimestamp(day, m, t.getSeconds(), t.getNanos(), false), TdsDateTime.createTimestamp(day, m, t.getSeconds(), t.getNanos(), true)));
			}
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	void scrollInsensitiveReadOnly() throws SQLException {
		String three = "SELECT n FROM (VALUES (1), (2), (3)) AS v(n)";
		try (Connection c = TestServer.connect()) {
			c.clearWarnings();
			// A sensitive, updatable request is downgraded with warning 01S02 to 1004
			// (scroll-insensitive) and 1007 (read-only).
			Statement s = c.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
			assertEquals("[01S02, 1004, 1007]", all(c.getWarnings().getSQLState(), s.getResultSetType(), s.getResultSetConcurrency()));
			ResultSet rs = s.executeQuery(three);
			c.createStatement().executeQuery("SELECT 1").close(); // the connection reads on: rs keeps its rows
			// On three rows absolute(-3) is the first row.
			assertTrue(rs.isBeforeFirst() && rs.last() && rs.isLast() && rs.getRow() == 3 && rs.absolute(-3) && rs.isFirst() && rs.getInt(1) == 1);
			// After the last row getRow is 0, and previous returns to row 3.
			assertTrue(rs.relative(2) && rs.getInt(1) == 3 && !rs.next() && rs.isAfterLast() && rs.getRow() == 0 && rs.previous() && rs.getInt(1) == 3);
			// absolute past the end returns false and sits after last; relative(-9) from there
			// lands before first.
			assertTrue(!rs.absolute(5) && rs.isAfterLast() && !rs.relative(-9) && rs.isBeforeFirst() && rs.next() && rs.getInt(1) == 1);
			rs.afterLast();
			assertTrue(rs.previous() && rs.getInt(1) == 3);
			ResultSet e = s.executeQuery(three + " WHERE n > 5");
			// On an empty set no position test is true and last returns false.
			assertTrue(!e.isBeforeFirst() && !e.last() && !e.next() && !e.isAfterLast());
			s.setMaxRows(2);
			// maxRows 2 caps the rows, so last is row 2.
			assertTrue(s.executeQuery(three).last() && s.getResultSet().getRow() == 2);
			// A default statement; on row 1 isLast is false.
			ResultSet f = c.createStatement().executeQuery(three);
			assertTrue(f.next() && !f.isLast() && f.next() && f.getInt(1) == 2);
			// Each call must throw: updating or deleting on a read-only set, and moving backward
			// or absolutely on a forward-only one.
			states(() -> rs.updateInt(1, 5), rs::deleteRow, f::previous, () -> f.absolute(1));
		}
	}
}
