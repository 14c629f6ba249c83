/*
 * Creates the driver's statements, connections, result state, LOBs, metadata objects and
 * exceptions. Code that needs one of these calls these methods instead of constructing the
 * classes. ProtocolHandlerImpl and ResultCursor reach it through TdsDriver.factory to build the
 * SQLExceptions they throw.
 */
package com.inet.tds;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Creates the driver's objects; DefaultObjectFactory is the implementation.
 */
interface ObjectFactory {

    StatementBase createStatement(TdsConnection c, String sql) throws SQLException;

    TdsConnection createConnection(TdsDriver driver);

    TdsConnection connectWithSettings(TdsConnection2 mainConnection, Properties props, TdsDriver driver) throws Throwable;

    ResultHolder createResultHolder(ParamValues params);

    ParamValues createParams(TdsConnection conn) throws SQLException;

    ParameterizedStatement prepareStatement(TdsConnection c, String sql) throws SQLException;

    DatabaseMetaDataBase createDatabaseMetaData(TdsDriver driver, TdsConnection c);

    ResultCursor createResultCursor(ParamValues params, ResultHolder holder);

    Blob createBlob(byte[] bytes);

    Clob createClob(String value, int type);

    Object parseValue(String value) throws SQLException;

    Clob createClobFromStream(InputStream in, int type) throws IOException;

    Blob createBlobFromStream(InputStream is) throws IOException;

    /**
     * These two sizes match the ones ProtocolHandlerImpl's three-argument constructor takes; there
     * a maxFieldSize of 0 means values are never cut.
     */
    ParamValues createParamsWithSize(TdsConnection conn, int maxFieldSize, int fetchSize) throws SQLException;

    StatementBase createStatementWithType(TdsConnection c, String sql, int rsType, int rsConcurrency) throws SQLException;

    ParameterizedStatement prepareStatementWithType(TdsConnection c, String sql, int rsType, int rsConcurrency) throws SQLException;

    /**
     * Takes the same data source and properties as the DtcConnectionImpl constructor.
     */
    DtcConnection createDtcConnection(DTCDataSource server, Properties props) throws SQLException;

    SqlTypeInfo typeInfoFor(String sql);

    ParameterMetaDataImpl createParameterMetaData(ParameterizedStatement ps) throws SQLException;

    ParameterizedStatement prepareStatementWithFlags(TdsConnection c, String sql, int prepareMode) throws SQLException;

    void setTimeouts(HttpURLConnection urlConn,int timeout);

    /**
     * A null connection is passed where there is none; ResultCursor does so for a bad column
     * index.
     */
    SQLException createSqlException(TdsConnection connection, Throwable e);

    SQLException createSqlExceptionWithCause(TdsConnection connection, String sqlState, String message, Throwable cause);

    /**
     * ProtocolHandlerImpl.message passes the fields of a server error token: the state from
     * StreamPipe.sqlStateFor(number), then number, severity, state, server name and line.
     */
    SQLException createServerSqlException(TdsConnection connection, String sqlState, String message, int errorCode, int severity, int errorState, String serverName, int lineNum);

    /**
     * ProtocolHandlerImpl uses this for a cancelled or timed-out statement and ResultCursor for a
     * bad column index.
     */
    SQLException createSqlExceptionWithState(TdsConnection connection, String sqlState, String message);
}
