package standin;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * SQL Server stand-in (tests and README only): answers SQL Server's catalog procedures (sp_tables, sp_columns,
 * ...) from HSQLDB's DatabaseMetaData. Placeholder until written.
 */
final class MetaProcedures {

    /**
     * The result of catalog procedure name called with these parameters (names without '@', lower case, null where
     * the parameter was sent without a name), or null when name is no catalog procedure.
     */
    static ResultSet call(Connection db, String name, String[] names, Object[] values) throws SQLException {
        return null;
    }
}
