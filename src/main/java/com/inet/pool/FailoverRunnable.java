package com.inet.pool;

import java.sql.Connection;

/**
 * Simple Interface which use the failover driver to do something with the connection.
 */
public interface FailoverRunnable {

  /**
   * Invoked method to execute.
   * @param conn The connection to the database.
   * @throws java.sql.SQLException may be get when failover is not possible.
   */
  public void run( Connection conn ) throws java.sql.SQLException;
}
