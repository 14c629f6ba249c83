/*
 * Keeps the text in a StringBuilder and maps 1-based JDBC positions to builder indexes through at,
 * which first rejects a freed clob and then lets LobBase.range bound the span. Readers and the
 * ascii stream wrap a copy taken when they are made. The two writers call setString on each write
 * and advance their own position, so written data reaches the builder at once.
 */
package com.inet.tds;

import java.io.*;
import java.sql.*;

import static java.nio.charset.StandardCharsets.ISO_8859_1;

/** A Clob/NClob held in memory; positions are 1-based. Ascii streams take one byte per character. */
class ClobBase implements NClob {

	/** The characters; null once freed. */
	private StringBuilder sb;
	private final boolean unicode;

	/** An empty clob to be written: Unicode, as it may take any character. */
	ClobBase() {
		this("", true);
	}

	ClobBase(String s, boolean unicode) {
		sb = new StringBuilder(s);
		this.unicode = unicode;
	}

	/** Reads up to length characters from the reader; these make the Clob. */
	ClobBase(Reader r, long length, boolean unicode) {
		this("", unicode);
		char[] c = new char[8192];
		try {
			// Reads at most 8192 characters per call and never past the remaining length, and
			// stops at end of input: a length of 10000 reads 8192, then 1808.
			for (int k; length > 0 && (k = r.read(c, 0, (int) Math.min(c.length, length))) >= 0; length -= k) sb.append(c, 0, k);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Whether the clob is sent as Unicode. */
	boolean isUnicode() { return unicode; }

	private int[] at(long pos, long len, boolean exact) throws SQLException {
		LobBase.freed(sb);
		return LobBase.range(pos, len, sb.length(), exact);
	}

	private String sub(long pos, long len, boolean exact) throws SQLException {
		int[] r = at(pos, len, exact);
		return sb.substring(r[0], r[1]);
	}

	public long length() throws SQLException { LobBase.freed(sb); return sb.length(); }
	public String getSubString(long pos, int len) throws SQLException { return sub(pos, len, false); }
	public Reader getCharacterStream(long pos, long len) throws SQLException { return new StringReader(sub(pos, len, true)); }
	public Reader getCharacterStream() throws SQLException { return new StringReader(sub(1, Integer.MAX_VALUE, false)); }
	public InputStream getAsciiStream() throws SQLException { return new ByteArrayInputStream(sub(1, Integer.MAX_VALUE, false).getBytes(ISO_8859_1)); }
	public long position(Clob p, long start) throws SQLException { return position(p.getSubString(1, (int) p.length()), start); }

	public long position(String p, long start) throws SQLException {
		int i = sb.indexOf(p, at(start, 0, false)[0]);
		// indexOf is 0-based, so a match at index 4 returns position 5; no match gives -1.
		return i < 0 ? -1 : i + 1;
	}

	public void free() { sb = null; }
	public void truncate(long len) throws SQLException { sb.setLength(at(1, len, true)[1]); }
	public int setString(long pos, String s) throws SQLException { return setString(pos, s, 0, s.length()); }

	public int setString(long pos, String s, int off, int len) throws SQLException {
		int p = at(pos, 0, false)[0];
		LobBase.range(off + 1L, len, s.length(), true);
		// Overwrites in place and appends whatever runs past the end: on "abcde", pos 4 with "XYZ"
		// gives p 3, replaces indexes 3 to 5 and yields "abcXYZ".
		sb.replace(p, Math.min(p + len, sb.length()), s.substring(off, off + len));
		return len;
	}

	public OutputStream setAsciiStream(long pos) throws SQLException {
		at(pos, 0, false);
		return LobBase.out(pos, (p, a, off, len) -> setString(p, new String(a, off, len, ISO_8859_1)));
	}

	public Writer setCharacterStream(long pos) throws SQLException {
		at(pos, 0, false);
		return new Writer() {
			long p = pos;
			public void write(char[] c, int off, int len) throws IOException {
				// p advances by each write's length, so consecutive writes follow one another.
				try { p += setString(p, new String(c, off, len)); } catch (SQLException e) { throw new IOException(e); }
			}
			public void flush() {}
			public void close() {}
		};
	}
}
