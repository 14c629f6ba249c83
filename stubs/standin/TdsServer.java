/*
 * Serves a loopback TDS endpoint backed by a fresh in-memory HSQLDB database. The constructor runs
 * the setup statements on a keeper connection and then starts a daemon thread that accepts
 * sockets, giving each one a Session on its own thread. close() stops the listener, closes every
 * session and shuts the database down.
 */
package standin;

import java.io.IOException;
import java.net.*;
import java.sql.*;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * SQL Server stand-in (tests and README only): a small TDS server on a loopback port that hands every statement to
 * an in-memory HSQLDB database (MSS syntax mode), one HSQLDB connection per client session (see {@link Session}).
 * Settings: port (0 = ephemeral, default 1433), user ("sa"), password ("secret"), instance (""), encryption
 * ("notsupported", "off", "on", "required"), database ("master") and version (PRELOGIN's VERSION byte, 18: the driver
 * reads it as TDS 7.4).
 */
public final class TdsServer {
    private static final AtomicInteger DATABASES = new AtomicInteger();
    private static final Map<String, Integer> ENCRYPTION = Map.of("off", 0, "on", 1, "notsupported", 2, "required", 3);
    /** SQL Server's types and built-ins that HSQLDB lacks and the driver's escapes or the tests use. */
    private static final String[] INIT = {
        "SET DATABASE TRANSACTION CONTROL MVCC",
        "CREATE DOMAIN MONEY AS DECIMAL(19,4)",
        "CREATE DOMAIN SMALLMONEY AS DECIMAL(10,4)",
        "CREATE DOMAIN SMALLDATETIME AS TIMESTAMP(0)",
        "CREATE DOMAIN UNIQUEIDENTIFIER AS UUID",
        "CREATE FUNCTION GETDATE() RETURNS TIMESTAMP(3) RETURN LOCALTIMESTAMP(3)",
        "CREATE FUNCTION ATN2(y DOUBLE, x DOUBLE) RETURNS DOUBLE RETURN ATAN2(y, x)",
        "CREATE FUNCTION LEN(s VARCHAR(16777216)) RETURNS INT RETURN CHAR_LENGTH(RTRIM(s))",
        "CREATE FUNCTION DATALENGTH(s VARCHAR(16777216)) RETURNS INT RETURN CHAR_LENGTH(s)",
        "CREATE FUNCTION DATALENGTH(b VARBINARY(16777216)) RETURNS INT RETURN OCTET_LENGTH(b)",
        "CREATE FUNCTION SCOPE_IDENTITY() RETURNS NUMERIC(38) RETURN IDENTITY()"};

    final String user, password, instance, database;
    final int encryption, version;
    private final String url;
    private final Connection keeper;
    private final ServerSocket listener;
    private final AtomicInteger spids = new AtomicInteger(50);
    final Set<Session> sessions = ConcurrentHashMap.newKeySet();

    private TdsServer(Properties p) throws IOException, SQLException {
        user = p.getProperty("user", "sa");
        password = p.getProperty("password", "secret");
        instance = p.getProperty("instance", "");
        database = p.getProperty("database", "master");
        Integer enc = ENCRYPTION.get(p.getProperty("encryption", "notsupported").toLowerCase());
        if (enc == null) {
            throw new IllegalArgumentException("encryption must be one of " + ENCRYPTION.keySet());
        }
        encryption = enc;
        version = Integer.parseInt(p.getProperty("version", "18"));
        url = "jdbc:hsqldb:mem:standin" + DATABASES.incrementAndGet() + ";sql.syntax_mss=true";
        keeper = DriverManager.getConnection(url, "SA", "");
        try (Statement s = keeper.createStatement()) {
            for (String sql : INIT) {
                s.execute(sql);
            }
            s.execute("ALTER CATALOG PUBLIC RENAME TO \"" + database + '"'); // catalog procedures name the database
        }
        // Binds only the loopback address, so unlike SQL Server it never accepts connections from
        // other hosts.
        listener = new ServerSocket(Integer.parseInt(p.getProperty("port", "1433")), 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::accept, "standin-" + getPort());
        t.setDaemon(true);
        t.start();
    }

    /** Starts a stand-in with these settings; it serves until {@link #close()}. */
    public static TdsServer start(Properties settings) {
        try {
            return new TdsServer(settings);
        } catch (IOException | SQLException e) {
            throw new IllegalStateException("SQL Server stand-in could not start: " + e, e);
        }
    }

    public int getPort() {
        return listener.getLocalPort();
    }

    /** A new HSQLDB connection to this server's database. */
    public Connection newSession() throws SQLException {
        return DriverManager.getConnection(url, "SA", "");
    }

    int nextSpid() {
        return spids.incrementAndGet();
    }

    private void accept() {
        while (!listener.isClosed()) {
            try {
                Socket s = listener.accept();
                s.setTcpNoDelay(true);
                Session session = new Session(this, s);
                sessions.add(session);
                Thread t = new Thread(session, "standin-session-" + session.spid);
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                // closed, or a client that went away at once
            }
        }
    }

    /** Stops listening, drops every session and the database. */
    public void close() {
        try {
            listener.close();
        } catch (IOException e) {
            // already closed
        }
        for (Session s : sessions) {
            s.close();
        }
        try (Statement s = keeper.createStatement()) {
            s.execute("SHUTDOWN");
        } catch (SQLException e) {
            // already shut down
        }
    }

    /** Runs a stand-in with the settings given as system properties (-Dport=1433 ...) until the process ends. */
    public static void main(String[] args) throws Exception {
        TdsServer s = start(System.getProperties());
        DtcProxy.start(s);
        System.out.println("SQL Server stand-in listening on " + InetAddress.getLoopbackAddress().getHostAddress() + ":" + s.getPort()
            + ", its DTC proxy on port " + DtcProxy.PORT);
        if (!"notsupported".equals(System.getProperty("encryption", "notsupported"))) {
            System.out.println("Its certificate (trust store for javax.net.ssl.trustStore, password standin): " + Tls.keystore());
        }
        Thread.currentThread().join();
    }
}
