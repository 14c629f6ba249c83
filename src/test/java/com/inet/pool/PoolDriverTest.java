/*
 * Exercises the pooling driver over in-memory HSQLDB databases, with a separate database name per
 * test so the pools share no state. props builds the SA login plus extra key and value pairs, and
 * connect loads PoolDriver and adds the jdbc:inetpool: prefix. await polls a condition for up to
 * about two seconds and then asserts it.
 */
package com.inet.pool;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Proxy;
import java.sql.*;
import java.sql.SQLException;
import java.util.*;

import javax.sql.StatementEvent;
import javax.sql.StatementEventListener;

import org.junit.jupiter.api.Test;

/** Connections of jdbc:inetpool: over HSQLDB. */
class PoolDriverTest {

    static Properties props(String... kv) {
        Properties p = new Properties();
        p.setProperty("user", "SA");
        p.setProperty("password", "");
        // kv holds alternating keys and values; an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < kv.length; i += 2) p.setProperty(kv[i], kv[i + 1]);
        return p;
    }

    static Connection connect(String db, Properties p) throws Exception {
        Class.forName("com.inet.pool.PoolDriver");
        return DriverManager.getConnection("jdbc:inetpool:jdbc:hsqldb:mem:" + db, p);
    }

    static void await(java.util.function.BooleanSupplier ok) throws InterruptedException {
        for (int i = 0; i < 40 && !ok.getAsBoolean(); i++) Thread.sleep(50);
        assertTrue(ok.getAsBoolean());
    }

    @Test
    void reusesThePhysicalConnectionAndTakesPoolSettings() throws Exception {
        // A pool of at most one connection with a one-second login timeout: a second request while
        // the first is in use waits at least 900 ms and then fails with S1T00.
        Properties p = props("maxPoolSize", "1", "loginTimeout", "1");
        Connection c = connect("p1", p);
        ConnectionRequest req = new ConnectionRequest("jdbc:hsqldb:mem:p1", p);
        PoolManager pm = PoolManager.getDefault();
        Connection physical = c.unwrap(Connection.class);
        assertTrue(c instanceof TAFConnection);
        assertEquals(1, pm.getUsedConnectionCount(req));
        long t = System.currentTimeMillis();
        SQLException e = assertThrows(SQLException.class, () -> connect("p1", p));
        assertEquals("S1T00", e.getSQLState());
        assertTrue(System.currentTimeMillis() - t >= 900);
        c.close();
        // Closing returns the physical connection to the pool, so the next connect gets the same
        // one back.
        assertEquals(1, pm.getFreeConnectionCount(req));
        c = connect("p1", p);
        assertSame(physical, c.unwrap(Connection.class));
        assertEquals(1, pm.getConnectionCount(req));
        c.close();

        // Other properties make a different ConnectionRequest; this pool may still be filling to
        // three after connect returns, so await polls for it.
        Properties p3 = props("initialPoolSize", "3");
        connect("p1", p3).close();
        ConnectionRequest req3 = new ConnectionRequest("jdbc:hsqldb:mem:p1", p3);
        await(() -> pm.getConnectionCount(req3) == 3 && pm.getFreeConnectionCount(req3) == 3);
    }

    @Test
    void failoverListenersAreToldOnceOfALostConnection() throws Exception {
        Connection c = connect("p5", props());
        List<Connection> told = new ArrayList<>();
        FailoverListener l1 = told::add, l2 = told::add;
        PoolManager.addFailoverListener(l1, c);
        PoolManager.addFailoverListener(l2, c);
        // After l2 is removed only l1 remains, and the listener array is compared element by
        // element.
        PoolManager.removeFailoverListener(l2, c);
        assertArrayEquals(new FailoverListener[] {l1}, PoolManager.getDefault().getFailoverListener(c));
        assertFalse(c.isClosed());
        assertTrue(told.isEmpty());
        // Closing the physical connection underneath marks the pooled wrapper closed, and the
        // listener is told exactly once with the wrapper, though isClosed is asked twice.
        c.unwrap(Connection.class).close();
        assertTrue(c.isClosed());
        assertTrue(c.isClosed());
        assertEquals(List.of(c), told);
        // Once the connection is lost, removing its listeners throws.
        assertThrows(SQLException.class, () -> PoolManager.getDefault().removeAllFailoverListener(c));
        Connection plain = DriverManager.getConnection("jdbc:hsqldb:mem:p5", "SA", "");
        // A connection that did not come from the pool takes no listener.
        assertThrows(SQLException.class, () -> PoolManager.addFailoverListener(l1, plain));
        plain.close();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // A null cause still prints the class name and message first.
        new com.inet.pool.SQLException("no cause", null).printStackTrace(new java.io.PrintStream(out, true));
        assertTrue(out.toString().startsWith("com.inet.pool.SQLException: no cause"), out.toString());
    }

    @Test
    void wrappedObjectsRefuseUseAfterCloseAndStatementEventsFire() throws Exception {
        Connection c = connect("p6", props());
        c.createStatement().execute("CREATE TABLE t (i INT PRIMARY KEY)");
        List<String> events = new ArrayList<>();
        ((ConnectionPool)c).pooledConnection.addStatementEventListener(new StatementEventListener() {
            public void statementClosed(StatementEvent e) { events.add("closed"); }
            public void statementErrorOccurred(StatementEvent e) { events.add(e.getSQLException().getSQLState()); }
        });
        PreparedStatement ps = c.prepareStatement("INSERT INTO t VALUES (?)");
        ps.setInt(1, 1);
        assertEquals(1, ps.executeUpdate());
        // The second insert breaks the primary key, so the error event carries state 23505 before
        // ps.close adds the closed event.
        assertThrows(SQLException.class, ps::executeUpdate);
        ps.close();
        assertEquals(List.of("23505", "closed"), events);

        Statement st = c.createStatement();
        ResultSet rs = st.executeQuery("SELECT i FROM t");
        assertTrue(rs.next());
        assertEquals(1, rs.getInt(1));
        assertSame(st, rs.getStatement());
        assertSame(c, st.getConnection());
        ResultSetMetaData md = rs.getMetaData();
        DatabaseMetaData dmd = c.getMetaData();
        ResultSet tables = dmd.getTables(null, null, "T", null);
        PreparedStatement ps2 = c.prepareStatement("SELECT i FROM t WHERE i = ?");
        CallableStatement cs = c.prepareCall("CALL ABS(?)");
        // Everything handed out, including metadata and result sets, is one of the pool's wrapper
        // types.
        assertTrue(md instanceof AbstractResultSetMetaData && dmd instanceof DatabaseMetaDataBase && tables instanceof AbstractResultSet
                && cs instanceof PoolCallableStatement && ps2.getMetaData() instanceof AbstractResultSetMetaData);
        assertTrue(tables.next());
        c.close();
        // After close, every wrapped object and the connection itself fails with state 08003.
        for (org.junit.jupiter.api.function.Executable use : new org.junit.jupiter.api.function.Executable[] {st::getMaxRows,
                rs::next, md::getColumnCount, dmd::getURL, tables::next, () -> ps2.setInt(1, 1), cs::wasNull, c::createStatement})
            assertEquals("08003", assertThrows(SQLException.class, use).getSQLState());
        assertFalse(c.isValid(1));
    }

    @Test
    void clientInfoIsPutBackOnClose() throws Exception {
        Connection hsql = DriverManager.getConnection("jdbc:hsqldb:mem:p6c", "SA", "");
        Properties info = new Properties();
        info.setProperty("ApplicationName", "a");
        // The proxy keeps client info in a Properties object, so the test can see what the pool
        // writes; every other call goes to HSQLDB.
        Connection keeper = (Connection)Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {Connection.class}, (o, m, a) -> {
            switch (m.getName()) {
                case "getClientInfo": return a == null ? info : info.getProperty((String)a[0]);
                case "setClientInfo":
                    if (a[0] instanceof Properties) { info.clear(); info.putAll((Properties)a[0]); }
                    else info.setProperty((String)a[0], (String)a[1]);
                    return null;
                default: return m.invoke(hsql, a);
            }
        });
        ConnectionPool2 pooled = PoolDriver.factory.createPooledConn(keeper, props(), null);
        Connection c = pooled.getConnection();
        c.setClientInfo("ApplicationName", "b");
        c.setClientInfo("ApplicationName", "c");
        c.setClientInfo("ClientUser", "u1");
        c.setClientInfo("ClientUser", "u2");
        assertEquals("c", info.getProperty("ApplicationName"));
        c.close();
        // Closing restores the values seen when the connection was handed out: ApplicationName
        // goes back to a and ClientUser is removed.
        assertEquals("a", info.getProperty("ApplicationName"));
        assertNull(info.getProperty("ClientUser"));
        info.setProperty("ClientUser", "orig");
        info.remove("ApplicationName");
        c = pooled.getConnection();
        // Setting a whole Properties object twice still leads back to the values seen at hand-out
        // on close.
        for (String v : new String[] {"1", "2"}) {
            Properties set = new Properties();
            set.setProperty("ClientUser", "u" + v);
            set.setProperty("ApplicationName", "a" + v);
            c.setClientInfo(set);
        }
        c.close();
        assertEquals("orig", info.getProperty("ClientUser"));
        assertNull(info.getProperty("ApplicationName"));
    }
}
