package com.inet.tds;

import java.sql.*;

/** Skeleton. */
abstract class ParamValues {
    static String formatBytes(byte[] b) {
        return null;
    }
}
