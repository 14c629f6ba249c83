/*
 * Keeps each XA transaction branch in its own database session with auto-commit off, answers the
 * driver's XA requests over a loopback socket, and hands a branch's session to TDS sessions that
 * present the cookie its start returned.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * SQL Server stand-in (tests and README only): the stand-in's DTC proxy, the peer of the driver's
 * XAResource on port 1439 (loopback only). Each transaction branch (Xid) gets its own HSQLDB session of the TDS
 * stand-in with auto-commit off; start hands out a cookie, and TDS sessions enlisted with that cookie
 * (TM_PROPAGATE_XACT) run their statements on the branch's session (sessionFor). end, prepare, commit (one or two
 * phase), rollback, recover (the prepared Xids), forget and ping follow the XA states; unknown Xids and wrong states
 * get the negative XA codes the driver maps to XAException.
 */
public final class DtcProxy implements Closeable {
    /** The port the driver reaches the proxy on. */
    public static final int PORT = 1439;
    private static final int TMJOIN = 0x200000, TMRESUME = 0x8000000, TMONEPHASE = 0x40000000, TMSTARTRSCAN = 0x1000000;
    private static final int RMERR = -3, NOTA = -4, INVAL = -5, PROTO = -6, DUPID = -8;
    private static final int ACTIVE = 0, IDLE = 1, PREPARED = 2;
    /** The bytes a client opens with; only these are answered with {@link #ANSWER}. */
    private static final byte[] HELLO = {24, 34, 59, 1, 125, 10, 87, 26, 60, 27, 56, 99, 91, 61, 39, 111};
    private static final byte[] ANSWER = "DTCProxy".getBytes(StandardCharsets.ISO_8859_1);

    private static volatile DtcProxy running;

    private final TdsServer server;
    private final ServerSocket listener;
    private Thread acceptor;
    private final Set<Socket> clients = new HashSet<>();
    /** The open branches by the hex of their Xid bytes. */
    private final Map<String, Branch> branches = new HashMap<>();

    private static final class Branch {
        final byte[] xid, cookie = UUID.randomUUID().toString().getBytes(StandardCharsets.ISO_8859_1);
        final Connection session;
        int state = ACTIVE;
        Branch(byte[] xid, Connection session) { this.xid = xid; this.session = session; }
    }

    private DtcProxy(TdsServer server) throws IOException {
        this.server = server;
        listener = new ServerSocket();
        listener.setReuseAddress(true);
        listener.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT));
    }

    /** Starts the proxy for the given TDS stand-in; it serves until {@link #close()}. */
    public static synchronized DtcProxy start(TdsServer server) throws IOException {
        DtcProxy p = new DtcProxy(server);
        running = p;
        p.acceptor = daemon(() -> {
            try {
                for (;;) {
                    Socket s = p.listener.accept();
                    synchronized (p) { p.clients.add(s); }
                    daemon(() -> p.serve(s));
                }
            } catch (IOException e) { /* closed */ }
        });
        return p;
    }

    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r, "DtcProxy");
        t.setDaemon(true);
        t.start();
        return t;
    }

    /** The HSQLDB session of the active branch that handed out this cookie, or null when there is none. */
    static Connection sessionFor(byte[] cookie) {
        DtcProxy p = running;
        if (p == null || cookie == null)
            return null;
        synchronized (p) {
            for (Branch b : p.branches.values())
                if (b.state == ACTIVE && Arrays.equals(b.cookie, cookie))
                    return b.session;
        }
        return null;
    }

    /** Stops listening (the port is free on return), drops the clients and rolls back the open branches. */
    @Override
    public void close() throws IOException {
        synchronized (this) {
            if (running == this)
                running = null;
            listener.close();
            for (Socket s : clients)
                s.close();
            // Every open branch, prepared ones included, is rolled back here, and branches live
            // only in memory, so none outlasts close; a real XA resource manager keeps a prepared
            // branch until it is committed or rolled back.
            for (Branch b : branches.values())
                end(b, false);
            branches.clear();
        }
        try {
            acceptor.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** One client: the handshake, then requests (length, command, flag, Xid) each answered in one write. */
    private void serve(Socket s) {
        try (s) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            byte[] hello = new byte[HELLO.length];
            in.readFully(hello);
            if (!Arrays.equals(hello, HELLO))
                return;
            out.write(ANSWER);
            for (;;) {
                byte[] req = new byte[Integer.reverseBytes(in.readInt()) - 4];
                in.readFully(req);
                ByteBuffer b = ByteBuffer.wrap(req).order(ByteOrder.LITTLE_ENDIAN);
                int cmd = b.get(), flag = b.getInt(), len = b.get() & 0xFF;
                byte[] xid = len == 0xFF ? null : Arrays.copyOfRange(req, 6, 6 + len);
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                int result = answer(cmd, flag, xid, data);
                boolean withData = cmd == 0 || cmd == 3;
                ByteBuffer r = ByteBuffer.allocate(8 + (withData ? 4 + data.size() : 0)).order(ByteOrder.LITTLE_ENDIAN);
                r.putInt(r.capacity()).putInt(result);
                if (withData)
                    r.putInt(result < 0 ? -1 : data.size()).put(data.toByteArray());
                out.write(r.array());
            }
        } catch (IOException e) {
            // the client left or the proxy closed
        } finally {
            synchronized (this) { clients.remove(s); }
        }
    }

    /** Runs one command; start puts the cookie and recover the packed prepared Xids into data. */
    private synchronized int answer(int cmd, int flag, byte[] xid, ByteArrayOutputStream data) {
        if (cmd == 3) { // recover: a scan hands out every prepared Xid in its first call
            int n = 0;
            if ((flag & TMSTARTRSCAN) != 0)
                for (Branch b : branches.values())
                    if (b.state == PREPARED) { data.writeBytes(b.xid); n++; }
            return n;
        }
        if (xid == null || cmd < 0 || cmd > 7)
            return INVAL;
        String key = HexFormat.of().formatHex(xid);
        Branch b = branches.get(key);
        try {
            if (cmd == 0) { // start
                if ((flag & (TMJOIN | TMRESUME)) == 0) {
                    if (b != null)
                        return DUPID;
                    Connection session = server.newSession();
                    session.setAutoCommit(false);
                    branches.put(key, b = new Branch(xid, session));
                } else if (b == null)
                    return NOTA;
                else if (b.state == PREPARED)
                    return PROTO;
                b.state = ACTIVE;
                data.writeBytes(b.cookie);
                return 0;
            }
            if (b == null)
                return NOTA;
            switch (cmd) {
                case 1: // end
                    if (b.state != ACTIVE)
                        return PROTO;
                    b.state = IDLE;
                    return 0;
                case 2: // forget: only a heuristically completed branch may be forgotten, and this proxy completes none
                    return PROTO;
                case 4: // prepare
                    if (b.state != IDLE)
                        return PROTO;
                    b.state = PREPARED;
                    return 0;
                case 5: // commit
                    if (b.state != ((flag & TMONEPHASE) != 0 ? IDLE : PREPARED))
                        return PROTO;
                    branches.remove(key);
                    return end(b, true);
                case 6: // rollback
                    if (b.state == ACTIVE)
                        return PROTO;
                    branches.remove(key);
                    return end(b, false);
                default: // ping: the branch is known
                    return 0;
            }
        } catch (SQLException e) {
            return RMERR;
        }
    }

    /** Commits or rolls back the branch's session and closes it; a failure gives the RM error code. */
    private static int end(Branch b, boolean commit) {
        try (Connection c = b.session) {
            if (commit)
                c.commit();
            else
                c.rollback();
            return 0;
        } catch (SQLException e) {
            return RMERR;
        }
    }
}
