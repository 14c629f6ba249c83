package com.inet.tds;

import java.sql.*;

/** Skeleton. */
class ProtocolHandlerImpl extends ParamValues {
    ProtocolHandlerImpl(TdsConnection c) {
    }

    ProtocolHandlerImpl(TdsConnection c, int maxFieldSize, int fetchSize) {
    }
}
