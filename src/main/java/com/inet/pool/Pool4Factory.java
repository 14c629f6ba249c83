/*
 * Builds the pool's wrapper objects, with one create method per wrapped JDBC type. Each method
 * passes its arguments unchanged to one wrapper constructor and returns the new object, so the
 * factory keeps no state and its methods may be called in any order.
 */
package com.inet.pool;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLClientInfoException;
import java.sql.SQLTimeoutException;
import java.sql.Statement;
import java.util.Properties;

/**
 * Class to create the JDK 4.0 wrappers.
 */
public class Pool4Factory implements PoolFactory {

  /**
   * Force loading.
   */
  public Pool4Factory() {
    // The two class literals name distinct classes, so this test is false and nothing is built.
    // Naming both classes still ties this factory to a runtime that has them; where they are
    // absent, PoolDriver's static block catches the failure and uses DefaultPoolFactory.
    if( (Class)SQLTimeoutException.class == SQLClientInfoException.class ) {
      new SQLTimeoutException();
    }
  }

  @Override
  public ConnectionPool2 createPooledConn( Connection conn, Properties info, Driver driver ) {
    return new ListenerHolder( conn, info, driver );
  }

  @Override
  public PoolCallableStatement createPCallableStatement( ConnectionPool conn, CallableStatement stmt, String sql ) {
    return new CallableStatementWrapper( conn, stmt, sql );
  }

  @Override
  public AbstractPreparedStatement createPoolPreparedStatement( ConnectionPool conn, PreparedStatement stmt, String sql ) {
    return new PooledPreparedStatement( conn, stmt, sql );
  }

  @Override
  public AbstractStatement createPoolStatement( ConnectionPool conn, Statement stmt ) {
    return new PooledStatement( conn, stmt );
  }

  @Override
  public AbstractResultSet createPoolResultSet( ConnectionPool conn, AbstractStatement stmt, ResultSet rs ) {
    return new PooledResultSet( conn, stmt, rs );
  }

  @Override
  public AbstractResultSetMetaData createPoolResultSetMetaData( ConnectionPool conn, ResultSetMetaData rsmd ) {
    return new PooledResultSetMetaData( conn, rsmd );
  }

  /**
   * Unlike the other methods, this one may throw SQLException, raised by the connection wrapper's
   * constructor.
   */
  @Override
  public ConnectionPool createPConnection( Connection conn, ConnectionPool2 poolConn, String url ) throws java.sql.SQLException {
    return new ConnectionWrapper( conn, poolConn, url );
  }

  @Override
  public DatabaseMetaDataBase createPoolDatabaseMetaData( ConnectionPool conn, DatabaseMetaData metaData ) {
    return new DatabaseMetaDataWrapper( conn, metaData );
  }

}
