/*
 * Presents the connection's packet streams as a Socket so that SSLSocketFactory can layer TLS over
 * them. createSocket builds the adapter and runs the handshake while wrapped is true, so the TLS
 * records go through the packet writer and reader. It then clears wrapped, and after that the
 * records bypass the packet framing through the streams' raw fields. Without forceEncryption,
 * conn.encrypted keeps the value set by PRELOGIN.
 */
package com.inet.tds;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Properties;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * TLS of a connection (MS-TDS 7.x): an SSLSocket over this adapter of TdsSocket. During the handshake the TLS records go
 * through TdsSocket's packet streams as PRELOGIN (0x12) messages, after it raw over the plain stream. The server's
 * certificate must be trusted by the JVM's trust store.
 */
class TdsSsl extends Socket {
    private final TdsPacketOutputStream writer;
    private final TdsPacketInputStream reader;
    /**
     * Read by both streams on every call, so clearing it once switches both directions.
     */
    private boolean wrapped = true;

    private TdsSsl(TdsSocket conn) {
        // The casts hold because TdsSocket's getOutputStream and getInputStream return its packet
        // writer and reader.
        writer = (TdsPacketOutputStream) conn.getOutputStream();
        reader = (TdsPacketInputStream) conn.getInputStream();
    }

    /** Runs the handshake; with forceEncryption the connection stays encrypted after the login. */
    static Socket createSocket(TdsSocket conn, Properties p, boolean forceEncryption) throws Exception {
        TdsSsl adapter = new TdsSsl(conn);
        // The last argument (autoClose true) makes closing the SSL socket close this adapter too.
        SSLSocket s = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(adapter, p.getProperty("host"), conn.getPort(), true);
        s.startHandshake();
        adapter.wrapped = false;
        conn.encrypted |= forceEncryption;
        return s;
    }

    public boolean isConnected() { return true; }

    public InputStream getInputStream() {
        return new InputStream() {
            public int read() throws IOException {
                byte[] b = new byte[1];
                // Masks the byte to 0..255, so a 0xff byte reads as 255 and not as the -1 end
                // marker.
                return read(b, 0, 1) < 0 ? -1 : b[0] & 0xff;
            }

            public int read(byte[] b, int off, int len) throws IOException {
                return wrapped ? reader.read(b, off, len) : reader.raw.read(b, off, len);
            }
        };
    }

    public OutputStream getOutputStream() {
        return new OutputStream() {
            public void write(int b) throws IOException { write(new byte[] {(byte) b}, 0, 1); }

            public void write(byte[] b, int off, int len) throws IOException {
                if (wrapped) {
                    writer.write(b, off, len);
                } else {
                    writer.raw.write(b, off, len);
                }
            }

            public void flush() throws IOException {
                if (wrapped) {
                    writer.flush();
                } else {
                    writer.raw.flush();
                }
            }
        };
    }
}
