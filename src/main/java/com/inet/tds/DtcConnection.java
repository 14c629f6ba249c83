package com.inet.tds;

/** An XAConnection of the DTCDataSource. */
interface DtcConnection extends javax.sql.XAConnection {
}
