/*
 * Sweeps its manager's PoolEntry objects once a second on one shared daemon Timer. Under each
 * entry's lock it drops items past their limit and wakes waiters. Dropped free items are closed
 * only after all locks are released. Replacing manager.maintenanceTask stops the old task at its
 * next tick.
 */
package com.inet.pool;

import java.util.*;

/**
 * Runs each second until its PoolManager is disposed: closes free connections idle past idleTimeout, forgets taken
 * ones not given back within inactiveTimeoutMillis (closed when they come back).
 */
class PoolMaintenanceTask extends TimerTask {

	private static final Timer timer = new Timer("PoolMaintenance", true);

	private final PoolManager manager;

	PoolMaintenanceTask(PoolManager manager) {
		this.manager = manager;
		timer.schedule(this, 1000, 1000);
	}

	public void run() {
		if (manager.maintenanceTask != this) {
			cancel();
			return;
		}
		long now = System.currentTimeMillis();
		Vector idle = new Vector();
		for (Object p : manager.pools.toArray()) {
			PoolEntry entry = (PoolEntry)p;
			synchronized (entry) {
				int size = entry.connections.size();
				for (Object o : entry.connections.toArray()) {
					PoolItem item = (PoolItem)o;
					boolean free = entry.freeConnections.contains(item);
					// idleTimeout is in seconds and inactiveTimeoutMillis in milliseconds, so an
					// idleTimeout of 60 lets a free item sit 60000 ms.
					if (now - item.lastUsed > (free ? manager.idleTimeout * 1000L : manager.inactiveTimeoutMillis)) {
						entry.connections.remove(item);
						if (free && entry.freeConnections.remove(item)) idle.addElement(item);
					}
				}
				if (entry.connections.size() < size) entry.notifyAll();
			}
		}
		for (Object o : idle) ((PoolItem)o).close();
	}
}
