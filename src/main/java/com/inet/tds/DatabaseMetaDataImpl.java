/*
 * Database metadata type that hands its driver and connection to DatabaseMetaDataBase.
 */
package com.inet.tds;

import java.sql.DatabaseMetaData;

class DatabaseMetaDataImpl extends DatabaseMetaDataBase implements DatabaseMetaData {

	DatabaseMetaDataImpl(TdsDriver driver, TdsConnection connection) {
		super(driver,connection);
	}

}
