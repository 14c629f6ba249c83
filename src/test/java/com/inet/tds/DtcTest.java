/*
 * Runs XA transactions through the driver's DTCDataSource against an in-process TDS server on a
 * free port with a DtcProxy attached. Each test takes an XAConnection, does work inside a branch
 * through the work helper, and checks visibility with seen over a separate ordinary connection, so
 * uncommitted rows must stay hidden. The data source, port and xid counter are shared static
 * state; tests that replace the proxy or server restore them in finally so later tests still reach
 * them.
 */
package com.inet.tds;

import static javax.transaction.xa.XAResource.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.XAConnection;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.inet.pool.PoolManager;

import standin.DtcProxy;
import standin.TdsServer;

/** XA through the DTC proxy (stand-in on port 1439). */
class DtcTest {
    static TdsServer server;
    static DtcProxy proxy;
    static DTCDataSource ds = new DTCDataSource();
    /**
     * ids counts the xids handed out so each one differs; port is what plain connections use.
     */
    static int ids, port;

    @BeforeAll
    static void start() throws Exception {
        Properties p = new Properties();
        // Port 0 lets the system choose a free port, read back through getPort.
        p.setProperty("port", "0");
        server = TdsServer.start(p);
        proxy = DtcProxy.start(server);
        ds.setServerName("localhost");
        ds.setPortNumber(port = server.getPort());
        ds.setUser("sa");
        ds.setPassword("secret");
        try (Connection c = connect()) {
            c.createStatement().executeUpdate("CREATE TABLE dtc (id INT PRIMARY KEY)");
        }
    }

    @AfterAll
    static void stop() throws Exception {
        proxy.close();
        server.close();
    }

    static Connection connect() throws SQLException {
        Properties p = new Properties();
        p.setProperty("user", "sa");
        p.setProperty("password", "secret");
        return new TdsDriver().connect("jdbc:inetdae:localhost:" + port, p);
    }

    static Xid xid() {
        // Format id and branch qualifier are fixed, so two xids differ only in the last byte of
        // the global id; as a byte cast it repeats after 256 xids.
        byte[] g = {1, 2, (byte) ++ids}, b = {9};
        return new Xid() {
            public int getFormatId() { return 7; }
            public byte[] getGlobalTransactionId() { return g; }
            public byte[] getBranchQualifier() { return b; }
        };
    }

    /**
     * Opens its own connection each time, so it sees only committed rows.
     */
    static boolean seen(int id) throws SQLException {
        try (Connection c = connect()) {
            PreparedStatement ps = c.prepareStatement("SELECT id FROM dtc WHERE id = ?");
            ps.setInt(1, id);
            return ps.executeQuery().next();
        }
    }

    /** Starts a branch on xa, inserts id through the handle and ends the branch. */
    static Xid work(XAConnection xa, int id) throws Exception {
        Xid x = xid();
        Connection c = xa.getConnection();
        xa.getXAResource().start(x, TMNOFLAGS);
        try (PreparedStatement s = c.prepareStatement("INSERT INTO dtc VALUES (?)")) {
            s.setInt(1, id);
            s.executeUpdate();
        }
        // Before end, an outside connection must not see the row, so the insert is held in the
        // branch.
        assertFalse(seen(id));
        xa.getXAResource().end(x, TMSUCCESS);
        return x;
    }

    @Test
    void commitMakesTheWorkVisible() throws Exception {
        XAConnection xa = ds.getXAConnection();
        XAResource r = xa.getXAResource();
        Xid x = work(xa, 1);
        // Two-phase path: prepare answers XA_OK before commit without onePhase; the second branch
        // is committed in one phase straight after end.
        assertEquals(XA_OK, r.prepare(x));
        r.commit(x, false);
        assertTrue(seen(1));
        r.commit(work(xa, 2), true);
        assertTrue(seen(2));
        xa.close();
    }

    @Test
    void rollbackDiscardsTheWork() throws Exception {
        XAConnection xa = ds.getXAConnection();
        xa.getXAResource().rollback(work(xa, 3));
        assertFalse(seen(3));
        Connection h = xa.getConnection(), physical = ((com.inet.pool.ConnectionPool) h).physicalConnection;
        List<Object> sources = new ArrayList<>();
        xa.addConnectionEventListener(new ConnectionEventListener() {
            public void connectionClosed(ConnectionEvent e) { sources.add(e.getSource()); }
            public void connectionErrorOccurred(ConnectionEvent e) { }
        });
        // Besides keeping the physical connection, the close event's source is the XAConnection
        // itself, not the handle.
        h.close(); // reaches releaseConnection: the physical connection stays for the next handle
        assertEquals(List.of(xa), sources);
        assertSame(physical, ((com.inet.pool.ConnectionPool) xa.getConnection()).physicalConnection);
        xa.close();
    }

    @Test
    void recoverListsThePreparedXids() throws Exception {
        XAConnection xa = ds.getXAConnection();
        XAResource r = xa.getXAResource();
        Xid x = work(xa, 4);
        // A branch shows up in recover only once prepared, and rollback removes it; the two flags
        // together ask for the whole list in a single scan.
        assertFalse(recovered(r, x));
        r.prepare(x);
        assertTrue(recovered(r, x));
        r.rollback(x);
        assertFalse(recovered(r, x));
        xa.close();
    }

    static boolean recovered(XAResource r, Xid x) throws XAException {
        return Arrays.stream(r.recover(TMSTARTRSCAN | TMENDRSCAN)).anyMatch(y -> y.equals(x));
    }

    static void fails(int code, XaCall call) {
        assertEquals(code, assertThrows(XAException.class, call::run).errorCode);
    }

    interface XaCall { void run() throws Exception; }

    @Test
    void wrongXidsAndStatesGiveTheirCodes() throws Exception {
        XAConnection xa = ds.getXAConnection();
        XAResource r = xa.getXAResource();
        xa.getConnection();
        Xid x = xid();
        // An unknown xid gives NOTA for commit and forget. While x is active, starting another xid
        // or preparing x is a protocol error. After end, starting x again reports a duplicate id,
        // and a two-phase commit without prepare, or forget, is a protocol error. Rollback then
        // clears the branch.
        fails(XAException.XAER_NOTA, () -> r.commit(x, true));
        fails(XAException.XAER_NOTA, () -> r.forget(x));
        r.start(x, TMNOFLAGS);
        fails(XAException.XAER_PROTO, () -> r.start(xid(), TMNOFLAGS));
        fails(XAException.XAER_PROTO, () -> r.prepare(x));
        r.end(x, TMSUCCESS);
        fails(XAException.XAER_DUPID, () -> r.start(x, TMNOFLAGS));
        fails(XAException.XAER_PROTO, () -> r.commit(x, false));
        fails(XAException.XAER_PROTO, () -> r.forget(x));
        r.rollback(x);
        xa.close();
    }

    @Test
    void enlistedHandleRefusesLocalCommit() throws Exception {
        XAConnection xa = ds.getXAConnection();
        Connection c = xa.getConnection();
        Xid x = xid();
        xa.getXAResource().start(x, TMNOFLAGS);
        // While a branch is active the handle refuses commit, rollback and a switch to
        // auto-commit; after end and rollback local commit works again.
        assertThrows(SQLException.class, c::commit);
        assertThrows(SQLException.class, c::rollback);
        assertThrows(SQLException.class, () -> c.setAutoCommit(true));
        xa.getXAResource().end(x, TMSUCCESS);
        xa.getXAResource().rollback(x);
        c.commit();
        xa.close();
    }

    @Test
    void poolManagerReusesTheXAConnection() throws Exception {
        PoolManager pm = new PoolManager();
        Connection c = pm.getConnection(ds);
        Connection physical = ((com.inet.pool.ConnectionPool) c).physicalConnection;
        c.setAutoCommit(false);
        c.createStatement().executeUpdate("INSERT INTO dtc VALUES (5)");
        // The uncommitted insert of 5 is rolled back on close. The next handle gets the same
        // physical connection in auto-commit, so the commit after it leaves row 5 unseen.
        c.close(); // open work is rolled back, not passed to the next user
        c = pm.getConnection(ds);
        assertSame(physical, ((com.inet.pool.ConnectionPool) c).physicalConnection);
        assertTrue(c.getAutoCommit());
        c.commit();
        assertFalse(seen(5));
        c.close();
        pm.dispose();
    }

    @Test
    void theStandInStartedAsTheReadmeSaysServesTheProxy() throws Exception {
        // The in-process proxy is closed first, then the server is started as a separate JVM with
        // -Dport=0 and the test class path. In finally the child process is stopped, the original
        // port is restored and the proxy is started again.
        proxy.close();
        Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-Dport=0", "-cp",
                System.getProperty("java.class.path"), TdsServer.class.getName()).start();
        try {
            String line = new BufferedReader(new InputStreamReader(p.getInputStream())).readLine();
            // The port is taken as the digits after the first colon of the child's first output
            // line; for example, a line x:51234 y gives 51234.
            ds.setPortNumber(port = Integer.parseInt(line.replaceFirst(".*?:(\\d+).*", "$1")));
            try (Connection c = connect()) {
                c.createStatement().executeUpdate("CREATE TABLE dtc (id INT PRIMARY KEY)");
            }
            commitMakesTheWorkVisible();
            rollbackDiscardsTheWork();
        } finally {
            p.destroy();
            p.waitFor();
            ds.setPortNumber(port = server.getPort());
            proxy = DtcProxy.start(server);
        }
    }

    @Test
    void aPortThatAnswersOtherwiseIsNoProxy() throws Exception {
        proxy.close();
        try (ServerSocket other = new ServerSocket()) {
            // Address reuse lets the bind succeed right after the proxy socket on the same port
            // was closed.
            other.setReuseAddress(true);
            other.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), DtcProxy.PORT));
            Thread t = new Thread(() -> {
                try (Socket s = other.accept(); OutputStream o = s.getOutputStream()) {
                    // Reads the driver's first bytes, answers with text that is not the proxy
                    // protocol, then blocks until the client hangs up, so the socket stays open
                    // while the driver reads the reply.
                    s.getInputStream().read(new byte[16]);
                    o.write("HTTP/1.0".getBytes());
                    s.getInputStream().read();
                } catch (Exception e) { /* test ends */ }
            });
            t.start();
            XAException e = assertThrows(XAException.class, () -> ds.getXAConnection().getXAResource().start(xid(), TMNOFLAGS));
            // The driver must report that nothing answering as the proxy listens on that port.
            assertTrue(e.getMessage().contains("not listen on port 1439"), e.getMessage());
            t.join();
        } finally {
            proxy = DtcProxy.start(server);
        }
    }
}
