package com.inet.pool;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * Runs every second for its PoolManager: closes free connections idle longer than idleTimeout and forgets taken
 * ones not given back within inactiveTimeoutMillis (they are closed when given back). It ends with the manager's
 * dispose.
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
