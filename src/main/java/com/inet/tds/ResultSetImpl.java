/*
 * Final result set type that hands its parameter values to ResultHolder.
 */
package com.inet.tds;

import java.sql.ResultSet;

final class ResultSetImpl extends ResultHolder implements ResultSet {

	ResultSetImpl(ParamValues params) {
		super(params);
	}

}
