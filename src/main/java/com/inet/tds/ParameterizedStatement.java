package com.inet.tds;

import java.sql.*;

/** Skeleton. */
class ParameterizedStatement extends StatementBase {
    ParameterizedStatement(TdsConnection c, String sql) throws SQLException {
        super(c, sql);
    }

    ParameterizedStatement(TdsConnection c, String sql, int rsType, int rsConcurrency, int prepareMode) throws SQLException {
        super(c, sql, rsType, rsConcurrency);
    }
}
