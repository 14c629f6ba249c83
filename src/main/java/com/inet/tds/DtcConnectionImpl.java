/*
 * Wraps a DTCDataSource connection as an XA connection and listens to its own handles. Statement
 * listeners are passed on to poolConnection, and closing a handle releases the underlying TDS
 * connection.
 */
package com.inet.tds;

import java.sql.SQLException;
import java.util.Properties;

import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.StatementEventListener;

/**
 * The XAConnection of the DTCDataSource; statement events come from the handle's pooled connection, and a handle's
 * close reaches releaseConnection.
 */
class DtcConnectionImpl extends DtcXAConnection implements DtcConnection, ConnectionEventListener {
    DtcConnectionImpl(DTCDataSource ds, Properties p) throws SQLException {
        super(ds, p);
        // Links the pooled connection back to this object.
        poolConnection.owner = this;
    }

    public void connectionClosed(ConnectionEvent e) {
        // ConnectionEventListener methods cannot throw SQLException, so a failed release is only
        // logged.
        try {
            releaseConnection(getTdsConnection(this));
        } catch (SQLException ex) {
            getDataSource(this).logException(ex, getTdsConnection(this));
        }
    }

    /**
     * An error event is only logged; unlike a close, it does not release the connection.
     */
    public void connectionErrorOccurred(ConnectionEvent e) { getDataSource(this).logException(e.getSQLException(), getTdsConnection(this)); }

    public void addStatementEventListener(StatementEventListener l) { poolConnection.addStatementEventListener(l); }

    public void removeStatementEventListener(StatementEventListener l) { poolConnection.removeStatementEventListener(l); }
}
