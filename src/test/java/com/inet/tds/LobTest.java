/*
 * Exercises the driver's in-memory Blob and Clob objects made by DefaultObjectFactory or created
 * empty. It covers 1-based positions, substring and stream reads, searching, range checks, writes
 * that overwrite or extend, truncation and free. For the Clob factory methods the test checks only
 * whether the second argument leads to isUnicode being true or false.
 */
package com.inet.tds;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.sql.*;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class LobTest {
	final DefaultObjectFactory f = new DefaultObjectFactory();

	@Test
	void blobFromBytes() throws Exception {
		Blob b = f.createBlob("abcabc".getBytes());
		assertEquals(6, b.length());
		// Positions are 1-based: three bytes from 2 of abcabc are bca, and bc searched from 3 is
		// found again at 5.
		assertEquals("bca", new String(b.getBytes(2, 3)));
		assertEquals("ca", new String(b.getBinaryStream(3, 2).readAllBytes()));
		assertEquals(5, b.position("bc".getBytes(), 3));
		assertEquals(-1, b.position(f.createBlob("cb".getBytes()), 1));
	}

	@Test
	void clobFromString() throws Exception {
		ClobImpl c = (ClobImpl) f.createClob("h\u00e9llo h\u00e9", 231);
		assertTrue(c.isUnicode());
		assertFalse(((ClobImpl) f.createClob("x", 167)).isUnicode());
		// Length counts characters, so each é counts once and the string has 8; the ASCII stream
		// decodes back unchanged as ISO-8859-1.
		assertEquals(8, c.length());
		assertEquals("llo", c.getSubString(3, 3));
		assertEquals("o h", new BufferedReader(c.getCharacterStream(5, 3)).readLine());
		assertEquals("h\u00e9llo h\u00e9", new String(c.getAsciiStream().readAllBytes(), "ISO-8859-1"));
		assertEquals(7, c.position(f.createClob("h\u00e9", 35), 2));
	}

	@Test
	void streamLobsHoldTheWholeStream() throws Exception {
		// available() of a SequenceInputStream covers its first part only
		Blob b = f.createBlobFromStream(new SequenceInputStream(new ByteArrayInputStream("abc".getBytes()), new ByteArrayInputStream("de".getBytes())));
		// Asking for 10 bytes returns only the 5 held, so a read past the end is shortened rather
		// than refused.
		assertEquals("abcde", new String(b.getBytes(1, 10)));
		Clob c = f.createClobFromStream(new SequenceInputStream(new ByteArrayInputStream("xy".getBytes()), new ByteArrayInputStream("z".getBytes())), 99);
		assertEquals("xyz", c.getSubString(1, 10));
		assertTrue(((ClobImpl) c).isUnicode());
		assertFalse(((ClobImpl) f.createClobFromStream(new ByteArrayInputStream(new byte[0]), 35)).isUnicode());
	}

	@Test
	void rangeRules() throws Exception {
		Blob b = f.createBlob(new byte[3]);
		// A read starting at length + 1 gives an empty array. A start of 0 or past length + 1, a
		// negative length, a stream past the end, truncating beyond the length, and an offset and
		// count outside the source array all fail.
		assertEquals(0, b.getBytes(4, 5).length);
		for (Executable e : new Executable[] { () -> b.getBytes(0, 1), () -> b.getBytes(5, 0), () -> b.getBytes(1, -1),
				() -> b.getBinaryStream(2, 3), () -> b.position(new byte[0], 0), () -> b.truncate(4), () -> b.setBytes(5, new byte[1]),
				() -> b.setBytes(1, new byte[2], 1, 2) })
			assertThrows(SQLException.class, e);
		Clob c = f.createClob("abc", 35);
		assertThrows(SQLException.class, () -> c.getCharacterStream(3, 2));
		c.free();
		assertThrows(SQLException.class, c::length);
	}

	@Test
	void settersOfEmptyLobs() throws Exception {
		Blob b = new BlobImpl();
		assertEquals(5, b.setBytes(1, "hello".getBytes()));
		// setBytes returns the count written: two bytes of XYZW from array offset 1 (YZ) overwrite
		// positions 3 to 4, turning hello into heYZo, and the stream from 6 appends !?#.
		assertEquals(2, b.setBytes(3, "XYZW".getBytes(), 1, 2));
		try (OutputStream o = b.setBinaryStream(6)) { o.write('!'); o.write("?#".getBytes()); }
		assertEquals("heYZo!?#", new String(b.getBytes(1, 9)));
		b.truncate(2);
		assertEquals("he", new String(b.getBytes(1, 9)));
		Clob c = new ClobImpl();
		c.setString(1, "hello");
		// One character of xAy from offset 1 (A) replaces position 2, the writer overwrites from 4
		// to give hAlLO!, and the ASCII stream appends é as one character at 7.
		c.setString(2, "xAy", 1, 1);
		try (Writer w = c.setCharacterStream(4)) { w.write("LO!"); }
		try (OutputStream o = c.setAsciiStream(7)) { o.write("\u00e9".getBytes("ISO-8859-1")); }
		assertEquals("hAlLO!\u00e9", c.getSubString(1, 9));
	}
}
