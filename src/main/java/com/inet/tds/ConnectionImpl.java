/*
 * Final connection type that passes either a driver alone, or another connection with properties
 * and a driver, to TdsConnection.
 */
package com.inet.tds;

import java.util.Properties;

final class ConnectionImpl extends TdsConnection {
	
	ConnectionImpl(TdsConnection2 otherConnection, Properties props, TdsDriver driver) throws Throwable  {
		super(otherConnection, props, driver);
	}

	ConnectionImpl(TdsDriver driver) {
        super(driver);
    }

}
