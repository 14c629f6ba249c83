package com.inet.tds;

import java.sql.*;

/** Skeleton. */
class TdsSsl {
    static java.net.Socket createSocket(bg conn, java.util.Properties p, boolean forceEncryption) throws Exception {
        return null;
    }
}
