/*
 * Forwards every DatabaseMetaData call of a pooled connection handle to the driver's own metadata
 * object. Most calls go through m(), which first calls checkClosed on the owning ConnectionPool,
 * so any exception it throws stops the call before the driver is reached. Calls that return a
 * ResultSet also pass the driver's result through the pool's wrap with no statement, so the caller
 * gets the pool's result set rather than the raw one. The two driver version getters skip the
 * check, and getConnection returns the handle itself.
 */
package com.inet.pool;

import java.sql.*;
import java.sql.SQLException;

/** DatabaseMetaData of a pooled handle: checks the handle is open, then asks the driver's. JDBC 4 in the Wrapper. */
abstract class DatabaseMetaDataBase implements DatabaseMetaData {

	/**
	 * The handle this metadata belongs to: checkClosed on it guards each call, and getConnection
	 * hands it back, so callers keep working through the pool's wrapper.
	 */
	final ConnectionPool connection;
	/**
	 * Set once and read by every forwarding method, through m() or, for the two driver version
	 * getters, directly.
	 */
	final DatabaseMetaData metaData;

	/**
	 * Both arguments are stored as given and not checked; a null metaData would surface as a
	 * NullPointerException on the first forwarded call.
	 */
	DatabaseMetaDataBase(ConnectionPool connection, DatabaseMetaData metaData) {
		this.connection = connection;
		this.metaData = metaData;
	}

	/**
	 * Nearly every method takes the driver object through here rather than from the field:
	 * checkClosed runs first, so a failing check ends the call before the driver is touched.
	 */
	private DatabaseMetaData m() throws SQLException {
		connection.checkClosed();
		return metaData;
	}

	/**
	 * Passes null as the statement argument, since these results come from a metadata call rather
	 * than from one of the handle's statements.
	 */
	private ResultSet rs(ResultSet r) {return connection.wrap(null, r);}

	/**
	 * Checks the handle like the other calls, then returns the handle rather than any physical
	 * connection.
	 */
	public Connection getConnection() throws SQLException {connection.checkClosed(); return connection;}
	public boolean allProceduresAreCallable() throws SQLException {return m().allProceduresAreCallable();}
	public boolean allTablesAreSelectable() throws SQLException {return m().allTablesAreSelectable();}
	public boolean dataDefinitionCausesTransactionCommit() throws SQLException {return m().dataDefinitionCausesTransactionCommit();}
	public boolean dataDefinitionIgnoredInTransactions() throws SQLException {return m().dataDefinitionIgnoredInTransactions();}
	public boolean deletesAreDetected(int a) throws SQLException {return m().deletesAreDetected(a);}
	public boolean doesMaxRowSizeIncludeBlobs() throws SQLException {return m().doesMaxRowSizeIncludeBlobs();}
	/**
	 * getAttributes and the other ResultSet methods below share one pattern: the check in m(), the
	 * driver call with the arguments unchanged, then rs() on the result. A driver SQLException
	 * propagates as is, and nothing is wrapped in that case.
	 */
	public ResultSet getAttributes(String a, String b, String c, String d) throws SQLException {return rs(m().getAttributes(a, b, c, d));}
	/**
	 * Arguments keep the interface order (catalog, schema, table, scope, nullable); scope and
	 * nullable are not interpreted here, so their validation is left to the driver.
	 */
	public ResultSet getBestRowIdentifier(String a, String b, String c, int d, boolean e) throws SQLException {return rs(m().getBestRowIdentifier(a, b, c, d, e));}
	public String getCatalogSeparator() throws SQLException {return m().getCatalogSeparator();}
	public String getCatalogTerm() throws SQLException {return m().getCatalogTerm();}
	public ResultSet getCatalogs() throws SQLException {return rs(m().getCatalogs());}
	public ResultSet getColumnPrivileges(String a, String b, String c, String d) throws SQLException {return rs(m().getColumnPrivileges(a, b, c, d));}
	/**
	 * The name patterns pass through unchanged, so the underscore and percent sign are matched as
	 * wildcards by the driver; escape them with getSearchStringEscape when a literal match is
	 * needed.
	 */
	public ResultSet getColumns(String a, String b, String c, String d) throws SQLException {return rs(m().getColumns(a, b, c, d));}
	/**
	 * The parent (primary key) table's catalog, schema and name come first, then the foreign
	 * table's; swapping the two triples asks about the reverse relationship.
	 */
	public ResultSet getCrossReference(String a, String b, String c, String d, String e, String f) throws SQLException {return rs(m().getCrossReference(a, b, c, d, e, f));}
	/**
	 * Nothing here is cached, so each version call rechecks the handle and asks the driver again.
	 */
	public int getDatabaseMajorVersion() throws SQLException {return m().getDatabaseMajorVersion();}
	public int getDatabaseMinorVersion() throws SQLException {return m().getDatabaseMinorVersion();}
	public String getDatabaseProductName() throws SQLException {return m().getDatabaseProductName();}
	public String getDatabaseProductVersion() throws SQLException {return m().getDatabaseProductVersion();}
	public int getDefaultTransactionIsolation() throws SQLException {return m().getDefaultTransactionIsolation();}
	/**
	 * The interface declares no SQLException here, so checkClosed, which can throw one, cannot be
	 * called; these two getters keep answering even after the handle is closed.
	 */
	public int getDriverMajorVersion() {return metaData.getDriverMajorVersion();}
	public int getDriverMinorVersion() {return metaData.getDriverMinorVersion();}
	public String getDriverName() throws SQLException {return m().getDriverName();}
	public String getDriverVersion() throws SQLException {return m().getDriverVersion();}
	/**
	 * Exported keys are foreign keys in other tables that point at the given table's primary key;
	 * getImportedKeys lists the ones the given table holds.
	 */
	public ResultSet getExportedKeys(String a, String b, String c) throws SQLException {return rs(m().getExportedKeys(a, b, c));}
	public String getExtraNameCharacters() throws SQLException {return m().getExtraNameCharacters();}
	public String getIdentifierQuoteString() throws SQLException {return m().getIdentifierQuoteString();}
	public ResultSet getImportedKeys(String a, String b, String c) throws SQLException {return rs(m().getImportedKeys(a, b, c));}
	/**
	 * The two booleans are, in interface order, unique-only and approximate; both reach the driver
	 * unchanged.
	 */
	public ResultSet getIndexInfo(String a, String b, String c, boolean d, boolean e) throws SQLException {return rs(m().getIndexInfo(a, b, c, d, e));}
	/**
	 * The JDBC version reported is the driver's; this wrapper adds none of its own.
	 */
	public int getJDBCMajorVersion() throws SQLException {return m().getJDBCMajorVersion();}
	public int getJDBCMinorVersion() throws SQLException {return m().getJDBCMinorVersion();}
	/**
	 * The getMax limits below are forwarded as is; per the interface a zero means no limit or an
	 * unknown one, and this class enforces none of them.
	 */
	public int getMaxBinaryLiteralLength() throws SQLException {return m().getMaxBinaryLiteralLength();}
	public int getMaxCatalogNameLength() throws SQLException {return m().getMaxCatalogNameLength();}
	public int getMaxCharLiteralLength() throws SQLException {return m().getMaxCharLiteralLength();}
	public int getMaxColumnNameLength() throws SQLException {return m().getMaxColumnNameLength();}
	public int getMaxColumnsInGroupBy() throws SQLException {return m().getMaxColumnsInGroupBy();}
	public int getMaxColumnsInIndex() throws SQLException {return m().getMaxColumnsInIndex();}
	public int getMaxColumnsInOrderBy() throws SQLException {return m().getMaxColumnsInOrderBy();}
	public int getMaxColumnsInSelect() throws SQLException {return m().getMaxColumnsInSelect();}
	public int getMaxColumnsInTable() throws SQLException {return m().getMaxColumnsInTable();}
	/**
	 * This is the database's limit on concurrent connections, not the pool's maxPoolSize read from
	 * the request's properties.
	 */
	public int getMaxConnections() throws SQLException {return m().getMaxConnections();}
	public int getMaxCursorNameLength() throws SQLException {return m().getMaxCursorNameLength();}
	public int getMaxIndexLength() throws SQLException {return m().getMaxIndexLength();}
	public int getMaxProcedureNameLength() throws SQLException {return m().getMaxProcedureNameLength();}
	public int getMaxRowSize() throws SQLException {return m().getMaxRowSize();}
	public int getMaxSchemaNameLength() throws SQLException {return m().getMaxSchemaNameLength();}
	public int getMaxStatementLength() throws SQLException {return m().getMaxStatementLength();}
	/**
	 * Likewise the database's limit per connection; nothing in this class counts statements
	 * against it.
	 */
	public int getMaxStatements() throws SQLException {return m().getMaxStatements();}
	public int getMaxTableNameLength() throws SQLException {return m().getMaxTableNameLength();}
	public int getMaxTablesInSelect() throws SQLException {return m().getMaxTablesInSelect();}
	public int getMaxUserNameLength() throws SQLException {return m().getMaxUserNameLength();}
	public String getNumericFunctions() throws SQLException {return m().getNumericFunctions();}
	/**
	 * Takes an exact table name, not a pattern; give it in the case the database stores
	 * identifiers, which the stores methods below report.
	 */
	public ResultSet getPrimaryKeys(String a, String b, String c) throws SQLException {return rs(m().getPrimaryKeys(a, b, c));}
	public ResultSet getProcedureColumns(String a, String b, String c, String d) throws SQLException {return rs(m().getProcedureColumns(a, b, c, d));}
	public String getProcedureTerm() throws SQLException {return m().getProcedureTerm();}
	public ResultSet getProcedures(String a, String b, String c) throws SQLException {return rs(m().getProcedures(a, b, c));}
	/**
	 * Returns the driver's default holdability; this class does not consult the handle's current
	 * settings.
	 */
	public int getResultSetHoldability() throws SQLException {return m().getResultSetHoldability();}
	public String getSQLKeywords() throws SQLException {return m().getSQLKeywords();}
	/**
	 * Tells which convention the driver's SQLState codes follow; exceptions leave this class with
	 * the driver's codes unchanged.
	 */
	public int getSQLStateType() throws SQLException {return m().getSQLStateType();}
	public String getSchemaTerm() throws SQLException {return m().getSchemaTerm();}
	public ResultSet getSchemas() throws SQLException {return rs(m().getSchemas());}
	/**
	 * The escape string is meant for the pattern arguments of the listing methods here, which pass
	 * patterns through untouched.
	 */
	public String getSearchStringEscape() throws SQLException {return m().getSearchStringEscape();}
	public String getStringFunctions() throws SQLException {return m().getStringFunctions();}
	public ResultSet getSuperTables(String a, String b, String c) throws SQLException {return rs(m().getSuperTables(a, b, c));}
	public ResultSet getSuperTypes(String a, String b, String c) throws SQLException {return rs(m().getSuperTypes(a, b, c));}
	public String getSystemFunctions() throws SQLException {return m().getSystemFunctions();}
	public ResultSet getTablePrivileges(String a, String b, String c) throws SQLException {return rs(m().getTablePrivileges(a, b, c));}
	/**
	 * Lists the values accepted in the type array of getTables.
	 */
	public ResultSet getTableTypes() throws SQLException {return rs(m().getTableTypes());}
	/**
	 * Per the interface, a null type array asks for tables of every type, and a null catalog or
	 * schema drops that criterion.
	 */
	public ResultSet getTables(String a, String b, String c, String[] d) throws SQLException {return rs(m().getTables(a, b, c, d));}
	public String getTimeDateFunctions() throws SQLException {return m().getTimeDateFunctions();}
	public ResultSet getTypeInfo() throws SQLException {return rs(m().getTypeInfo());}
	/**
	 * A null type array asks for all user-defined types; the ints are java.sql.Types codes.
	 */
	public ResultSet getUDTs(String a, String b, String c, int[] d) throws SQLException {return rs(m().getUDTs(a, b, c, d));}
	public String getURL() throws SQLException {return m().getURL();}
	public String getUserName() throws SQLException {return m().getUserName();}
	public ResultSet getVersionColumns(String a, String b, String c) throws SQLException {return rs(m().getVersionColumns(a, b, c));}
	public boolean insertsAreDetected(int a) throws SQLException {return m().insertsAreDetected(a);}
	public boolean isCatalogAtStart() throws SQLException {return m().isCatalogAtStart();}
	/**
	 * Asks about the database; the read-only flag of the handle as a Connection is not consulted
	 * here.
	 */
	public boolean isReadOnly() throws SQLException {return m().isReadOnly();}
	public boolean locatorsUpdateCopy() throws SQLException {return m().locatorsUpdateCopy();}
	public boolean nullPlusNonNullIsNull() throws SQLException {return m().nullPlusNonNullIsNull();}
	public boolean nullsAreSortedAtEnd() throws SQLException {return m().nullsAreSortedAtEnd();}
	public boolean nullsAreSortedAtStart() throws SQLException {return m().nullsAreSortedAtStart();}
	public boolean nullsAreSortedHigh() throws SQLException {return m().nullsAreSortedHigh();}
	public boolean nullsAreSortedLow() throws SQLException {return m().nullsAreSortedLow();}
	/**
	 * The visibility and detection methods take a ResultSet type constant, passed unchanged, and
	 * describe the driver's result sets, which the wrapped ones sit on.
	 */
	public boolean othersDeletesAreVisible(int a) throws SQLException {return m().othersDeletesAreVisible(a);}
	public boolean othersInsertsAreVisible(int a) throws SQLException {return m().othersInsertsAreVisible(a);}
	public boolean othersUpdatesAreVisible(int a) throws SQLException {return m().othersUpdatesAreVisible(a);}
	public boolean ownDeletesAreVisible(int a) throws SQLException {return m().ownDeletesAreVisible(a);}
	public boolean ownInsertsAreVisible(int a) throws SQLException {return m().ownInsertsAreVisible(a);}
	public boolean ownUpdatesAreVisible(int a) throws SQLException {return m().ownUpdatesAreVisible(a);}
	/**
	 * These answers tell how to case names before passing them to exact-name methods such as
	 * getPrimaryKeys.
	 */
	public boolean storesLowerCaseIdentifiers() throws SQLException {return m().storesLowerCaseIdentifiers();}
	public boolean storesLowerCaseQuotedIdentifiers() throws SQLException {return m().storesLowerCaseQuotedIdentifiers();}
	public boolean storesMixedCaseIdentifiers() throws SQLException {return m().storesMixedCaseIdentifiers();}
	public boolean storesMixedCaseQuotedIdentifiers() throws SQLException {return m().storesMixedCaseQuotedIdentifiers();}
	public boolean storesUpperCaseIdentifiers() throws SQLException {return m().storesUpperCaseIdentifiers();}
	public boolean storesUpperCaseQuotedIdentifiers() throws SQLException {return m().storesUpperCaseQuotedIdentifiers();}
	/**
	 * The supports methods are plain forwards; each rechecks the handle, so looping over many of
	 * them on a closed handle fails at the first call.
	 */
	public boolean supportsANSI92EntryLevelSQL() throws SQLException {return m().supportsANSI92EntryLevelSQL();}
	public boolean supportsANSI92FullSQL() throws SQLException {return m().supportsANSI92FullSQL();}
	public boolean supportsANSI92IntermediateSQL() throws SQLException {return m().supportsANSI92IntermediateSQL();}
	public boolean supportsAlterTableWithAddColumn() throws SQLException {return m().supportsAlterTableWithAddColumn();}
	public boolean supportsAlterTableWithDropColumn() throws SQLException {return m().supportsAlterTableWithDropColumn();}
	public boolean supportsBatchUpdates() throws SQLException {return m().supportsBatchUpdates();}
	public boolean supportsCatalogsInDataManipulation() throws SQLException {return m().supportsCatalogsInDataManipulation();}
	public boolean supportsCatalogsInIndexDefinitions() throws SQLException {return m().supportsCatalogsInIndexDefinitions();}
	public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException {return m().supportsCatalogsInPrivilegeDefinitions();}
	public boolean supportsCatalogsInProcedureCalls() throws SQLException {return m().supportsCatalogsInProcedureCalls();}
	public boolean supportsCatalogsInTableDefinitions() throws SQLException {return m().supportsCatalogsInTableDefinitions();}
	public boolean supportsColumnAliasing() throws SQLException {return m().supportsColumnAliasing();}
	/**
	 * The two-argument form takes java.sql.Types codes for source and target; the no-argument form
	 * asks about conversion in general.
	 */
	public boolean supportsConvert(int a, int b) throws SQLException {return m().supportsConvert(a, b);}
	public boolean supportsConvert() throws SQLException {return m().supportsConvert();}
	public boolean supportsCoreSQLGrammar() throws SQLException {return m().supportsCoreSQLGrammar();}
	public boolean supportsCorrelatedSubqueries() throws SQLException {return m().supportsCorrelatedSubqueries();}
	public boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException {return m().supportsDataDefinitionAndDataManipulationTransactions();}
	public boolean supportsDataManipulationTransactionsOnly() throws SQLException {return m().supportsDataManipulationTransactionsOnly();}
	public boolean supportsDifferentTableCorrelationNames() throws SQLException {return m().supportsDifferentTableCorrelationNames();}
	public boolean supportsExpressionsInOrderBy() throws SQLException {return m().supportsExpressionsInOrderBy();}
	public boolean supportsExtendedSQLGrammar() throws SQLException {return m().supportsExtendedSQLGrammar();}
	public boolean supportsFullOuterJoins() throws SQLException {return m().supportsFullOuterJoins();}
	public boolean supportsGetGeneratedKeys() throws SQLException {return m().supportsGetGeneratedKeys();}
	public boolean supportsGroupBy() throws SQLException {return m().supportsGroupBy();}
	public boolean supportsGroupByBeyondSelect() throws SQLException {return m().supportsGroupByBeyondSelect();}
	public boolean supportsGroupByUnrelated() throws SQLException {return m().supportsGroupByUnrelated();}
	public boolean supportsIntegrityEnhancementFacility() throws SQLException {return m().supportsIntegrityEnhancementFacility();}
	public boolean supportsLikeEscapeClause() throws SQLException {return m().supportsLikeEscapeClause();}
	public boolean supportsLimitedOuterJoins() throws SQLException {return m().supportsLimitedOuterJoins();}
	public boolean supportsMinimumSQLGrammar() throws SQLException {return m().supportsMinimumSQLGrammar();}
	public boolean supportsMixedCaseIdentifiers() throws SQLException {return m().supportsMixedCaseIdentifiers();}
	public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException {return m().supportsMixedCaseQuotedIdentifiers();}
	public boolean supportsMultipleOpenResults() throws SQLException {return m().supportsMultipleOpenResults();}
	public boolean supportsMultipleResultSets() throws SQLException {return m().supportsMultipleResultSets();}
	public boolean supportsMultipleTransactions() throws SQLException {return m().supportsMultipleTransactions();}
	public boolean supportsNamedParameters() throws SQLException {return m().supportsNamedParameters();}
	public boolean supportsNonNullableColumns() throws SQLException {return m().supportsNonNullableColumns();}
	public boolean supportsOpenCursorsAcrossCommit() throws SQLException {return m().supportsOpenCursorsAcrossCommit();}
	public boolean supportsOpenCursorsAcrossRollback() throws SQLException {return m().supportsOpenCursorsAcrossRollback();}
	public boolean supportsOpenStatementsAcrossCommit() throws SQLException {return m().supportsOpenStatementsAcrossCommit();}
	public boolean supportsOpenStatementsAcrossRollback() throws SQLException {return m().supportsOpenStatementsAcrossRollback();}
	public boolean supportsOrderByUnrelated() throws SQLException {return m().supportsOrderByUnrelated();}
	public boolean supportsOuterJoins() throws SQLException {return m().supportsOuterJoins();}
	public boolean supportsPositionedDelete() throws SQLException {return m().supportsPositionedDelete();}
	public boolean supportsPositionedUpdate() throws SQLException {return m().supportsPositionedUpdate();}
	/**
	 * Pairs a ResultSet type with a concurrency constant; the answer describes the driver.
	 */
	public boolean supportsResultSetConcurrency(int a, int b) throws SQLException {return m().supportsResultSetConcurrency(a, b);}
	public boolean supportsResultSetHoldability(int a) throws SQLException {return m().supportsResultSetHoldability(a);}
	public boolean supportsResultSetType(int a) throws SQLException {return m().supportsResultSetType(a);}
	public boolean supportsSavepoints() throws SQLException {return m().supportsSavepoints();}
	public boolean supportsSchemasInDataManipulation() throws SQLException {return m().supportsSchemasInDataManipulation();}
	public boolean supportsSchemasInIndexDefinitions() throws SQLException {return m().supportsSchemasInIndexDefinitions();}
	public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException {return m().supportsSchemasInPrivilegeDefinitions();}
	public boolean supportsSchemasInProcedureCalls() throws SQLException {return m().supportsSchemasInProcedureCalls();}
	public boolean supportsSchemasInTableDefinitions() throws SQLException {return m().supportsSchemasInTableDefinitions();}
	public boolean supportsSelectForUpdate() throws SQLException {return m().supportsSelectForUpdate();}
	/**
	 * Reports the driver's own statement pooling; this class adds none.
	 */
	public boolean supportsStatementPooling() throws SQLException {return m().supportsStatementPooling();}
	public boolean supportsStoredProcedures() throws SQLException {return m().supportsStoredProcedures();}
	public boolean supportsSubqueriesInComparisons() throws SQLException {return m().supportsSubqueriesInComparisons();}
	public boolean supportsSubqueriesInExists() throws SQLException {return m().supportsSubqueriesInExists();}
	public boolean supportsSubqueriesInIns() throws SQLException {return m().supportsSubqueriesInIns();}
	public boolean supportsSubqueriesInQuantifieds() throws SQLException {return m().supportsSubqueriesInQuantifieds();}
	public boolean supportsTableCorrelationNames() throws SQLException {return m().supportsTableCorrelationNames();}
	/**
	 * Takes a Connection isolation constant; getDefaultTransactionIsolation above gives the level
	 * a connection starts with.
	 */
	public boolean supportsTransactionIsolationLevel(int a) throws SQLException {return m().supportsTransactionIsolationLevel(a);}
	public boolean supportsTransactions() throws SQLException {return m().supportsTransactions();}
	public boolean supportsUnion() throws SQLException {return m().supportsUnion();}
	public boolean supportsUnionAll() throws SQLException {return m().supportsUnionAll();}
	public boolean updatesAreDetected(int a) throws SQLException {return m().updatesAreDetected(a);}
	public boolean usesLocalFilePerTable() throws SQLException {return m().usesLocalFilePerTable();}
	/**
	 * Like the rest, forwarded after the check with nothing added.
	 */
	public boolean usesLocalFiles() throws SQLException {return m().usesLocalFiles();}
}
