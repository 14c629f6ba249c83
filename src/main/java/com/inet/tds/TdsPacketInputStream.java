/*
 * Turns TDS packets into one byte stream per server message. fill reads an 8-byte header and its
 * payload into buf, and the read methods serve bytes from buf, fetching the next packet of the
 * same message when buf runs out. The paired output stream is flushed before a new message is
 * read, so a request always goes out before its answer is awaited.
 */
package com.inet.tds;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the payload of the server's TDS messages. Before it reads a new message, it sends what was written to the
 * output stream (a read sends the request first). Answers to PRELOGIN come from the raw stream given here, all
 * others through TdsSocket.read. read(byte[]) returns at most the rest of the current message; -1 only at the end of the
 * stream.
 */
class TdsPacketInputStream extends InputStream {

	final InputStream raw;
	private final TdsPacketOutputStream out;
	private byte[] buf = new byte[4096];
	private final byte[] head = new byte[8];
	private int pos, lim;
	private boolean eom = true;

	TdsPacketInputStream(InputStream in, TdsPacketOutputStream out) {
		this.raw = in;
		this.out = out;
	}

	/** Reads the next packet; false at the end of the stream. */
	private boolean fill() throws IOException {
		// eom still being true means the last message was read to its end, so any written request
		// is flushed first.
		if (eom) {
			out.flush();
		}
		if (!readN(head, 8)) {
			return false;
		}
		// Bytes 2 and 3 hold the big-endian packet length including the header, so 0x00 0x20 gives
		// 32 - 8 = 24 payload bytes.
		int len = ((head[2] & 0xff) << 8 | (head[3] & 0xff)) - 8;
		if (len < 0) {
			throw new IOException("Invalid TDS packet length " + len);
		}
		// buf only ever grows, up to the largest packet seen.
		if (buf.length < len) {
			buf = new byte[len];
		}
		if (len > 0 && !readN(buf, len)) {
			throw new EOFException();
		}
		pos = 0;
		lim = len;
		// Bit 0 of the status byte marks the last packet of a message.
		eom = (head[1] & 1) != 0;
		return true;
	}

	private boolean readN(byte[] b, int n) throws IOException {
		for (int off = 0; off < n;) {
			int r = out.lastType == TdsPacketOutputStream.PRELOGIN ? raw.read(b, off, n - off) : out.getConnection().read(b, off, n - off);
			if (r < 0) {
				// An end of stream before any byte is a clean end; an end in the middle of a
				// packet throws EOFException.
				if (off == 0) {
					return false;
				}
				throw new EOFException();
			}
			off += r;
		}
		return true;
	}

	public int read() throws IOException {
		while (pos >= lim) {
			if (!fill()) {
				return -1;
			}
		}
		return buf[pos++] & 0xff;
	}

	public int read(byte[] b, int off, int len) throws IOException {
		if (len == 0) {
			return 0;
		}
		while (pos >= lim) {
			if (!fill()) {
				return -1;
			}
		}
		int n = 0;
		for (;;) {
			int k = Math.min(len - n, lim - pos);
			System.arraycopy(buf, pos, b, off + n, k);
			pos += k;
			n += k;
			// Reading stops at the end of the message even if len is not reached, so callers must
			// loop, as readBytes does.
			if (n == len || eom || !fill()) {
				return n;
			}
		}
	}

	public int available() {
		return lim - pos;
	}

	int readByte() throws IOException {
		int b = read();
		if (b < 0) {
			throw new EOFException();
		}
		return b;
	}

	int readShort() throws IOException {
		// Java evaluates left to right, so the first byte read becomes the low byte.
		return readByte() | readByte() << 8;
	}

	int readInt() throws IOException {
		return readShort() | readShort() << 16;
	}

	long readLong() throws IOException {
		return (readInt() & 0xffffffffL) | (long) readInt() << 32;
	}

	byte[] readBytes(int n) throws IOException {
		byte[] b = new byte[n];
		for (int off = 0; off < n;) {
			int r = read(b, off, n - off);
			if (r < 0) {
				throw new EOFException();
			}
			off += r;
		}
		return b;
	}

	/** Reads n UCS-2 little endian chars. */
	String readUnicode(int n) throws IOException {
		char[] c = new char[n];
		for (int i = 0; i < n; i++) {
			c[i] = (char) readShort();
		}
		return new String(c);
	}

	void skipBytes(long n) throws IOException {
		for (; n > 0; n--) {
			readByte();
		}
	}
}
