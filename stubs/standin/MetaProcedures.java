/*
 * Turns a catalog procedure call into the matching DatabaseMetaData query on the given connection,
 * then copies that query's rows into a detached row set under the column names SQL Server uses for
 * the procedure.
 */
package standin;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.Map;
import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetMetaDataImpl;
import javax.sql.rowset.RowSetProvider;

/**
 * SQL Server stand-in (tests and README only): answers SQL Server's catalog procedures (sp_tables, sp_columns,
 * ...) from HSQLDB's DatabaseMetaData, under the result columns SQL Server documents for each procedure.
 */
final class MetaProcedures {

    /** Each procedure's parameters in SQL Server's order: parameters sent without a name are taken by position. */
    private static final Map<String, String> PARAMS = Map.ofEntries(
            Map.entry("sp_tables", "table_name table_owner table_qualifier table_type"),
            Map.entry("sp_columns", "table_name table_owner table_qualifier column_name odbcver"),
            Map.entry("sp_pkeys", "table_name table_owner table_qualifier"),
            Map.entry("sp_fkeys", "pktable_name pktable_owner pktable_qualifier fktable_name fktable_owner fktable_qualifier"),
            Map.entry("sp_statistics", "table_name table_owner table_qualifier index_name is_unique accuracy"),
            Map.entry("sp_stored_procedures", "sp_name sp_owner sp_qualifier"),
            Map.entry("sp_sproc_columns", "procedure_name procedure_owner procedure_qualifier column_name odbcver"),
            Map.entry("sp_datatype_info", "data_type odbcver"),
            Map.entry("sp_special_columns", "table_name table_owner table_qualifier col_type scope nullable odbcver"),
            Map.entry("sp_column_privileges", "table_name table_owner table_qualifier column_name"),
            Map.entry("sp_table_privileges", "table_name table_owner table_qualifier"));

    /**
     * The result of catalog procedure name called with these parameters (names without '@', lower case, null where
     * the parameter was sent without a name), or null when name is no catalog procedure.
     */
    static ResultSet call(Connection db, String name, String[] names, Object[] values) throws SQLException {
        String proc = name.substring(name.lastIndexOf('.') + 1).replace("[", "").replace("]", "").toLowerCase();
        String order = PARAMS.get(proc);
        if (order == null) {
            return null;
        }
        String[] pos = order.split(" ");
        Map<String, String> p = new HashMap<>();
        for (int i = 0; i < values.length; i++) {
            p.put(names[i] != null ? names[i] : i < pos.length ? pos[i] : "", values[i] == null ? null : values[i].toString());
        }
        // most procedures start with the object's name, owner and qualifier: the pattern arguments of JDBC
        String obj = p.get(pos[0]), owner = p.get(pos[1]), qual = pos.length > 2 ? p.get(pos[2]) : null;
        DatabaseMetaData md = db.getMetaData();
        switch (proc) {
        case "sp_tables":
            String type = p.get("table_type");
            if ("".equals(owner) && "".equals(obj)) { // ODBC's enumerations: qualifiers, or table types
                if ("%".equals(qual)) {
                    return rows(md.getCatalogs(), TABLES);
                }
                if ("".equals(qual) && "%".equals(type)) {
                    return rows(md.getTableTypes(), "TABLE_QUALIFIER:0 TABLE_OWNER:0 TABLE_NAME:0 TABLE_TYPE:1 REMARKS:0");
                }
            }
            return rows(md.getTables(qual, owner, obj, type == null ? null : type.replace("'", "").split(" *, *")), TABLES);
        case "sp_columns":
            return rows(md.getColumns(qual, owner, obj, p.get("column_name")), "TABLE_QUALIFIER TABLE_OWNER TABLE_NAME "
                    + "COLUMN_NAME DATA_TYPE TYPE_NAME PRECISION LENGTH SCALE RADIX NULLABLE REMARKS COLUMN_DEF "
                    + "SQL_DATA_TYPE SQL_DATETIME_SUB CHAR_OCTET_LENGTH ORDINAL_POSITION IS_NULLABLE");
        case "sp_pkeys":
            return rows(md.getPrimaryKeys(qual, owner, obj), "TABLE_QUALIFIER TABLE_OWNER TABLE_NAME COLUMN_NAME KEY_SEQ PK_NAME");
        case "sp_fkeys":
            String fk = p.get("fktable_name"), fkOwner = p.get("fktable_owner"), fkQual = p.get("fktable_qualifier");
            return rows(obj == null ? md.getImportedKeys(fkQual, fkOwner, fk) : fk == null ? md.getExportedKeys(qual, owner, obj)
                    : md.getCrossReference(qual, owner, obj, fkQual, fkOwner, fk), "PKTABLE_QUALIFIER PKTABLE_OWNER "
                    + "PKTABLE_NAME PKCOLUMN_NAME FKTABLE_QUALIFIER FKTABLE_OWNER FKTABLE_NAME FKCOLUMN_NAME KEY_SEQ "
                    + "UPDATE_RULE DELETE_RULE FK_NAME PK_NAME DEFERRABILITY");
        case "sp_statistics":
            return rows(md.getIndexInfo(qual, owner, obj, "Y".equals(p.get("is_unique")), !"E".equals(p.get("accuracy"))),
                    "TABLE_QUALIFIER TABLE_OWNER TABLE_NAME NON_UNIQUE INDEX_QUALIFIER INDEX_NAME TYPE SEQ_IN_INDEX "
                    + "COLUMN_NAME COLLATION CARDINALITY PAGES FILTER_CONDITION");
        case "sp_stored_procedures":
            return rows(md.getProcedures(qual, owner, obj), "PROCEDURE_QUALIFIER PROCEDURE_OWNER PROCEDURE_NAME "
                    + "NUM_INPUT_PARAMS NUM_OUTPUT_PARAMS NUM_RESULT_SETS REMARKS PROCEDURE_TYPE");
        case "sp_sproc_columns":
            return rows(md.getProcedureColumns(qual, owner, obj, p.get("column_name")), "PROCEDURE_QUALIFIER "
                    + "PROCEDURE_OWNER PROCEDURE_NAME COLUMN_NAME COLUMN_TYPE DATA_TYPE TYPE_NAME PRECISION LENGTH "
                    + "SCALE RADIX NULLABLE REMARKS COLUMN_DEF SQL_DATA_TYPE SQL_DATETIME_SUB CHAR_OCTET_LENGTH "
                    + "ORDINAL_POSITION IS_NULLABLE");
        case "sp_datatype_info":
            return rows(md.getTypeInfo(), "TYPE_NAME DATA_TYPE PRECISION LITERAL_PREFIX LITERAL_SUFFIX CREATE_PARAMS "
                    + "NULLABLE CASE_SENSITIVE SEARCHABLE UNSIGNED_ATTRIBUTE MONEY AUTO_INCREMENT LOCAL_TYPE_NAME "
                    + "MINIMUM_SCALE MAXIMUM_SCALE SQL_DATA_TYPE SQL_DATETIME_SUB NUM_PREC_RADIX");
        case "sp_special_columns":
            String special = "SCOPE COLUMN_NAME DATA_TYPE TYPE_NAME PRECISION LENGTH SCALE PSEUDO_COLUMN";
            if ("V".equals(p.get("col_type"))) {
                return rows(md.getVersionColumns(qual, owner, obj), special);
            }
            return rows(md.getBestRowIdentifier(qual, owner, obj, "T".equals(p.get("scope")) ? DatabaseMetaData.bestRowTransaction
                    : DatabaseMetaData.bestRowTemporary, !"O".equals(p.get("nullable"))), special);
        case "sp_column_privileges":
            return rows(md.getColumnPrivileges(qual, owner, obj, p.get("column_name")),
                    "TABLE_QUALIFIER TABLE_OWNER TABLE_NAME COLUMN_NAME GRANTOR GRANTEE PRIVILEGE IS_GRANTABLE");
        default: // sp_table_privileges
            return rows(md.getTablePrivileges(qual, owner, obj),
                    "TABLE_QUALIFIER TABLE_OWNER TABLE_NAME GRANTOR GRANTEE PRIVILEGE IS_GRANTABLE");
        }
    }

    private static final String TABLES = "TABLE_QUALIFIER TABLE_OWNER TABLE_NAME TABLE_TYPE REMARKS";

    /**
     * src's rows under the given column names: "NAME" takes src's column at its own position (null past src's last),
     * "NAME:k" src's column k (0: null).
     */
    private static ResultSet rows(ResultSet src, String columns) throws SQLException {
        String[] c = columns.split(" ");
        int[] from = new int[c.length];
        ResultSetMetaData sm = src.getMetaData();
        RowSetMetaDataImpl md = new RowSetMetaDataImpl();
        md.setColumnCount(c.length);
        for (int i = 0; i < c.length; i++) {
            int at = c[i].indexOf(':'), k = from[i] = at >= 0 ? Integer.parseInt(c[i].substring(at + 1)) : i < sm.getColumnCount() ? i + 1 : 0;
            String label = at >= 0 ? c[i].substring(0, at) : c[i];
            md.setColumnName(i + 1, label);
            md.setColumnLabel(i + 1, label);
            // Column types, type names, precision and scale come from this database's JDBC
            // metadata, not from the types SQL Server documents for each procedure's result
            // columns, so a client can see different types for the same column.
            md.setColumnType(i + 1, k > 0 ? sm.getColumnType(k) : Types.VARCHAR);
            md.setColumnTypeName(i + 1, k > 0 ? sm.getColumnTypeName(k) : "VARCHAR");
            md.setPrecision(i + 1, k > 0 ? sm.getPrecision(k) : 128);
            md.setScale(i + 1, k > 0 ? sm.getScale(k) : 0);
            md.setNullable(i + 1, ResultSetMetaData.columnNullable);
        }
        CachedRowSet rs = RowSetProvider.newFactory().createCachedRowSet();
        rs.setMetaData(md);
        try (src) {
            while (src.next()) {
                rs.afterLast(); // an insert goes before the current row otherwise
                rs.moveToInsertRow();
                for (int i = 0; i < c.length; i++) {
                    rs.updateObject(i + 1, from[i] > 0 ? src.getObject(from[i]) : null);
                }
                rs.insertRow();
            }
        }
        rs.moveToCurrentRow();
        rs.beforeFirst();
        return rs;
    }
}
