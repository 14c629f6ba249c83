package com.inet.tds;

/**
 * SQL exception created by the driver.
 *
 */
class DriverSqlException extends TdsSQLException {

	
	/**
	 * @param sqlState
	 * @param description
	 * @param errorCode
	 * @param severity
	 * @param state
	 * @param serverName
	 * @param lineNum
	 */
	DriverSqlException(String sqlState, String description, int errorCode, int severity, int state, String serverName, int lineNum) {
		// Carries a server-reported error: its number, severity, state, server name and line.
		super(sqlState, description, errorCode, severity, state, serverName, lineNum);
	}
    
	DriverSqlException(String sqlState, String description, Throwable cause) {
		super(sqlState, description, cause);
	}
	
	//From exception
	DriverSqlException(Throwable cause) {
		// Wraps any throwable; the factory uses this for failures that are not driver exceptions.
		super(cause);
	}


}
