package com.inet.pool;

/**
 * PoolDriver's fallback factory. This build's wrappers all carry the JDBC 4 methods, so it makes the same ones as
 * Pool4Factory.
 */
class DefaultPoolFactory extends Pool4Factory {
}
