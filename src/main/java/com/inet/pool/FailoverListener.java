package com.inet.pool;

import java.sql.*;

/** Skeleton. */
public interface FailoverListener {
}
