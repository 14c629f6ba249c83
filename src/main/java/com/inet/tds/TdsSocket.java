/*
 * Opens a TDS connection's transport, either a TCP socket or a path opened as a file, and builds
 * the packet writer and reader over it. create runs the constructor (optionally on a helper thread
 * bounded by the login timeout), then the PRELOGIN exchange that settles the TDS version,
 * encryption and MARS flags, and may put a TdsSsl socket on top. initStreams then points
 * outputStream and socketInput at that SSL socket or the plain target. TdsPacketOutputStream sends
 * its non-PRELOGIN packets through write and flush here. writer and reader stay tied to the
 * streams made in open, while refreshStreams can move outputStream and socketInput back to the
 * plain target.
 */
package com.inet.tds;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.BindException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.sql.DriverManager;
import java.sql.SQLWarning;
import java.util.Properties;

/**
 * The transport of a connection: a TCP socket, or a named pipe opened as a file, with the PRELOGIN exchange and the
 * SSL socket layered over it.
 */
class TdsSocket extends Socket implements Runnable {

	/**
	 * Made in open; PRELOGIN packets go through its raw stream, the rest through outputStream.
	 */
	private TdsPacketOutputStream writer;
    private TdsPacketInputStream reader;
    private TdsDriver driver;
    boolean mars;
	private RandomAccessFile file;
	private Properties properties;
	private boolean closed;
	private Throwable failure;
	/**
	 * True only while read blocks; close does nothing while it is set.
	 */
	private boolean reading;
	/**
	 * Set by the constructor when the timeout passed before open finished; run then closes what it
	 * opened.
	 */
	private boolean abandoned;
	/** The warning of an unknown secure level, for the connection's warnings. */
	SQLWarning warning;
	boolean encrypted;
	private Socket socket;
	private Socket sslSocket;
	/**
	 * Starts at 12 and can be lowered by the tds9 and tds properties, by create for level 0 and by
	 * the server's PRELOGIN answer.
	 */
	private int tdsVersion = 12;
	private InputStream inputStream;
	/**
	 * The plain socket or file from the last open; refreshStreams goes back to it.
	 */
	private Object target;
	private InputStream socketInput;
	private OutputStream outputStream;

    /**
     * Reads the login timeout in seconds from "loginTimeout", else from DriverManager; an explicit
     * "tds" value of 8 to 12 overrides the "tds9=false" downgrade, and any other value keeps it.
     */
    private TdsSocket(TdsDriver driver, Properties p) throws Exception {
        this.driver = driver;
        String t = p.getProperty("loginTimeout");

        if (t == null || t.length() <= 0) {
            t = String.valueOf(DriverManager.getLoginTimeout());
        }

        // Seconds to milliseconds, e.g. "15" gives 15000; a non-numeric value throws
        // NumberFormatException.
        int millis = Integer.parseInt(t) * 1000;
        t = p.getProperty("tds9");

        if ("false".equals(t)) {
            tdsVersion = 9;
        }
        t = p.getProperty("tds"); // must be after tds9
        if (t != null && t.length() > 0) {
            switch (Integer.parseInt(t)) {
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                    tdsVersion = Integer.parseInt(t);
            }
        }

        // With a timeout, the connect runs on a helper thread and the caller waits at most millis;
        // if the thread is still busy, reader is still null and the timeout error is thrown while
        // that thread keeps running; it closes what it opens once it is done. A failure from the
        // thread is checked first so its cause is reported.
        properties = p;
        if (millis > 0) {
			Thread thread = new Thread(this);
			thread.start();
			thread.join(millis);
			// Taken under the same lock as run's check: either run sees abandoned and closes, or
			// reader was already set and the connection is kept.
			synchronized (this) {
				abandoned = reader == null;
			}
			if (failure != null) {
				throw TdsDriver.factory.createSqlException(null, failure);
			} else if (abandoned) {
				throw TdsDriver.factory.createSqlExceptionWithState(null, "S1T00", "A timeout occured while trying to login. The timeout is currently set to "
						+ millis / 1000);
			}
		} else {
			open(p);
		}
		// 0 leaves reads without a timeout, as for Socket.setSoTimeout.
		setSoTimeout(millis);
	}

	/**
	 * A host starting with '/' or '\' is opened as a file and read and written through its
	 * descriptor; any other host is a TCP socket. Also used to reopen after close, so closed is
	 * reset at the end.
	 */
	private void open(Properties properties) throws Exception {
		String host = properties.getProperty("host");
		// The port is parsed before the host type is known, so it must be numeric for a file host
		// as well.
		int port = Integer.parseInt(properties.getProperty("port"));
		if (host.length() > 0 && (host.charAt(0) == '/' || host.charAt(0) == '\\')) {
			// All instances lock on the same Class object, so only one thread at a time tries to
			// open a file. An open that is not found is retried 102 times, 1 ms apart, before the
			// exception is passed on.
			synchronized (TdsSocket.class) {
				for (int i = 0;; i++) {
					try {
						target = file = new RandomAccessFile(new File(host), "rw");
						break;
					} catch (FileNotFoundException e) {
						if (i > 100) {
							throw e;
						}
						driver.log(e.getMessage(), null);
						Thread.sleep(1);
					}
				}
			}
			// Both streams share the file's descriptor, so the one opened file serves reading and
			// writing.
			writer = new TdsPacketOutputStream(this, new FileOutputStream(file.getFD()));
			inputStream = new BufferedInputStream(new FileInputStream(file.getFD()), 65536);
		} else {
			target = socket = connectSocket(host, port, properties.get("address"));
			writer = new TdsPacketOutputStream(this, socket.getOutputStream());
			inputStream = socket.getInputStream();
		}
		reader = new TdsPacketInputStream(inputStream, writer);
		closed = false;
	}

	/**
	 * secureLevel defaults to 1, and an unparsable value also gives 1. Unless "sql7" is set to
	 * something other than "false" (its default), level 1 is lowered to 0. Levels 2 and 3 fail
	 * when the server refuses SSL, and only 3 forces encryption; level 1 falls back to the plain
	 * connection.
	 */
	static TdsSocket create(TdsDriver driver, Properties properties) throws Exception {
		int securelevel;
		try {
			securelevel = Integer.parseInt(properties.getProperty("secureLevel", "1"));
		} catch (Exception e) {
			securelevel = 1;
		}
		// For example secureLevel 1 with no sql7 gives 0, while sql7=true keeps 1; levels 2 and
		// above are never lowered.
		if (securelevel < 2 && "false".equals(properties.getProperty("sql7", "false"))) {
			securelevel = 0;
		}
		// The constructor has already opened the socket or file, so prelogin can talk to the
		// server at once.
		TdsSocket connection = new TdsSocket(driver, properties);
		Object target;
		switch (securelevel) {
		case 2:
			if (connection.prelogin(properties)) {
				target = connection.openSsl(properties, false);
			} else {
				throw TdsDriver.factory.createSqlExceptionWithState(null, "01S00", "SQL Server does not support SSL.");
			}
			break;
		case 3:
			if (connection.prelogin(properties)) {
				target = connection.openSsl(properties, true);
			} else {
				throw TdsDriver.factory.createSqlExceptionWithState(null, "01S00", "SQL Server does not support SSL.");
			}
			break;
		case 1:
			if (connection.prelogin(properties)) {
				// prelogin returns false when the server refuses encryption, and also when it gave
				// no answer, after reopening the connection; either way target is the current
				// plain socket or file.
				target = connection.openSsl(properties, false);
			} else {
				target = connection.target;
			}
			break;
		default:
			// Unknown levels fall through to level 0, which uses TDS 8 and sends a prelogin only
			// when an instance is named.
			connection.warning = new SQLWarning("[TDS Driver]Unknown secure level mode:"+securelevel, "01S00");
			// unknown levels are handled like level 0
		case 0:
			connection.tdsVersion = 8;
			String instance = properties.getProperty("instance");
			if (instance != null && instance.trim().length() > 0) {
				if (connection.prelogin(properties)) {
					// Need to close the connection and open a new one
					connection.close();
					// open makes a new writer and reader; the new connection gets no prelogin of
					// its own.
					connection.open(properties);
				}
			}
			target = connection.target;
			break;
		}
		// The raw streams go to the SSL socket if one was opened, else to the plain socket or
		// file.
		connection.initStreams(target);
		return connection;
	}

	/**
	 * target is the SSL socket, the plain socket or the RandomAccessFile; a file gets new streams
	 * over the same descriptor, with a 65536-byte read buffer.
	 */
	private void initStreams(Object target) throws IOException {
		if (target instanceof Socket) {
			outputStream = ((Socket)target).getOutputStream();
			socketInput = ((Socket)target).getInputStream();
		} else {
			outputStream = new FileOutputStream(((RandomAccessFile)target).getFD());
			socketInput = new BufferedInputStream(new FileInputStream(((RandomAccessFile)target).getFD()), 65536);
		}
	}
	
	/**
	 * Without full protocol encryption, this swaps the streams over to the plain target, even if
	 * create chose the SSL socket.
	 */
	final void refreshStreams() throws IOException {
		if (!encrypted) {
			initStreams(target);
		}
	}

	/**
	 * Sends the prelogin packet and evaluates the server answer.
	 * @return false if the server does not support encryption
	 */
	private boolean prelogin(Properties p) throws Exception {
		// The buffer holds 26 header bytes plus the option data; for an instance name of 10 chars
		// it is 26 + 9 + 4 + 10 = 49 bytes. The instance name's length moves every later offset.
		int dataoffset = 26;
		String instance = p.getProperty("instance");
		int instanceLength = instance == null ? 0 : instance.length();
		byte buf[] = new byte[dataoffset + 9 + 4 + instanceLength];
		buf[2] = (byte) dataoffset;
		buf[4] = 6;
		buf[5] = 1;

		buf[7] = 32;
		buf[9] = 1;
		buf[10] = 2;

		buf[12] = 33;
		buf[14] = (byte) (instanceLength+1);
		buf[15] = 3;

		buf[17] = (byte) (instanceLength+34);
		buf[19] = 4;
		buf[20] = 4;

		buf[22] = (byte) (instanceLength+38);
		buf[24] = 1;

		buf[25] = (byte) 0xff;
		buf[26] = encodeVersion(tdsVersion);
		if (tdsVersion < 10) {
			buf[28] = 5;
			buf[29] = 0x77;
		}

		if(instanceLength>0){
			// The deprecated String.getBytes(int, int, byte[], int) copies only the low byte of
			// each char, so the instance name goes out at one byte per char.
			instance.getBytes(0, instanceLength, buf, 33);
		}

		buf[instanceLength+34] = (byte)0xc4;
		buf[instanceLength+35] = 15;
		buf[instanceLength+38]="true".equals(p.getProperty("mars")) ? (byte)1: (byte)0;

		writer.write(buf);
		// The answer is read into the same array, so at most buf.length bytes of it are looked at.
		int size = reader.read(buf);
		// No answer and no instance: the server is treated as one without prelogin, so the
		// connection is reopened with TDS 8 and false is returned. A named instance that does not
		// answer is an error.
		if(size<0) {
			if(instance != null && instance.trim().length()>0) {
				throw TdsDriver.factory.createSqlExceptionWithState(null, "01S00", "SQL Server instance '"+instance+"' does not listen.");
			} else {
				tdsVersion = 8;
				close();
				open(p);
				return false;
			}
		} else if(size<29) {
			throw TdsDriver.factory.createSqlExceptionWithState(null, "S1000", "Error in the info datastream: data(29) greater than block("+size+')');
		}

		byte encryption=0;
		// Each answer entry is 5 bytes, up to the 0xFF terminator; entry type 0 may only lower tdsVersion, never raise it.
		for(int i=0; i+5<size && buf[i]!=(byte)0xff; i+=5) {
			int datapos = buf[i+2];
			switch(buf[i]) {
			case 0:
				// take the lowest tds version.
				tdsVersion = Math.min(tdsVersion, decodeVersion(buf[datapos]));
				break;
			case 1:
				encryption = buf[datapos];
				// encrypted decides later whether refreshStreams keeps the SSL streams or goes
				// back to the plain target.
				this.encrypted = encryption==3;
				break;
			case 2:
				if(buf[datapos] != 0) {
					throw TdsDriver.factory.createSqlExceptionWithState(null, "01S00", "SQL Server instance '"+instance+"' does not listen on TCP/IP because the config port is in use by another SQL Server instance. See the event log.("+buf[28]+')');
				}
				break;
			case 4:
				mars = buf[datapos]==1;
				break;
			}
		}
		// Any other value returns true, including 0 when the answer has no entry of type 1.
		return encryption != 2; // Encryption not supported
	}

	/**
	 * Versions from 10 up are sent shifted by 6, e.g. 12 goes out as 18 and comes back as 12; 8
	 * and 9 are sent unchanged.
	 */
	private static byte encodeVersion(int version) {
		return (byte) (version<10? version : version+6);
	}

	private static int decodeVersion(byte v) {
		// Reverses encodeVersion for values of 16 and up, e.g. 16 gives 10.
		return v>=16? v-6 : v;
	}

	private Socket openSsl(Properties properties, boolean forceEncryption) throws Exception {
		try {
			Socket s = TdsSsl.createSocket(this, properties, forceEncryption);
			this.sslSocket = s;
			if(driver.isLogging()) {
				driver.log(encrypted? "SSL connection with protocol encryption." : "SSL connection.", null);
			}
			return s;
		} catch(IOException e) {
			throw e;
		} catch(Throwable e) {
			throw TdsDriver.factory.createSqlExceptionWithState(null, "01S00", "JSSE package can not load. JSSE is needed for SSL.\n"+e);
		}
	}

	// Interface Runnable
	public void run() {
		// The helper thread's body; the constructor reads failure after join.
		try {
			open(properties);
			synchronized (this) {
				if (abandoned) {
					close();
				}
			}
		} catch (Throwable e) {
			failure = e;
		}
	}

	/**
	 * A given InetAddress is used as is. When the host resolves to several addresses, all are
	 * tried in parallel: the first socket wins and later ones are closed. The first error is kept
	 * only while no socket exists, and it is thrown once every thread has ended without a socket.
	 */
	private Socket connectSocket(String host, int port, Object address) throws IOException {
		Socket p = null;
		long base = System.currentTimeMillis();
		// Retries a connect: a BindException up to six tries with no pause, and a ConnectException
		// up to six tries 100 ms apart, but only while under 1000 ms have passed since the start.
		for (int i = 0;; i++) {
			try {
				if (address instanceof InetAddress) {
					p = new Socket((InetAddress) address, port);
				} else {
					InetAddress addresses[] = InetAddress.getAllByName(host);
					if (addresses.length == 1) {
						p = new Socket(host, port);
					} else {
						Thread threads[] = new Thread[addresses.length];
						// One slot shared by all threads under its own lock; it holds the first
						// IOException until a Socket replaces it.
						final Object results[] = new Object[1];
						for (int j = 0; j < addresses.length; j++) {
							final InetAddress addr = addresses[j];
							Thread t = new Thread() {
								public void run() {
									try {
										driver.log("Try: " + addr + ":" + port, null);
										Socket p = new Socket(addr, port);
										synchronized (results) {
											if (!(results[0] instanceof Socket)) {
												results[0] = p;
												results.notifyAll();
											} else {
												// other paralel thread wins
												p.close();
											}
										}
									} catch (IOException e) {
										synchronized (results) {
											if (results[0] == null) {
												results[0] = e;
											}
										}
									}
								}
							};
							threads[j] = t;
							// Daemon threads do not keep the JVM running while a connect hangs.
							t.setDaemon(true);
							t.start();
						}
						synchronized (results) {
							// Wakes every 10 ms or on notify; once no thread is alive and no
							// socket arrived, the stored IOException is thrown.
							while (!(results[0] instanceof Socket)) {
								boolean wait = false;
								for (int j = 0; j < threads.length; j++) {
									wait |= threads[j].isAlive();
								}
								if (!wait) {
									throw (IOException) results[0];
								} else {
									try {
										results.wait(10);
									} catch (InterruptedException e) {
										throw new IOException(e.toString());
									}
								}
							}
							p = (Socket) results[0];
							driver.log("Use: " + p.getInetAddress(), null);
						}
					}
				}
				// Keep-alive is best effort; a failure here does not fail the connect.
				try {
					p.setKeepAlive(true);
				} catch (Throwable e) {
				}
				break;
			} catch (BindException e) {
				if (i > 4) {
					throw e;
				}
			} catch (ConnectException e) {
				if (i > 4 || System.currentTimeMillis() - base > 1000) {
					throw e;
				}
				try {
					Thread.sleep(100);
				} catch (InterruptedException e2) {
					// ignore
				}
			}
		}
		return p;
	}

	final void write(byte[] value, int i, int n) throws IOException {
		outputStream.write(value, i, n);
	}

	final void writeBytes(byte value[]) throws IOException {
		outputStream.write(value, 0, value.length);
	}

	final void flush() throws IOException {
		outputStream.flush();
	}
	final int read(byte[] value, int i, int n) throws IOException {
		// While a read blocks, reading makes close() do nothing.
		reading = true;
		try {
			return socketInput.read(value, i, n);
		} finally {
			reading = false;
		}
	}

	final int available() throws IOException {
		int count = socketInput.available();
		// Reports at least 1 when the stream made by open still buffers bytes that socketInput
		// cannot see.
		if (count == 0 && inputStream.available() > 0) {
			count = 1;
		}
		return count;
	}

	final long skip(long n) throws IOException {
		return socketInput.skip(n);
	}

	public InputStream getInputStream() {
		return reader;
	}

	public OutputStream getOutputStream() {
		return writer;
	}

	public boolean isConnected() {
		// Always true, whatever the state of the underlying socket or file.
		return true;
	}

	public int getPort() {
		// File-backed connections have no socket, so port queries give 0 and getSoLinger gives -1.
		return socket != null? socket.getPort() : 0;
	}

	public int getLocalPort() {
		return socket != null? socket.getLocalPort() : 0;
	}

	public InetAddress getInetAddress() {
		if (socket != null) {
			return socket.getInetAddress();
		}
		try {
			// Without a socket, the host property is resolved; if that fails, as for a file path,
			// the base Socket's answer is returned.
			return InetAddress.getByName(properties.getProperty("host", ""));
		} catch (UnknownHostException e) {
			driver.log(e, null);
			return super.getInetAddress();
		}
	}

	public InetAddress getLocalAddress() {
		if (socket != null) {
			return socket.getLocalAddress();
		}
		try {
			return InetAddress.getLocalHost();
		} catch (UnknownHostException e) {
			driver.log(e, null);
			return super.getLocalAddress();
		}
	}

	public boolean isClosed() {
		return isClosedState();
	}

	public int getSoLinger() throws SocketException {
		return socket != null? socket.getSoLinger() : -1;
	}

	public void setSoTimeout(int timeout) throws SocketException {
		// A file-backed connection ignores the timeout.
		if (socket != null) {
			socket.setSoTimeout(timeout);
		}
	}

	public void setTcpNoDelay(boolean on) throws SocketException {
		if (socket != null) {
			socket.setTcpNoDelay(on);
		}
	}

	public void close() throws IOException {
		// Closes at most once. A file-backed connection closes the file instead of a socket.
		if (!closed && !reading) {
			closed = true;
			// The null checks cover a close before initStreams, as in the reopen done by prelogin
			// and by create.
			if(socketInput != null) {
				socketInput.close();
			}
			if(outputStream != null) {
				outputStream.close();
			}
			if (socket != null) {
				socket.close();
			} else {
				file.close();
			}
		}
	}

	final boolean isClosedState() {
		// Also true when the plain socket was closed from elsewhere.
		return closed || socket != null && socket.isClosed();
	}

	final int getTdsVersion() {
		return tdsVersion;
	}

	final boolean isFileBacked() {
		return file != null;
	}
}
