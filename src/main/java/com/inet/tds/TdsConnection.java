/*
 * Holds one SQL Server session. connect opens a TdsSocket, sends a LOGIN7 message and reads its
 * acknowledgement. After that, every request follows the order begin, write, send(h), and h reads
 * the answer while current points at it. begin drains any unread answer first, so requests on one
 * connection run one after another under the object lock. sendAttention takes only the lock on
 * out, so it can interrupt a running answer from another thread. Transactions are opened and ended
 * by transaction-manager requests, and nativeSQL rewrites JDBC escapes into T-SQL text without
 * contacting the server.
 */
package com.inet.tds;

import static com.inet.tds.TdsDriver.nf;

import java.io.IOException;
import java.net.InetAddress;
import java.sql.*;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

/**
 * A connection to SQL Server: the socket (TdsSocket), the login, the requests and the transaction-manager requests.
 */
class TdsConnection implements Connection, TdsConnection2, LogContext {

	/** LOGIN7 TDSVersion for TdsSocket.getTdsVersion() 8 to 12 */
	private static final int[] TDS_VERSIONS = {0x70000000, 0x71000001, 0x72090002, 0x730B0003, 0x74000004};

	/**
	 * Used for logging and passed to TdsSocket.create and to the metadata factory.
	 */
	final TdsDriver driver;
	/** told of every SQLException the factory builds for this connection */
	TdsDriver exceptionHandler;
	/**
	 * Filled while the login answer is read; login treats a productName that is still null
	 * afterwards as a failed login.
	 */
	final ServerInfo serverInfo = new ServerInfo();
	/** milliseconds to wait for an answer of the server, 0 = no limit */
	int timeout;
	/**
	 * setAutoCommit sends a transaction request only when this flag changes; commit and rollback
	 * send requests only while it is false.
	 */
	boolean autoCommit = true;
	/** the session's TDS version, 8 (7.0) to 12 (7.4) as in TdsSocket */
	int tds;
	/**
	 * Both streams come from the socket in connect; the input stream flushes what was written to
	 * out before it reads, so begin, send and the handlers all share this one pair.
	 */
	TdsPacketOutputStream out;
	TdsPacketInputStream in;
	/** the transaction descriptor of the last ENVCHANGE 8 (ALL_HEADERS) */
	final byte[] descriptor = new byte[8];
	String database;
	/** the answer being read, null when the server waits for a request */
	ProtocolHandlerImpl current;
	/** an attention was sent and its DONE not yet read */
	volatile boolean attnPending;
	private TdsSocket socket;
	private Properties settings;
	/**
	 * closed starts true and becomes false only at the end of a successful connect, so isClosed
	 * never reaches a null socket.
	 */
	private boolean closed = true, readOnly;
	/**
	 * appliedTimeout starts at -1, so the first begin always sets the socket timeout;
	 * isolationCode is the value the next begin-transaction request carries.
	 */
	private int isolation = TRANSACTION_READ_COMMITTED, isolationCode, appliedTimeout = -1;
	/**
	 * Chain of warnings from the login answer and from warn; getWarnings returns its head.
	 */
	private SQLWarning warnings;
	private final Properties clientInfo = new Properties();

	/**
	 * Product name and version reported by the login answer; connect logs them.
	 */
	static final class ServerInfo {
		String productName;
		int majorVersion, minorVersion, buildNumber;
	}

	TdsConnection(TdsDriver driver) {
		this.driver = exceptionHandler = driver;
	}

	/**
	 * Opens a new session with a copy of other's settings, where entries of props override the
	 * copied ones; neither source Properties object is modified.
	 */
	TdsConnection(TdsConnection2 other, Properties props, TdsDriver driver) throws Throwable {
		this(driver);
		Properties p = new Properties();
		p.putAll(other.getSettings());
		if (props != null) {
			p.putAll(props);
		}
		connect(p);
	}

	public Properties getSettings() {
		return settings;
	}

	/** Opens the socket through TdsSocket and logs in with LOGIN7. */
	void connect(Properties p) throws SQLException {
		// settings is stored before anything can fail, so getSettings also returns the properties
		// of a failed attempt.
		settings = p;
		try {
			socket = TdsSocket.create(driver, p);
			out = (TdsPacketOutputStream) socket.getOutputStream();
			in = (TdsPacketInputStream) socket.getInputStream();
			// tds must be known before login, because it selects the LOGIN7 version word and
			// decides whether begin writes ALL_HEADERS.
			tds = socket.getTdsVersion();
			login(p);
			// A warning TdsSocket left while opening is appended after the login warnings, because
			// login replaces the chain with the handler's.
			if (socket.warning != null) {
				warn(socket.warning);
			}
			socket.refreshStreams();
			// The connection is marked open only after login and the stream refresh succeed; any
			// failure above leaves closed true.
			closed = false;
			if (driver.isLogging()) {
				driver.log("Connected to " + p.getProperty("host") + (socket.isFileBacked() ? " (named pipe)" : ":" + p.getProperty("port")) + ", " + serverInfo.productName + ' ' + serverInfo.majorVersion + ", TDS " + tds, this);
			}
		} catch (Throwable e) {
			// close tolerates a null socket, so a failure inside TdsSocket.create is also cleaned
			// up before the wrapped exception is thrown.
			close();
			throw TdsDriver.factory.createSqlException(this, e);
		}
	}

	/**
	 * Builds LOGIN7 as a fixed part followed by nine UCS-2 strings, with the password scrambled,
	 * and then reads the answer at once. The 94 is what the fixed part writes: nine 4-byte ints
	 * (36), nine offset/length pairs (36), six ClientID bytes, three empty pairs (12) and the
	 * closing int (4).
	 */
	private void login(Properties p) throws Exception {
		String[] s = {InetAddress.getLocalHost().getHostName(), p.getProperty("user", ""), p.getProperty("password", ""), p.getProperty("appname", "TdsDriver"),
				p.getProperty("host", ""), "", "TdsDriver", "", p.getProperty("database", "")};
		// This first pass sums the total message length at two bytes per char. For a 4-char local
		// host name and empty user, password, server host and database, the two 9-char TdsDriver
		// entries give 94 + 8 + 18 + 18 = 138.
		int off = 94;
		for (String x : s) {
			off += 2 * x.length();
		}
		out.start(0x10);
		out.writeInt(off);
		out.writeInt(TDS_VERSIONS[tds - 8]);
		out.writeInt(out.packetSize);
		out.writeInt(0x07000000);
		out.writeInt((int) ProcessHandle.current().pid());
		out.writeInt(0);
		out.writeInt(0x03E0); // OptionFlags1: use database, set language warnings; OptionFlags2: ODBC
		out.writeInt(0);
		out.writeInt(0x0409);
		// This second pass writes each string's offset and its length in chars; offsets advance by
		// two bytes per char, so with a 4-char host name the first pair is (94, 4) and the next
		// string starts at 102.
		off = 94;
		for (String x : s) {
			out.writeShort(off);
			out.writeShort(x.length());
			off += 2 * x.length();
		}
		out.write(new byte[6], 0, 6); // ClientID
		// The three unused blocks get length zero and all point at the end of the string data.
		for (int i = 0; i < 3; i++) { // SSPI, AtchDBFile, ChangePassword
			out.writeShort(off);
			out.writeShort(0);
		}
		out.writeInt(0);
		// Host name and user lie next to each other in the data, so one writeUnicode covers both
		// of their offsets.
		out.writeUnicode(s[0] + s[1]);
		// Each password char goes out as two scrambled bytes, low byte first, which matches the
		// two bytes per char counted for the offsets.
		for (int i = 0; i < s[2].length(); i++) {
			out.write(scramble(s[2].charAt(i)));
			out.write(scramble(s[2].charAt(i) >> 8));
		}
		for (int i = 3; i < s.length; i++) {
			out.writeUnicode(s[i]);
		}
		out.send();
		// current is set and done cleared just as send does, and finish then reads the login
		// answer through h.
		ProtocolHandlerImpl h = new ProtocolHandlerImpl(this);
		current = h;
		h.done = false;
		h.finish();
		// The login's warnings replace any earlier chain.
		warnings = h.warnings;
		// A productName that is still null means the answer held no login acknowledgement, which
		// is reported as 08001.
		if (serverInfo.productName == null) {
			throw TdsDriver.factory.createSqlExceptionWithState(this, "08001", "The server did not acknowledge the login.");
		}
	}

	/**
	 * Swaps the two nibbles of the low byte of b and XORs the result with 0xA5; for 0x41 this
	 * gives 0x14 ^ 0xA5 = 0xB1. The high byte of a char is handled by passing it in shifted.
	 */
	private static int scramble(int b) {
		return ((b & 0x0f) << 4 | (b & 0xf0) >> 4) ^ 0xA5;
	}

	/** Starts a request of the given type after the previous answer is read; writes ALL_HEADERS from TDS 7.2. */
	synchronized TdsPacketOutputStream begin(int type) throws SQLException {
		// Any unread rest of the previous answer is drained first, so the stream stands at a new
		// message before a request is written.
		checkOpen();
		if (current != null) {
			current.drain();
		}
		try {
			// The socket timeout is reset only when timeout has changed since the last request; a
			// failure here closes the connection through broken.
			if (timeout != appliedTimeout) {
				socket.setSoTimeout(appliedTimeout = timeout);
			}
		} catch (IOException e) {
			throw broken(e);
		}
		out.start(type);
		// From tds 10 every request starts with ALL_HEADERS. The total 22 is the 4-byte total plus
		// one 18-byte header made of a 4-byte length, a 2-byte type, the 8 descriptor bytes and a
		// 4-byte value of 1.
		if (tds >= 10) {
			out.writeInt(22);
			out.writeInt(18);
			out.writeShort(2);
			out.write(descriptor, 0, 8);
			out.writeInt(1);
		}
		return out;
	}

	/** Sends the request begun with begin; h reads its answer. */
	synchronized void send(ProtocolHandlerImpl h) throws SQLException {
		try {
			// done and current are set under the lock on out, so sendAttention, which takes only
			// that lock, sees either the previous handler or h fully registered.
			synchronized (out) { // a cancel from now on is for h
				h.done = false;
				current = h;
			}
			out.send();
		} catch (IOException e) {
			throw broken(e);
		}
	}

	/** Sends an attention for the answer h is reading; the check and the send are one step against send(h). */
	void sendAttention(ProtocolHandlerImpl h, int reason) throws SQLException {
		try {
			synchronized (out) {
				// This method is not synchronized on the connection, so it can run while another
				// thread holds that lock; an attention is sent only while h is still the current,
				// unfinished answer on an open connection, and is otherwise dropped without error.
				if (h != null && current == h && !h.done && !closed) {
					h.attention = reason;
					attnPending = true;
					out.sendAttention();
				}
			}
		} catch (IOException e) {
			throw broken(e);
		}
	}

	/** The connection is lost: it is closed and e becomes an SQLException with SQLSTATE 08S01. */
	SQLException broken(IOException e) {
		// close runs first, so every later checkOpen fails with 08003.
		close();
		return TdsDriver.factory.createSqlExceptionWithCause(this, "08S01", "I/O error: " + e, e);
	}

	private void checkOpen() throws SQLException {
		if (isClosed()) {
			throw TdsDriver.factory.createSqlExceptionWithState(this, "08003", "The connection is closed.");
		}
	}

	/**
	 * A transaction-manager request: type 1 (propagate) with the DTC cookie or null to leave, 5 begin, 7 commit,
	 * 8 rollback with their payload after the type.
	 */
	synchronized void sendTransactionRequest(int type, byte[] data) throws SQLException {
		TdsPacketOutputStream o = begin(0x0E);
		o.writeShort(type);
		// Only type 1 puts a length before its data, 0 when leaving; for the other types data is
		// written bare, so a begin request writes 5 followed by {isolationCode, 0}.
		if (type == 1) {
			o.writeShort(data == null ? 0 : data.length);
		}
		if (data != null) {
			o.write(data, 0, data.length);
		}
		// The answer is read through h.finish before returning, so the request has taken effect or
		// thrown by the time this method ends.
		ProtocolHandlerImpl h = new ProtocolHandlerImpl(this);
		send(h);
		h.finish();
	}

	private void transaction(int type) throws SQLException {
		// Begin (5) sends isolationCode and a zero byte; every other type sends two zero bytes.
		sendTransactionRequest(type, type == 5 ? new byte[] {(byte) isolationCode, 0} : new byte[2]);
	}

	public synchronized void setAutoCommit(boolean on) throws SQLException {
		checkOpen();
		// Switching auto-commit off begins a transaction (5), and switching it on commits (7); the
		// flag changes only after the request succeeds, so a failed request leaves it as it was.
		if (on != autoCommit) {
			transaction(on ? 7 : 5);
			autoCommit = on;
		}
	}

	public synchronized void commit() throws SQLException {
		checkOpen();
		// While auto-commit is off a transaction is always open, so each commit is followed at
		// once by a new begin; in auto-commit mode commit does nothing.
		if (!autoCommit) {
			transaction(7);
			transaction(5);
		}
	}

	public synchronized void rollback() throws SQLException {
		checkOpen();
		// Rolls back (8) and immediately begins the next transaction, so one stays open while
		// auto-commit is off; in auto-commit mode rollback does nothing.
		if (!autoCommit) {
			transaction(8);
			transaction(5);
		}
	}

	/**
	 * The level goes to the server with the begin of a transaction, where it stays the session's level; in
	 * auto-commit mode an empty transaction carries it at once, in a transaction it goes with the next begin.
	 */
	public synchronized void setTransactionIsolation(int level) throws SQLException {
		checkOpen();
		// An unknown level throws S1009 before isolation or isolationCode changes.
		switch (level) {
		case TRANSACTION_READ_UNCOMMITTED: isolationCode = 1; break;
		case TRANSACTION_READ_COMMITTED: isolationCode = 2; break;
		case TRANSACTION_REPEATABLE_READ: isolationCode = 3; break;
		case TRANSACTION_SERIALIZABLE: isolationCode = 4; break;
		case 4096: isolationCode = 5; break; // snapshot
		default: throw TdsDriver.factory.createSqlExceptionWithState(this, "S1009", "Invalid transaction isolation level " + level);
		}
		isolation = level;
		// For example, SERIALIZABLE in auto-commit mode sets code 4 and sends begin {4, 0}, then a
		// commit, so the level holds for later statements; outside auto-commit only the next begin
		// after a commit or rollback carries it.
		if (autoCommit) {
			transaction(5);
			transaction(7);
		}
	}

	public void close() {
		// Errors from closing the socket are only logged, so close never throws; it is not
		// synchronized and can run while another thread holds the connection lock.
		closed = true;
		current = null;
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				driver.log(e, this);
			}
		}
	}

	public boolean isClosed() {
		// Once connect has succeeded, a socket that closed on its own also makes the connection
		// count as closed.
		return closed || socket.isClosedState();
	}

	/** Translates the JDBC escapes ({fn}, {d}, {t}, {ts}, {call}, {oj}, {escape}) of sql. */
	public String nativeSQL(String sql) throws SQLException {
		return nativeSql(sql, tds >= 11); // date, time and datetime2 reach a client from TDS 7.3
	}

	static String nativeSql(String sql, boolean newTypes) throws SQLException {
		// Text without '{' holds no escape and is returned unchanged.
		if (sql.indexOf('{') < 0) {
			return sql;
		}
		StringBuilder r = new StringBuilder(sql.length());
		// scan stops at a '}' that has no opening brace; that brace is copied as is and scanning
		// resumes after it, so "a}b" comes back unchanged.
		for (int i = 0; (i = scan(sql, i, r, newTypes)) < sql.length(); i++) {
			r.append('}');
		}
		return r.toString();
	}

	/** Copies s from i to r up to an unmatched '}' (its index is returned) or the end; quotes, brackets and comments stay. */
	private static int scan(String s, int i, StringBuilder r, boolean newTypes) throws SQLException {
		int n = s.length();
		while (i < n) {
			char c = s.charAt(i);
			// Quoted parts are checked first, so braces inside strings, bracketed names or
			// comments are never taken as escapes.
			int e = skipQuoted(s, i);
			if (e > i) {
				r.append(s, i, e);
				i = e;
				continue;
			} else if (c == '{') {
				StringBuilder inner = new StringBuilder();
				// A nested '{' is scanned recursively into inner, so escapes inside escapes are
				// translated innermost first; e reaching n means no closing brace was found, which
				// is reported as 37000.
				e = scan(s, i + 1, inner, newTypes);
				if (e >= n) {
					throw TdsDriver.factory.createSqlExceptionWithState(null, "37000", "Unterminated escape sequence in: " + s);
				}
				// The body is trimmed before translation, so "{ d ? }" and "{d ?}" give the same
				// result.
				r.append(escape(inner.toString().trim(), newTypes));
				i = e + 1;
				continue;
			} else if (c == '}') {
				return i;
			}
			r.append(c);
			i++;
		}
		return n;
	}

	/** The index after the string, quoted or [bracketed] name or comment that starts at i of s; i when none starts there. */
	static int skipQuoted(String s, int i) {
		char c = s.charAt(i);
		int e;
		// An unterminated quote, bracket, line comment or block comment runs to the end of s:
		// indexOf gives -1, e becomes 0, and the length is returned. For "'a{b' x", a start at 0
		// returns 5.
		if (c == '\'' || c == '"' || c == '[') {
			e = s.indexOf(c == '[' ? ']' : c, i + 1) + 1;
		} else if (s.startsWith("--", i)) {
			// A line comment ends after its newline, which is copied together with it.
			e = s.indexOf('\n', i) + 1;
		} else if (s.startsWith("/*", i)) {
			e = s.indexOf("*/", i + 2);
			e = e < 0 ? 0 : e + 2;
		} else {
			return i;
		}
		return e <= 0 ? s.length() : e;
	}

	private static String escape(String body, boolean newTypes) throws SQLException {
		if (body.startsWith("?")) { // {? = call ...}: the return value has no place in a plain statement
			body = body.substring(body.indexOf('=') + 1).trim();
		}
		int k = 0;
		// The keyword is the leading run of letters, matched case-insensitively; rest is whatever
		// follows it, trimmed.
		while (k < body.length() && Character.isLetter(body.charAt(k))) {
			k++;
		}
		String rest = body.substring(k).trim();
		switch (body.substring(0, k).toLowerCase()) {
		case "fn":
			try {
				// A function escape without parentheses, or one that translateEscape rejects, is
				// kept in braces unchanged.
				return rest.indexOf('(') < 0 ? "{fn " + rest + '}' : EscapeFunctions.translateEscape(rest);
			} catch (SQLException | RuntimeException e) {
				return "{fn " + rest + '}';
			}
		case "d":
			// With newTypes true, "{ts ?}" becomes "CAST(? AS DATETIME2)"; below tds 11 all three
			// escapes become DATETIME.
			return "CAST(" + rest + (newTypes ? " AS DATE)" : " AS DATETIME)");
		case "t":
			return "CAST(" + rest + (newTypes ? " AS TIME)" : " AS DATETIME)");
		case "ts":
			return "CAST(" + rest + (newTypes ? " AS DATETIME2)" : " AS DATETIME)");
		case "call":
			// "call p(1, 2)" becomes "EXEC p 1, 2" and "call p" becomes "EXEC p". A '(' with no
			// ')' after it throws 37000, and an empty argument list leaves "EXEC p" after the
			// final trim.
			int p = rest.indexOf('(');
			if (p >= 0 && rest.lastIndexOf(')') < p) {
				throw TdsDriver.factory.createSqlExceptionWithState(null, "37000", "Missing ')' in the escape {" + body + '}');
			}
			return p < 0 ? "EXEC " + rest : ("EXEC " + rest.substring(0, p).trim() + ' ' + rest.substring(p + 1, rest.lastIndexOf(')')).trim()).trim();
		case "oj":
			// Outer-join escapes need no rewriting, so only the braces and the keyword are
			// removed.
			return rest;
		case "escape":
			return "ESCAPE " + rest;
		}
		// Unknown keywords keep their braces and their body.
		return '{' + body + '}';
	}

	public Statement createStatement() throws SQLException { checkOpen(); return TdsDriver.factory.createStatement(this, null); }
	public Statement createStatement(int type, int concurrency) throws SQLException { checkOpen(); return TdsDriver.factory.createStatementWithType(this, null, type, concurrency); }
	public PreparedStatement prepareStatement(String sql) throws SQLException { checkOpen(); return TdsDriver.factory.prepareStatement(this, sql); }
	public PreparedStatement prepareStatement(String sql, int type, int concurrency) throws SQLException { checkOpen(); return TdsDriver.factory.prepareStatementWithType(this, sql, type, concurrency); }
	/**
	 * prepareCall uses the same factory call as createStatement, passing the SQL instead of null.
	 */
	public CallableStatement prepareCall(String sql) throws SQLException { checkOpen(); return TdsDriver.factory.createStatement(this, sql); }
	public CallableStatement prepareCall(String sql, int type, int concurrency) throws SQLException { checkOpen(); return TdsDriver.factory.createStatementWithType(this, sql, type, concurrency); }
	public DatabaseMetaData getMetaData() throws SQLException { checkOpen(); return TdsDriver.factory.createDatabaseMetaData(driver, this); }
	public boolean getAutoCommit() throws SQLException { checkOpen(); return autoCommit; }
	public int getTransactionIsolation() throws SQLException { checkOpen(); return isolation; }
	public String getCatalog() throws SQLException { checkOpen(); return database; }
	public void setReadOnly(boolean on) throws SQLException { checkOpen(); readOnly = on; }
	public boolean isReadOnly() throws SQLException { checkOpen(); return readOnly; }
	/**
	 * seconds is ignored and nothing is sent to the server; only the local closed state and the
	 * socket are checked.
	 */
	public boolean isValid(int seconds) throws SQLException { return !isClosed(); }
	public SQLWarning getWarnings() throws SQLException { checkOpen(); return warnings; }
	/**
	 * Unlike the getters, clearWarnings also works on a closed connection.
	 */
	public void clearWarnings() throws SQLException { warnings = null; }
	public Clob createClob() throws SQLException { checkOpen(); return new ClobImpl(); }
	public Blob createBlob() throws SQLException { checkOpen(); return new BlobImpl(); }
	public NClob createNClob() throws SQLException { checkOpen(); return new ClobImpl(); }
	/**
	 * New warnings go to the end of the chain; the first one becomes its head.
	 */
	void warn(SQLWarning w) { if (warnings == null) warnings = w; else warnings.setNextWarning(w); }
	public void setClientInfo(Properties p) throws SQLClientInfoException { clientInfo.clear(); clientInfo.putAll(p); }
	public void setClientInfo(String name, String value) throws SQLClientInfoException { if (value == null) clientInfo.remove(name); else clientInfo.setProperty(name, value); }
	/**
	 * Returns a copy, so changes made by the caller do not reach the stored client info.
	 */
	public Properties getClientInfo() throws SQLException { return (Properties) clientInfo.clone(); }
	public String getClientInfo(String name) throws SQLException { return clientInfo.getProperty(name); }
	public <T> T unwrap(Class<T> c) throws SQLException { if (c.isInstance(this)) return c.cast(this); throw nf("unwrap"); }
	public boolean isWrapperFor(Class<?> c) throws SQLException { return c.isInstance(this); }
	public void abort(Executor p0) throws SQLException { throw nf("abort"); }
	public void rollback(Savepoint p0) throws SQLException { throw nf("rollback"); }
	public Statement createStatement(int p0, int p1, int p2) throws SQLException { throw nf("createStatement"); }
	/**
	 * A key request goes to withKeys on an ordinary prepared statement; the array forms below are
	 * not supported.
	 */
	public PreparedStatement prepareStatement(String sql, int keys) throws SQLException { checkOpen(); return TdsDriver.factory.prepareStatement(this, sql).withKeys(keys); }
	public PreparedStatement prepareStatement(String p0, int[] p1) throws SQLException { throw nf("prepareStatement"); }
	public PreparedStatement prepareStatement(String p0, String[] p1) throws SQLException { throw nf("prepareStatement"); }
	public PreparedStatement prepareStatement(String p0, int p1, int p2, int p3) throws SQLException { throw nf("prepareStatement"); }
	public CallableStatement prepareCall(String p0, int p1, int p2, int p3) throws SQLException { throw nf("prepareCall"); }
	public void setCatalog(String p0) throws SQLException { throw nf("setCatalog"); }
	public Map<String, Class<?>> getTypeMap() throws SQLException { throw nf("getTypeMap"); }
	public void setTypeMap(Map<String, Class<?>> p0) throws SQLException { throw nf("setTypeMap"); }
	public void setHoldability(int p0) throws SQLException { throw nf("setHoldability"); }
	public int getHoldability() throws SQLException { throw nf("getHoldability"); }
	public Savepoint setSavepoint() throws SQLException { throw nf("setSavepoint"); }
	public Savepoint setSavepoint(String p0) throws SQLException { throw nf("setSavepoint"); }
	public void releaseSavepoint(Savepoint p0) throws SQLException { throw nf("releaseSavepoint"); }
	public SQLXML createSQLXML() throws SQLException { throw nf("createSQLXML"); }
	public Array createArrayOf(String p0, Object[] p1) throws SQLException { throw nf("createArrayOf"); }
	public Struct createStruct(String p0, Object[] p1) throws SQLException { throw nf("createStruct"); }
	public void setSchema(String p0) throws SQLException { throw nf("setSchema"); }
	public String getSchema() throws SQLException { throw nf("getSchema"); }
	public void setNetworkTimeout(Executor p0, int p1) throws SQLException { throw nf("setNetworkTimeout"); }
	public int getNetworkTimeout() throws SQLException { throw nf("getNetworkTimeout"); }
}
