/*
 * Keeps a Blob in a growable byte array whose first n bytes are the data, so writes can extend it
 * without copying on every call. Every public method first goes through at, which fails once free
 * has dropped the array and otherwise checks a 1-based position and length with range. The static
 * range, freed and out helpers are shared with ClobBase. out wraps any Sink in an OutputStream
 * that moves its position by what each put reports written.
 */
package com.inet.tds;

import java.io.*;
import java.sql.*;
import java.util.Arrays;

/** A Blob held in memory; positions are 1-based. Also holds the range rules and the writing stream of ClobBase. */
class LobBase implements Blob {

	/** The data (its first n bytes); null once freed. */
	private byte[] b;
	/**
	 * The data's length; b.length can be larger after setBytes grows the array.
	 */
	private int n;

	LobBase() {
		b = new byte[0];
	}

	LobBase(byte[] b) {
		this.b = b.clone();
		n = b.length;
	}

	/** Reads up to length bytes from the stream; these make the Blob. */
	LobBase(InputStream in, long length) throws IOException {
		// Math.toIntExact throws ArithmeticException for a length past the int range; a shorter
		// stream gives a shorter Blob.
		this(in.readNBytes(Math.toIntExact(length)));
	}

	/**
	 * Checks the range of len units from the 1-based pos in a LOB of n units: pos from 1 to n + 1, len >= 0 and,
	 * if exact, within the LOB. Returns the 0-based start and the end (cut at n).
	 */
	static int[] range(long pos, long len, long n, boolean exact) throws SQLException {
		// pos may be n + 1, one past the end, so a write can append right after the data but never
		// leave a gap; a pos of 0 or below fails.
		if (pos < 1 || pos > n + 1 || len < 0 || exact && pos - 1 + len > n)
			throw new SQLException("Position " + pos + " or length " + len + " out of range; the length is " + n, "22011");
		// Example: pos 3, len 5, n 6 gives {2, 6}, the end cut at n; with exact, 2 + 5 > 6 throws
		// instead.
		return new int[] { (int) (pos - 1), (int) Math.min(n, pos - 1 + len) };
	}

	static void freed(Object data) throws SQLException {
		if (data == null) throw new SQLException("The LOB was freed");
	}

	interface Sink {
		int put(long pos, byte[] a, int off, int len) throws SQLException;
	}

	/** A stream that writes to the sink from pos on. */
	static OutputStream out(long pos, Sink sink) {
		return new OutputStream() {
			long p = pos;
			public void write(int c) throws IOException { write(new byte[] { (byte) c }, 0, 1); }
			public void write(byte[] a, int off, int len) throws IOException {
				// The position moves by the count the sink returns, so the next write continues
				// right after this one.
				try { p += sink.put(p, a, off, len); } catch (SQLException e) { throw new IOException(e); }
			}
		};
	}

	private int[] at(long pos, long len, boolean exact) throws SQLException {
		freed(b);
		return range(pos, len, n, exact);
	}

	private byte[] bytes(long pos, long len, boolean exact) throws SQLException {
		int[] r = at(pos, len, exact);
		return Arrays.copyOfRange(b, r[0], r[1]);
	}

	public long length() throws SQLException { freed(b); return n; }
	public byte[] getBytes(long pos, int len) throws SQLException { return bytes(pos, len, false); }
	public InputStream getBinaryStream(long pos, long len) throws SQLException { return new ByteArrayInputStream(bytes(pos, len, true)); }
	/**
	 * Integer.MAX_VALUE with exact off returns everything, since range cuts the end at n.
	 */
	public InputStream getBinaryStream() throws SQLException { return new ByteArrayInputStream(bytes(1, Integer.MAX_VALUE, false)); }
	public long position(Blob p, long start) throws SQLException { return position(p.getBytes(1, (int) p.length()), start); }

	public long position(byte[] p, long start) throws SQLException {
		// The start is checked once through at; an empty pattern matches at once. Example: data
		// {1,2,3,2,3}, pattern {2,3}, start 3 tries index 2, misses, matches at index 3 and
		// returns 4.
		outer: for (int i = at(start, 0, false)[0]; i + p.length <= n; i++) {
			for (int j = 0; j < p.length; j++) if (b[i + j] != p[j]) continue outer;
			return i + 1;
		}
		return -1;
	}

	public void free() { b = null; }
	/**
	 * exact only allows a len up to n, so this can shrink the data but never extend it.
	 */
	public void truncate(long len) throws SQLException { n = at(1, len, true)[1]; }
	public int setBytes(long pos, byte[] a) throws SQLException { return setBytes(pos, a, 0, a.length); }

	public int setBytes(long pos, byte[] a, int off, int len) throws SQLException {
		// A length of 0 checks only the position, which may be n + 1.
		int p = at(pos, 0, false)[0];
		// Checks off and len against a in the same 1-based terms.
		range(off + 1L, len, a.length, true);
		// Grows to at least twice the old size, so appends cost amortized linear time; example:
		// b.length 4, p 3, len 4 gives a new length of max(7, 8) = 8.
		if (p + len > b.length) b = Arrays.copyOf(b, Math.max(p + len, 2 * b.length));
		System.arraycopy(a, off, b, p, len);
		n = Math.max(n, p + len);
		return len;
	}

	public OutputStream setBinaryStream(long pos) throws SQLException {
		// Checks pos now, so a bad position fails here rather than on the first write.
		at(pos, 0, false);
		return out(pos, this::setBytes);
	}
}
