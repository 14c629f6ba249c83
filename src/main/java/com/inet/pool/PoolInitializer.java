package com.inet.pool;

import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Opens the initial connections of a new pool ahead of use and puts them in its free list. It stops at the pool's
 * maxPoolSize and when the manager is disposed.
 */
class PoolInitializer implements Runnable {

    private final int first, count;

    private final Object ds;

    private final PoolEntry entry;

    private final PoolManager manager;

    /**
     * @param first the connections already opened by the caller, counted in count
     * @param count the initial pool size
     */
    PoolInitializer(int first, Object ds, PoolEntry entry, int count, PoolManager manager) {
        this.first = first;
        this.ds = ds;
        this.entry = entry;
        this.count = count;
        this.manager = manager;
    }

    public void run() {
        int max = PoolManager.readPoolSizeSetting(ds, "getMaxPoolSize", new String[] {"maxPoolSize"}, manager.getMaxPoolSize());
        for (int i = first; i < count; i++) {
            PoolItem item = new PoolItem(entry, ds);
            synchronized (entry) {
                if (manager.maintenanceTask == null || max != 0 && entry.connections.size() >= max) return;
                entry.connections.addElement(item);
            }
            try {
                item.open();
            } catch (SQLException e) {
                entry.connections.remove(item);
                DriverManager.println("The initial pool could not be opened: " + e);
                return;
            }
            entry.free(item);
        }
    }
}
