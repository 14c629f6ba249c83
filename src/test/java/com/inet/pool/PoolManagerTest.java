/*
 * Exercises PoolManager against in-memory HSQLDB databases. Pooled and XA data sources get pooled
 * connections, plain and JNDI data sources are passed through unpooled, and a ConnectionRequest
 * goes through the pool driver's URL form. Each test uses its own database name, so tables and
 * counts stay separate between tests. The manager field is disposed after every test, so no
 * connection outlives it. Timing checks rely on setLoginTimeout in seconds and on
 * PoolDriverTest.await polling until the background upkeep reaches the expected state.
 */
package com.inet.pool;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.concurrent.atomic.AtomicInteger;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.spi.InitialContextFactory;

import org.hsqldb.jdbc.JDBCCommonDataSource;
import org.hsqldb.jdbc.JDBCDataSource;
import org.hsqldb.jdbc.pool.JDBCPooledDataSource;
import org.hsqldb.jdbc.pool.JDBCXADataSource;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** PoolManager over HSQLDB data sources. */
class PoolManagerTest {

    /**
     * JUnit makes a new test instance per test method, so each test starts with a fresh manager
     * and its default settings.
     */
    final PoolManager pm = new PoolManager();

    @AfterEach
    void dispose() { pm.dispose(); }

    /**
     * Points any HSQLDB data source type at the in-memory database db as SA with an empty
     * password, and returns the same object so it can be built inline.
     */
    static <T extends JDBCCommonDataSource> T ds(T ds, String db) {
        ds.setUrl("jdbc:hsqldb:mem:" + db);
        ds.setUser("SA");
        ds.setPassword("");
        return ds;
    }

    /**
     * Carries the plain HSQLDB URL, plus the same URL with the jdbc:inetpool: prefix under the
     * poolurl key.
     */
    static ConnectionRequest request(String db) {
        return new ConnectionRequest("jdbc:hsqldb:mem:" + db, PoolDriverTest.props("poolurl", "jdbc:inetpool:jdbc:hsqldb:mem:" + db));
    }

    @Test
    void callerPastMaxPoolSizeWaitsForAFreedConnectionOrTimesOut() throws Exception {
        JDBCPooledDataSource ds = ds(new JDBCPooledDataSource(), "p2");
        // With one slot and a one-second login timeout, a second caller must wait for the first
        // connection to come back.
        pm.setMaxPoolSize(1);
        pm.setLoginTimeout(1);
        Connection c = pm.getConnection(ds);
        // Returns c from another thread after 300 ms, so the next getConnection blocks until then
        // instead of failing.
        new Thread(() -> { try { Thread.sleep(300); c.close(); } catch (Exception e) { } }).start();
        Connection c2 = pm.getConnection(ds);
        // c2 reuses the connection c gave back: still one connection in total, now in use.
        assertEquals(1, pm.getConnectionCount(ds));
        assertEquals(1, pm.getUsedConnectionCount(ds));
        long t = System.currentTimeMillis();
        // While c2 is held, a third request waits out the timeout and fails with S1T00; the
        // elapsed time must reach at least 900 ms, so the call really waited rather than failing
        // at once.
        assertEquals("S1T00", assertThrows(SQLException.class, () -> pm.getConnection(ds)).getSQLState());
        assertTrue(System.currentTimeMillis() - t >= 900);
        c2.close();
        assertEquals(1, pm.getFreeConnectionCount(ds));

        // The same database through an XA data source counts as its own pool, so the totals
        // without an argument cover both: 2 connections, the pooled one free and x in use.
        JDBCXADataSource xa = ds(new JDBCXADataSource(), "p2");
        pm.getConnection(xa).close();
        Connection x = pm.getConnection(xa);
        assertEquals(2, pm.getConnectionCount());
        assertEquals(1, pm.getFreeConnectionCount());
        assertEquals(1, pm.getUsedConnectionCount());
        x.close();
        pm.closeAll();
        assertEquals(0, pm.getConnectionCount());
        assertThrows(SQLException.class, x::createStatement);
    }

    @Test
    void idleFreeConnectionsAreClosedAndInactiveTakenOnesForgotten() throws Exception {
        JDBCPooledDataSource ds = ds(new JDBCPooledDataSource(), "p2t");
        // Two connections are opened up front; the await lets the pool finish filling before the
        // timeouts are shortened.
        pm.setInitialPoolSize(2);
        Connection taken = pm.getConnection(ds);
        PoolDriverTest.await(() -> pm.getConnectionCount(ds) == 2 && pm.getFreeConnectionCount(ds) == 1);
        // With one-second limits, the free connection is closed for being idle and the taken one,
        // unused for a second, is dropped from the count.
        pm.setMaxIdleTime(1);
        pm.setInactiveTimeout(1);
        PoolDriverTest.await(() -> pm.getConnectionCount(ds) == 0);
        // Closing a handle the pool has already forgotten must not bring it back as a free
        // connection.
        taken.close();
        assertEquals(0, pm.getFreeConnectionCount(ds));
        assertEquals(0, pm.getConnectionCount(ds));
    }

    @Test
    void closeConnectionClosesThePhysicalConnectionAndDisposeEndsTheManager() throws Exception {
        ConnectionRequest ds = request("p2c");
        pm.setMaxPoolSize(1);
        pm.setLoginTimeout(1);
        Connection c = pm.getConnection(ds);
        Connection physical = c.unwrap(Connection.class);
        // closeConnection closes the physical connection instead of returning it, so nothing is
        // free afterwards, yet the single slot is released for the next request.
        pm.closeConnection(c);
        assertTrue(physical.isClosed());
        assertEquals(0, pm.getFreeConnectionCount(ds));
        pm.getConnection(ds).close(); // its place is free again
        c = pm.getConnection(ds);
        // Uncommitted work left with auto-commit off is rolled back on close; the next handle
        // reuses the only slot and is back in auto-commit.
        c.setAutoCommit(false);
        c.createStatement().executeUpdate("CREATE TABLE open_work (id INT)");
        c.close(); // open work is rolled back, not handed to the next user
        c = pm.getConnection(ds);
        assertTrue(c.getAutoCommit());
        // Releasing the pooled connection a second time must not add a second free entry, so the
        // free count stays at 1.
        ConnectionPool2 pooled = ((ConnectionPool) c).pooledConnection;
        c.close();
        pooled.release(); // given back twice
        assertEquals(1, pm.getFreeConnectionCount(ds));
        // A disposed manager refuses new connections, while getDefault still serves one after its
        // manager was disposed.
        pm.dispose();
        assertThrows(SQLException.class, () -> pm.getConnection(ds));
        PoolManager.getDefault().dispose();
        PoolManager.getDefault().getConnection(ds).close();
    }

    @Test
    void freeConnectionFailingTheValidityCheckIsDropped() throws Exception {
        ConnectionRequest ds = request("valid");
        Connection c = pm.getConnection(ds);
        Connection physical = c.unwrap(Connection.class);
        // Closing the physical connection under the handle leaves a dead connection in the free
        // list; the next request must drop it and open a new physical one, keeping the total at
        // one.
        physical.close();
        c.close();
        assertEquals(1, pm.getFreeConnectionCount(ds));
        c = pm.getConnection(ds);
        assertNotSame(physical, c.unwrap(Connection.class));
        assertEquals(1, pm.getConnectionCount(ds));
    }

    /**
     * JNDI factory chosen through the INITIAL_CONTEXT_FACTORY system property: a Context proxy
     * whose lookup answers only jdbc/p3 with a plain data source and throws NameNotFoundException
     * for any other name, while every other Context method returns null.
     */
    public static class Naming implements InitialContextFactory {
        public Context getInitialContext(Hashtable<?, ?> env) {
            return (Context)Proxy.newProxyInstance(Naming.class.getClassLoader(), new Class[] {Context.class}, (o, m, a) -> {
                if (m.getName().equals("lookup") && "jdbc/p3".equals(a[0])) return ds(new JDBCDataSource(), "p3");
                if (m.getName().equals("lookup")) throw new NameNotFoundException(String.valueOf(a[0]));
                return null;
            });
        }
    }

    @Test
    void plainAndJndiDataSourcesGiveUnpooledConnections() throws Exception {
        // A plain DataSource offers no pooled connections, so the manager hands back the driver's
        // connection instead of a ConnectionPool handle.
        Connection c = pm.getConnection(ds(new JDBCDataSource(), "p3"));
        assertFalse(c instanceof ConnectionPool);
        c.close();
        // A string argument is looked up through JNDI; an unknown name ends as SQLException, and
        // the property is cleared in finally so later tests use the default lookup.
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, Naming.class.getName());
        try {
            c = pm.getConnection("jdbc/p3");
            assertTrue(c.isValid(1));
            c.close();
            assertThrows(SQLException.class, () -> pm.getConnection("jdbc/none"));
        } finally {
            System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
        }
        assertEquals(0, pm.getConnectionCount());
    }

    @Test
    void failoverRunsAgainOnALostConnectionAndRollsBackOtherwise() throws Exception {
        ConnectionRequest ds = request("p4");
        try (Connection c = pm.getConnection(ds)) {
            c.createStatement().execute("CREATE TABLE t (i INT)");
        }
        AtomicInteger runs = new AtomicInteger();
        // The first run inserts 1, closes the physical connection and throws, which counts as a
        // lost connection. The body therefore runs a second time, and only that run's row is kept.
        pm.executeFailover(ds, conn -> {
            conn.createStatement().execute("INSERT INTO t VALUES (1)");
            if (runs.incrementAndGet() == 1) {
                conn.unwrap(Connection.class).close();
                throw new SQLException("lost");
            }
        });
        assertEquals(2, runs.get());
        SQLException error = new SQLException("fails");
        // A failure on a live connection is rethrown as the same object without a retry, and its
        // insert of 2 is rolled back. So runs only reaches 3, and the table ends with the single
        // row 1.
        assertSame(error, assertThrows(SQLException.class, () -> pm.executeFailover(ds, conn -> {
            runs.incrementAndGet();
            conn.createStatement().execute("INSERT INTO t VALUES (2)");
            throw error;
        })));
        assertEquals(3, runs.get());
        try (Connection c = pm.getConnection(ds); ResultSet rs = c.createStatement().executeQuery("SELECT SUM(i), COUNT(*) FROM t")) {
            assertTrue(rs.next());
            assertEquals(1, rs.getInt(1));
            assertEquals(1, rs.getInt(2));
        }
    }
}
