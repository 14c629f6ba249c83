package com.inet.tds;

import java.sql.*;

/** Skeleton. */
class SqlTypeInfo {
    SqlTypeInfo(String sql) {
    }
}
