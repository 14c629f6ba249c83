package com.inet.tds;

import java.sql.*;

/** Skeleton. */
class TdsSQLException extends SQLException {
    TdsSQLException(String sqlState, String description, int errorCode, int severity, int state, String serverName, int lineNum) {
        super(description, sqlState, errorCode);
    }

    TdsSQLException(String sqlState, String description, Throwable cause) {
        super(description, sqlState, cause);
    }

    TdsSQLException(Throwable cause) {
        super(cause);
    }
}
