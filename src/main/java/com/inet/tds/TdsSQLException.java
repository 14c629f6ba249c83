/*
 * Carries the server's error fields alongside the standard message, SQL state and error code; the
 * cause constructors set them to zero and the server name to null.
 */
package com.inet.tds;

import java.sql.SQLException;

/**
 * An SQLException of the driver; for a server error it also holds the severity, state, server name and line.
 */
class TdsSQLException extends SQLException {

	final int severity, state, lineNumber;
	final String serverName;

	TdsSQLException(String sqlState, String description, int errorCode, int severity, int state, String serverName, int lineNum) {
		super(description, sqlState, errorCode);
		this.severity = severity;
		this.state = state;
		this.serverName = serverName;
		this.lineNumber = lineNum;
	}

	TdsSQLException(String sqlState, String description, Throwable cause) {
		this(sqlState, description, 0, 0, 0, null, 0);
		initCause(cause);
	}

	TdsSQLException(Throwable cause) {
		// An IOException cause gives state 08S01 and any other gives S1000; the message is the
		// cause's toString, or "null" for a null cause.
		this(cause instanceof java.io.IOException ? "08S01" : "S1000", String.valueOf(cause), cause);
	}
}
