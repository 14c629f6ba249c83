/*
 * Binds prepared-statement parameters of many JDBC types, inserts them through the shared test
 * server and checks each value read back. everyTypeGoesInAndComesBack runs once per connection
 * suffix. It binds eighteen parameters, reads the parameter metadata, inserts one row with
 * generated keys and compares every column. It also counts temporary files before and after the
 * execute. batchesAndReuse checks batch update counts and that bound values outlive an execution
 * until clearParameters. It also checks the 07002 state for an unbound parameter and generated
 * keys from a plain Statement.
 */
package com.inet.tds;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.math.BigDecimal;
import java.sql.*;
import java.time.*;
import java.util.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** Prepared statements: each parameter type under TDS 7.0 and 7.4, batches, reuse, metadata, generated keys. */
class PreparedStatementTest {

	@ParameterizedTest
	@ValueSource(strings = {"tds=8", "sql7=true"})
	void everyTypeGoesInAndComesBack(String extra) throws Exception {
		// The table name takes the length of extra, so "tds=8" makes pt5 and "sql7=true" makes
		// pt9, and the two runs do not collide on the shared server. The text is 4501 chars
		// outside Latin-1 and is later passed as a character stream with no length.
		String t = "pt" + extra.length(), text = "\u20ac".repeat(4500) + 'x';
		// Only the last of the 9000 bytes is non-zero, so the final array comparison also catches
		// a cut or lost tail.
		byte[] blob = new byte[9000];
		blob[8999] = 7;
		Timestamp ts = Timestamp.valueOf("2021-03-04 10:11:12.123");
		// With this UTC calendar, the read-back expects the stored timestamp to be the UTC
		// wall-clock time of ts's instant.
		Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		try (Connection c = TestServer.connect(extra); Statement s = c.createStatement()) {
			s.execute("CREATE TABLE " + t + " (id INT IDENTITY PRIMARY KEY, b BIT, sh SMALLINT, i INT, l BIGINT, r REAL, f FLOAT, d DECIMAL(10,3), s NVARCHAR(20),"
					+ " a VARCHAR(20), y VARBINARY(20), dt DATE, tm TIME, ts TIMESTAMP(3), lt CLOB, lb BLOB, n INT, c VARCHAR(20), o BIGINT)");
			// The trailing SQL comment holds a quoted ? that must not count as a marker; the
			// metadata check expects exactly 18 parameters.
			PreparedStatement ps = c.prepareStatement("INSERT INTO " + t + " (b, sh, i, l, r, f, d, s, a, y, dt, tm, ts, lt, lb, n, c, o)"
					+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) -- '?'", Statement.RETURN_GENERATED_KEYS);
			// Temp files are counted before execution so that an equal count afterwards shows no
			// spooled copy is left behind.
			FilenameFilter temp = (dir, name) -> name.startsWith("tds") && name.endsWith(".tmp");
			File tmp = new File(System.getProperty("java.io.tmpdir"));
			int temps = tmp.list(temp).length;
			ps.setBoolean(1, true);
			ps.setShort(2, (short) -5);
			ps.setInt(3, 7);
			ps.setLong(4, -9000000000L);
			ps.setFloat(5, 1.5f);
			ps.setDouble(6, 2.25);
			ps.setBigDecimal(7, new BigDecimal("-12.345"));
			ps.setString(8, "\u0394?'");
			ps.setObject(9, 42, Types.VARCHAR);
			ps.setBytes(10, new byte[] {1, 2});
			ps.setDate(11, java.sql.Date.valueOf("2021-03-04"));
			ps.setTime(12, Time.valueOf("10:11:12"));
			ps.setTimestamp(13, ts, utc);
			ps.setCharacterStream(14, new StringReader(text));
			ps.setBinaryStream(15, new ByteArrayInputStream(blob), 9000L);
			ps.setNull(16, Types.INTEGER);
			// A ClobImpl built with false; the read-back expects the Delta replaced by ? while é
			// survives.
			ps.setClob(17, new ClobImpl("\u0394\u00e9", false));
			// The String "123" is converted by the BIGINT target type and reads back as 123.
			ps.setObject(18, "123", Types.BIGINT);
			// Metadata is asked after binding: parameter 8 reports NVARCHAR from setString, 7 the
			// type name decimal, and nullability stays unknown.
			ParameterMetaData md = ps.getParameterMetaData();
			assertEquals(18, md.getParameterCount());
			assertEquals(Types.NVARCHAR, md.getParameterType(8));
			assertEquals("decimal", md.getParameterTypeName(7));
			assertEquals(ParameterMetaData.parameterNullableUnknown, md.isNullable(1));
			assertEquals(1, ps.executeUpdate());
			assertEquals(temps, tmp.list(temp).length); // the copy of the stream without length is gone
			ResultSet keys = ps.getGeneratedKeys();
			assertTrue(keys.next());
			// ASCII(s) gives the code of s's first char; 0x394 only comes back if the Delta
			// reached the server intact.
			ResultSet rs = s.executeQuery("SELECT " + t + ".*, ASCII(s) AS u FROM " + t);
			assertTrue(rs.next());
			assertEquals(keys.getLong(1), rs.getLong("id"));
			assertTrue(rs.getBoolean("b"));
			assertEquals(-5, rs.getInt("sh"));
			assertEquals(7, rs.getInt("i"));
			assertEquals(-9000000000L, rs.getLong("l"));
			assertEquals(1.5f, rs.getFloat("r"));
			assertEquals(2.25, rs.getDouble("f"));
			assertEquals(new BigDecimal("-12.345"), rs.getBigDecimal("d"));
			assertEquals(0x394, rs.getInt("u")); // sent as nvarchar
			assertEquals("42", rs.getString("a"));
			assertArrayEquals(new byte[] {1, 2}, rs.getBytes("y"));
			assertEquals(java.sql.Date.valueOf("2021-03-04"), rs.getDate("dt"));
			assertEquals("10:11:12", rs.getTime("tm").toString());
			assertEquals(LocalDateTime.ofInstant(ts.toInstant(), ZoneOffset.UTC), rs.getTimestamp("ts").toLocalDateTime());
			assertEquals(text, rs.getString("lt"));
			assertArrayEquals(blob, rs.getBytes("lb"));
			// setNull stored SQL NULL; getInt returns 0 and only wasNull tells it apart from a
			// real zero.
			assertEquals(0, rs.getInt("n"));
			assertTrue(rs.wasNull());
			assertEquals("?\u00e9", rs.getString("c")); // a non-Unicode clob goes as varchar
			assertEquals(123, rs.getLong("o"));
		}
	}

	@Test
	void batchesAndReuse() throws SQLException {
		try (Connection c = TestServer.connect(); Statement s = c.createStatement()) {
			s.execute("CREATE TABLE pb (id INT IDENTITY PRIMARY KEY, k INT, v NVARCHAR(9000))");
			PreparedStatement ps = c.prepareStatement("INSERT INTO pb (k, v) VALUES (?, ?)");
			for (int k = 1; k <= 3; k++) {
				ps.setInt(1, k);
				ps.setString(2, k == 3 ? "z".repeat(5000) : "v" + k); // the third declares nvarchar(max): prepared again
				ps.addBatch();
			}
			// One update count per added row.
			assertArrayEquals(new int[] {1, 1, 1}, ps.executeBatch());
			// Parameter 2 still holds the 5000-char string of the last batch entry, so this row
			// k=4 gets it, as the LEN check below confirms.
			ps.setInt(1, 4);
			assertEquals(1, ps.executeUpdate());
			// After clearing, only parameter 1 is set again, so both execute and addBatch must
			// fail with 07002 and add no row.
			ps.clearParameters();
			ps.setInt(1, 5);
			assertEquals("07002", assertThrows(SQLException.class, ps::execute).getSQLState());
			assertEquals("07002", assertThrows(SQLException.class, ps::addBatch).getSQLState());
			ps.close();
			ps = c.prepareStatement("SELECT k, LEN(v), '?' FROM pb WHERE k >= ? ORDER BY k"); // a quoted ? is no marker
			ps.setObject(1, "2");
			ResultSet rs = ps.executeQuery();
			// Rows k=2, 3 and 4 match, so the third next lands on k=4.
			assertTrue(rs.next() && rs.next() && rs.next());
			assertEquals(4, rs.getInt(1));
			assertEquals(5000, rs.getInt(2)); // parameter 2 kept its value
			// Four rows came before this one, so with identities starting at 0 the new key is 4.
			assertEquals(1, s.executeUpdate("INSERT INTO pb (k) VALUES (9)", Statement.RETURN_GENERATED_KEYS));
			ResultSet keys = s.getGeneratedKeys();
			assertTrue(keys.next());
			assertEquals(4, keys.getInt(1)); // HSQLDB counts from 0
		}
	}
}
