package com.inet.pool;

import java.sql.*;
import java.sql.SQLException;

/**
 * DatabaseMetaData of a pooled handle: each method checks the handle is open and then asks the driver's metadata;
 * result sets come wrapped. DatabaseMetaDataWrapper adds the JDBC 4 methods.
 */
abstract class DatabaseMetaDataBase implements DatabaseMetaData {

	final ConnectionPool connection;

	final DatabaseMetaData metaData;

	DatabaseMetaDataBase(ConnectionPool connection, DatabaseMetaData metaData) {
		this.connection = connection;
		this.metaData = metaData;
	}

	private DatabaseMetaData md() throws SQLException {
		connection.checkClosed();
		return metaData;
	}

	private ResultSet rs(ResultSet r) { return connection.wrap(null, r); }

	public Connection getConnection() throws SQLException { connection.checkClosed(); return connection; }
	public boolean allProceduresAreCallable() throws SQLException { return md().allProceduresAreCallable(); }
	public boolean allTablesAreSelectable() throws SQLException { return md().allTablesAreSelectable(); }
	public boolean dataDefinitionCausesTransactionCommit() throws SQLException { return md().dataDefinitionCausesTransactionCommit(); }
	public boolean dataDefinitionIgnoredInTransactions() throws SQLException { return md().dataDefinitionIgnoredInTransactions(); }
	public boolean deletesAreDetected(int a) throws SQLException { return md().deletesAreDetected(a); }
	public boolean doesMaxRowSizeIncludeBlobs() throws SQLException { return md().doesMaxRowSizeIncludeBlobs(); }
	public ResultSet getAttributes(String a, String b, String c, String d) throws SQLException { return rs(md().getAttributes(a, b, c, d)); }
	public ResultSet getBestRowIdentifier(String a, String b, String c, int d, boolean e) throws SQLException { return rs(md().getBestRowIdentifier(a, b, c, d, e)); }
	public String getCatalogSeparator() throws SQLException { return md().getCatalogSeparator(); }
	public String getCatalogTerm() throws SQLException { return md().getCatalogTerm(); }
	public ResultSet getCatalogs() throws SQLException { return rs(md().getCatalogs()); }
	public ResultSet getColumnPrivileges(String a, String b, String c, String d) throws SQLException { return rs(md().getColumnPrivileges(a, b, c, d)); }
	public ResultSet getColumns(String a, String b, String c, String d) throws SQLException { return rs(md().getColumns(a, b, c, d)); }
	public ResultSet getCrossReference(String a, String b, String c, String d, String e, String f) throws SQLException { return rs(md().getCrossReference(a, b, c, d, e, f)); }
	public int getDatabaseMajorVersion() throws SQLException { return md().getDatabaseMajorVersion(); }
	public int getDatabaseMinorVersion() throws SQLException { return md().getDatabaseMinorVersion(); }
	public String getDatabaseProductName() throws SQLException { return md().getDatabaseProductName(); }
	public String getDatabaseProductVersion() throws SQLException { return md().getDatabaseProductVersion(); }
	public int getDefaultTransactionIsolation() throws SQLException { return md().getDefaultTransactionIsolation(); }
	public int getDriverMajorVersion() { return metaData.getDriverMajorVersion(); }
	public int getDriverMinorVersion() { return metaData.getDriverMinorVersion(); }
	public String getDriverName() throws SQLException { return md().getDriverName(); }
	public String getDriverVersion() throws SQLException { return md().getDriverVersion(); }
	public ResultSet getExportedKeys(String a, String b, String c) throws SQLException { return rs(md().getExportedKeys(a, b, c)); }
	public String getExtraNameCharacters() throws SQLException { return md().getExtraNameCharacters(); }
	public String getIdentifierQuoteString() throws SQLException { return md().getIdentifierQuoteString(); }
	public ResultSet getImportedKeys(String a, String b, String c) throws SQLException { return rs(md().getImportedKeys(a, b, c)); }
	public ResultSet getIndexInfo(String a, String b, String c, boolean d, boolean e) throws SQLException { return rs(md().getIndexInfo(a, b, c, d, e)); }
	public int getJDBCMajorVersion() throws SQLException { return md().getJDBCMajorVersion(); }
	public int getJDBCMinorVersion() throws SQLException { return md().getJDBCMinorVersion(); }
	public int getMaxBinaryLiteralLength() throws SQLException { return md().getMaxBinaryLiteralLength(); }
	public int getMaxCatalogNameLength() throws SQLException { return md().getMaxCatalogNameLength(); }
	public int getMaxCharLiteralLength() throws SQLException { return md().getMaxCharLiteralLength(); }
	public int getMaxColumnNameLength() throws SQLException { return md().getMaxColumnNameLength(); }
	public int getMaxColumnsInGroupBy() throws SQLException { return md().getMaxColumnsInGroupBy(); }
	public int getMaxColumnsInIndex() throws SQLException { return md().getMaxColumnsInIndex(); }
	public int getMaxColumnsInOrderBy() throws SQLException { return md().getMaxColumnsInOrderBy(); }
	public int getMaxColumnsInSelect() throws SQLException { return md().getMaxColumnsInSelect(); }
	public int getMaxColumnsInTable() throws SQLException { return md().getMaxColumnsInTable(); }
	public int getMaxConnections() throws SQLException { return md().getMaxConnections(); }
	public int getMaxCursorNameLength() throws SQLException { return md().getMaxCursorNameLength(); }
	public int getMaxIndexLength() throws SQLException { return md().getMaxIndexLength(); }
	public int getMaxProcedureNameLength() throws SQLException { return md().getMaxProcedureNameLength(); }
	public int getMaxRowSize() throws SQLException { return md().getMaxRowSize(); }
	public int getMaxSchemaNameLength() throws SQLException { return md().getMaxSchemaNameLength(); }
	public int getMaxStatementLength() throws SQLException { return md().getMaxStatementLength(); }
	public int getMaxStatements() throws SQLException { return md().getMaxStatements(); }
	public int getMaxTableNameLength() throws SQLException { return md().getMaxTableNameLength(); }
	public int getMaxTablesInSelect() throws SQLException { return md().getMaxTablesInSelect(); }
	public int getMaxUserNameLength() throws SQLException { return md().getMaxUserNameLength(); }
	public String getNumericFunctions() throws SQLException { return md().getNumericFunctions(); }
	public ResultSet getPrimaryKeys(String a, String b, String c) throws SQLException { return rs(md().getPrimaryKeys(a, b, c)); }
	public ResultSet getProcedureColumns(String a, String b, String c, String d) throws SQLException { return rs(md().getProcedureColumns(a, b, c, d)); }
	public String getProcedureTerm() throws SQLException { return md().getProcedureTerm(); }
	public ResultSet getProcedures(String a, String b, String c) throws SQLException { return rs(md().getProcedures(a, b, c)); }
	public int getResultSetHoldability() throws SQLException { return md().getResultSetHoldability(); }
	public String getSQLKeywords() throws SQLException { return md().getSQLKeywords(); }
	public int getSQLStateType() throws SQLException { return md().getSQLStateType(); }
	public String getSchemaTerm() throws SQLException { return md().getSchemaTerm(); }
	public ResultSet getSchemas() throws SQLException { return rs(md().getSchemas()); }
	public String getSearchStringEscape() throws SQLException { return md().getSearchStringEscape(); }
	public String getStringFunctions() throws SQLException { return md().getStringFunctions(); }
	public ResultSet getSuperTables(String a, String b, String c) throws SQLException { return rs(md().getSuperTables(a, b, c)); }
	public ResultSet getSuperTypes(String a, String b, String c) throws SQLException { return rs(md().getSuperTypes(a, b, c)); }
	public String getSystemFunctions() throws SQLException { return md().getSystemFunctions(); }
	public ResultSet getTablePrivileges(String a, String b, String c) throws SQLException { return rs(md().getTablePrivileges(a, b, c)); }
	public ResultSet getTableTypes() throws SQLException { return rs(md().getTableTypes()); }
	public ResultSet getTables(String a, String b, String c, String[] d) throws SQLException { return rs(md().getTables(a, b, c, d)); }
	public String getTimeDateFunctions() throws SQLException { return md().getTimeDateFunctions(); }
	public ResultSet getTypeInfo() throws SQLException { return rs(md().getTypeInfo()); }
	public ResultSet getUDTs(String a, String b, String c, int[] d) throws SQLException { return rs(md().getUDTs(a, b, c, d)); }
	public String getURL() throws SQLException { return md().getURL(); }
	public String getUserName() throws SQLException { return md().getUserName(); }
	public ResultSet getVersionColumns(String a, String b, String c) throws SQLException { return rs(md().getVersionColumns(a, b, c)); }
	public boolean insertsAreDetected(int a) throws SQLException { return md().insertsAreDetected(a); }
	public boolean isCatalogAtStart() throws SQLException { return md().isCatalogAtStart(); }
	public boolean isReadOnly() throws SQLException { return md().isReadOnly(); }
	public boolean locatorsUpdateCopy() throws SQLException { return md().locatorsUpdateCopy(); }
	public boolean nullPlusNonNullIsNull() throws SQLException { return md().nullPlusNonNullIsNull(); }
	public boolean nullsAreSortedAtEnd() throws SQLException { return md().nullsAreSortedAtEnd(); }
	public boolean nullsAreSortedAtStart() throws SQLException { return md().nullsAreSortedAtStart(); }
	public boolean nullsAreSortedHigh() throws SQLException { return md().nullsAreSortedHigh(); }
	public boolean nullsAreSortedLow() throws SQLException { return md().nullsAreSortedLow(); }
	public boolean othersDeletesAreVisible(int a) throws SQLException { return md().othersDeletesAreVisible(a); }
	public boolean othersInsertsAreVisible(int a) throws SQLException { return md().othersInsertsAreVisible(a); }
	public boolean othersUpdatesAreVisible(int a) throws SQLException { return md().othersUpdatesAreVisible(a); }
	public boolean ownDeletesAreVisible(int a) throws SQLException { return md().ownDeletesAreVisible(a); }
	public boolean ownInsertsAreVisible(int a) throws SQLException { return md().ownInsertsAreVisible(a); }
	public boolean ownUpdatesAreVisible(int a) throws SQLException { return md().ownUpdatesAreVisible(a); }
	public boolean storesLowerCaseIdentifiers() throws SQLException { return md().storesLowerCaseIdentifiers(); }
	public boolean storesLowerCaseQuotedIdentifiers() throws SQLException { return md().storesLowerCaseQuotedIdentifiers(); }
	public boolean storesMixedCaseIdentifiers() throws SQLException { return md().storesMixedCaseIdentifiers(); }
	public boolean storesMixedCaseQuotedIdentifiers() throws SQLException { return md().storesMixedCaseQuotedIdentifiers(); }
	public boolean storesUpperCaseIdentifiers() throws SQLException { return md().storesUpperCaseIdentifiers(); }
	public boolean storesUpperCaseQuotedIdentifiers() throws SQLException { return md().storesUpperCaseQuotedIdentifiers(); }
	public boolean supportsANSI92EntryLevelSQL() throws SQLException { return md().supportsANSI92EntryLevelSQL(); }
	public boolean supportsANSI92FullSQL() throws SQLException { return md().supportsANSI92FullSQL(); }
	public boolean supportsANSI92IntermediateSQL() throws SQLException { return md().supportsANSI92IntermediateSQL(); }
	public boolean supportsAlterTableWithAddColumn() throws SQLException { return md().supportsAlterTableWithAddColumn(); }
	public boolean supportsAlterTableWithDropColumn() throws SQLException { return md().supportsAlterTableWithDropColumn(); }
	public boolean supportsBatchUpdates() throws SQLException { return md().supportsBatchUpdates(); }
	public boolean supportsCatalogsInDataManipulation() throws SQLException { return md().supportsCatalogsInDataManipulation(); }
	public boolean supportsCatalogsInIndexDefinitions() throws SQLException { return md().supportsCatalogsInIndexDefinitions(); }
	public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException { return md().supportsCatalogsInPrivilegeDefinitions(); }
	public boolean supportsCatalogsInProcedureCalls() throws SQLException { return md().supportsCatalogsInProcedureCalls(); }
	public boolean supportsCatalogsInTableDefinitions() throws SQLException { return md().supportsCatalogsInTableDefinitions(); }
	public boolean supportsColumnAliasing() throws SQLException { return md().supportsColumnAliasing(); }
	public boolean supportsConvert(int a, int b) throws SQLException { return md().supportsConvert(a, b); }
	public boolean supportsConvert() throws SQLException { return md().supportsConvert(); }
	public boolean supportsCoreSQLGrammar() throws SQLException { return md().supportsCoreSQLGrammar(); }
	public boolean supportsCorrelatedSubqueries() throws SQLException { return md().supportsCorrelatedSubqueries(); }
	public boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException { return md().supportsDataDefinitionAndDataManipulationTransactions(); }
	public boolean supportsDataManipulationTransactionsOnly() throws SQLException { return md().supportsDataManipulationTransactionsOnly(); }
	public boolean supportsDifferentTableCorrelationNames() throws SQLException { return md().supportsDifferentTableCorrelationNames(); }
	public boolean supportsExpressionsInOrderBy() throws SQLException { return md().supportsExpressionsInOrderBy(); }
	public boolean supportsExtendedSQLGrammar() throws SQLException { return md().supportsExtendedSQLGrammar(); }
	public boolean supportsFullOuterJoins() throws SQLException { return md().supportsFullOuterJoins(); }
	public boolean supportsGetGeneratedKeys() throws SQLException { return md().supportsGetGeneratedKeys(); }
	public boolean supportsGroupBy() throws SQLException { return md().supportsGroupBy(); }
	public boolean supportsGroupByBeyondSelect() throws SQLException { return md().supportsGroupByBeyondSelect(); }
	public boolean supportsGroupByUnrelated() throws SQLException { return md().supportsGroupByUnrelated(); }
	public boolean supportsIntegrityEnhancementFacility() throws SQLException { return md().supportsIntegrityEnhancementFacility(); }
	public boolean supportsLikeEscapeClause() throws SQLException { return md().supportsLikeEscapeClause(); }
	public boolean supportsLimitedOuterJoins() throws SQLException { return md().supportsLimitedOuterJoins(); }
	public boolean supportsMinimumSQLGrammar() throws SQLException { return md().supportsMinimumSQLGrammar(); }
	public boolean supportsMixedCaseIdentifiers() throws SQLException { return md().supportsMixedCaseIdentifiers(); }
	public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException { return md().supportsMixedCaseQuotedIdentifiers(); }
	public boolean supportsMultipleOpenResults() throws SQLException { return md().supportsMultipleOpenResults(); }
	public boolean supportsMultipleResultSets() throws SQLException { return md().supportsMultipleResultSets(); }
	public boolean supportsMultipleTransactions() throws SQLException { return md().supportsMultipleTransactions(); }
	public boolean supportsNamedParameters() throws SQLException { return md().supportsNamedParameters(); }
	public boolean supportsNonNullableColumns() throws SQLException { return md().supportsNonNullableColumns(); }
	public boolean supportsOpenCursorsAcrossCommit() throws SQLException { return md().supportsOpenCursorsAcrossCommit(); }
	public boolean supportsOpenCursorsAcrossRollback() throws SQLException { return md().supportsOpenCursorsAcrossRollback(); }
	public boolean supportsOpenStatementsAcrossCommit() throws SQLException { return md().supportsOpenStatementsAcrossCommit(); }
	public boolean supportsOpenStatementsAcrossRollback() throws SQLException { return md().supportsOpenStatementsAcrossRollback(); }
	public boolean supportsOrderByUnrelated() throws SQLException { return md().supportsOrderByUnrelated(); }
	public boolean supportsOuterJoins() throws SQLException { return md().supportsOuterJoins(); }
	public boolean supportsPositionedDelete() throws SQLException { return md().supportsPositionedDelete(); }
	public boolean supportsPositionedUpdate() throws SQLException { return md().supportsPositionedUpdate(); }
	public boolean supportsResultSetConcurrency(int a, int b) throws SQLException { return md().supportsResultSetConcurrency(a, b); }
	public boolean supportsResultSetHoldability(int a) throws SQLException { return md().supportsResultSetHoldability(a); }
	public boolean supportsResultSetType(int a) throws SQLException { return md().supportsResultSetType(a); }
	public boolean supportsSavepoints() throws SQLException { return md().supportsSavepoints(); }
	public boolean supportsSchemasInDataManipulation() throws SQLException { return md().supportsSchemasInDataManipulation(); }
	public boolean supportsSchemasInIndexDefinitions() throws SQLException { return md().supportsSchemasInIndexDefinitions(); }
	public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException { return md().supportsSchemasInPrivilegeDefinitions(); }
	public boolean supportsSchemasInProcedureCalls() throws SQLException { return md().supportsSchemasInProcedureCalls(); }
	public boolean supportsSchemasInTableDefinitions() throws SQLException { return md().supportsSchemasInTableDefinitions(); }
	public boolean supportsSelectForUpdate() throws SQLException { return md().supportsSelectForUpdate(); }
	public boolean supportsStatementPooling() throws SQLException { return md().supportsStatementPooling(); }
	public boolean supportsStoredProcedures() throws SQLException { return md().supportsStoredProcedures(); }
	public boolean supportsSubqueriesInComparisons() throws SQLException { return md().supportsSubqueriesInComparisons(); }
	public boolean supportsSubqueriesInExists() throws SQLException { return md().supportsSubqueriesInExists(); }
	public boolean supportsSubqueriesInIns() throws SQLException { return md().supportsSubqueriesInIns(); }
	public boolean supportsSubqueriesInQuantifieds() throws SQLException { return md().supportsSubqueriesInQuantifieds(); }
	public boolean supportsTableCorrelationNames() throws SQLException { return md().supportsTableCorrelationNames(); }
	public boolean supportsTransactionIsolationLevel(int a) throws SQLException { return md().supportsTransactionIsolationLevel(a); }
	public boolean supportsTransactions() throws SQLException { return md().supportsTransactions(); }
	public boolean supportsUnion() throws SQLException { return md().supportsUnion(); }
	public boolean supportsUnionAll() throws SQLException { return md().supportsUnionAll(); }
	public boolean updatesAreDetected(int a) throws SQLException { return md().updatesAreDetected(a); }
	public boolean usesLocalFilePerTable() throws SQLException { return md().usesLocalFilePerTable(); }
	public boolean usesLocalFiles() throws SQLException { return md().usesLocalFiles(); }
}
