package com.inet.pool;

import java.sql.*;

/** Skeleton. */
class PoolMaintenanceTask {
    PoolMaintenanceTask(PoolManager m) {
    }
}
