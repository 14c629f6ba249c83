package com.inet.tds;

import java.sql.*;

/** Skeleton. */
interface TdsConnection2 {
}
