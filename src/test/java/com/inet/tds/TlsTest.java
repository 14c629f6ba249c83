package com.inet.tds;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.sql.*;
import java.util.Properties;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.TdsServer;
import standin.Tls;

/** secureLevel with sql7 (TLS in PRELOGIN packets), named instance, a host of two addresses, a named pipe. */
class TlsTest {

	@BeforeAll
	static void trustStandIn() throws Exception {
		// Set before the driver's first TLS handshake in this JVM, so the server's certificate is
		// accepted.
		System.setProperty("javax.net.ssl.trustStore", Tls.keystore().getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", "standin");
		Class.forName("com.inet.tds.TdsDriver");
	}

	/**
	 * Each call starts its own server on a free port; the caller must close it.
	 */
	static TdsServer server(String encryption, String instance) {
		Properties p = new Properties();
		p.setProperty("port", "0");
		p.setProperty("encryption", encryption);
		p.setProperty("instance", instance);
		return TdsServer.start(p);
	}

	/** Connects, runs a query and returns what the driver logged. */
	static String query(String url) throws SQLException {
		StringWriter log = new StringWriter();
		DriverManager.setLogWriter(new PrintWriter(log, true));
		// Credentials are appended with & when the URL already has a query part, otherwise with ?.
		try (Connection c = DriverManager.getConnection(url + (url.contains("?") ? "&" : "?") + "user=sa&password=secret");
				ResultSet r = c.createStatement().executeQuery("SELECT 40 + 2")) {
			assertTrue(r.next());
			assertEquals(42, r.getInt(1));
		} finally {
			DriverManager.setLogWriter(null);
		}
		return log.toString();
	}

	@Test
	void secureLevelsOverTls() throws SQLException {
		// Two servers, one per encryption setting, closed in finally.
		TdsServer on = server("on", ""), required = server("required", "");
		try {
			String url = "jdbc:inetdae:localhost:" + on.getPort() + "?sql7=true&secureLevel=";
			// the PRELOGIN answer in its usual layout: read up to the terminator, VERSION's data at offset 30 is no option
			for (String level : new String[] {"1", "2"}) {
				String log = query(url + level);
				assertTrue(log.contains("SSL connection.") && log.contains("TDS 12"), log);
			}
			// Level 3 keeps encryption for the whole session.
			assertTrue(query(url + "3").contains("SSL connection with protocol encryption."));
			// a server that requires encryption keeps it after the login at level 1 too
			assertTrue(query("jdbc:inetdae:localhost:" + required.getPort() + "?sql7=true").contains("with protocol encryption"));
		} finally {
			on.close();
			required.close();
		}
	}

	@Test
	void serverWithoutEncryption() throws SQLException {
		// The shared server runs without encryption.
		String url = TestServer.url() + "?sql7=true&user=sa&password=secret&secureLevel=";
		// Level 2 demands SSL and fails with 01S00; level 1 falls back to a plain connection.
		SQLException e = assertThrows(SQLException.class, () -> DriverManager.getConnection(url + "2"));
		assertEquals("SQL Server does not support SSL.", e.getMessage());
		assertEquals("01S00", e.getSQLState());
		assertFalse(query(url + "1").contains("SSL"));
		// level 2 asks for SSL without sql7 too
		assertEquals("SQL Server does not support SSL.", assertThrows(SQLException.class, () -> query(TestServer.url() + "?secureLevel=2")).getMessage());
	}

	@Test
	void preloginVersionIsTheLowerOne() throws SQLException {
		Properties p = new Properties();
		p.setProperty("port", "0");
		p.setProperty("version", "16");
		TdsServer s = TdsServer.start(p);
		try {
			assertTrue(query("jdbc:inetdae:localhost:" + s.getPort() + "?sql7=true").contains("TDS 10"));
		} finally {
			s.close();
		}
	}

	@Test
	void namedInstance() throws SQLException {
		TdsServer s = server("on", "INST");
		try {
			String url = "jdbc:inetdae:localhost:" + s.getPort() + "?instance=";
			// Instance names match without regard to case: inst finds INST.
			assertTrue(query(url + "inst").contains("TDS 8"));
			SQLException e = assertThrows(SQLException.class, () -> query(url + "OTHER"));
			assertTrue(e.getMessage().startsWith("SQL Server instance 'OTHER' does not listen on TCP/IP"), e.getMessage());
		} finally {
			s.close();
		}
	}

	/** A server that answers every PRELOGIN with answer (none if null) and closes. */
	static ServerSocket fake(byte[] answer) throws IOException {
		// Bound to loopback only, with a backlog of 50.
		ServerSocket ss = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread t = new Thread(() -> {
			// Loops until ss is closed, when accept throws and the thread returns.
			while (true) {
				try {
					Socket s = ss.accept();
					new Thread(() -> {
						try (s) {
							// A single read takes whatever the client sent first, up to 4096
							// bytes, before the canned answer.
							s.getInputStream().read(new byte[4096]);
							if (answer != null) {
								s.getOutputStream().write(answer);
							}
						} catch (IOException e) {
							// the client went away
						}
					}).start();
				} catch (IOException e) {
					return;
				}
			}
		});
		// A daemon thread, so it never keeps the JVM alive.
		t.setDaemon(true);
		t.start();
		return ss;
	}

	@Test
	void preloginAnswers() throws IOException {
		try (ServerSocket silent = fake(null); ServerSocket shortAnswer = fake(new byte[] {4, 1, 0, 12, 0, 0, 1, 0, 0, 0, 9, (byte) 0xFF})) {
			String url = "jdbc:inetdae:localhost:" + silent.getLocalPort() + "?sql7=true&secureLevel=2";
			// no answer: reopened as a server without PRELOGIN, so no SSL
			assertEquals("SQL Server does not support SSL.", assertThrows(SQLException.class, () -> query(url)).getMessage());
			// With an instance name and no answer, the error names the instance.
			assertEquals("SQL Server instance 'I' does not listen.", assertThrows(SQLException.class, () -> query(url + "&instance=I")).getMessage());
			SQLException e = assertThrows(SQLException.class, () -> query("jdbc:inetdae:localhost:" + shortAnswer.getLocalPort() + "?sql7=true"));
			assertEquals("Error in the info datastream: data(29) greater than block(4)", e.getMessage());
		}
	}

	@Test
	void hostOfTwoAddressesIsTriedInParallel() throws Exception {
		Path hosts = Files.createTempFile("hosts", "");
		Files.writeString(hosts, "127.0.0.2 twohosts\n127.0.0.1 twohosts localhost " + InetAddress.getLocalHost().getHostName() + "\n");
		// jdk.net.hosts.file only applies to a JVM where name lookup is not set up yet, so a child
		// JVM on the same class path runs main.
		Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-Djdk.net.hosts.file=" + hosts,
				"-cp", System.getProperty("java.class.path"), TlsTest.class.getName(), "jdbc:inetdae:twohosts:" + TestServer.port()).redirectErrorStream(true).start();
		// stderr is merged, so a failure shows in the assertion message.
		String out = new String(p.getInputStream().readAllBytes());
		assertEquals(0, p.waitFor(), out);
		assertTrue(out.contains("Try: twohosts/127.0.0.2") && out.contains("Use: twohosts/127.0.0.1"), out);
		Files.delete(hosts);
	}

	/** The forked JVM of hostOfTwoAddressesIsTriedInParallel: connects to args[0] and prints the log. */
	public static void main(String[] args) throws Exception {
		Class.forName("com.inet.tds.TdsDriver");
		System.out.println(query(args[0]));
	}

	@Test
	void namedPipeIsAFile() throws Exception {
		Path dir = Files.createTempDirectory("pipe"), pty = dir.resolve("sql");
		// socat links a pseudo-terminal at pty to the server's TCP port; the driver opens that
		// path as a file.
		Process socat = new ProcessBuilder("socat", "PTY,link=" + pty + ",raw,echo=0", "TCP:127.0.0.1:" + TestServer.port()).inheritIO().start();
		try {
			// Waits at most 100 × 50 ms, five seconds, for socat to create the link.
			for (int i = 0; i < 100 && !Files.exists(pty); i++) {
				Thread.sleep(50);
			}
			assertTrue(query("jdbc:inetdae:" + pty).contains("Connected to " + pty + " (named pipe)"));
		} finally {
			// The process is stopped and awaited before its link and the directory are deleted.
			socat.destroy();
			socat.waitFor();
			Files.deleteIfExists(pty);
			Files.delete(dir);
		}
	}
}
