/*
 * Answers DatabaseMetaData for one TdsConnection in two ways: constants for capabilities and
 * limits, and result sets built from SQL Server catalog procedures or from one INFORMATION_SCHEMA
 * query. Each catalog method hands a column spec and its arguments to call, which runs the
 * statement and passes the result to rows. rows copies every row into a disconnected CachedRowSet
 * under JDBC's column names, so the statement can be closed before the result is returned. Methods
 * without a server counterpart give rows a null source, which yields an empty result with the
 * right columns. Versions, URL and user come from the connection's serverInfo and settings and
 * from the driver.
 */
package com.inet.tds;

import java.sql.*;
import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetMetaDataImpl;
import javax.sql.rowset.RowSetProvider;

/**
 * DatabaseMetaData of a connection: SQL Server's fixed answers, and result sets from its catalog procedures
 * (sp_tables, sp_columns, ...) under the column names of JDBC.
 */
class DatabaseMetaDataBase implements DatabaseMetaData {

	/**
	 * Read only by the driver-version methods.
	 */
	final TdsDriver driver;
	/**
	 * Runs every catalog statement and supplies the settings, the server info and the read-only
	 * flag.
	 */
	final TdsConnection connection;

	DatabaseMetaDataBase(TdsDriver driver, TdsConnection c) {
		this.driver = driver;
		connection = c;
	}

	// JDBC's columns; "NAME" takes the procedure's column at its own position (null past its last), "NAME:k" its column k (0: null)
	private static final String TABLES = "TABLE_CAT TABLE_SCHEM TABLE_NAME TABLE_TYPE REMARKS TYPE_CAT TYPE_SCHEM TYPE_NAME SELF_REFERENCING_COL_NAME REF_GENERATION",
			COLUMNS = "TABLE_CAT TABLE_SCHEM TABLE_NAME COLUMN_NAME DATA_TYPE TYPE_NAME COLUMN_SIZE BUFFER_LENGTH DECIMAL_DIGITS NUM_PREC_RADIX NULLABLE REMARKS COLUMN_DEF SQL_DATA_TYPE SQL_DATETIME_SUB CHAR_OCTET_LENGTH ORDINAL_POSITION IS_NULLABLE SCOPE_CATALOG:0 SCOPE_SCHEMA:0 SCOPE_TABLE:0 SOURCE_DATA_TYPE:0 IS_AUTOINCREMENT:0 IS_GENERATEDCOLUMN:0",
			KEYS = "PKTABLE_CAT PKTABLE_SCHEM PKTABLE_NAME PKCOLUMN_NAME FKTABLE_CAT FKTABLE_SCHEM FKTABLE_NAME FKCOLUMN_NAME KEY_SEQ UPDATE_RULE DELETE_RULE FK_NAME PK_NAME DEFERRABILITY",
			SPECIAL = "SCOPE COLUMN_NAME DATA_TYPE TYPE_NAME COLUMN_SIZE BUFFER_LENGTH DECIMAL_DIGITS PSEUDO_COLUMN";

	/** The result of procedure proc (or of a query) with these arguments, copied under the columns cols. */
	private ResultSet call(String cols, String proc, Object... args) throws SQLException {
		// A name starting with sp_ is called as a stored procedure; anything else is SQL text with
		// ? markers, such as the query getSchemas passes.
		boolean sp = proc.startsWith("sp_");
		// Builds one marker per argument, so four arguments give {call sp_tables(?,?,?,?)}. At
		// least one argument is needed, since repeat throws on a negative count. The statement is
		// closed on leaving the try, which is why rows must copy the data first.
		try (PreparedStatement st = sp ? connection.prepareCall("{call " + proc + "(?" + ",?".repeat(args.length - 1) + ")}") : connection.prepareStatement(proc)) {
			for (int i = 0; i < args.length; i++) {
				// Integer arguments are bound with setInt; everything else is cast to String, and
				// a null goes to setString as it is.
				if (args[i] instanceof Integer) st.setInt(i + 1, (Integer) args[i]); else st.setString(i + 1, (String) args[i]);
			}
			return rows(cols, st.executeQuery());
		}
	}

	/** src's rows (none when src is null) under the columns cols, see TABLES. */
	private static ResultSet rows(String cols, ResultSet src) throws SQLException {
		// The spec is split on single spaces, giving one entry per output column.
		String[] c = cols.split(" ");
		int[] from = new int[c.length];
		ResultSetMetaData sm = src == null ? null : src.getMetaData();
		RowSetMetaDataImpl md = new RowSetMetaDataImpl();
		md.setColumnCount(c.length);
		for (int i = 0; i < c.length; i++) {
			// from[i] is the 1-based source column, and 0 means the column is always null. In
			// COLUMNS, IS_NULLABLE at index 17 takes source column 18 only if the procedure
			// returns at least 18 columns, and SCOPE_CATALOG:0 is null in every row.
			int at = c[i].indexOf(':'), k = from[i] = at >= 0 ? Integer.parseInt(c[i].substring(at + 1)) : sm != null && i < sm.getColumnCount() ? i + 1 : 0;
			// The suffix is cut off, so the output column carries the bare name.
			md.setColumnName(i + 1, at >= 0 ? c[i].substring(0, at) : c[i]);
			md.setColumnLabel(i + 1, md.getColumnName(i + 1));
			// Columns copied from the source keep its SQL type; null-only columns, and every
			// column when the source is null, are VARCHAR.
			md.setColumnType(i + 1, k > 0 ? sm.getColumnType(k) : Types.VARCHAR);
			md.setNullable(i + 1, ResultSetMetaData.columnNullable);
		}
		// A disconnected row set holds the copies, so the caller's result no longer depends on the
		// statement.
		CachedRowSet rs = RowSetProvider.newFactory().createCachedRowSet();
		rs.setMetaData(md);
		// With a null src the loop is skipped and the result is empty but keeps its columns. A
		// non-null src is read to its end and left for call's try-with-resources to close along
		// with the statement.
		while (src != null && src.next()) {
			rs.afterLast(); // an insert goes before the current row otherwise
			rs.moveToInsertRow();
			// Entries whose from is 0 write null, so ":0" columns and columns past the source's
			// last one stay empty.
			for (int i = 0; i < c.length; i++) rs.updateObject(i + 1, from[i] > 0 ? src.getObject(from[i]) : null);
			rs.insertRow();
		}
		// Leaves the insert row, which must happen before the cursor can be placed before the
		// first row for the caller.
		rs.moveToCurrentRow();
		rs.beforeFirst();
		return rs;
	}

	/** A pattern argument: null matches all. */
	private static String p(String pattern) { return pattern == null ? "%" : pattern; }

	public ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern, String[] types) throws SQLException {
		// Arguments follow sp_tables' order, with the name pattern first. The types become one
		// quoted list, so {"TABLE", "VIEW"} gives 'TABLE','VIEW'; null types pass null.
		return call(TABLES, "sp_tables", p(tableNamePattern), p(schemaPattern), catalog, types == null ? null : "'" + String.join("','", types) + "'");
	}
	public ResultSet getColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException {
		// Null name patterns become % through p; catalog is passed as given, null included.
		return call(COLUMNS, "sp_columns", p(tableNamePattern), p(schemaPattern), catalog, p(columnNamePattern), 3);
	}
	public ResultSet getPrimaryKeys(String catalog, String schema, String table) throws SQLException {
		// The six JDBC columns take sp_pkeys' first six columns by position.
		return call("TABLE_CAT TABLE_SCHEM TABLE_NAME COLUMN_NAME KEY_SEQ PK_NAME", "sp_pkeys", table, schema, catalog);
	}
	public ResultSet getImportedKeys(String catalog, String schema, String table) throws SQLException {
		// Three nulls fill the primary-key arguments, so table, schema and catalog reach positions
		// four to six, the foreign-key side. getExportedKeys passes them in positions one to three
		// instead.
		return call(KEYS, "sp_fkeys", null, null, null, table, schema, catalog);
	}
	public ResultSet getExportedKeys(String catalog, String schema, String table) throws SQLException {
		return call(KEYS, "sp_fkeys", table, schema, catalog);
	}
	public ResultSet getCrossReference(String parentCatalog, String parentSchema, String parentTable, String foreignCatalog, String foreignSchema, String foreignTable) throws SQLException {
		// Passes both sides at once: the parent table, schema and catalog first, then the foreign
		// ones.
		return call(KEYS, "sp_fkeys", parentTable, parentSchema, parentCatalog, foreignTable, foreignSchema, foreignCatalog);
	}
	public ResultSet getIndexInfo(String catalog, String schema, String table, boolean unique, boolean approximate) throws SQLException {
		// The fourth argument, %, is fixed; unique and approximate are each turned into a
		// one-letter flag.
		return call("TABLE_CAT TABLE_SCHEM TABLE_NAME NON_UNIQUE INDEX_QUALIFIER INDEX_NAME TYPE ORDINAL_POSITION COLUMN_NAME ASC_OR_DESC CARDINALITY PAGES FILTER_CONDITION",
				"sp_statistics", table, schema, catalog, "%", unique ? "Y" : "N", approximate ? "Q" : "E");
	}
	public ResultSet getProcedures(String catalog, String schemaPattern, String procedureNamePattern) throws SQLException {
		// SPECIFIC_NAME:3 copies the third source column, the same one PROCEDURE_NAME takes at
		// position three, so both hold the same value in every row.
		return call("PROCEDURE_CAT PROCEDURE_SCHEM PROCEDURE_NAME NUM_INPUT_PARAMS NUM_OUTPUT_PARAMS NUM_RESULT_SETS REMARKS PROCEDURE_TYPE SPECIFIC_NAME:3",
				"sp_stored_procedures", p(procedureNamePattern), p(schemaPattern), catalog);
	}
	public ResultSet getProcedureColumns(String catalog, String schemaPattern, String procedureNamePattern, String columnNamePattern) throws SQLException {
		// SPECIFIC_NAME:3 again repeats the value of source column 3; the other columns come by
		// position.
		return call("PROCEDURE_CAT PROCEDURE_SCHEM PROCEDURE_NAME COLUMN_NAME COLUMN_TYPE DATA_TYPE TYPE_NAME PRECISION LENGTH SCALE RADIX NULLABLE REMARKS COLUMN_DEF SQL_DATA_TYPE SQL_DATETIME_SUB CHAR_OCTET_LENGTH ORDINAL_POSITION IS_NULLABLE SPECIFIC_NAME:3",
				"sp_sproc_columns", p(procedureNamePattern), p(schemaPattern), catalog, p(columnNamePattern), 3);
	}
	public ResultSet getTypeInfo() throws SQLException {
		// Both numeric arguments are passed as they are, and the eighteen columns map by position.
		return call("TYPE_NAME DATA_TYPE PRECISION LITERAL_PREFIX LITERAL_SUFFIX CREATE_PARAMS NULLABLE CASE_SENSITIVE SEARCHABLE UNSIGNED_ATTRIBUTE FIXED_PREC_SCALE AUTO_INCREMENT LOCAL_TYPE_NAME MINIMUM_SCALE MAXIMUM_SCALE SQL_DATA_TYPE SQL_DATETIME_SUB NUM_PREC_RADIX",
				"sp_datatype_info", 0, 3);
	}
	public ResultSet getBestRowIdentifier(String catalog, String schema, String table, int scope, boolean nullable) throws SQLException {
		return call(SPECIAL, "sp_special_columns", table, schema, catalog, "R", scope == bestRowTemporary ? "C" : "T", nullable ? "U" : "O", 3);
	}
	public ResultSet getVersionColumns(String catalog, String schema, String table) throws SQLException {
		// Uses the same procedure and columns as getBestRowIdentifier, with the fixed flags "V",
		// "T" and "U" instead of flags derived from arguments.
		return call(SPECIAL, "sp_special_columns", table, schema, catalog, "V", "T", "U", 3);
	}
	public ResultSet getColumnPrivileges(String catalog, String schema, String table, String columnNamePattern) throws SQLException {
		// Table and schema are passed unchanged; only the column pattern defaults to %.
		return call("TABLE_CAT TABLE_SCHEM TABLE_NAME COLUMN_NAME GRANTOR GRANTEE PRIVILEGE IS_GRANTABLE", "sp_column_privileges", table, schema, catalog, p(columnNamePattern));
	}
	public ResultSet getTablePrivileges(String catalog, String schemaPattern, String tableNamePattern) throws SQLException {
		// Both patterns default to % here, unlike getColumnPrivileges.
		return call("TABLE_CAT TABLE_SCHEM TABLE_NAME GRANTOR GRANTEE PRIVILEGE IS_GRANTABLE", "sp_table_privileges", p(tableNamePattern), p(schemaPattern), catalog);
	}
	// sp_tables enumerates the qualifiers with ('', '', '%') and the table types with ('', '', '', '%')
	public ResultSet getCatalogs() throws SQLException { return call("TABLE_CAT", "sp_tables", "", "", "%"); }
	/**
	 * TABLE_TYPE is the only output column, so without :4 it would take sp_tables' first column;
	 * :4 copies the fourth.
	 */
	public ResultSet getTableTypes() throws SQLException { return call("TABLE_TYPE:4", "sp_tables", "", "", "", "%"); }
	/**
	 * Both patterns become %, which lists every schema of every catalog.
	 */
	public ResultSet getSchemas() throws SQLException { return getSchemas(null, null); }
	public ResultSet getSchemas(String catalog, String schemaPattern) throws SQLException {
		// Runs as a prepared query because the text does not start with sp_. The ESCAPE character
		// matches getSearchStringEscape, and rows are ordered by catalog, then schema. TABLE_SCHEM
		// and TABLE_CATALOG take the two selected columns in that order.
		return call("TABLE_SCHEM TABLE_CATALOG", "SELECT SCHEMA_NAME, CATALOG_NAME FROM INFORMATION_SCHEMA.SCHEMATA WHERE SCHEMA_NAME LIKE ? ESCAPE '\\' AND CATALOG_NAME LIKE ? ORDER BY 2, 1",
				p(schemaPattern), p(catalog));
	}

	// no counterpart in SQL Server: no rows
	public ResultSet getUDTs(String catalog, String schemaPattern, String typeNamePattern, int[] types) throws SQLException { return rows("TYPE_CAT TYPE_SCHEM TYPE_NAME CLASS_NAME DATA_TYPE REMARKS BASE_TYPE", null); }
	/**
	 * As with getUDTs, a null source yields no rows, and every column is typed VARCHAR.
	 */
	public ResultSet getSuperTypes(String catalog, String schemaPattern, String typeNamePattern) throws SQLException { return rows("TYPE_CAT TYPE_SCHEM TYPE_NAME SUPERTYPE_CAT SUPERTYPE_SCHEM SUPERTYPE_NAME", null); }
	public ResultSet getSuperTables(String catalog, String schemaPattern, String tableNamePattern) throws SQLException { return rows("TABLE_CAT TABLE_SCHEM TABLE_NAME SUPERTABLE_NAME", null); }
	public ResultSet getAttributes(String catalog, String schemaPattern, String typeNamePattern, String attributeNamePattern) throws SQLException {
		return rows("TYPE_CAT TYPE_SCHEM TYPE_NAME ATTR_NAME DATA_TYPE ATTR_TYPE_NAME ATTR_SIZE DECIMAL_DIGITS NUM_PREC_RADIX NULLABLE REMARKS ATTR_DEF SQL_DATA_TYPE SQL_DATETIME_SUB CHAR_OCTET_LENGTH ORDINAL_POSITION IS_NULLABLE SCOPE_CATALOG SCOPE_SCHEMA SCOPE_TABLE SOURCE_DATA_TYPE", null);
	}
	public ResultSet getClientInfoProperties() throws SQLException { return rows("NAME MAX_LEN DEFAULT_VALUE DESCRIPTION", null); }
	public ResultSet getFunctions(String catalog, String schemaPattern, String functionNamePattern) throws SQLException { return rows("FUNCTION_CAT FUNCTION_SCHEM FUNCTION_NAME REMARKS FUNCTION_TYPE SPECIFIC_NAME", null); }
	public ResultSet getFunctionColumns(String catalog, String schemaPattern, String functionNamePattern, String columnNamePattern) throws SQLException {
		return rows("FUNCTION_CAT FUNCTION_SCHEM FUNCTION_NAME COLUMN_NAME COLUMN_TYPE DATA_TYPE TYPE_NAME PRECISION LENGTH SCALE RADIX NULLABLE REMARKS CHAR_OCTET_LENGTH ORDINAL_POSITION IS_NULLABLE SPECIFIC_NAME", null);
	}
	public ResultSet getPseudoColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException {
		return rows("TABLE_CAT TABLE_SCHEM TABLE_NAME COLUMN_NAME DATA_TYPE COLUMN_SIZE DECIMAL_DIGITS NUM_PREC_RADIX COLUMN_USAGE REMARKS CHAR_OCTET_LENGTH IS_NULLABLE", null);
	}

	// the connection, the server and the driver
	public Connection getConnection() throws SQLException { return connection; }
	public boolean isReadOnly() throws SQLException { return connection.isReadOnly(); }
	/**
	 * Rebuilt from the host and port settings, so host db1 and port 1433 give
	 * jdbc:inetdae:db1:1433. A missing property appears as the text null.
	 */
	public String getURL() throws SQLException { return "jdbc:inetdae:" + connection.getSettings().getProperty("host") + ':' + connection.getSettings().getProperty("port"); }
	/**
	 * Null when the settings hold no user.
	 */
	public String getUserName() throws SQLException { return connection.getSettings().getProperty("user"); }
	public String getDatabaseProductName() throws SQLException { return connection.serverInfo.productName; }
	/**
	 * Minor is padded to two digits and build to four, so 15, 0 and 2000 give 15.00.2000.
	 */
	public String getDatabaseProductVersion() throws SQLException { TdsConnection.ServerInfo s = connection.serverInfo; return String.format("%d.%02d.%04d", s.majorVersion, s.minorVersion, s.buildNumber); }
	public int getDatabaseMajorVersion() throws SQLException { return connection.serverInfo.majorVersion; }
	public int getDatabaseMinorVersion() throws SQLException { return connection.serverInfo.minorVersion; }
	public String getDriverName() throws SQLException { return "TDS JDBC driver for Microsoft SQL Server"; }
	/**
	 * Not padded, unlike the product version: major 2 and minor 5 give 2.5.
	 */
	public String getDriverVersion() throws SQLException { return driver.getMajorVersion() + "." + driver.getMinorVersion(); }
	public int getDriverMajorVersion() { return driver.getMajorVersion(); }
	public int getDriverMinorVersion() { return driver.getMinorVersion(); }
	public int getJDBCMajorVersion() throws SQLException { return 4; }
	/**
	 * Together with getJDBCMajorVersion, this reports JDBC 4.0.
	 */
	public int getJDBCMinorVersion() throws SQLException { return 0; }
	/**
	 * sqlStateXOpen is inherited from DatabaseMetaData.
	 */
	public int getSQLStateType() throws SQLException { return sqlStateXOpen; }
	/**
	 * Only types this object itself is an instance of are unwrapped; it wraps nothing else, so any
	 * other class throws.
	 */
	public <T> T unwrap(Class<T> iface) throws SQLException { if (iface.isInstance(this)) return iface.cast(this); throw new SQLException("not a wrapper for " + iface); }
	public boolean isWrapperFor(Class<?> iface) throws SQLException { return iface.isInstance(this); }

	// names, terms and functions
	public String getIdentifierQuoteString() throws SQLException { return "\""; }
	/**
	 * The same backslash is the ESCAPE character of getSchemas' LIKE patterns, so escaped patterns
	 * work there.
	 */
	public String getSearchStringEscape() throws SQLException { return "\\"; }
	public String getExtraNameCharacters() throws SQLException { return "$#@"; }
	public String getCatalogSeparator() throws SQLException { return "."; }
	public String getCatalogTerm() throws SQLException { return "database"; }
	public String getSchemaTerm() throws SQLException { return "schema"; }
	public String getProcedureTerm() throws SQLException { return "stored procedure"; }
	/**
	 * With the separator ".", a full name reads catalog.schema.object.
	 */
	public boolean isCatalogAtStart() throws SQLException { return true; }
	public String getSQLKeywords() throws SQLException {
		// Returned as one comma-separated list without spaces.
		return "BACKUP,BREAK,BROWSE,BULK,CHECKPOINT,CLUSTERED,COMPUTE,CONTAINSTABLE,DATABASE,DBCC,DENY,DISK,DISTRIBUTED,DUMP,ERRLVL,EXIT,FILE,FILLFACTOR,FREETEXT,FREETEXTTABLE,HOLDLOCK,"
				+ "IDENTITY_INSERT,IDENTITYCOL,IF,KILL,LINENO,LOAD,NOCHECK,NONCLUSTERED,OFF,OFFSETS,OPENDATASOURCE,OPENQUERY,OPENROWSET,OPENXML,PERCENT,PIVOT,PLAN,PRINT,PROC,RAISERROR,READTEXT,"
				+ "RECONFIGURE,REPLICATION,RESTORE,REVERT,ROWCOUNT,ROWGUIDCOL,RULE,SAVE,SECURITYAUDIT,SETUSER,SHUTDOWN,STATISTICS,TEXTSIZE,TOP,TRAN,TRUNCATE,TSEQUAL,UNPIVOT,UPDATETEXT,USE,WAITFOR,WHILE,WRITETEXT";
	}
	public String getNumericFunctions() throws SQLException { return "ABS,ACOS,ASIN,ATAN,ATAN2,CEILING,COS,COT,DEGREES,EXP,FLOOR,LOG,LOG10,MOD,PI,POWER,RADIANS,RAND,ROUND,SIGN,SIN,SQRT,TAN,TRUNCATE"; }
	public String getStringFunctions() throws SQLException { return "ASCII,CHAR,CONCAT,DIFFERENCE,INSERT,LCASE,LEFT,LENGTH,LOCATE,LTRIM,REPEAT,REPLACE,RIGHT,RTRIM,SOUNDEX,SPACE,SUBSTRING,UCASE"; }
	public String getSystemFunctions() throws SQLException { return "DATABASE,IFNULL,USER"; }
	public String getTimeDateFunctions() throws SQLException {
		return "CURDATE,CURTIME,DAYNAME,DAYOFMONTH,DAYOFWEEK,DAYOFYEAR,HOUR,MINUTE,MONTH,MONTHNAME,NOW,QUARTER,SECOND,TIMESTAMPADD,TIMESTAMPDIFF,WEEK,YEAR";
	}

	// identifiers (case-insensitive by the default collation) and NULLs
	public boolean supportsMixedCaseIdentifiers() throws SQLException { return false; }
	/**
	 * Only the stores-mixed answers are true, for plain and quoted names alike. Both supportsMixed
	 * answers are false, which tells callers that names differing only in case are the same name.
	 */
	public boolean storesUpperCaseIdentifiers() throws SQLException { return false; }
	public boolean storesLowerCaseIdentifiers() throws SQLException { return false; }
	public boolean storesMixedCaseIdentifiers() throws SQLException { return true; }
	public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException { return false; }
	public boolean storesUpperCaseQuotedIdentifiers() throws SQLException { return false; }
	public boolean storesLowerCaseQuotedIdentifiers() throws SQLException { return false; }
	public boolean storesMixedCaseQuotedIdentifiers() throws SQLException { return true; }
	public boolean nullsAreSortedHigh() throws SQLException { return false; }
	/**
	 * Of the four null-ordering answers, only nullsAreSortedLow is true.
	 */
	public boolean nullsAreSortedLow() throws SQLException { return true; }
	public boolean nullsAreSortedAtStart() throws SQLException { return false; }
	public boolean nullsAreSortedAtEnd() throws SQLException { return false; }
	/**
	 * An expression that adds NULL to a non-null value yields NULL.
	 */
	public boolean nullPlusNonNullIsNull() throws SQLException { return true; }

	// SQL
	public boolean allProceduresAreCallable() throws SQLException { return true; }
	/**
	 * Both report that every procedure and table listed by these metadata calls can be used by the
	 * current user.
	 */
	public boolean allTablesAreSelectable() throws SQLException { return true; }
	public boolean usesLocalFiles() throws SQLException { return false; }
	public boolean usesLocalFilePerTable() throws SQLException { return false; }
	public boolean supportsAlterTableWithAddColumn() throws SQLException { return true; }
	public boolean supportsAlterTableWithDropColumn() throws SQLException { return true; }
	public boolean supportsColumnAliasing() throws SQLException { return true; }
	public boolean supportsConvert() throws SQLException { return true; }
	/**
	 * True for every pair of types; neither argument is examined.
	 */
	public boolean supportsConvert(int fromType, int toType) throws SQLException { return true; }
	public boolean supportsTableCorrelationNames() throws SQLException { return true; }
	/**
	 * Correlation names may equal table names.
	 */
	public boolean supportsDifferentTableCorrelationNames() throws SQLException { return false; }
	public boolean supportsExpressionsInOrderBy() throws SQLException { return true; }
	public boolean supportsOrderByUnrelated() throws SQLException { return true; }
	public boolean supportsGroupBy() throws SQLException { return true; }
	public boolean supportsGroupByUnrelated() throws SQLException { return true; }
	public boolean supportsGroupByBeyondSelect() throws SQLException { return true; }
	public boolean supportsLikeEscapeClause() throws SQLException { return true; }
	public boolean supportsMultipleResultSets() throws SQLException { return true; }
	public boolean supportsMultipleTransactions() throws SQLException { return true; }
	public boolean supportsNonNullableColumns() throws SQLException { return true; }
	public boolean supportsMinimumSQLGrammar() throws SQLException { return true; }
	public boolean supportsCoreSQLGrammar() throws SQLException { return true; }
	/**
	 * Minimum and core grammar are claimed; extended grammar is not.
	 */
	public boolean supportsExtendedSQLGrammar() throws SQLException { return false; }
	public boolean supportsANSI92EntryLevelSQL() throws SQLException { return true; }
	public boolean supportsANSI92IntermediateSQL() throws SQLException { return false; }
	/**
	 * Of the ANSI92 levels, only entry level is claimed.
	 */
	public boolean supportsANSI92FullSQL() throws SQLException { return false; }
	public boolean supportsIntegrityEnhancementFacility() throws SQLException { return true; }
	public boolean supportsOuterJoins() throws SQLException { return true; }
	public boolean supportsFullOuterJoins() throws SQLException { return true; }
	public boolean supportsLimitedOuterJoins() throws SQLException { return true; }
	public boolean supportsSchemasInDataManipulation() throws SQLException { return true; }
	public boolean supportsSchemasInProcedureCalls() throws SQLException { return true; }
	public boolean supportsSchemasInTableDefinitions() throws SQLException { return true; }
	public boolean supportsSchemasInIndexDefinitions() throws SQLException { return true; }
	public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException { return true; }
	public boolean supportsCatalogsInDataManipulation() throws SQLException { return true; }
	public boolean supportsCatalogsInProcedureCalls() throws SQLException { return true; }
	public boolean supportsCatalogsInTableDefinitions() throws SQLException { return true; }
	public boolean supportsCatalogsInIndexDefinitions() throws SQLException { return true; }
	public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException { return true; }
	/**
	 * Positioned delete, positioned update and SELECT FOR UPDATE are all reported unsupported.
	 */
	public boolean supportsPositionedDelete() throws SQLException { return false; }
	public boolean supportsPositionedUpdate() throws SQLException { return false; }
	public boolean supportsSelectForUpdate() throws SQLException { return false; }
	public boolean supportsStoredProcedures() throws SQLException { return true; }
	public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException { return true; }
	public boolean supportsSubqueriesInComparisons() throws SQLException { return true; }
	public boolean supportsSubqueriesInExists() throws SQLException { return true; }
	public boolean supportsSubqueriesInIns() throws SQLException { return true; }
	public boolean supportsSubqueriesInQuantifieds() throws SQLException { return true; }
	public boolean supportsCorrelatedSubqueries() throws SQLException { return true; }
	public boolean supportsUnion() throws SQLException { return true; }
	public boolean supportsUnionAll() throws SQLException { return true; }

	// limits of SQL Server (0: no limit or unknown)
	public int getMaxBinaryLiteralLength() throws SQLException { return 0; }
	public int getMaxCharLiteralLength() throws SQLException { return 0; }
	/**
	 * Name lengths for catalog, schema, table, column, procedure, cursor and user are all 128.
	 */
	public int getMaxColumnNameLength() throws SQLException { return 128; }
	public int getMaxColumnsInGroupBy() throws SQLException { return 0; }
	public int getMaxColumnsInIndex() throws SQLException { return 16; }
	public int getMaxColumnsInOrderBy() throws SQLException { return 0; }
	public int getMaxColumnsInSelect() throws SQLException { return 4096; }
	public int getMaxColumnsInTable() throws SQLException { return 1024; }
	public int getMaxConnections() throws SQLException { return 32767; }
	public int getMaxCursorNameLength() throws SQLException { return 128; }
	/**
	 * Counts bytes, as getMaxRowSize does.
	 */
	public int getMaxIndexLength() throws SQLException { return 900; }
	public int getMaxSchemaNameLength() throws SQLException { return 128; }
	public int getMaxProcedureNameLength() throws SQLException { return 128; }
	public int getMaxCatalogNameLength() throws SQLException { return 128; }
	public int getMaxRowSize() throws SQLException { return 8060; }
	/**
	 * Large-object columns are not counted in getMaxRowSize.
	 */
	public boolean doesMaxRowSizeIncludeBlobs() throws SQLException { return false; }
	public int getMaxStatementLength() throws SQLException { return 0; }
	public int getMaxStatements() throws SQLException { return 0; }
	public int getMaxTableNameLength() throws SQLException { return 128; }
	public int getMaxTablesInSelect() throws SQLException { return 256; }
	public int getMaxUserNameLength() throws SQLException { return 128; }

	// transactions
	public int getDefaultTransactionIsolation() throws SQLException { return Connection.TRANSACTION_READ_COMMITTED; }
	public boolean supportsTransactions() throws SQLException { return true; }
	/**
	 * Every level other than TRANSACTION_NONE is claimed, without checking that the value is a
	 * known level.
	 */
	public boolean supportsTransactionIsolationLevel(int level) throws SQLException { return level != Connection.TRANSACTION_NONE; }
	public boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException { return true; }
	public boolean supportsDataManipulationTransactionsOnly() throws SQLException { return false; }
	public boolean dataDefinitionCausesTransactionCommit() throws SQLException { return false; }
	public boolean dataDefinitionIgnoredInTransactions() throws SQLException { return false; }
	/**
	 * Cursors are reported closed by both commit and rollback, while statements stay open.
	 */
	public boolean supportsOpenCursorsAcrossCommit() throws SQLException { return false; }
	public boolean supportsOpenCursorsAcrossRollback() throws SQLException { return false; }
	public boolean supportsOpenStatementsAcrossCommit() throws SQLException { return true; }
	public boolean supportsOpenStatementsAcrossRollback() throws SQLException { return true; }
	public boolean autoCommitFailureClosesAllResultSets() throws SQLException { return false; }

	// statements and result sets of this driver
	public boolean supportsResultSetType(int type) throws SQLException { return type != ResultSet.TYPE_SCROLL_SENSITIVE; }
	/**
	 * Updatable concurrency is never claimed. TYPE_SCROLL_INSENSITIVE with CONCUR_READ_ONLY gives
	 * true, with CONCUR_UPDATABLE false, and TYPE_SCROLL_SENSITIVE gives false for any
	 * concurrency.
	 */
	public boolean supportsResultSetConcurrency(int type, int concurrency) throws SQLException { return supportsResultSetType(type) && concurrency == ResultSet.CONCUR_READ_ONLY; }
	/**
	 * Only HOLD_CURSORS_OVER_COMMIT passes, matching getResultSetHoldability.
	 */
	public boolean supportsResultSetHoldability(int holdability) throws SQLException { return holdability == ResultSet.HOLD_CURSORS_OVER_COMMIT; }
	public int getResultSetHoldability() throws SQLException { return ResultSet.HOLD_CURSORS_OVER_COMMIT; }
	/**
	 * All nine visibility and detection answers are false, whatever type is given.
	 */
	public boolean ownUpdatesAreVisible(int type) throws SQLException { return false; }
	public boolean ownDeletesAreVisible(int type) throws SQLException { return false; }
	public boolean ownInsertsAreVisible(int type) throws SQLException { return false; }
	public boolean othersUpdatesAreVisible(int type) throws SQLException { return false; }
	public boolean othersDeletesAreVisible(int type) throws SQLException { return false; }
	public boolean othersInsertsAreVisible(int type) throws SQLException { return false; }
	public boolean updatesAreDetected(int type) throws SQLException { return false; }
	public boolean deletesAreDetected(int type) throws SQLException { return false; }
	public boolean insertsAreDetected(int type) throws SQLException { return false; }
	public boolean supportsBatchUpdates() throws SQLException { return true; }
	/**
	 * Savepoints, multiple open results and statement pooling are reported unsupported.
	 */
	public boolean supportsSavepoints() throws SQLException { return false; }
	/**
	 * Named parameters and generated keys are reported supported, though
	 * generatedKeyAlwaysReturned is false.
	 */
	public boolean supportsNamedParameters() throws SQLException { return true; }
	public boolean supportsMultipleOpenResults() throws SQLException { return false; }
	public boolean supportsGetGeneratedKeys() throws SQLException { return true; }
	public boolean supportsStatementPooling() throws SQLException { return false; }
	public boolean generatedKeyAlwaysReturned() throws SQLException { return false; }
	/**
	 * True means that changes made through a LOB object apply to a copy, not directly to the
	 * database value.
	 */
	public boolean locatorsUpdateCopy() throws SQLException { return true; }
	public RowIdLifetime getRowIdLifetime() throws SQLException { return RowIdLifetime.ROWID_UNSUPPORTED; }
}
