package com.inet.pool;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.util.Enumeration;
import java.util.Properties;

/**
 * This class knows all driver classes of PowerPool and registeres each automatically.
 * From this it is possible that a servers only load one driver for using PowerPool
 * and the other drivers are detected automatically when using them.
 */
public class PoolDriver implements Driver {

  /**
   * Matched case-sensitively by acceptsURL and cut off by toJdbcUrl.
   */
  private static final String urlPrefix = "jdbc:inetpool:";

  /**
   * The factory to create wrapper classes for JDK4.0 or JDK5.0 or ...
   */
  public static PoolFactory factory = null;

  static {
    try {
      // The class is loaded by name, so a missing JDBC 4 class becomes a Throwable here instead of
      // stopping PoolDriver from loading. Any failure selects DefaultPoolFactory.
      factory = (PoolFactory)Class.forName( "com.inet.pool.Pool4Factory" ).newInstance();
    } catch( Throwable e ) {
      // fallback for unknown java.sql.driver
      factory = new DefaultPoolFactory();
    }

    // Only index 0, this class, is created and registered. The other names are only loaded, which
    // runs their static initialisers. Names not on the classpath are skipped silently.
    String[] drvCls = new String[] {"com.inet.pool.PoolDriver", "com.inet.ora.OraDriver", "com.inet.tds.TdsDriver",
        "com.inet.syb.SybDriver", "com.inet.csv.CsvDriver", "com.inet.news.NewsDriver",
        "com.inet.drda.DRDADriver"};
    PrintStream log = DriverManager.getLogStream();
    // if logging is enabled, warn about multiple PoolDriver classes in the classpath
    if( log != null) {
      try {
        // The loader that loaded PoolDriver is asked for every copy of its class file. More than
        // one URL means duplicate copies, and all of them are printed.
        ClassLoader cl = PoolDriver.class.getClassLoader();
        if( cl != null ) {
          Enumeration loaders = cl.getResources( "com/inet/pool/PoolDriver.class" );
          if( loaders.hasMoreElements() ) {
            Object first = loaders.nextElement();
            if( loaders.hasMoreElements() ) {
              log.println( "The class PoolDriver is registered more than one time in classpath. Please check"
                  + " your classpath for older versions of the PoolDriver package and remove them." );
              log.println( first.toString() );
              do {
                log.println( loaders.nextElement().toString() );
              } while( loaders.hasMoreElements() );
            }
          }
        }
      } catch( Throwable th ) {
        // A failed duplicate check is only logged. It never stops registration below.
        th.printStackTrace( log );
      }
    }
    for( int i = 0; i < drvCls.length; i++ ) {
      Driver driver = null;
      try {
        Class cls = Class.forName( drvCls[i] );
        if( i == 0 ) {
          driver = (Driver)cls.newInstance();
          DriverManager.registerDriver( driver );
        }
      } catch( Throwable e ) {
        // never mind. This driver is not installed
      }
    }
  }

  /**
   * A inetpool driver accepts only urls with the given prefix "jdbc:inetpool:"
   */
  public boolean acceptsURL( String url ) throws java.sql.SQLException {
    return url.startsWith( urlPrefix );
  }

  /**
   * Open a inetpool driver connection. The poolurl property is set to url witch the full inetpool url.
   * If not exist the url is set to jdbc name of url.
   */
  public Connection connect( String url, Properties info ) throws java.sql.SQLException {
    if( !acceptsURL( url ) ) {
      // Returning null for an unknown URL lets DriverManager try the next registered driver.
      return null;
    }
    // Changes the caller's Properties in place. A null info throws NullPointerException.
    info.setProperty( "poolurl", url );
    String jdbcUrl = toJdbcUrl( url );
    ConnectionRequest cReq = new ConnectionRequest( jdbcUrl, info );
    return PoolManager.getDefault().getConnection( cReq );
  }

  /**
   * Get the major version of this driver.
   */
  public int getMajorVersion() {
    return 1;
  }

  /**
   * Get the minor version of this driver.
   */
  public int getMinorVersion() {
    return 29;
  }

  /**
   * Get the property informations of this driver but as we are only a wrapper driver here
   * we will return the same information as the real driver will return.
   */
  public DriverPropertyInfo[] getPropertyInfo( String url, Properties info ) throws java.sql.SQLException {
    String jdbcUrl = toJdbcUrl( url );
    // The stripped URL must be accepted by some other registered driver, or DriverManager throws
    // SQLException.
    Driver drv = DriverManager.getDriver( jdbcUrl );
    return drv.getPropertyInfo( jdbcUrl, info );
  }

  public boolean jdbcCompliant() {
    return true;
  }

  /**
   * The pool logs through DriverManager, not java.util.logging.
   */
  public java.util.logging.Logger getParentLogger() throws java.sql.SQLFeatureNotSupportedException {
    throw new java.sql.SQLFeatureNotSupportedException( "getParentLogger" );
  }

  private static String toJdbcUrl( String url ) {
    // Example: both "jdbc:inetpool:foo:db" and "jdbc:inetpool:jdbc:foo:db" become "jdbc:foo:db".
    String jdbcUrl = url.substring( urlPrefix.length() );
    if( !jdbcUrl.startsWith( "jdbc:" ) ) {
      jdbcUrl = "jdbc:" + jdbcUrl;
    }
    return jdbcUrl;
  }
}
