package com.inet.pool;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.sql.DriverManager;

/**
 * Wrapper exception which also prints the stack trace of the wrapped cause.
 */
public class SQLException extends java.sql.SQLException {

  /**
   * Kept in its own field; the printStackTrace overrides below print it.
   */
  private final Throwable cause;

  SQLException( String msg, Throwable cause ) {
    super( msg );
    this.cause = cause;
  }

  private SQLException( Throwable ex ) {
    // Messages that are null or shorter than 20 characters are replaced by toString(), which adds
    // the class name. Example: a NullPointerException without a message gives
    // "java.lang.NullPointerException".
    super( ex.getMessage()!=null && ex.getMessage().length() >= 20 ? ex.getMessage() : ex.toString() );
    cause = ex; 
  }

  public void printStackTrace( PrintWriter s ) {
    if( cause == null ) {
      super.printStackTrace( s );
      return;
    }
    // Locking the writer keeps this line and the cause's trace together when several threads
    // print.
    synchronized( s ) {
      s.println( this );
      cause.printStackTrace( s );
    }
  }

  public void printStackTrace( PrintStream s ) {
    if( cause == null ) {
      super.printStackTrace( s );
      return;
    }
    synchronized( s ) {
      s.println( this );
      cause.printStackTrace( s );
    }
  }

  public void printStackTrace() {
    printStackTrace( System.err );
  }

  /**
   * Wraps the given throwable in a SQLException. SQLExceptions are returned as is and Errors are rethrown.
   * 
   * @param ex The exception
   * @return java.sql.SQLException
   */
  static java.sql.SQLException wrap(Throwable ex) {
    // An SQLException is returned unchanged and an Error is rethrown. Anything else is logged when
    // DriverManager logging is on, then wrapped.
    if( ex instanceof java.sql.SQLException ) {
      return (java.sql.SQLException)ex;
    } else if( ex instanceof Error ) {
      throw (Error)ex;
    }
    PrintStream log = DriverManager.getLogStream();
    if( log != null ) {
      ex.printStackTrace( log );
    }
    return new SQLException( ex );
  }

}
