/*
 * Prepared statement type passing the connection and SQL, optionally with a result-set type,
 * concurrency and prepare mode, to ParameterizedStatement.
 */
package com.inet.tds;

import java.sql.PreparedStatement;
import java.sql.SQLException;

class PreparedStatementImpl extends ParameterizedStatement implements PreparedStatement {

	PreparedStatementImpl(TdsConnection c, String sql) throws SQLException {
		super(c, sql);
	}

    PreparedStatementImpl(TdsConnection c, String sql, int rsType, int rsConcurrency, int prepareMode) throws SQLException {
        super(c, sql, rsType, rsConcurrency,prepareMode);
    }
}
