package com.inet.pool;

import java.sql.*;

/** Skeleton. */
public interface TAFConnection {
    void addFailoverListener(FailoverListener l) throws java.sql.SQLException;
    void removeFailoverListener(FailoverListener l) throws java.sql.SQLException;
    FailoverListener[] getFailoverListener() throws java.sql.SQLException;
    void removeAllFailoverListener() throws java.sql.SQLException;
}
