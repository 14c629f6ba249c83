/*
 * Tracks one data source's connections and the free subset, and uses its own monitor to hand free
 * connections to waiting callers: free adds an item and wakes one waiter, and connectionTaken
 * passes the wakeup on while free items remain.
 */
package com.inet.pool;

import java.util.Vector;

/**
 * The pool of one data source: its PoolItems (connections) and the free ones among them. Callers wait on it.
 */
class PoolEntry {

	int waitingCount, creatingCount;

	final Vector connections = new Vector(), freeConnections = new Vector();

	/** The data source is kept by the items. */
	PoolEntry(Object ds) { }

	/** A free connection was taken: if more are free and callers wait, the next one is woken. */
	synchronized void connectionTaken() {
		if (waitingCount > 0 && freeConnections.size() > 0) notify();
	}

	/** The item is free (again) and a waiting caller is woken; an item the pool has forgotten is closed. */
	void free(PoolItem item) {
		synchronized (this) {
			item.lastUsed = System.currentTimeMillis();
			if (connections.contains(item)) {
				if (!freeConnections.contains(item)) { // given back twice, it is still one free connection
					freeConnections.addElement(item);
					notify();
				}
				return;
			}
		}
		// Closed outside the lock, so a slow close does not hold up other callers of this entry.
		item.close();
	}
}
