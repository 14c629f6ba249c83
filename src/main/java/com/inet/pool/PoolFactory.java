/*
 * Interface for building the wrapper that the pool puts around each JDBC object it hands out, with
 * one create method per wrapped type. PoolDriver's static block picks the implementation once: it
 * loads Pool4Factory by name, falls back to DefaultPoolFactory if that throws, and keeps the
 * result in PoolDriver.factory.
 */
package com.inet.pool;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.Properties;

/**
 * Interface to create wrapper classes for different java Versions.
 */
public interface PoolFactory {

  ConnectionPool2 createPooledConn( Connection conn, Properties info, Driver driver );
  PoolCallableStatement createPCallableStatement( ConnectionPool conn, CallableStatement stmt, String sql );
  AbstractPreparedStatement createPoolPreparedStatement( ConnectionPool conn, PreparedStatement stmt, String sql );
  AbstractStatement createPoolStatement( ConnectionPool conn, Statement stmt );
  AbstractResultSet createPoolResultSet( ConnectionPool conn, AbstractStatement stmt, ResultSet rs );
  AbstractResultSetMetaData createPoolResultSetMetaData( ConnectionPool conn, ResultSetMetaData rsmd );
  /**
   * This is the only method declared to throw SQLException.
   */
  ConnectionPool createPConnection( Connection conn, ConnectionPool2 poolConn, String url ) throws java.sql.SQLException;
  DatabaseMetaDataBase createPoolDatabaseMetaData( ConnectionPool conn, DatabaseMetaData metaData );


}
