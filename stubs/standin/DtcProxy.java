package standin;

import java.sql.Connection;

/**
 * SQL Server stand-in (tests and README only): the DTC proxy on port 1439. Placeholder until written.
 */
public final class DtcProxy {

    /** The HSQLDB session that runs the work of the DTC transaction with this cookie, or null when unknown. */
    static Connection sessionFor(byte[] cookie) {
        return null;
    }
}
