package com.inet.pool;

import java.sql.Connection;

/**
 * Added to a pooled connection handle with TAFConnection.addFailoverListener.
 */
public interface FailoverListener {

	/** The handle's physical connection was found lost; the handle is closed right after this call. */
	void connectionLost(Connection connection);
}
