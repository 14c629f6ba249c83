/*
 * Runs the server side of a TLS 1.2 handshake over a session's raw streams, framing it in PRELOGIN
 * packets, then swaps the session to the TLS streams. During the handshake, reads strip each
 * 8-byte header and take the payload length from bytes 2-3, while writes are buffered until flush
 * sends them as packets. Afterwards, bytes pass through unframed. follow() peeks one byte, so
 * rawIn must support mark and reset.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.security.KeyStore;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * SQL Server stand-in (tests and README only): the server side of TLS in TDS 7.x. An SSLSocket runs over this
 * adapter: during the handshake its records travel in PRELOGIN (0x12) packets, after it they go raw on the
 * connection (MS-TDS). The certificate is a self-signed one made by the JDK's keytool on first use
 * ({@link #keystore()}: clients trust it by javax.net.ssl.trustStore).
 */
public final class Tls extends Socket {
    private static final String PASS = "standin";
    private static File keystore;
    private static SSLContext context;
    private final InputStream rawIn;
    private final OutputStream rawOut;
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    private boolean wrapped = true;
    private int left;
    /** Held while the session lives: a dropped SSLSocket's finalizer would write its close_notify. */
    private SSLSocket ssl;

    private Tls(InputStream rawIn, OutputStream rawOut) {
        this.rawIn = rawIn;
        this.rawOut = rawOut;
    }

    /** After the PRELOGIN answer: the handshake, then the session's streams are the TLS ones. */
    static Tls start(Session s) throws IOException {
        Tls t = new Tls(s.in, s.out);
        SSLSocket ssl = t.ssl = (SSLSocket) context().getSocketFactory().createSocket(t, null, true);
        ssl.setEnabledProtocols(new String[] {"TLSv1.2"}); // as SQL Server's TLS in PRELOGIN: no TLS 1.3 tickets after the handshake
        ssl.startHandshake();
        t.wrapped = false;
        s.in = ssl.getInputStream();
        s.out = ssl.getOutputStream();
        return t;
    }

    /**
     * After the login answer the session follows the client: while the client sends TLS records (content types
     * 20-23; no TDS packet type is one of them) it stays encrypted, else it is plain again (login-only encryption).
     */
    void follow(Session s) throws IOException {
        rawIn.mark(1);
        int b = rawIn.read();
        rawIn.reset();
        if (b < 20 || b > 23) {
            s.in = rawIn;
            s.out = rawOut;
        }
    }

    /** The PKCS12 key store (password "standin") with the stand-in's key and certificate, made once a JVM. */
    public static synchronized File keystore() throws IOException {
        if (keystore == null) {
            File f = File.createTempFile("standin", ".p12");
            f.delete();
            f.deleteOnExit();
            try {
                Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "standin",
                        "-keyalg", "RSA", "-dname", "CN=localhost", "-validity", "30", "-storetype", "PKCS12",
                        "-keystore", f.getPath(), "-storepass", PASS, "-keypass", PASS).redirectErrorStream(true)
                        .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
                if (p.waitFor() != 0) {
                    throw new IOException("keytool failed");
                }
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            keystore = f;
        }
        return keystore;
    }

    private static synchronized SSLContext context() throws IOException {
        if (context == null) {
            try {
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(KeyStore.getInstance(keystore(), PASS.toCharArray()), PASS.toCharArray());
                SSLContext c = SSLContext.getInstance("TLS");
                c.init(kmf.getKeyManagers(), null, null);
                context = c;
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                throw new IOException(e);
            }
        }
        return context;
    }

    /**
     * Always true, unlike java.net.Socket, which reports false for a socket that was never
     * connected; this one never is, and layering an SSLSocket over it needs it to report
     * connected.
     */
    public boolean isConnected() { return true; }

    public InputStream getInputStream() {
        return new InputStream() {
            public int read() throws IOException {
                byte[] b = new byte[1];
                return read(b, 0, 1) < 0 ? -1 : b[0] & 0xff;
            }

            public int read(byte[] b, int off, int len) throws IOException {
                if (!wrapped) {
                    return rawIn.read(b, off, len);
                }
                while (left == 0) { // the next packet's header
                    byte[] h = rawIn.readNBytes(8);
                    if (h.length < 8) {
                        return -1;
                    }
                    left = ((h[2] & 0xff) << 8 | h[3] & 0xff) - 8;
                }
                int n = rawIn.read(b, off, Math.min(len, left));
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
                    rawOut.write(b, off, len);
                }
            }

            /** What the handshake wrote goes out as one PRELOGIN message of 4096-byte packets. */
            public void flush() throws IOException {
                byte[] data = pending.toByteArray();
                pending.reset();
                for (int pos = 0, id = 1; pos < data.length; pos += 4088, id++) {
                    int n = Math.min(4088, data.length - pos);
                    rawOut.write(new byte[] {0x12, (byte) (pos + n == data.length ? 1 : 0), (byte) (n + 8 >> 8), (byte) (n + 8), 0, 0, (byte) id, 0});
                    rawOut.write(data, pos, n);
                }
                rawOut.flush();
            }
        };
    }
}
