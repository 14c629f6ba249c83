/*
 * Collects one TDS message's payload in a growing array and, on send, cuts it into packets of at
 * most packetSize bytes, each behind an 8-byte header. A caller calls start with a type, writes
 * the payload with the little-endian helpers, then calls flush or send. Each packet goes out by
 * its own type byte: PRELOGIN packets over raw, all others through the TdsSocket. packetId is
 * shared by every packet and attention packet this stream builds. send and sendAttention lock the
 * same object, so their packets never interleave.
 */
package com.inet.tds;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Collects the payload of one TDS message and sends it as packets of packetSize bytes. PRELOGIN messages (0x12, the
 * type used by plain stream writes, e.g. TdsSocket.prelogin and a TLS handshake) go over the raw stream given here, every
 * other type through TdsSocket.write, which routes to the SSL or the plain stream.
 */
class TdsPacketOutputStream extends OutputStream {

	static final int PRELOGIN = 0x12;

	private final TdsSocket conn;
	final OutputStream raw;
	/**
	 * Grows in ensure; only the first count bytes are payload.
	 */
	private byte[] buf = new byte[4096];
	private int count;
	/**
	 * Incremented for every header and stored in one byte, so the header value wraps every 256
	 * packets.
	 */
	private int packetId;
	/** The type of the message being written and of the last one sent. */
	int type = PRELOGIN, lastType = PRELOGIN;
	/**
	 * Includes the 8-byte header, so each packet carries at most packetSize - 8 payload bytes.
	 */
	int packetSize = 4096;

	TdsPacketOutputStream(TdsSocket conn, OutputStream out) {
		this.conn = conn;
		this.raw = out;
	}

	TdsSocket getConnection() {
		return conn;
	}

	/** Starts a new message of the given type; anything not yet sent is dropped. */
	void start(int type) {
		this.type = type;
		count = 0;
	}

	public void write(int b) {
		ensure(1);
		buf[count++] = (byte) b;
	}

	public void write(byte[] b, int off, int len) {
		ensure(len);
		System.arraycopy(b, off, buf, count, len);
		count += len;
	}

	/**
	 * Little endian: writeShort(0x1234) writes 0x34 then 0x12, since write keeps only the low
	 * byte; writeInt and writeLong build on it the same way.
	 */
	void writeShort(int v) {
		write(v);
		write(v >> 8);
	}

	void writeInt(int v) {
		writeShort(v);
		writeShort(v >> 16);
	}

	void writeLong(long v) {
		writeInt((int) v);
		writeInt((int) (v >> 32));
	}

	/** Writes the chars of s as UCS-2 little endian. */
	void writeUnicode(String s) {
		for (int i = 0; i < s.length(); i++) {
			writeShort(s.charAt(i));
		}
	}

	private void ensure(int n) {
		if (count + n > buf.length) {
			// Takes double the size or the exact need, whichever is larger: with 4096 bytes, count
			// 4000 and n 10000, the new array has 14000 bytes.
			byte[] b = new byte[Math.max(buf.length * 2, count + n)];
			System.arraycopy(buf, 0, b, 0, count);
			buf = b;
		}
	}

	/** Sends what was written, if anything. */
	public void flush() throws IOException {
		if (count > 0) {
			send();
		}
	}

	/** Sends the collected payload as one message (an empty one is one header-only packet). */
	synchronized void send() throws IOException {
		// With packetSize 4096 and 10000 payload bytes, the packets carry 4088, 4088 and 1824
		// bytes, and only the last has status 1.
		int max = packetSize - 8, off = 0;
		lastType = type;
		// A do-while, so an empty payload still sends one 8-byte packet.
		do {
			int n = Math.min(max, count - off);
			byte[] p = header(type, off + n >= count, n);
			System.arraycopy(buf, off, p, 8, n);
			off += n;
			put(p);
		} while (off < count);
		count = 0;
		// PRELOGIN packets were written to raw, so raw is flushed; all others went through the
		// connection's current output stream.
		if (type == PRELOGIN) {
			raw.flush();
		} else {
			conn.flush();
		}
	}

	/** Sends an attention packet (0x06) at once, also while another thread waits for an answer. */
	synchronized void sendAttention() throws IOException {
		// Bypasses buf and count, so a message still being collected is kept; it takes the next
		// packetId like any packet.
		put(header(0x06, true, 0));
		conn.flush();
	}

	private byte[] header(int t, boolean last, int n) {
		byte[] p = new byte[n + 8];
		p[0] = (byte) t;
		p[1] = (byte) (last ? 1 : 0);
		// Bytes 2 and 3 hold the total packet length, high byte first; a 4096-byte packet gives
		// 0x10 then 0x00.
		p[2] = (byte) ((n + 8) >> 8);
		p[3] = (byte) (n + 8);
		p[6] = (byte) ++packetId;
		return p;
	}

	private void put(byte[] p) throws IOException {
		// Routing reads the packet's own type byte, so even sendAttention's packet is checked the
		// same way.
		if (p[0] == PRELOGIN) {
			raw.write(p);
		} else {
			conn.write(p, 0, p.length);
		}
	}
}
