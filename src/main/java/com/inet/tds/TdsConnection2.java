package com.inet.tds;

import java.util.Properties;

/**
 * A connection whose settings a new connection takes (DefaultObjectFactory.connectWithSettings).
 */
interface TdsConnection2 {

	/** The properties the connection was opened with. */
	Properties getSettings();
}
