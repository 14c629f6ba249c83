package com.inet.tds;

import java.sql.*;

/** Skeleton. */
class DtcConnectionImpl extends DtcXAConnection implements DtcConnection {
    DtcConnectionImpl(DTCDataSource ds, java.util.Properties p) throws SQLException {
        super(ds, p);
    }

    public void addStatementEventListener(javax.sql.StatementEventListener p0) {
    }

    public void removeStatementEventListener(javax.sql.StatementEventListener p0) {
    }

}
