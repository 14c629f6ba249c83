/*
 * Serves one TDS client connection: a reader thread joins packets into messages, and a single
 * worker thread runs each request in arrival order against the session's database connection.
 * Responses are written as 4096-byte packets of type 4.
 */
package standin;

import static java.nio.charset.StandardCharsets.UTF_16LE;
import static standin.TdsType.V71;
import static standin.TdsType.V72;
import static standin.TdsType.V73;

import java.io.*;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.sql.*;
import java.time.LocalTime;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.locks.LockSupport;
import java.util.regex.*;

/**
 * SQL Server stand-in (tests and README only): one client connection of {@link TdsServer}. Its thread reads the TDS
 * messages: PRELOGIN and LOGIN7 are answered at once, attention stops the running request, and SQL batches, RPCs and
 * transaction-manager requests run in order on a worker thread against the session's HSQLDB connection (or the DTC
 * transaction's, while enlisted).
 */
final class Session implements Runnable {
    private static final int DONE = 0xFD, DONEPROC = 0xFE, DONEINPROC = 0xFF, ERROR = 2, COUNT = 0x10, ATTN = 0x20;
    private static final int V74 = 0x74000004;
    /**
     * Only ids 10 to 13 and 15 are known; the cursor procedures (ids 1 to 9) and sp_prepexecrpc
     * (id 14), which SQL Server takes by id, become names such as #1 and fail as unknown stored
     * procedures.
     */
    private static final String[] PROCS = {null, null, null, null, null, null, null, null, null, null, "sp_executesql",
        "sp_prepare", "sp_execute", "sp_prepexec", null, "sp_unprepare"};
    /**
     * TDS begin-request level 5 is snapshot isolation; it maps to SERIALIZABLE here because JDBC
     * has no constant for snapshot, so a client that asks for snapshot gets serializable locking
     * instead.
     */
    private static final int[] ISOLATION = {0, Connection.TRANSACTION_READ_UNCOMMITTED, Connection.TRANSACTION_READ_COMMITTED,
        Connection.TRANSACTION_REPEATABLE_READ, Connection.TRANSACTION_SERIALIZABLE, Connection.TRANSACTION_SERIALIZABLE};
    /** SQLSTATE -> "number|text" (1 name, 2 table, 3 column, 4 constraint, 5 statement, 6 key kind, 7 HSQLDB's text). */
    private static final Map<String, String> ERRORS = Map.of("42504", "2714|There is already an object named '%1$s' in the database.",
        "23502", "515|Cannot insert the value NULL into column '%3$s', table '%2$s'; column does not allow nulls. %5$s fails.",
        "23505", "2627|Violation of %6$s KEY constraint '%4$s'. Cannot insert duplicate key in object '%2$s'.",
        "23503", "547|The %5$s statement conflicted with the FOREIGN KEY constraint \"%4$s\". The conflict occurred in table '%2$s'.",
        "22012", "8134|Divide by zero error encountered.", "22001", "8152|String or binary data would be truncated.",
        "22018", "245|Conversion failed: %7$s", "22003", "8115|Arithmetic overflow error: %7$s", "40001", "1205|%7$s");
    private static final Set<String> DML = Set.of("INSERT", "UPDATE", "DELETE", "MERGE");
    private static final Pattern WORD = Pattern.compile("^\\w+"), AT = Pattern.compile("@([\\w#$@]+)"),
            TRAN = Pattern.compile("\\s+(TRAN|TRANSACTION|DISTRIBUTED)\\b", Pattern.CASE_INSENSITIVE),
            EXEC = Pattern.compile("(?is)EXEC(?:UTE)?\\s+(?:@\\w+\\s*=\\s*)?([\\w.\\[\\]#$]+)(.*)"),
            OUTPUT = Pattern.compile("(?is)(.*?)(\\s+OUT(?:PUT)?)?"),
            TIME = Pattern.compile("(?i)CAST\\('(\\d+:\\d+[:.\\d]*)' AS DATETIME\\)"),
            DELAY = Pattern.compile("(?i)WAITFOR\\s+DELAY\\s+'([\\d:.]+)'"),
            TABLE = Pattern.compile("table: (\\S+)"), COLUMN = Pattern.compile("column: (\\S+)"), CONSTRAINT = Pattern.compile("; (\\S+) table:");

    final TdsServer server;
    final int spid;
    private final Socket socket;
    /** The connection's streams; TLS puts its own in their place. */
    InputStream in;
    OutputStream out;
    private Tls tls;
    final Out w = new Out();
    /** The session's TDS version (LOGIN7's, at most 7.4) and the client's PRELOGIN encryption byte. */
    int tds = 0x70000000, clientEncryption = 2;
    private int type;
    private Connection own, enlisted;
    private long transaction, transactions;
    private final Map<Integer, String[]> prepared = new HashMap<>();
    private int handles;
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "standin-worker");
        t.setDaemon(true);
        return t;
    });
    private volatile boolean attention;
    private volatile Statement current;
    private boolean busy;
    /** The last DONE token, held back until it is known whether more follows. */
    private int doneToken = -1, doneStatus;
    private long doneCount;

    /** A parameter of an RPC: name (with '@', or empty), status flags (1 = output), type and value. */
    static final class Param {
        String name = "";
        int status;
        TdsType type;
        Object value;
    }

    Session(TdsServer server, Socket socket) throws IOException {
        this.server = server;
        this.socket = socket;
        spid = server.nextSpid();
        in = new BufferedInputStream(socket.getInputStream());
        out = socket.getOutputStream();
    }

    public void run() {
        try {
            for (byte[] m; (m = read()) != null; ) {
                int t = type;
                if (t == 6) {
                    attention();
                } else if (own != null) {
                    synchronized (w) {
                        busy = true;
                        attention = false;
                    }
                    byte[] request = m;
                    worker.execute(() -> request(t, request));
                } else if (t == 0x12) {
                    prelogin(m);
                } else if (t != 0x10 || !login(m)) {
                    break;
                }
            }
        } catch (Exception e) {
            // the client went away
        } finally {
            close();
        }
    }

    void close() {
        if (!server.sessions.remove(this)) {
            return;
        }
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
        worker.execute(() -> {
            try {
                if (own != null) {
                    own.rollback();
                    own.close();
                }
            } catch (SQLException e) {
                // the database is gone
            }
        });
        worker.shutdown();
    }

    /** The payload of the next message (its packets joined), its type in {@link #type}; null at the end. */
    private byte[] read() throws IOException {
        ByteArrayOutputStream m = new ByteArrayOutputStream();
        byte[] h = new byte[8];
        do {
            if (in.readNBytes(h, 0, 8) < 8) {
                return null;
            }
            type = h[0];
            int n = ((h[2] & 0xFF) << 8 | h[3] & 0xFF) - 8;
            byte[] d = in.readNBytes(n);
            if (d.length < n) {
                return null;
            }
            m.write(d, 0, n);
        } while ((h[1] & 1) == 0);
        return m.toByteArray();
    }

    /** Answers PRELOGIN: VERSION, ENCRYPTION (the setting), INSTOPT, THREADID, MARS (0). */
    private void prelogin(byte[] m) throws IOException {
        String instance = "";
        for (int i = 0; i < m.length && m[i] != (byte) 0xFF; i += 5) {
            int o = (m[i + 1] & 0xFF) << 8 | m[i + 2] & 0xFF, n = (m[i + 3] & 0xFF) << 8 | m[i + 4] & 0xFF;
            if (m[i] == 1 && n > 0) {
                clientEncryption = m[o];
            } else if (m[i] == 2) {
                instance = new String(m, o, n, TdsType.CP1252).replace("\0", "").trim();
            }
        }
        int instOpt = instance.isEmpty() || instance.equalsIgnoreCase(server.instance) ? 0 : 1;
        // the options in order, their data after the 0xFF terminator: VERSION, ENCRYPTION, INSTOPT, THREADID, MARS
        w.bytes(new byte[] {0, 0, 26, 0, 6, 1, 0, 32, 0, 1, 2, 0, 33, 0, 1, 3, 0, 34, 0, 4, 4, 0, 38, 0, 1, (byte) 0xFF});
        // The MARS byte is always 0 and the version's build is fixed, so no client gets multiple
        // active result sets here, whereas SQL Server can accept MARS.
        w.bytes(new byte[] {(byte) server.version, 0, 0x03, (byte) 0xE8, 0, 0}).b(server.encryption).b(instOpt).i(spid).b(0).send(true);
        if (server.encryption != 2 && clientEncryption != 2) {
            tls = Tls.start(this);
        }
    }

    /** Checks LOGIN7's user, password (scrambled per MS-TDS) and database; answers LOGINACK and the ENVCHANGEs. */
    private boolean login(byte[] m) throws IOException, SQLException {
        ByteBuffer b = ByteBuffer.wrap(m).order(ByteOrder.LITTLE_ENDIAN);
        int v = b.getInt(4);
        if (v >>> 28 != 7) {
            v = Integer.reverseBytes(v);
        }
        tds = Math.max(0x70000000, Math.min(v, V74));
        byte[] pw = new byte[(b.getShort(46) & 0xFFFF) * 2];
        for (int i = 0, o = b.getShort(44) & 0xFFFF; i < pw.length; i++) {
            int x = m[o + i] ^ 0xA5;
            pw[i] = (byte) ((x & 0x0F) << 4 | (x & 0xF0) >> 4);
        }
        String user = field(b, 40), db = field(b, 68);
        if (!user.equalsIgnoreCase(server.user) || !new String(pw, UTF_16LE).equals(server.password)) {
            message(0xAA, 18456, 14, "Login failed for user '" + user + "'.");
        } else if (!db.isEmpty() && !db.equalsIgnoreCase(server.database)) {
            message(0xAA, 4060, 11, "Cannot open database \"" + db + "\" requested by the login. The login failed.");
        } else {
            own = server.newSession();
            String prog = "Microsoft SQL Server";
            token(0xAD);
            w.s(10 + 2 * prog.length()).b(1).b(tds >>> 24).b(tds >> 16).b(tds >> 8).b(tds).bv(prog).b(16).b(0).b(0x03).b(0xE8);
            envString(1, server.database, "master");
            // The packet size announced is always 4096, and Out always writes 4096-byte packets,
            // whatever size LOGIN7 asked for; SQL Server answers with the size the client
            // requested.
            envString(4, "4096", "4096");
            if (tds >= V71) {
                env(7, new byte[] {9, 4, (byte) 0xD0, 0, 0x34}, new byte[0]);
            }
            done(DONE, 0, 0);
            finish();
            if (tls != null) {
                tls.follow(this);
            }
            return true;
        }
        done(DONE, ERROR, 0);
        finish();
        return false;
    }

    private static String field(ByteBuffer b, int at) {
        return new String(b.array(), b.getShort(at) & 0xFFFF, (b.getShort(at + 2) & 0xFFFF) * 2, UTF_16LE);
    }

    /** Stops the running request (it ends with DONE ATTN), or acknowledges at once when none runs. */
    private void attention() throws IOException {
        synchronized (w) {
            if (!busy) {
                done(DONE, ATTN, 0);
                finish();
                return;
            }
            attention = true;
            try {
                Statement s = current;
                if (s != null) {
                    s.cancel();
                }
            } catch (SQLException e) {
                // it ends by itself
            }
        }
    }

    private void request(int t, byte[] m) {
        ByteBuffer b = ByteBuffer.wrap(m).order(ByteOrder.LITTLE_ENDIAN);
        try {
            try {
                b.position(tds >= V72 ? b.getInt(0) : 0); // ALL_HEADERS
                if (t == 1) {
                    runSql(new String(m, b.position(), b.remaining(), UTF_16LE), null, DONE);
                } else if (t == 3) {
                    rpc(b);
                } else if (t == 0x0E) {
                    transaction(b);
                } else {
                    throw new SQLException("Unknown request type " + t, "HY000");
                }
            } catch (SQLException | RuntimeException e) {
                if (!attention) {
                    error(e instanceof SQLException x ? x : new SQLException(String.valueOf(e), "HY000"), "", false, DONE);
                }
            }
            synchronized (w) {
                if (attention) {
                    flushDone(true);
                    done(DONE, ATTN, 0);
                }
                finish();
                busy = attention = false;
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    /** Runs the statements of a batch (or of sp_executesql and prepared statements, with parameters by name). */
    private boolean runSql(String text, Map<String, Param> params, int tok) throws IOException {
        for (String sql : split(text, ';')) {
            if (attention || !statement(sql.trim(), params, tok)) {
                return false;
            }
        }
        return true;
    }

    private boolean statement(String sql, Map<String, Param> params, int tok) throws IOException {
        Matcher x = WORD.matcher(sql);
        String first = x.find() ? x.group().toUpperCase() : "";
        if (sql.replaceAll("(?s)/\\*.*?\\*/|--[^\n]*", "").isBlank()) {
            return true;
        } else if (first.equals("WAITFOR") && (x = DELAY.matcher(sql)).matches()) {
            for (long end = System.nanoTime() + LocalTime.parse(x.group(1)).toNanoOfDay(); !attention && System.nanoTime() < end; ) {
                LockSupport.parkNanos(10000000);
            }
            done(tok, 0, 0);
            return !attention;
        } else if ((x = EXEC.matcher(sql)).matches()) {
            try {
                boolean ok = exec(x.group(1), x.group(2).trim(), params);
                if (ok) {
                    done(tok, 0, 0);
                }
                return ok;
            } catch (SQLException e) {
                error(e, x.group(1), true, tok);
                return false;
            }
        }
        boolean print = first.equals("PRINT");
        List<Param> bind = new ArrayList<>();
        String q = TdsType.declare(db(), TIME.matcher(params == null ? sql : named(sql, params, bind)).replaceAll("CAST('1900-01-01 $1' AS DATETIME)"));
        q = print ? "VALUES (" + q.substring(5) + ")" : q;
        Connection db = db();
        synchronized (db) {
            try (Statement s = bind.isEmpty() ? db.createStatement() : db.prepareStatement(q)) {
                for (int i = 0; i < bind.size(); i++) {
                    set((PreparedStatement) s, i + 1, bind.get(i));
                }
                current = s;
                if (attention) {
                    return false;
                }
                boolean r = s instanceof PreparedStatement ps ? ps.execute() : s.execute(q);
                if (print) {
                    ResultSet rs = s.getResultSet();
                    rs.next();
                    message(0xAB, 0, 0, rs.getString(1));
                } else {
                    results(s, r, DML.contains(first), tok);
                }
                return !attention;
            } catch (SQLException e) {
                if (!attention) {
                    error(e, sql, false, tok);
                }
                return false;
            } finally {
                current = null;
            }
        }
    }

    private Connection db() {
        Connection c = enlisted;
        return c != null ? c : own;
    }

    /** Sends every result of an executed statement: rows with DONE COUNT, update counts of DML with DONE COUNT. */
    private void results(Statement s, boolean r, boolean dml, int tok) throws SQLException, IOException {
        for (;; r = s.getMoreResults()) {
            if (attention) {
                return;
            } else if (r) {
                try (ResultSet rs = s.getResultSet()) {
                    long n = rows(rs);
                    if (!attention) {
                        done(tok, COUNT, n);
                    }
                }
            } else {
                int n = s.getUpdateCount();
                if (n < 0) {
                    return;
                }
                done(tok, dml ? COUNT : 0, dml ? n : 0);
            }
        }
    }

    /** COLMETADATA and a ROW per row; stops at attention. */
    private long rows(ResultSet rs) throws SQLException, IOException {
        ResultSetMetaData md = rs.getMetaData();
        int n = md.getColumnCount();
        TdsType[] t = TdsType.columns(rs, tds);
        token(0x81);
        w.s(n);
        for (int i = 0; i < n; i++) {
            w.word(0).s((md.isNullable(i + 1) != ResultSetMetaData.columnNoNulls ? 1 : 0) | (md.isAutoIncrement(i + 1) ? 0x10 : 0)
                    | (md.isReadOnly(i + 1) ? 0 : 0x4));
            t[i].writeInfo(w, tds);
            if (t[i].isText()) {
                w.usv(Objects.toString(md.getTableName(i + 1), ""));
            }
            w.bv(md.getColumnLabel(i + 1));
        }
        long count = 0;
        Object[] v = new Object[n];
        while (!attention && rs.next()) {
            byte[] nulls = new byte[(n + 7) / 8];
            for (int i = 0; i < n; i++) {
                v[i] = t[i].fetch(rs, i + 1);
                nulls[i >> 3] |= v[i] == null ? 1 << (i & 7) : 0;
            }
            // rows with NULLs go as NBCROW from TDS 7.3, as SQL Server sends them
            boolean nbc = tds >= V73 && Arrays.asList(v).contains(null);
            token(nbc ? 0xD2 : 0xD1);
            if (nbc) {
                w.bytes(nulls);
            }
            for (int i = 0; i < n; i++) {
                if (!nbc || v[i] != null) {
                    t[i].writeValue(w, v[i]);
                }
            }
            count++;
        }
        return count;
    }

    /** The RPCs of a request: the sp_ procedures by id or name, catalog procedures, HSQLDB procedures. */
    private void rpc(ByteBuffer b) throws IOException, SQLException {
        while (b.hasRemaining() && !attention) {
            int n = b.getShort() & 0xFFFF, id = n == 0xFFFF ? b.getShort() : 0;
            String name = id > 0 && id < PROCS.length && PROCS[id] != null ? PROCS[id] : id > 0 ? "#" + id : text(b, n);
            b.getShort(); // option flags
            List<Param> ps = new ArrayList<>();
            while (b.hasRemaining()) {
                int x = b.get(b.position()) & 0xFF;
                if (x == 0x80 || x >= 0xFE) { // the next RPC of the batch
                    b.get();
                    break;
                }
                Param p = new Param();
                p.name = text(b, b.get() & 0xFF);
                p.status = b.get();
                p.type = TdsType.read(b, tds);
                p.value = p.type.read(b);
                ps.add(p);
            }
            call(procName(name), ps);
        }
    }

    private static String text(ByteBuffer b, int chars) {
        String s = new String(b.array(), b.position(), chars * 2, UTF_16LE);
        b.position(b.position() + chars * 2);
        return s;
    }

    private void call(String proc, List<Param> ps) throws IOException, SQLException {
        boolean ok = true;
        try {
            switch (proc.toLowerCase()) {
                case "sp_executesql" -> ok = runSql(str(ps, 0), bind(str(ps, 1), ps, 2), DONEINPROC);
                case "sp_prepare" -> ps.get(0).value = prepare(ps);
                case "sp_prepexec" -> {
                    ps.get(0).value = prepare(ps);
                    ok = runSql(str(ps, 2), bind(str(ps, 1), ps, 3), DONEINPROC);
                }
                case "sp_execute" -> {
                    String[] p = prepared.get(handle(ps));
                    if (p == null) {
                        message(0xAA, 8179, 16, "Could not find prepared statement with handle " + handle(ps) + ".");
                        ok = false;
                    } else {
                        ok = runSql(p[1], bind(p[0], ps, 1), DONEINPROC);
                    }
                }
                case "sp_unprepare" -> prepared.remove(handle(ps));
                default -> ok = procedure(proc, ps, true);
            }
        } catch (SQLException e) {
            if (!attention) {
                error(e, proc, true, DONEINPROC);
            }
            ok = false;
        }
        if (attention) {
            return;
        } else if (ok) {
            token(0x79);
            w.i(0);
            for (int i = 0; i < ps.size(); i++) {
                Param p = ps.get(i);
                if ((p.status & 1) != 0) {
                    token(0xAC);
                    w.s(i).bv(p.name).b(1).word(0).s(1);
                    p.type.writeInfo(w, tds);
                    p.type.writeValue(w, p.value);
                }
            }
        }
        done(DONEPROC, ok ? 0 : ERROR, 0);
    }

    private static String str(List<Param> ps, int i) {
        return ps.size() > i && ps.get(i).value != null ? ps.get(i).value.toString() : "";
    }

    private static int handle(List<Param> ps) {
        return ((Number) ps.get(0).value).intValue();
    }

    private int prepare(List<Param> ps) {
        prepared.put(++handles, new String[] {str(ps, 1), str(ps, 2)});
        return handles;
    }

    /** The values from ps[from] on by parameter name: their own, else the one declared at their place ("@P0 int, ..."). */
    private static Map<String, Param> bind(String declared, List<Param> ps, int from) {
        Map<String, Param> m = new HashMap<>();
        Matcher d = AT.matcher(declared);
        for (Param p : ps.subList(Math.min(from, ps.size()), ps.size())) {
            String name = d.find() ? d.group(1) : "";
            m.put((p.name.length() > 1 ? p.name.substring(1) : name).toLowerCase(), p);
        }
        return m;
    }

    /** The SQL with '?' for each @name that is a parameter; bind gets their values in order. */
    private static String named(String sql, Map<String, Param> params, List<Param> bind) {
        StringBuilder b = new StringBuilder();
        for (int i = 0, j; i < sql.length(); i = j) {
            j = skip(sql, i);
            if (j == i) {
                Matcher m = AT.matcher(sql).region(i, sql.length());
                Param p = sql.charAt(i) == '@' && m.lookingAt() ? params.get(m.group(1).toLowerCase()) : null;
                if (p != null) {
                    bind.add(p);
                    b.append('?');
                    j = m.end();
                    continue;
                }
                j = sql.charAt(i) == '@' && m.lookingAt() ? m.end() : i + 1;
            }
            b.append(sql, i, j);
        }
        return b.toString();
    }

    private static int sqlType(Param p) {
        return p.type == null ? Types.VARCHAR : p.type.sqlType();
    }

    private static void set(PreparedStatement ps, int i, Param p) throws SQLException {
        if (p.value == null) {
            ps.setNull(i, sqlType(p));
        } else { // HSQLDB takes a time from a LocalDateTime, not from a Timestamp before 1970 (TIME as DATETIME below TDS 7.3)
            ps.setObject(i, p.value instanceof Timestamp t ? t.toLocalDateTime() : p.value);
        }
    }

    /** EXEC proc arg, ... (what {call} becomes): literals, or parameters by name, OUTPUT where marked. */
    private boolean exec(String proc, String args, Map<String, Param> params) throws SQLException, IOException {
        List<Param> ps = new ArrayList<>(), literals = new ArrayList<>();
        StringBuilder values = new StringBuilder();
        for (String a : args.isEmpty() ? List.<String>of() : split(args, ',')) {
            Matcher o = OUTPUT.matcher(a.trim());
            o.matches();
            Param p = params != null && o.group(1).startsWith("@") ? params.get(o.group(1).substring(1).toLowerCase()) : null;
            if (p == null) {
                literals.add(p = new Param());
                values.append(values.length() == 0 ? "" : ", ").append(o.group(1));
            }
            p.status |= o.group(2) != null ? 1 : 0;
            ps.add(p);
        }
        if (!literals.isEmpty()) {
            try (Statement s = db().createStatement(); ResultSet rs = s.executeQuery("VALUES (" + values + ")")) {
                rs.next();
                for (int i = 0; i < literals.size(); i++) {
                    literals.get(i).value = rs.getObject(i + 1);
                }
            }
        }
        return procedure(procName(proc), ps, false);
    }

    private static String procName(String name) {
        return name.replaceAll("[\\[\\]]|;\\d+$", "").replaceFirst(".*\\.", "");
    }

    /** A catalog procedure (MetaProcedures) or an HSQLDB procedure called with IN/OUT parameters. */
    private boolean procedure(String proc, List<Param> ps, boolean named) throws SQLException, IOException {
        String[] names = new String[ps.size()];
        Object[] values = new Object[ps.size()];
        for (int i = 0; i < names.length; i++) {
            Param p = ps.get(i);
            names[i] = named && p.name.length() > 1 ? p.name.substring(1).toLowerCase() : null;
            values[i] = p.value;
        }
        Connection db = db();
        synchronized (db) {
            ResultSet meta = MetaProcedures.call(db, proc, names, values);
            if (meta != null) {
                try (meta) {
                    long n = rows(meta);
                    if (!attention) {
                        done(DONEINPROC, COUNT, n);
                    }
                }
                return true;
            } else if (!proc.matches("\\w[\\w$#]*")) {
                throw new SQLException("user lacks privilege or object not found: " + proc, "42501");
            } else if (named && ps.stream().allMatch(p -> p.name.length() > 1)) { // by name: in the procedure's order
                Map<String, Integer> at = new HashMap<>();
                try (ResultSet c = db.getMetaData().getProcedureColumns(null, null, proc.toUpperCase(), null)) {
                    while (c.next()) {
                        at.put("@" + c.getString("COLUMN_NAME").toLowerCase(), c.getInt("ORDINAL_POSITION"));
                    }
                }
                ps = new ArrayList<>(ps);
                ps.sort(Comparator.comparing(p -> at.getOrDefault(p.name.toLowerCase(), 0)));
            }
            try (CallableStatement cs = db.prepareCall("{call " + proc + "(" + "?,".repeat(ps.size()).replaceFirst(",$", "") + ")}")) {
                ParameterMetaData md = cs.getParameterMetaData();
                for (int i = 0; i < names.length; i++) {
                    Param p = ps.get(i);
                    if ((p.status & 1) != 0) {
                        cs.registerOutParameter(i + 1, sqlType(p));
                    }
                    if (md.getParameterMode(i + 1) != ParameterMetaData.parameterModeOut) {
                        set(cs, i + 1, p);
                    }
                }
                current = cs;
                results(cs, attention || cs.execute(), false, DONEINPROC);
                for (int i = 0; i < names.length; i++) {
                    if ((ps.get(i).status & 1) != 0) {
                        ps.get(i).value = cs.getObject(i + 1);
                    }
                }
                return !attention;
            } finally {
                current = null;
            }
        }
    }

    /** Transaction-manager requests: begin, commit, rollback, and the DTC transaction to enlist in (or leave). */
    private void transaction(ByteBuffer b) throws IOException, SQLException {
        int request = b.getShort();
        if (request == 5) {
            begin(b.get());
        } else if (request == 7 || request == 8) {
            b.position(b.position() + (b.get() & 0xFF) * 2);
            int flags = b.hasRemaining() ? b.get() : 0;
            if (request == 7) {
                own.commit();
            } else {
                own.rollback();
            }
            env(request == 7 ? 9 : 10, new byte[0], descriptor());
            transaction = 0;
            if ((flags & 1) != 0) {
                begin(b.get());
            } else {
                own.setAutoCommit(true);
            }
        } else if (request == 1) {
            byte[] cookie = new byte[b.getShort() & 0xFFFF];
            b.get(cookie);
            if (cookie.length == 0) {
                env(17, new byte[0], descriptor());
                enlisted = null;
                transaction = 0;
            } else {
                Connection c = DtcProxy.sessionFor(cookie);
                if (c == null) {
                    message(0xAA, 8509, 16, "Import of Microsoft Distributed Transaction Coordinator (MS DTC) transaction failed: XACT_E_NOTRANSACTION.");
                    done(DONE, ERROR, 0);
                    return;
                }
                enlisted = c;
                transaction = ++transactions;
                env(11, descriptor(), new byte[0]);
            }
        } else {
            // Only propagate, begin, commit and rollback are served; the other transaction-manager
            // requests SQL Server takes, such as get-DTC-address, promote and save, fail here with
            // HY000 and so with error number 50000.
            throw new SQLException("Transaction manager request " + request + " is not supported.", "HY000");
        }
        done(DONE, 0, 0);
    }

    private void begin(int isolation) throws SQLException, IOException {
        if (isolation > 0 && isolation < ISOLATION.length) {
            own.setTransactionIsolation(ISOLATION[isolation]);
        }
        own.setAutoCommit(false);
        transaction = ++transactions;
        env(8, descriptor(), new byte[0]);
    }

    private byte[] descriptor() {
        return ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(transaction).array();
    }

    /** An HSQLDB error as an ERROR token with SQL Server's number and text, then DONE with ERROR. */
    private void error(SQLException e, String sql, boolean proc, int tok) throws IOException {
        String m = String.valueOf(e.getMessage()).replaceFirst("(?s) in statement \\[.*", ""), state = String.valueOf(e.getSQLState());
        String name = m.substring(m.lastIndexOf(' ') + 1), key = find(CONSTRAINT, m), known = ERRORS.get(state);
        // A SQLSTATE with no mapping keeps number 50000 and the database's own text; SQL Server
        // reserves 50000 for user messages from RAISERROR and reports other errors under their own
        // numbers.
        int n = 50000;
        if (state.equals("42501")) {
            Matcher c = Pattern.compile("(?i)\\b" + Pattern.quote(name.substring(name.lastIndexOf('.') + 1)) + "\\b").matcher(sql);
            name = c.find() ? c.group() : name;
            boolean table = Pattern.compile("(?i)\\b(FROM|JOIN|INTO|UPDATE|TABLE)\\s+([\\w\"]+\\.)*\"?" + Pattern.quote(name) + "\\b").matcher(sql).find();
            n = proc ? 2812 : table ? 208 : 207;
            m = proc ? "Could not find stored procedure '" + sql + "'." : (table ? "Invalid object name '" : "Invalid column name '") + name + "'.";
        } else if (state.startsWith("4258") || state.equals("42590")) {
            n = 102;
            m = "Incorrect syntax near '" + (m.contains("token: ") ? m.replaceFirst(".*token: (\\S*).*", "$1") : name) + "'.";
        } else if (known != null) {
            n = Integer.parseInt(known.substring(0, known.indexOf('|')));
            m = String.format(known.substring(known.indexOf('|') + 1), name, find(TABLE, m), find(COLUMN, m), key,
                    sql.isEmpty() ? "The" : sql.split("\\s+")[0].toUpperCase(), key.contains("_PK_") ? "PRIMARY" : "UNIQUE", m);
        }
        message(0xAA, n, 16, m);
        done(tok, ERROR, 0);
    }

    private static String find(Pattern p, String m) {
        Matcher x = p.matcher(m);
        return x.find() ? x.group(1) : "";
    }

    /** An ERROR (0xAA) or INFO (0xAB) token. */
    private void message(int tok, int number, int cls, String text) throws IOException {
        String msg = text.length() > 4000 ? text.substring(0, 4000) : text, srv = "standin";
        token(tok);
        // The server name is always standin, the procedure name always empty and the line number
        // always 1, where SQL Server reports the line of the batch that the message came from.
        w.s(10 + 2 * msg.length() + 2 * srv.length() + (tds >= V72 ? 4 : 2)).i(number).b(1).b(cls).usv(msg).bv(srv).bv("").word(1);
    }

    private void envString(int t, String now, String old) throws IOException {
        token(0xE3);
        w.s(3 + 2 * (now.length() + old.length())).b(t).bv(now).bv(old);
    }

    private void env(int t, byte[] now, byte[] old) throws IOException {
        token(0xE3);
        w.s(3 + now.length + old.length).b(t).b(now.length).bytes(now).b(old.length).bytes(old);
    }

    /** Starts a token: the DONE held back goes first, with MORE. */
    private void token(int t) throws IOException {
        flushDone(true);
        w.b(t);
    }

    private void done(int tok, int status, long count) throws IOException {
        flushDone(true);
        doneToken = tok;
        doneStatus = status;
        doneCount = count;
    }

    private void flushDone(boolean more) throws IOException {
        if (doneToken >= 0) {
            w.b(doneToken).s(doneStatus | (more ? 1 : 0) | (transaction != 0 ? 4 : 0)).s(0).count(doneCount);
            doneToken = -1;
        }
    }

    /** Ends the response message with a final DONE. */
    private void finish() throws IOException {
        if (doneToken < 0) {
            done(DONE, 0, 0);
        }
        flushDone(false);
        w.send(true);
    }

    /** The index after the quoted name, string or comment that starts at i, or i when none does. */
    private static int skip(String s, int i) {
        char c = s.charAt(i);
        String end = c == '\'' || c == '"' ? String.valueOf(c) : c == '[' ? "]" : s.startsWith("--", i) ? "\n" : s.startsWith("/*", i) ? "*/" : null;
        if (end == null) {
            return i;
        }
        int j = s.indexOf(end, i + (end.length() == 2 ? 2 : 1));
        return j < 0 ? s.length() : j + end.length();
    }

    /** The statements of a batch (or arguments): split on ';' (',') outside quotes, comments, (), BEGIN/CASE ... END. */
    static List<String> split(String sql, char separator) {
        List<String> r = new ArrayList<>();
        int depth = 0, start = 0;
        for (int i = 0, j; i < sql.length(); i = j) {
            j = skip(sql, i);
            if (j > i) {
                continue;
            }
            char c = sql.charAt(i);
            if (Character.isJavaIdentifierPart(c)) {
                while (j < sql.length() && Character.isJavaIdentifierPart(sql.charAt(j))) {
                    j++;
                }
                String word = sql.substring(i, j).toUpperCase();
                if (word.equals("CASE") || word.equals("BEGIN") && !TRAN.matcher(sql).region(j, sql.length()).lookingAt()) {
                    depth++;
                } else if (word.equals("END")) {
                    depth--;
                }
            } else {
                depth += c == '(' ? 1 : c == ')' ? -1 : 0;
                if (c == separator && depth <= 0) {
                    r.add(sql.substring(start, i));
                    start = i + 1;
                }
                j = i + 1;
            }
        }
        r.add(sql.substring(start));
        return r;
    }

    /** Writes one response message as packets of 4096 bytes (type 4). */
    final class Out {
        private final byte[] p = new byte[4096];
        private int pos = 8, id = 1;

        Out b(int v) throws IOException {
            if (pos == p.length) {
                send(false);
            }
            p[pos++] = (byte) v;
            return this;
        }

        Out s(int v) throws IOException { return b(v).b(v >> 8); }

        Out i(int v) throws IOException { return s(v).s(v >> 16); }

        Out l(long v) throws IOException { return i((int) v).i((int) (v >> 32)); }

        /** Row counts: 4 bytes below TDS 7.2, 8 from it. */
        Out count(long v) throws IOException { return tds >= V72 ? l(v) : i((int) v); }

        /** User types and line numbers: 2 bytes below TDS 7.2, 4 from it. */
        Out word(int v) throws IOException { return tds >= V72 ? i(v) : s(v); }

        Out bytes(byte[] a) throws IOException {
            for (int o = 0, n; o < a.length; o += n, pos += n) {
                if (pos == p.length) {
                    send(false);
                }
                n = Math.min(a.length - o, p.length - pos);
                System.arraycopy(a, o, p, pos, n);
            }
            return this;
        }

        /** B_VARCHAR and US_VARCHAR: UCS-2 with a 1 or 2 byte length in characters. */
        Out bv(String t) throws IOException { return b(t.length()).bytes(t.getBytes(UTF_16LE)); }

        Out usv(String t) throws IOException { return s(t.length()).bytes(t.getBytes(UTF_16LE)); }

        void send(boolean last) throws IOException {
            byte[] h = {4, (byte) (last ? 1 : 0), (byte) (pos >> 8), (byte) pos, (byte) (spid >> 8), (byte) spid, (byte) id++, 0};
            System.arraycopy(h, 0, p, 0, 8);
            out.write(p, 0, pos);
            pos = 8;
            if (last) {
                out.flush();
                id = 1;
            }
        }
    }
}
