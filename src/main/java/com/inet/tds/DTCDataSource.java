/*
 * Holds bean properties for the connection target and the login. getXAConnection packs user,
 * password, database name and a positive login timeout into Properties and hands them, with this
 * object, to TdsDriver.factory.createDtcConnection. The package-private helpers open a plain
 * driver connection on serverName and portNumber and write messages or stack traces to the log
 * writer when one is set.
 */
package com.inet.tds;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;

import javax.sql.XAConnection;

/**
 * The XADataSource of the driver: its XAConnections run distributed transactions through the DTC proxy on port 1439
 * of the server name.
 */
public class DTCDataSource implements javax.sql.XADataSource {
    private String serverName = "localhost", databaseName, user, password;
    private int portNumber = 1433, loginTimeout;
    private PrintWriter logWriter;

    public String getServerName() { return serverName; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public int getPortNumber() { return portNumber; }
    public void setPortNumber(int portNumber) { this.portNumber = portNumber; }
    public String getDatabaseName() { return databaseName; }
    public void setDatabaseName(String databaseName) { this.databaseName = databaseName; }
    public String getUser() { return user; }
    public void setUser(String user) { this.user = user; }
    public void setPassword(String password) { this.password = password; }

    /** Opens a TdsConnection to the server and port of this data source; url is the driver's prefix. */
    Connection connect(String url, Properties p) throws SQLException {
        // The host and port are appended to the prefix: the prefix "jdbc:inetdae" with the
        // defaults gives "jdbc:inetdae:localhost:1433".
        Connection con = new TdsDriver().connect(url + ':' + serverName + ':' + portNumber, p);
        // Driver.connect returns null for a URL it does not take; this turns that null into an
        // error with SQLState 08001.
        if (con == null)
            throw new SQLException("The driver does not accept the URL " + url, "08001");
        return con;
    }

    void log(String msg, TdsConnection c) {
        // Read once into a local so that a concurrent setLogWriter(null) cannot null it between
        // the check and the use.
        PrintWriter w = logWriter;
        if (w != null) { w.println("DTC " + msg); w.flush(); }
    }

    void logException(Exception e, TdsConnection c) {
        PrintWriter w = logWriter;
        if (w != null) { e.printStackTrace(w); w.flush(); }
    }

    boolean isLogging() { return logWriter != null; }

    public XAConnection getXAConnection() throws SQLException { return getXAConnection(user, password); }

    public XAConnection getXAConnection(String user, String password) throws SQLException {
        Properties p = new Properties();
        // A null user, password or database is left out of the properties rather than set.
        if (user != null) p.setProperty("user", user);
        if (password != null) p.setProperty("password", password);
        if (databaseName != null) p.setProperty("database", databaseName);
        if (loginTimeout > 0) p.setProperty("loginTimeout", String.valueOf(loginTimeout));
        return TdsDriver.factory.createDtcConnection(this, p);
    }

    public PrintWriter getLogWriter() { return logWriter; }
    public void setLogWriter(PrintWriter out) { logWriter = out; }
    public void setLoginTimeout(int seconds) { loginTimeout = seconds; }
    public int getLoginTimeout() { return loginTimeout; }
    public java.util.logging.Logger getParentLogger() throws SQLFeatureNotSupportedException { throw new SQLFeatureNotSupportedException("getParentLogger"); }
}
