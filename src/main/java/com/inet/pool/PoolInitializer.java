/*
 * Fills a new pool in the background, one connection at a time: each pass creates a PoolItem,
 * reserves it in the entry's list under the entry lock, opens it outside the lock, then frees it
 * for use.
 */
package com.inet.pool;

import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Opens connections of a new pool ahead of use, up to the initial pool size (the caller's own connection counts),
 * never past maxPoolSize, and not once the manager is disposed.
 */
class PoolInitializer implements Runnable {

	private final int count;
	private final Object ds;
	private final PoolEntry entry;
	private final PoolManager manager;

	/** The first argument (connections the caller opens) is not needed: the pool's size counts them. */
	PoolInitializer(int caller, Object ds, PoolEntry entry, int count, PoolManager manager) {
		this.ds = ds;
		this.entry = entry;
		this.count = count;
		this.manager = manager;
	}

	public void run() {
		int max = PoolManager.readPoolSizeSetting(ds, "getMaxPoolSize", PoolManager.maxPoolSizeKeys, manager.getMaxPoolSize());
		for (;;) {
			PoolItem item = new PoolItem(entry, ds);
			synchronized (entry) {
				int size = entry.connections.size();
				// A max of 0 means no limit; with count 5 and max 3 the loop stops once 3 items
				// are listed.
				if (manager.maintenanceTask == null || size >= count || max != 0 && size >= max) return;
				// Listed before opening, so concurrent callers count this connection and cannot
				// overshoot the limits while it opens.
				entry.connections.addElement(item);
			}
			try {
				item.open();
			} catch (SQLException e) {
				// The reserved item is dropped and filling stops; items opened earlier stay in the
				// pool.
				entry.connections.remove(item);
				DriverManager.println("Initial pool fill failed: " + e);
				return;
			}
			entry.free(item);
		}
	}
}
