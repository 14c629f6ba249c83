/*
 * Implements ObjectFactory by building each driver object from the concrete classes in this
 * package: statements, connections, result holders, parameter handlers, metadata, blobs and clobs.
 * The exception factories either wrap a throwable or build a new DriverSqlException. When a
 * connection is given, they pass the new exception to that connection's exceptionHandler before
 * returning it, so the handler runs at creation time, before the caller throws. SQLXML parsing
 * always fails with an SQLException.
 */
package com.inet.tds;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

class DefaultObjectFactory implements ObjectFactory {

	public final StatementBase createStatement(TdsConnection c, String sql)
			throws SQLException {
		// Uses the constructor without a result-set type or concurrency; createStatementWithType
		// passes both.
		return new CallableStatementImpl(c, sql);
	}

	public final TdsConnection createConnection(TdsDriver driver) {
		return new ConnectionImpl(driver);
	}

    public final TdsConnection connectWithSettings(TdsConnection2 mainConnection, Properties props, TdsDriver driver)
            throws Throwable {
        
        return new ConnectionImpl(mainConnection, props, driver);
    }

    public final ResultHolder createResultHolder(ParamValues params) {
		return new ResultSetImpl(params);
	}

	public final ParamValues createParams(TdsConnection conn) throws SQLException {
		return new ProtocolHandlerImpl(conn);
	}

    public final ParameterizedStatement prepareStatement(TdsConnection c, String sql) throws SQLException {
		return new PreparedStatementImpl(c, sql);
	}

    public final DatabaseMetaDataBase createDatabaseMetaData(TdsDriver driver, TdsConnection c) {
		return new DatabaseMetaDataImpl(driver, c);
    }

	public final ResultCursor createResultCursor(ParamValues params, ResultHolder holder) {
		return new ResultSetMetaDataImpl(params, holder);
	}
	
	public final Blob createBlob(byte[] bytes) {
		return new BlobImpl(bytes);
	}

    public final Clob createClob(String value, int type) {
		// Type codes 99, 231, 239 and 487 give a Unicode clob; any other code, for example 167,
		// falls through to the non-Unicode one.
		switch(type) {
		case 99:
		case 231:
		case 239:
		case 487:
			return new ClobImpl(value, true);
		}
        return new ClobImpl(value, false);
	}

	/**
	 * Throws whatever the value is, so no caller gets a parsed object back.
	 */
	public final Object parseValue(String value) throws SQLException {
		throw new SQLException("SQLXML not supported for this driver or Java VM");
	}

    /**
     * Unlike createClob, this list lacks 487, so a stream clob for type 487 is built as
     * non-Unicode.
     */
    protected static boolean isUnicodeType(int type) {
        switch(type) {
            case 99:
            case 231:
            case 239:
                return true;
        }
        return false;
     }
    /**
     * InputStreamReader gets no charset here, so the bytes are decoded with the platform default
     * charset.
     */
    public final Clob createClobFromStream(InputStream in, int type) throws IOException {
        // The clob is Unicode for a Unicode type code; it holds the whole stream.
        return new ClobImpl(new InputStreamReader(in), Long.MAX_VALUE, isUnicodeType(type));
     }

    public final Blob createBlobFromStream(InputStream is) throws IOException {
         return new BlobImpl(is,Integer.MAX_VALUE);
     }
    public final ParamValues createParamsWithSize(TdsConnection conn, int maxFieldSize, int fetchSize) throws SQLException {
        return new ProtocolHandlerImpl(conn, maxFieldSize, fetchSize);
    }

    public final StatementBase createStatementWithType(TdsConnection c, String sql, int rsType, int rsConcurrency) throws SQLException {
        return new CallableStatementImpl(c, sql, rsType, rsConcurrency);
    }

    public final ParameterizedStatement prepareStatementWithType(TdsConnection c, String sql, int rsType, int rsConcurrency) throws SQLException {
        // Fixes the prepare mode at 2, while prepareStatementWithFlags takes the mode from the
        // caller.
        return new PreparedStatementImpl(c, sql, rsType, rsConcurrency,2);
    }

    public final DtcConnection createDtcConnection(DTCDataSource server,
            Properties props) throws SQLException {
        return new DtcConnectionImpl(server, props);
    }

    public final SqlTypeInfo typeInfoFor(String sql) {
        return new SqlTypeInfo(sql);
    }

    public final ParameterMetaDataImpl createParameterMetaData(ParameterizedStatement ps) throws SQLException {
        return new ParameterMetaDataImpl(ps);
    }

    public final ParameterizedStatement prepareStatementWithFlags(TdsConnection c,
            String sql, int prepareMode) throws SQLException {
            // Forward-only, read-only result sets, with the caller's prepare mode.
            return new PreparedStatementImpl(c, sql,ResultSet.TYPE_FORWARD_ONLY,ResultSet.CONCUR_READ_ONLY,prepareMode);
    }

    /**
     * Empty body: the timeout is not applied to urlConn.
     */
    public final void setTimeouts(HttpURLConnection urlConn,int timeout) {
    }

    public final SQLException createSqlException(TdsConnection connection, Throwable e) {
        // An exception that is already a DriverSqlException is returned as it is, without another
        // call to the error handler.
        if (e instanceof DriverSqlException){
            return (DriverSqlException) e;
        }
        if (e instanceof Error) {
			// Errors are rethrown instead of wrapped, so for an Error this method never returns.
			throw(Error) e;
		}
        // Anything else is wrapped and reported; with a null connection it is only wrapped.
        DriverSqlException result = new DriverSqlException(e);
        reportError(connection, result);
        return result;
    }

	public final SQLException createSqlExceptionWithCause(TdsConnection connection,
			String sqlState, String message, Throwable cause) {
		DriverSqlException result = new DriverSqlException(sqlState, message, cause);
        reportError(connection, result);
		return result;
	}

	public final SQLException createServerSqlException(TdsConnection connection,
			String sqlState, String message, int errorCode, int severity, int errorState,
			String serverName, int lineNum) {
		DriverSqlException result = new DriverSqlException(sqlState, message, errorCode, severity, errorState, serverName, lineNum);
		reportError(connection, result);
		return result;
	}

	public final SQLException createSqlExceptionWithState(TdsConnection connection, String sqlState, String message) {
		// The cause is null, so the result carries only a state and a message.
		DriverSqlException result = new DriverSqlException(sqlState, message, null);
        reportError(connection, result);
		return result;
	}

	/**
	 * Passes a newly created exception to the connection's error handler, if there is a connection.
	 */
	private static void reportError(TdsConnection connection, DriverSqlException exception) {
		if (connection != null) {
			connection.exceptionHandler.handle(exception, connection);
		}
	}
}
