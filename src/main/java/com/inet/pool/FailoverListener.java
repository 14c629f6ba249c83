package com.inet.pool;

import java.sql.Connection;

/**
 * A listener added to a pooled connection (TAFConnection.addFailoverListener, PoolManager.addFailoverListener).
 */
public interface FailoverListener {

	/**
	 * The connection this listener is registered on was found lost (its physical connection closed under the open
	 * handle). The handle is closed after this call; PoolManager.executeFailover then runs its work again on a new one.
	 * @param connection the lost connection handle
	 */
	void connectionLost(Connection connection);
}
