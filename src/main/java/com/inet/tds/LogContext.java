package com.inet.tds;

/**
 * What a log line of TdsDriver.log belongs to (a connection); its toString names it in the line.
 */
interface LogContext {
}
