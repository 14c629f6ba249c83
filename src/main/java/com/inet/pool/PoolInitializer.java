package com.inet.pool;

import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Opens the initial connections of a new pool ahead of use and puts them in its free list. It stops at the pool's
 * maxPoolSize and when the manager is disposed.
 */
class PoolInitializer implements Runnable {

	private final int count;

	private final Object ds;

	private final PoolEntry entry;

	private final PoolManager manager;

	/**
	 * @param caller the connections the caller opens itself; not needed, the pool's size counts them
	 * @param count the initial pool size
	 */
	PoolInitializer(int caller, Object ds, PoolEntry entry, int count, PoolManager manager) {
		this.ds = ds;
		this.entry = entry;
		this.count = count;
		this.manager = manager;
	}

	public void run() {
		int max = PoolManager.readPoolSizeSetting(ds, "getMaxPoolSize", new String[] {"maxPoolSize"}, manager.getMaxPoolSize());
		for (;;) {
			PoolItem item = new PoolItem(entry, ds);
			synchronized (entry) {
				int size = entry.connections.size();
				if (manager.maintenanceTask == null || size >= count || max != 0 && size >= max) return;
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
