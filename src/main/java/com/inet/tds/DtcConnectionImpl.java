package com.inet.tds;

import java.sql.SQLException;
import java.util.Properties;

import javax.sql.StatementEventListener;

/** The XAConnection of the DTCDataSource; statement events come from the handle's pooled connection. */
class DtcConnectionImpl extends DtcXAConnection implements DtcConnection {
    DtcConnectionImpl(DTCDataSource ds, Properties p) throws SQLException { super(ds, p); }

    public void addStatementEventListener(StatementEventListener l) { poolConnection.addStatementEventListener(l); }

    public void removeStatementEventListener(StatementEventListener l) { poolConnection.removeStatementEventListener(l); }
}
