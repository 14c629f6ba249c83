package com.inet.pool;

import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Vector;

import javax.naming.InitialContext;
import javax.sql.ConnectionPoolDataSource;
import javax.sql.DataSource;
import javax.sql.XADataSource;

/**
 * A pool manager to handle PooledDataSources, open predefined connections and handle it.
 *
 */
public class PoolManager {

  /**
   * Stays null when Connection has no isValid(int). getFreeConnection then falls back to
   * isClosed().
   */
  private Method isValidMethod;

  private final static PoolManager defaultManager = new PoolManager();

  /**
   * These are static, so setting them on any PoolManager changes failover for all managers.
   */
  private static int failoverCount = 5;
  private static int failoverTimeout = 60;

  /**
   * Parallel lists: dataSources index i belongs to pools index i. Both are changed together under
   * the lock on this.
   */
  private Vector dataSources = new Vector();
  Vector pools = new Vector();
  /**
   * idleTimeout is in seconds and inactiveTimeoutMillis in milliseconds, both 10 minutes by
   * default. maxPoolSize 0 means unlimited.
   */
  int idleTimeout = 600;
  long inactiveTimeoutMillis = 600000;
  private int maxPoolSize = 0;
  private long loginTimeoutMillis = 10 * 1000;
  private int initialPoolSize = 0;
  private static final Class[] NO_PARAM_TYPES = new Class[0];
  private static final Object[] NO_ARGS = new Object[0];
  private final static Class[] STRING_PARAM_TYPES = new Class[] {String.class};
  /**
   * Each array is passed as the whole argument array to getProperty(String), so it must hold
   * exactly one String.
   */
  private final static String[] initialPoolSizeKeys = new String[] {"initialPoolSize"};
  final static String[] maxPoolSizeKeys = new String[] {"maxPoolSize"};
  private final static String[] loginTimeoutKeys = new String[] {"loginTimeout"};
  
  PoolMaintenanceTask maintenanceTask;
  
  public PoolManager() {
    try {
      isValidMethod = Connection.class.getMethod( "isValid", new Class[] {int.class} );
    } catch( Throwable th ) {
      // prior to java1.6
    }
    // openConnection treats a null maintenanceTask as a disposed manager.
    maintenanceTask = new PoolMaintenanceTask(this);
  }

  public Connection getConnection( String name ) throws java.sql.SQLException {
    try {
      // Lookup and connect failures become SQLException. SQLException.wrap rethrows Errors.
      return openConnection( new InitialContext().lookup( name ) );
    } catch( Exception e ) {
      throw SQLException.wrap( e );
    }
  }

  public Connection getConnection( XADataSource ds ) throws java.sql.SQLException {
    return openConnection( ds );
  }

  public Connection getConnection( ConnectionPoolDataSource ds ) throws java.sql.SQLException {
    return openConnection( ds );
  }

  public Connection getConnection( DataSource ds ) throws java.sql.SQLException {
    return openConnection( ds );
  }

  private Connection openConnection( Object ds ) throws java.sql.SQLException {
    if( maintenanceTask==null ) {
      throw new java.sql.SQLException( "PoolManager was dispose." );
    }
    Connection conn;
    if( !(ds instanceof ConnectionPoolDataSource) && !(ds instanceof XADataSource) ) {
      // Plain DataSources are not pooled here. Calls are serialised per data source object.
      // Objects of any other type throw ClassCastException.
      synchronized( ds ) {
        conn = ((DataSource)ds).getConnection();
      }
      return conn;
    }
    PoolEntry poolEntry = null;
    boolean isNewEntry = false;
    // Lookup and registration happen in one locked step, so two threads never create two entries
    // for equal data sources. indexOf uses equals.
    synchronized( this ) {
      int poolIndex = dataSources.indexOf( ds );
      if( poolIndex >= 0 ) {
        poolEntry = (PoolEntry)pools.elementAt( poolIndex );
      }
      if( poolEntry == null ) {
        poolEntry = new PoolEntry( ds );
        dataSources.addElement( ds );
        pools.addElement( poolEntry );
        isNewEntry = true;
      }
    }
    // The initial fill runs once per new entry, outside the manager lock.
    if( isNewEntry ) {
      initPoolSize( ds, poolEntry );
    }
    // get a free connection from pool
    if( poolEntry.waitingCount <= 0 ) {
      conn = getFreeConnection( poolEntry );
      if( conn != null ) {
        return conn;
      }
    }
    // if no one is in pool create a new connection.
    PoolItem poolItem = new PoolItem( poolEntry, ds );
    Connection returnConnection = null;
    // Settings of the data source override the manager defaults. loginTimeout is read in seconds:
    // 30 gives 30000 ms. A value of 0 or less falls back to loginTimeoutMillis, 10000 by default.
    int maxPoolSize = readPoolSizeSetting( ds, "getMaxPoolSize", maxPoolSizeKeys, this.maxPoolSize );
    long timeout = readPoolSizeSetting( ds, "getLoginTimeout", loginTimeoutKeys, 0 ) * 1000L;
    if( timeout<=0 ) {
      timeout = loginTimeoutMillis;
    }
    synchronized( poolEntry ) {
      if( maxPoolSize != 0 && maxPoolSize <= poolEntry.connections.size() ) {
        long timeoutInit = System.currentTimeMillis();
        long timeoutPassed = 0;
        // timeout 0 means wait until notified, without limit. waitingCount is kept up during the
        // wait so other callers skip the fast path.
        while( (timeoutPassed < timeout || timeout == 0) && maxPoolSize != 0 && maxPoolSize <= poolEntry.connections.size() ) {
          try {
            poolEntry.waitingCount++;
            poolEntry.wait( timeout <= 0 ? 0 : timeout - timeoutPassed ); // time to wait for maximum count of connections in pool
          } catch( InterruptedException e2 ) {
            // An interrupt aborts the login instead of waiting again.
            throw SQLException.wrap( e2 );
          } finally {
            poolEntry.waitingCount--;
          }
          returnConnection = getFreeConnection( poolEntry ); // if someone freed a connection return it as first
          if( returnConnection != null ) {
            return returnConnection;
          }
          timeoutPassed = System.currentTimeMillis() - timeoutInit;
        }
      }
      // Still at the maximum here means the wait timed out. The message shows seconds: 10000 ms
      // gives "10 s".
      if( maxPoolSize != 0 && maxPoolSize <= poolEntry.connections.size() ) {
        throw new java.sql.SQLException("[Pool Manager]A timeout occured while trying to login. Use "
            + "PoolManager.setLoginTimeout() or DataSource.setLoginTimeout() to increase the timeout or "
            + "check your server. The timeout is currently set to "+(timeout/1000)
            + " s.", "S1T00");
      }
      // The slot is reserved before the connection is opened, so concurrent callers count it
      // against maxPoolSize. A failed open removes it again.
      poolEntry.connections.addElement( poolItem );
      // limit the count of connections which are created at the same time
      while( poolEntry.creatingCount > 50 ) { /* regulation -> protection at server */
        returnConnection = getFreeConnection( poolEntry ); // if someone freed a connection return it as first
        if( returnConnection != null ) {
          poolEntry.connections.remove( poolItem );
          return returnConnection;
        }
        try {
          poolEntry.wait( 1 );
        } catch( InterruptedException e2 ) {
          /* ignore and check again */
        }
      }
      poolEntry.creatingCount++; /* protection for creating new connections at backend */
    }
    // The open runs outside the lock, so a slow backend does not block other callers of this
    // entry.
    try {
      poolItem.open();
      DriverManager.println( "Count of connections in pool: " + poolEntry.connections.size() );
      return poolItem.pooledConnection.getConnection();
    } catch( java.sql.SQLException e ) {
      poolEntry.connections.remove( poolItem );
      throw e;
    } finally {
      synchronized( poolEntry ) {
        // Always released, whether the open succeeded or threw.
        poolEntry.creatingCount--;
      }
    }
  }

  /**
   * Takes items from the head of freeConnections until one is usable. Items without a pooled
   * connection, failing the check, or throwing are dropped from connections. Returns null once the
   * free list is empty.
   */
  private Connection getFreeConnection( PoolEntry poE ) throws java.sql.SQLException {
    PoolItem pI;
    Connection conn;
    for( ;; ) {
      // remove the connection temp. from list
      try {
        // Vector.remove(0) on an empty list throws ArrayIndexOutOfBoundsException, which ends the
        // search.
        pI = (PoolItem)poE.freeConnections.remove( 0 );
      } catch( ArrayIndexOutOfBoundsException e1 ) {
        return null;
      }
      pI.lastUsed = System.currentTimeMillis();
      if( pI.pooledConnection == null ) {
        poE.connections.remove( pI );
        continue;
      }
      try {
        conn = pI.pooledConnection.getConnection();
        boolean failed;
        try {
          // isValid with a 5 second timeout. When isValidMethod is null the invoke throws, and
          // isClosed() is used instead.
          Boolean res = (Boolean)isValidMethod.invoke( conn, new Object[] {Integer.valueOf( 5 )} );
          failed = !res.booleanValue();
        } catch( Exception ex ) {// prior to java1.6 -> use isClosed()
          failed = conn.isClosed();
        }
        if( failed ) {
          DriverManager.println( "A corrupt connection is removed from pool." );
          try {
            pI.close();
          } catch( Throwable ex ) {/* connection have already failed */}
          poE.connections.remove( pI );
          continue;
        }
        poE.connectionTaken();
        return conn;
      } catch( Exception e2 ) {
        pI.close();
        poE.connections.remove( pI );
      }
    }
  }

  /**
   * Close the connections in the pool.
   */
  public void closeAll() {
    // Each entry is unlinked from both parallel lists at index 0 under the lock. Its connections
    // are closed outside the lock, one at a time.
    PoolEntry poE;
    for( ;; ) {
      synchronized( this ) {
        if( pools.size() == 0 ) {
          break;
        }
        poE = (PoolEntry)pools.remove( 0 );
        dataSources.remove( 0 );
      }
      for( ;; ) {
        PoolItem pooledPhysicalCon;
        synchronized( this ) {
          if( poE.connections.size() == 0 ) {
            break;
          }
          pooledPhysicalCon = (PoolItem)poE.connections.remove( 0 );
          poE.freeConnections.remove( pooledPhysicalCon ); // remove from available connections
        }
        pooledPhysicalCon.close();
      }
      // Drops anything added to the entry while it was being closed.
      poE.connections.removeAllElements();
      poE.freeConnections.removeAllElements();
    }
  }

  /**
   * Close this Pool but not the default PoolManager.
   */
  public void dispose() {
    // The default manager is shared by PoolDriver, so dispose on it does nothing.
    if( this == defaultManager ) {
      // a client is not allowed to dispose the default PoolManager
      return;
    }
    // Cleared before closing, so openConnection rejects new requests while the pools close.
    maintenanceTask = null;
    closeAll();
  }

  /**
   * Close a connection. See the related method in the connection for more detailed informations.
   * @param connection the connection to close
   * @throws java.sql.SQLException if it is not possible to close the connection.
   */
  public void closeConnection( Connection connection ) throws java.sql.SQLException {
    if( connection instanceof ConnectionPool ) {
      ((ConnectionPool)connection).pooledConnection.setListener( null ); // detach before closing
    }
    connection.close();
  }

  /**
   * @return Get the count of all connections to all backends.
   */
  public int getConnectionCount() {
    int sum = 0;
    // Works on a snapshot of the entries, without the manager lock.
    Object[] p = pools.toArray();
    for( int i = 0; i < p.length; i++ ) {
      PoolEntry poE = (PoolEntry)p[i];
      sum += poE.connections.size();
    }
    return sum;
  }

  /**
   * @param ds the PooledDataSource to get the counter for.
   * @return Get the count of connections to the given PooledDataSource.
   */
  public int getConnectionCount( Object ds ) {
    // Only ConnectionPoolDataSource instances are looked up. Any other object, including an
    // XADataSource, gives 0.
    if( ds instanceof ConnectionPoolDataSource ) {
      PoolEntry poE = null;
      synchronized( this ) {
        int poIndex = this.dataSources.indexOf( ds );
        if( poIndex >= 0 ) {
          poE = (PoolEntry)pools.elementAt( poIndex );
        }
      }
      if( poE == null ) {
        return 0;
      } else {
        return poE.connections.size();
      }
    }
    return 0;
  }

  /**
   * @return Get the count of the free connections in the pool.
   */
  public int getFreeConnectionCount() {
    int sum = 0;
    Object[] p = pools.toArray();
    for( int i = 0; i < p.length; i++ ) {
      PoolEntry poE = (PoolEntry)p[i];
      sum += poE.freeConnections.size();
    }
    return sum;
  }

  /**
   * Get the count of connections in the pool related to the given PooledDataSource
   * @param ds the PooledDataSource to get the counter for.
   * @return the count of free connections in the pool.
   */
  public int getFreeConnectionCount( Object ds ) {
    if( ds instanceof ConnectionPoolDataSource ) {
      PoolEntry poE = null;
      synchronized( this ) {
        int poIndex = this.dataSources.indexOf( ds );
        if( poIndex >= 0 ) {
          poE = (PoolEntry)pools.elementAt( poIndex );
        }
      }
      if( poE == null ) {
        return 0;
      } else {
        return poE.freeConnections.size();
      }
    }
    return 0;
  }

  /**
   * Get the count of in use connections from this PoolManager.
   */
  public int getUsedConnectionCount() {
    int sum = 0;
    Object[] p = pools.toArray();
    for( int i = 0; i < p.length; i++ ) {
      PoolEntry poE = (PoolEntry)p[i];
      // Counts every item not in the free list, including ones still being opened.
      sum += poE.connections.size() - poE.freeConnections.size();
    }
    return sum;
  }

  /**
   * Get the count of in use connections from this PooledDataSource.
   */
  public int getUsedConnectionCount( Object pds ) {
    if( pds instanceof ConnectionPoolDataSource ) {
      PoolEntry poE = null;
      synchronized( this ) {
        int poIndex = dataSources.indexOf( pds );
        if( poIndex >= 0 ) {
          poE = (PoolEntry)pools.elementAt( poIndex );
        }
      }
      if( poE == null ) {
        return 0;
      } else {
        return poE.connections.size() - poE.freeConnections.size();
      }
    }
    return 0;
  }

  /**
   * Set the timeout for the pool.
   *
   * @param timeout in seconds
   * @see #setMaxIdleTime(int)
   */
  public synchronized void setPoolTimeout( int timeout ) {
    setMaxIdleTime( timeout );
  }

  /**
   * Get the timeout for the pool
   */
  public int getPoolTimeout() {
    return idleTimeout;
  }

  /**
   * Set the maximum idle time of connections in the Pool. The default value is
   * 600 secounds (10 minutes).
   *
   * @param timeout in seconds
   */
  public void setMaxIdleTime( int timeout ) {
    if( timeout < 0 ) {
      throw new IllegalArgumentException( "[Pool Manager]Negative timeout value" );
    }
    idleTimeout = timeout;
  }

  /**
   * Get the maximum idle time allow the Pool will maintain in the Pool. See setMaxIdleTime.
   *
   * @return the timeout in seconds;
   */
  public int getMaxIdleTime() {
    return idleTimeout;
  }

  /**
   * Set the timeout to forget a unused connection.
   * @param inactiveTimeout in seconds
   */
  public synchronized void setInactiveTimeout( int inactiveTimeout ) {
    if( inactiveTimeout < 0 ) {
      throw new IllegalArgumentException( "[Pool Manager]Negative timeout value" );
    }
    // Multiplies as long so large values do not overflow int. Example: 3000000 s is 3000000000 ms.
    inactiveTimeoutMillis = (inactiveTimeout * 1000L);
  }

  /**
   * Get the timeout to forget a unused connection. See setInactiveTimeout().
   * @return timeout in seconds
   */
  public int getInactiveTimeout() {
    return (int)(inactiveTimeoutMillis / 1000L);
  }

  /**
   * Set the maximum connection the Pool will maintain in the Pool (the maximum of
   * simultaneous opened connections).
   * Set this value to 0 to get a unlimited count of connections (this is the
   * default value).
   * @param maxPoolSize the count
   *
   * @see #setMaxPoolSize(int)
   */
  public void setMaxConnectionCount( int maxPoolSize ) {
    setMaxPoolSize( maxPoolSize );
  }

  /**
   * Get the maximum connection the Pool will maintain in the Pool or
   * 0 if unlimited (this is the default value).
   *
   * @see #getMaxPoolSize()
   */
  public int getMaxConnectionCount() {
    return maxPoolSize;
  }

  /**
   * Set the maximum connection the Pool will maintain in the Pool (the maximum of
   * simultaneous opened connections).
   * Set this value to 0 to get a unlimited count of connections (this is the
   * default value).
   * @param maxPoolSize the count. Set to 0 if unlimited (default)
   */
  public void setMaxPoolSize( int maxPoolSize ) {
    if( maxPoolSize < 0 ) {
      throw new IllegalArgumentException( "[Pool Manager]Negative maximum connection count value" );
    }
    this.maxPoolSize = maxPoolSize;
  }

  /**
   * Get the maximum connection the Pool will maintain in the Pool or
   * 0 if unlimited (this is the default value).
   *
   * @return the count. Set to 0 if unlimited (default)
   */
  public int getMaxPoolSize() {
    return maxPoolSize;
  }

  /**
   * Set the timeout to wait at login. If no connection is free and the count of open
   * connections are reached the maximum then we wait for the next free connection. To use
   * a connection is not possible after a timeout and the user will get a timeout exception.
   * Set to 0 for unlimited. The default value is 10 secounds.
   * @param timeout timeout in seconds
   */
  public void setLoginTimeout( int timeout ) {
    if( timeout < 0 ) {
      throw new IllegalArgumentException( "[Pool Manager]Negative login timeout value" );
    }
    // 0 is stored as is, and openConnection then waits without limit.
    loginTimeoutMillis = (timeout * 1000L);
  }

  /**
   * Get the timeout to wait at login. See setLoginTimeout().
   * @return timeout in seconds. 0 is unlimited.
   */
  public int getLoginTimeout() {
    return (int)(loginTimeoutMillis / 1000);
  }

  public static PoolManager getDefault() {
    return defaultManager;
  }
  /**
   * Set the count of connection which shall be opened when a PooledDataSource create the first connection.
   * @param initialPoolSize the count of connections
   */
  public void setInitialPoolSize(int initialPoolSize) {
    // Not validated. Values of 0 or less disable the initial fill.
    this.initialPoolSize = initialPoolSize;
  }

  /**
   * Get the inital value.
   */
  public int getInitialPoolSize() {
    return initialPoolSize;
  }

  private void initPoolSize(Object ds, PoolEntry entry) {
    int initPool = readPoolSizeSetting( ds, "getInitialPoolSize", initialPoolSizeKeys, initialPoolSize );
    if( initPool>0 ) {
      // Runs in its own thread so the caller that created the entry is not held up by the fill.
      new Thread(new PoolInitializer(1, ds, entry, initPool, this)).start();
    }
  }

  /**
   * Tries getProperty(String) first. If that method is missing, throws, or returns a non-number,
   * the primary getter is called instead. A null property keeps the default and skips the getter.
   * Example: getProperty("maxPoolSize") returning "20" gives 20.
   */
  static int readPoolSizeSetting(Object source, String primary, Object[] secondary, int defaultValue) {
    int value = defaultValue;
    try {
      Method get = source.getClass().getMethod( "getProperty", STRING_PARAM_TYPES );
      Object obj = get.invoke( source, secondary );
      if( obj!=null ) {
        value = Integer.parseInt(obj.toString());
      }
    } catch( Throwable ex ) {
      try {
        Method m = source.getClass().getMethod( primary, NO_PARAM_TYPES );
        value = ((Number)m.invoke( source, NO_ARGS )).intValue();
      } catch( Throwable ex2 ) {
        // ignore
      }
    }
    return value;
  }
  /**
   * Runs a sequence of JDBC code. If the connection fails during running this sequence
   * the code detects this and will start the run again with a new connection.
   * @param ds The datasource to fetch the connection for.
   * @param run The runnable
   * @throws java.sql.SQLException if the connection fails.
   */
  public void executeFailover( ConnectionPoolDataSource ds, FailoverRunnable run ) throws java.sql.SQLException {
    // At most failoverCount runs. A run is repeated only when it failed and its connection is
    // closed afterwards. With failoverCount 0 or less, run is never called and the method returns
    // normally.
    boolean repeat;
    Throwable error = null;
    int count = 0;
    do {
      repeat = false;
      if( count<failoverCount ) {
        Connection connection = connectWithRetry( ds );
        try {
          // The runnable works in one transaction. Switching autocommit back on commits it, per
          // JDBC.
          connection.setAutoCommit( false );
          error = null;
          run.run( connection );
          connection.setAutoCommit( true );
        } catch( Throwable ex ) {
          error = ex;
          try {
            // A connection still open means the failure is not a lost connection. It is rolled
            // back and the error is passed on without retry.
            if( !connection.isClosed() ) {
              connection.rollback();
              connection.setAutoCommit( true );
            } else {
              repeat = true;
            }
          } catch( Exception ex1 ) {
            // no retry if the connection state can't be checked or reset
          }
        } finally {
          try {
            // Always closed, so every attempt gives its connection back.
            connection.close();
          } catch( Exception ex ) {
            // nothing to do
          }
        }
      }
      count++;
    } while( repeat );
    // Only the error of the last attempt is reported. Anything that is neither SQLException nor
    // Error becomes SQLState S1000 and keeps only its message.
    if( error!=null) {
      if( error instanceof java.sql.SQLException ) {
        throw (java.sql.SQLException)error;
      } else if( error instanceof Error ) {
          throw (Error)error;
      } else {
        PrintWriter log = DriverManager.getLogWriter();
        if( log!=null ) {
          error.printStackTrace( log );
        }
        throw new java.sql.SQLException( error.getMessage(), "S1000" );
      }
    }
  }
  /**
   * Set the count of retries. Only for TAF:
   * If the connection is lost the code tries this count of times to get a
   * new connection with the same session to the server if possible.
   * @param newFailoverCount the count of runs
   */
  public void setFailoverCount( int newFailoverCount ) {
    // Not checked, so values of 0 or less disable executeFailover runs entirely.
    failoverCount = newFailoverCount;
  }
  /**
   * Get the count of connection retries.
   * @return set value
   * @see #setFailoverCount(int)
   */
  public int getFailoverCount() {
    return failoverCount;
  }
  /**
   * Set the time in which getting a new connection is retried for a failover.
   * The default value is 60s.
   * @param newWaitTime timeout in seconds
   */
  public void setFailoverTimeout( int newWaitTime ) {
    failoverTimeout = newWaitTime;
  }

  /**
   * Get the time in which getting a new connection is retried for a failover.
   * The default time is 60s.
   * @return timeout in seconds
   */
  public int getFailoverTimeout() {
    return failoverTimeout;
  }
  /**
   * Add a failover listener to a connection. See the Connection for a more detailed informations.
   * @param l the listener to attach
   * @param c the connection
   * @throws java.sql.SQLException if now connection is given but see TAFConnection.addFailoverListener() for more
   * @see TAFConnection#addFailoverListener(FailoverListener)
   */
  public static void addFailoverListener( FailoverListener l, Connection c ) throws java.sql.SQLException {
    TAFConnection tafConnection;
    try {
      tafConnection = (TAFConnection)c;
    } catch (ClassCastException ex) {
      throw new SQLException("The Connection is not a Connection received from inet PoolDriver.("+c+')', ex);
    }
    tafConnection.addFailoverListener( l );
  }

  /**
   * Remove a failover listener from a connection. See the Connection for a more detailed informations.
   * @param l the listener to remove
   * @param c the connection
   * @throws java.sql.SQLException if now connection is given but see TAFConnection.removeFailoverListener() for more
   * @see TAFConnection#removeFailoverListener(FailoverListener)
   */
  public static void removeFailoverListener( FailoverListener l, Connection c ) throws java.sql.SQLException {
    TAFConnection tafConnection;
    try {
      tafConnection = (TAFConnection)c;
    } catch (ClassCastException ex) {
      throw new SQLException("The Connection is not a Connection received from inet PoolDriver.("+c+')', ex);
    }
    tafConnection.removeFailoverListener( l );
  }

  /**
   * Get all failover listener to a connection. See the Connection for a more detailed informations.
   * @param c the connection to get the failover listener for.
   * @return the attached failover listener
   * @throws java.sql.SQLException if now connection is given but see TAFConnection.getFailoverListener() for more
   * @see TAFConnection#getFailoverListener()
   */
  public FailoverListener[] getFailoverListener( Connection c ) throws java.sql.SQLException {
    TAFConnection tafConnection;
    try {
      tafConnection = (TAFConnection)c;
    } catch (ClassCastException ex) {
      throw new SQLException("The Connection is not a Connection received from inet PoolDriver.("+c+')', ex);
    }
    return tafConnection.getFailoverListener();
  }

  /**
   * Remove all attached failover listener. See the Connection for a more detailed informations.
   * @param c the connection
   * @throws java.sql.SQLException if now connection is given but see TAFConnection.removeAllFailoverListener() for more
   * @see TAFConnection#removeAllFailoverListener()
   */
  public void removeAllFailoverListener( Connection c ) throws java.sql.SQLException {
    TAFConnection tafConnection;
    try {
      tafConnection = (TAFConnection)c;
    } catch (ClassCastException ex) {
      throw new SQLException("The Connection is not a Connection received from inet PoolDriver.("+c+')', ex);
    }
    tafConnection.removeAllFailoverListener();
  }

  /**
   * Creating a connection with waitTime.
   */
  private Connection connectWithRetry( ConnectionPoolDataSource ds ) throws java.sql.SQLException {
    // Retries once per second until failoverTimeout seconds pass, then throws the last
    // SQLException. Interrupts during the pause are ignored.
    long waitTime = System.currentTimeMillis() + (failoverTimeout * 1000);
    do {
      try {
        return getConnection( ds );
      } catch( java.sql.SQLException ex ) {
        try {
          Thread.sleep( 1000 );
        } catch( Exception interruptEx ) {
          // nothing to do
        }
        if( waitTime<=System.currentTimeMillis() ) {
          throw ex;
        }
      }
    } while( true );
  }
}
