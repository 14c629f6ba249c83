package com.inet.pool;

/** PoolDriver's fallback factory: this build's wrappers all carry JDBC 4, so it makes Pool4Factory's. */
class DefaultPoolFactory extends Pool4Factory {
}
