package com.inet.tds;

import java.sql.*;

/** Skeleton. */
interface DtcConnection extends javax.sql.XAConnection {
}
