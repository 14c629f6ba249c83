/*
 * Result-set metadata type built on ResultCursor from the parameter values.
 */
package com.inet.tds;

import java.sql.ResultSetMetaData;

class ResultSetMetaDataImpl extends ResultCursor implements ResultSetMetaData {

	ResultSetMetaDataImpl(ParamValues params, ResultHolder holder) {
		super(params);
	}

}
