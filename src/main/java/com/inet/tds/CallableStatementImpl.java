/*
 * Callable statement type whose constructors pass the connection and SQL, optionally with a
 * result-set type and concurrency, to StatementBase.
 */
package com.inet.tds;

import java.sql.CallableStatement;
import java.sql.SQLException;

class CallableStatementImpl extends StatementBase implements CallableStatement {

	CallableStatementImpl(TdsConnection c, String sql) throws SQLException {
		super(c, sql);
	}

	CallableStatementImpl(TdsConnection c, String sql, int rsType, int rsConcur)
			throws SQLException {
		super(c, sql, rsType, rsConcur);
	}
}
