/*
 * Reads one answer of the server from the connection's packet stream and fills the inherited
 * ParamValues state. nextResult moves token by token to the next result or update count, and
 * nextRow reads the rows of the current result. drain and finish read the rest, so the connection
 * can take the next request. Server errors are collected in error and thrown only at the next DONE
 * token, after done has been updated. done and attention are volatile, so a value written by
 * another thread is seen here.
 */
package com.inet.tds;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Time;

/**
 * Reads the token stream of one answer of the server: results (COLMETADATA, ROW), update counts (DONE), messages
 * (ERROR, INFO), ENVCHANGE, LOGINACK, RETURNSTATUS and RETURNVALUE.
 */
class ProtocolHandlerImpl extends ParamValues {

	/**
	 * Return values of nextResult.
	 */
	static final int END = 0, RESULT = 1, COUNT = 2;
	/**
	 * Decodes the non-Unicode character types in decode.
	 */
	static final Charset CP1252 = Charset.forName("windows-1252");

	final TdsConnection conn;
	private final TdsPacketInputStream in;
	private final int maxFieldSize;
	final int fetchSize;
	/** true between a COLMETADATA and the DONE that ends its rows */
	private boolean inRows;
	/** true when the answer is read to its end */
	volatile boolean done = true;
	/** why an attention was sent for this answer: 1 cancel, 2 query timeout */
	volatile int attention;
	/** the open result set that reads its rows from here */
	ResultHolder holder;
	/**
	 * The answer's first server error, with later ones chained through setNextException; done
	 * throws it and clears it.
	 */
	private SQLException error;

	ProtocolHandlerImpl(TdsConnection c) {
		this(c, 0, 0);
	}

	ProtocolHandlerImpl(TdsConnection c, int maxFieldSize, int fetchSize) {
		conn = c;
		in = c.in;
		this.maxFieldSize = maxFieldSize;
		this.fetchSize = fetchSize;
	}

	/** Moves to the next result: RESULT (columns are set), COUNT (updateCount is set) or END. */
	int nextResult() throws SQLException {
		// The token stream cannot be skipped, so rows of the current result that were not read are
		// read and dropped first.
		while (inRows) {
			nextRow();
		}
		try {
			while (!done) {
				int tok = in.readByte();
				// The token that starts a result; a column count of 0xFFFF leaves columns null and
				// the loop goes on.
				if (tok == 0x81) {
					readColumns();
					if (columns != null) {
						inRows = true;
						return RESULT;
					}
				} else if (tok >= 0xFD) {
					if (done(tok, false)) {
						return COUNT;
					}
				} else {
					token(tok);
				}
			}
		} catch (IOException e) {
			// An IOException leaves the stream out of step; conn.broken turns it into the
			// SQLException thrown.
			throw conn.broken(e);
		}
		// Reached once done is true, or at once on a handler that starts with done still true.
		return END;
	}

	/** The values of the next row of the current result, null after its last row. */
	Object[] nextRow() throws SQLException {
		try {
			while (inRows) {
				int tok = in.readByte();
				if (tok == 0xD1 || tok == 0xD2) {
					// NBCROW (0xD2, TDS 7.3 and up): a bit a column, set for NULL, and only the other values
					byte[] nulls = tok == 0xD2 ? in.readBytes((columns.length + 7) / 8) : null;
					Object[] row = new Object[columns.length];
					for (int i = 0; i < row.length; i++) {
						// A set bit gives null without reading anything; every other column's
						// value is read in column order.
						row[i] = tok == 0xD2 && (nulls[i >> 3] & 1 << (i & 7)) != 0 ? null : readValue(columns[i]);
					}
					return row;
				} else if (tok >= 0xFD) {
					inRows = false;
					done(tok, true);
				} else {
					token(tok);
				}
			}
		} catch (IOException e) {
			throw conn.broken(e);
		}
		return null;
	}

	/** Reads the rest of the answer; the rows of an open result set are kept in it. */
	void drain() throws SQLException {
		while (!done) {
			try {
				// Buffering the open result set's unread rows keeps them before nextResult would
				// drop them.
				if (holder != null && inRows) {
					holder.buffer();
				}
				nextResult();
			} catch (SQLException e) {
				if (conn.isClosed()) {
					throw e;
				}
			}
		}
	}

	/** Reads the answer to its end; throws its first error. */
	void finish() throws SQLException {
		// Each step throws a pending server error at its DONE; rows and counts in between are
		// dropped.
		while (nextResult() != END) {
		}
	}

	/** DONE, DONEPROC, DONEINPROC: true when it gives an update count. */
	private boolean done(int tok, boolean endOfRows) throws IOException, SQLException {
		// Reads the status, skips a 2-byte field, then reads the count: 8 bytes from tds 10, else
		// 4 bytes unsigned, so 0xFFFFFFFF reads as 4294967295, not -1.
		int status = in.readShort();
		in.readShort();
		long count = conn.tds >= 10 ? in.readLong() : in.readInt() & 0xffffffffL;
		boolean attn = (status & 0x20) != 0;
		if (attn) {
			// A DONE with the 0x20 bit acknowledges the attention, so none is pending any more.
			conn.attnPending = false;
		}
		// The answer ends only on a token other than 0xFF, with status bit 1 clear and no
		// attention pending. A DONE carrying the 0x20 bit ends it only when this handler sent an
		// attention.
		if (tok != 0xFF && (status & 1) == 0 && !conn.attnPending && (attention != 0 || !attn)) {
			done = true;
			inRows = false;
			// Clears the connection's pointer only if it still points here, so a newer handler is
			// left alone.
			if (conn.current == this) {
				conn.current = null;
			}
		}
		// Thrown after done and inRows are updated, so the handler's state is still right when the
		// exception leaves.
		if (error != null) {
			SQLException e = error;
			error = null;
			throw e;
		}
		// attention 2 gives the timeout state S1T00; any other nonzero value gives the cancel
		// state S1008.
		if (attn && attention != 0) {
			throw TdsDriver.factory.createSqlExceptionWithState(conn, attention == 2 ? "S1T00" : "S1008",
					attention == 2 ? "The query timeout has expired." : "The statement was cancelled.");
		}
		// Example: status 0x10 with count 3 outside of rows sets updateCount to 3 and makes
		// nextResult return COUNT.
		if ((status & 0x10) != 0 && !endOfRows) {
			updateCount = count;
			return true;
		}
		return false;
	}

	/** Every token that neither starts a result nor ends one. */
	private void token(int tok) throws IOException, SQLException {
		switch (tok) {
		case 0xAA:
		case 0xAB:
			message(tok == 0xAA);
			break;
		case 0xE3:
			envChange();
			break;
		case 0xAD:
			// Skips the length and one byte, reads the first version byte into v and skips three
			// more before the program name and version.
			in.readShort();
			in.readByte();
			int v = in.readByte();
			in.readBytes(3);
			conn.serverInfo.productName = in.readUnicode(in.readByte());
			conn.serverInfo.majorVersion = in.readByte();
			conn.serverInfo.minorVersion = in.readByte();
			// The build number is read high byte first.
			conn.serverInfo.buildNumber = in.readByte() << 8 | in.readByte();
			if (v >= 0x70 && v <= 0x74) {
				// Only lowers conn.tds: v 0x72 maps to 0x72 - 0x70 + 8 = 10, and a connection
				// already at 9 stays at 9.
				conn.tds = Math.min(conn.tds, v - 0x70 + 8);
			}
			break;
		case 0x79:
			returnStatus = in.readInt();
			break;
		case 0xAC:
			in.readShort();
			// Both lists grow together here, so their indexes stay paired.
			in.readUnicode(in.readByte()); // the parameter's name
			in.readByte();
			Column c = readColumn();
			outColumns.add(c);
			outValues.add(readValue(c));
			break;
		case 0xD1:
			// A row before any column metadata means the stream is out of step.
			throw new IOException("ROW without COLMETADATA");
		default:
			// tokens this driver does not use: variable length ones have a 2-byte length, fixed ones 1 to 8 bytes
			if ((tok & 0x30) == 0x20) {
				in.skipBytes(in.readShort());
			} else if ((tok & 0x30) == 0x30) {
				in.skipBytes(1 << ((tok >> 2) & 3));
			} else if ((tok & 0x30) == 0x00) {
				throw new IOException("Unknown TDS token " + tok);
			}
		}
	}

	private void message(boolean isError) throws IOException {
		// Skips the length, then reads the number, state, severity, text and server name, and
		// drops the procedure name.
		in.readShort();
		int number = in.readInt();
		int state = in.readByte();
		int severity = in.readByte();
		String msg = in.readUnicode(in.readShort());
		String server = in.readUnicode(in.readByte());
		in.readUnicode(in.readByte());
		// The line number is 4 bytes from tds 10 on, 2 bytes before.
		int line = conn.tds >= 10 ? in.readInt() : in.readShort();
		if (isError) {
			SQLException e = TdsDriver.factory.createServerSqlException(conn, StreamPipe.sqlStateFor(number), msg, number, severity, state, server, line);
			if (error == null) {
				// Errors wait here until the next DONE token; the first one heads the chain.
				error = e;
			} else {
				error.setNextException(e);
			}
		} else {
			// Info messages become warnings with state 01000, chained in the order received.
			SQLWarning w = new SQLWarning(msg, "01000", number);
			if (warnings == null) {
				warnings = w;
			} else {
				warnings.setNextWarning(w);
			}
		}
	}

	private void envChange() throws IOException {
		int len = in.readShort();
		int type = in.readByte();
		// The length counts the type byte, so len - 1 bytes remain; string values start with a
		// count of 2-byte UTF-16LE characters.
		byte[] b = in.readBytes(len - 1);
		switch (type) {
		case 1:
			// Example: b[0] = 6 reads 12 bytes from index 1, a name of 6 characters.
			conn.database = new String(b, 1, 2 * (b[0] & 0xff), StandardCharsets.UTF_16LE);
			break;
		case 4:
			conn.out.packetSize = Integer.parseInt(new String(b, 1, 2 * (b[0] & 0xff), StandardCharsets.UTF_16LE));
			break;
		case 8:
		case 11:
			// Up to 8 bytes of the new value go into conn.descriptor; types 9, 10, 12 and 17 set
			// it back to zeros.
			System.arraycopy(b, 1, conn.descriptor, 0, Math.min(8, b[0]));
			break;
		case 9:
		case 10:
		case 12:
		case 17:
			java.util.Arrays.fill(conn.descriptor, (byte) 0);
		}
	}

	private void readColumns() throws IOException {
		int n = in.readShort();
		// A count of 0xFFFF means no metadata; the null columns make nextResult skip this token.
		if (n == 0xFFFF) {
			columns = null;
			return;
		}
		Column[] cols = new Column[n];
		for (int i = 0; i < n; i++) {
			Column c = cols[i] = readColumn();
			// Only text, ntext and image carry a table name; each part overwrites table, so only
			// the last one remains.
			if (c.type == 0x23 || c.type == 0x63 || c.type == 0x22) {
				int parts = conn.tds >= 10 ? in.readByte() : 1;
				for (int p = 0; p < parts; p++) {
					c.table = in.readUnicode(in.readShort());
				}
			}
			c.name = in.readUnicode(in.readByte());
		}
		columns = cols;
	}

	/** UserType, Flags and TYPE_INFO of a column or output parameter. */
	private Column readColumn() throws IOException {
		Column c = new Column();
		// The user type field is 4 bytes from tds 10, 2 bytes before, and is dropped.
		if (conn.tds >= 10) {
			in.readInt();
		} else {
			in.readShort();
		}
		c.flags = in.readShort();
		int t = c.type = in.readByte();
		// Fixed-length types are mapped onto their nullable variable-length type with fixed set,
		// so readValue and decode handle one code per family; example: 0x38 becomes 0x26 with
		// length 4, which typeName calls int.
		switch (t) {
		case 0x30: case 0x34: case 0x38: case 0x7F:
			return fixed(c, 0x26, t == 0x30 ? 1 : t == 0x34 ? 2 : t == 0x38 ? 4 : 8);
		case 0x32:
			return fixed(c, 0x68, 1);
		case 0x3B: case 0x3E:
			return fixed(c, 0x6D, t == 0x3B ? 4 : 8);
		case 0x3A: case 0x3D:
			return fixed(c, 0x6F, t == 0x3A ? 4 : 8);
		case 0x7A: case 0x3C:
			return fixed(c, 0x6E, t == 0x7A ? 4 : 8);
		case 0x26: case 0x68: case 0x6D: case 0x6E: case 0x6F: case 0x24:
			c.length = in.readByte();
			break;
		case 0x6A: case 0x6C:
			c.length = in.readByte();
			c.precision = in.readByte();
			c.scale = in.readByte();
			break;
		case 0x28:
			c.length = 3;
			break;
		case 0x29: case 0x2A:
			c.scale = in.readByte();
			break;
		case 0xA7: case 0xAF: case 0xE7: case 0xEF: case 0xA5: case 0xAD:
			c.length = in.readShort();
			// A length of 0xFFFF marks a (max) form; adding 256 gives it its own code, so 0xA7
			// (167) becomes 423, which readValue reads in chunks.
			if (c.length == 0xFFFF) {
				c.type += 256;
			}
			// From tds 9 the character types carry 5 more bytes, which are skipped; the binary
			// ones have none.
			if (t != 0xA5 && t != 0xAD && conn.tds >= 9) {
				in.readBytes(5);
			}
			break;
		case 0x23: case 0x63: case 0x22:
			c.length = in.readInt();
			if (t != 0x22 && conn.tds >= 9) {
				in.readBytes(5);
			}
			break;
		default:
			throw new IOException("Unsupported TDS data type " + t);
		}
		return c;
	}

	private static Column fixed(Column c, int type, int length) {
		c.type = type;
		c.length = length;
		c.fixed = true;
		return c;
	}

	/** One value of column c as its Java object, null for NULL. */
	private Object readValue(Column c) throws IOException {
		byte[] b;
		switch (c.type) {
		case 0xA7: case 0xAF: case 0xE7: case 0xEF: case 0xA5: case 0xAD:
			// A 2-byte length where 0xFFFF means NULL.
			int n = in.readShort();
			b = n == 0xFFFF ? null : in.readBytes(n);
			break;
		case 0x23: case 0x63: case 0x22:
			// A pointer length of 0 means NULL; otherwise the pointer and 8 more bytes are skipped
			// before the 4-byte data length.
			n = in.readByte();
			if (n == 0) {
				return null;
			}
			in.skipBytes(n + 8);
			b = in.readBytes(in.readInt());
			break;
		case 423: case 487: case 421:
			long total = in.readLong();
			if (total == -1) {
				return null;
			}
			// The total sets the starting size only when it is between 1 byte and 1 MiB; otherwise
			// the buffer starts at 4096 and grows. The value ends with a chunk of length 0.
			java.io.ByteArrayOutputStream buf = new java.io.ByteArrayOutputStream(total > 0 && total < 1 << 20 ? (int) total : 4096);
			for (int len; (len = in.readInt()) != 0;) {
				buf.write(in.readBytes(len));
			}
			b = buf.toByteArray();
			break;
		default:
			// Fixed types read their known length; the others read a 1-byte length where 0 means
			// NULL.
			n = c.fixed ? c.length : in.readByte();
			b = n == 0 ? null : in.readBytes(n);
		}
		return b == null ? null : decode(c, b);
	}

	private Object decode(Column c, byte[] b) throws IOException {
		int n = b.length;
		switch (c.type) {
		case 0x26:
			// One byte is read unsigned and larger sizes signed; example: bytes FE FF give (short)
			// 0xFFFE = -2.
			return n == 1 ? Integer.valueOf(b[0] & 0xff) : n == 2 ? Integer.valueOf((short) le(b, 0, 2)) : n == 4 ? Integer.valueOf((int) le(b, 0, 4)) : (Object) Long.valueOf(le(b, 0, 8));
		case 0x68:
			return Boolean.valueOf(b[0] != 0);
		case 0x6D:
			return n == 4 ? Float.valueOf(Float.intBitsToFloat((int) le(b, 0, 4))) : (Object) Double.valueOf(Double.longBitsToDouble(le(b, 0, 8)));
		case 0x6E:
			// The 8-byte form stores its high 4 bytes first; the long is read with scale 4, so
			// 12345 becomes 1.2345.
			return BigDecimal.valueOf(n == 4 ? (int) le(b, 0, 4) : le(b, 0, 4) << 32 | (le(b, 4, 4) & 0xffffffffL), 4);
		case 0x6F:
			if (n == 4) {
				return TdsDateTime.createTimestamp((int) le(b, 0, 2) + 1, (int) le(b, 2, 2), 0, 0, false);
			}
			// The second word counts ticks of 1/300 second: 299 ticks give (2990 + 1) / 3 = 997
			// ms.
			int ms = (int) (((le(b, 4, 4) & 0xffffffffL) * 10 + 1) / 3), sec = ms / 1000;
			return TdsDateTime.createTimestamp((int) le(b, 0, 4) + 1, sec / 60, sec % 60, ms % 1000 * 1000000, false);
		case 0x6A: case 0x6C:
			// Byte 0 is the sign (0 for negative) and the rest is the magnitude, little-endian,
			// reversed here for BigInteger. Example: 01 39 30 00 00 with scale 2 gives 12345, so
			// 123.45.
			byte[] mag = new byte[n - 1];
			for (int i = 1; i < n; i++) {
				mag[n - 1 - i] = b[i];
			}
			BigDecimal d = new BigDecimal(new BigInteger(1, mag), c.scale);
			return b[0] == 0 ? d.negate() : d;
		case 0x24:
			// The first three groups are read little-endian and the last two in byte order.
			return String.format("%08X-%04X-%04X-%s-%s", le(b, 0, 4), le(b, 4, 2), le(b, 6, 2), formatBytes(java.util.Arrays.copyOfRange(b, 8, 10)),
					formatBytes(java.util.Arrays.copyOfRange(b, 10, 16)));
		case 0x28:
			return TdsDateTime.toDate((int) le(b, 0, 3), 0, 2, null);
		case 0x29:
			// Scales the value from 10^-scale seconds to 10^-7 seconds: with scale 3, 1500 becomes
			// 15000000, which is 1.5 seconds.
			return new Time(TdsDateTime.toDate(719162, le(b, 0, n) * (long) Math.pow(10, 7 - c.scale), 1, null).getTime());
		case 0x2A:
			// The last 3 bytes are the day count and the leading n - 3 bytes the time, scaled as
			// in the time case.
			return TdsDateTime.toDate((int) le(b, n - 3, 3), le(b, 0, n - 3) * (long) Math.pow(10, 7 - c.scale), 1, null);
		case 0xA5: case 0xAD: case 0x22: case 421:
			// A positive maxFieldSize cuts binaries to that many bytes.
			return maxFieldSize > 0 && n > maxFieldSize ? java.util.Arrays.copyOf(b, maxFieldSize) : b;
		case 0xA7: case 0xAF: case 0x23: case 423:
		case 0xE7: case 0xEF: case 0x63: case 487:
			boolean u = DefaultObjectFactory.isUnicodeType(c.type) || c.type == 487; // maxFieldSize counts bytes (2 a character in Unicode)
			// For Unicode the cut is masked to an even byte count, so no character is split:
			// maxFieldSize 5 keeps 4 bytes, 2 characters.
			return new String(maxFieldSize > 0 && n > maxFieldSize ? java.util.Arrays.copyOf(b, maxFieldSize & (u ? ~1 : ~0)) : b, u ? StandardCharsets.UTF_16LE : CP1252);
		}
		throw new IOException("Unsupported TDS data type " + c.type);
	}

	/** n bytes little endian from off. */
	private static long le(byte[] b, int off, int n) {
		// Example: bytes 34 12 give 0x1234.
		long v = 0;
		for (int i = n - 1; i >= 0; i--) {
			v = v << 8 | (b[off + i] & 0xff);
		}
		return v;
	}
}
