package com.inet.pool;

import java.sql.*;

/** Skeleton. */
class DefaultPoolFactory extends Pool4Factory {
}
