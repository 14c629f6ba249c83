package com.inet.pool;

import java.sql.*;

/** Skeleton. */
class PoolInitializer implements Runnable {
    PoolInitializer(int n, Object ds, PoolEntry e, int init, PoolManager m) {
    }

    public void run() {
    }
}
