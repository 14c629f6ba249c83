package com.inet.tds;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Properties;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * TLS of a connection (MS-TDS 7.x): an SSLSocket over this adapter of the connection's plain streams. During the
 * handshake the TLS records travel in PRELOGIN (0x12) packets, after it they go raw. The server's certificate must
 * be trusted by the JVM's trust store.
 */
class TdsSsl extends Socket {
    private final bg conn;
    private final InputStream in;
    private final OutputStream out;
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    private boolean wrapped = true;
    private int left;

    private TdsSsl(bg conn, InputStream in, OutputStream out) {
        this.conn = conn;
        this.in = in;
        this.out = out;
    }

    static Socket createSocket(bg conn, Properties p, boolean forceEncryption) throws Exception {
        TdsSsl adapter = new TdsSsl(conn, null, null);
        SSLSocket s = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(adapter, p.getProperty("host"), conn.getPort(), true);
        s.startHandshake();
        adapter.wrapped = false;
        return s;
    }

    public boolean isConnected() { return true; }

    public int getSoLinger() { return -1; }

    public void close() throws IOException { conn.close(); }

    public InputStream getInputStream() {
        return new InputStream() {
            public int read() throws IOException {
                byte[] b = new byte[1];
                return read(b, 0, 1) < 0 ? -1 : b[0] & 0xff;
            }

            public int read(byte[] b, int off, int len) throws IOException {
                if (!wrapped) {
                    return in.read(b, off, len);
                }
                while (left == 0) { // the next packet's header
                    byte[] h = in.readNBytes(8);
                    if (h.length < 8) {
                        return -1;
                    }
                    left = ((h[2] & 0xff) << 8 | h[3] & 0xff) - 8;
                }
                int n = in.read(b, off, Math.min(len, left));
                left -= Math.max(n, 0);
                return n;
            }
        };
    }

    public OutputStream getOutputStream() {
        return new OutputStream() {
            public void write(int b) throws IOException { write(new byte[] {(byte) b}, 0, 1); }

            public void write(byte[] b, int off, int len) throws IOException {
                if (wrapped) {
                    pending.write(b, off, len);
                } else {
                    out.write(b, off, len);
                }
            }

            /** What the handshake wrote goes out as one PRELOGIN message of 4096-byte packets. */
            public void flush() throws IOException {
                byte[] data = pending.toByteArray();
                pending.reset();
                for (int pos = 0, id = 1; pos < data.length; pos += 4088, id++) {
                    int n = Math.min(4088, data.length - pos);
                    out.write(new byte[] {0x12, (byte) (pos + n == data.length ? 1 : 0), (byte) (n + 8 >> 8), (byte) (n + 8), 0, 0, (byte) id, 0});
                    out.write(data, pos, n);
                }
                out.flush();
            }
        };
    }
}
