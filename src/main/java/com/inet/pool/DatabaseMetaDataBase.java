package com.inet.pool;

import java.sql.*;

/** Skeleton. */
public abstract class DatabaseMetaDataBase implements DatabaseMetaData {
    ConnectionPool connection;
    DatabaseMetaData metaData;

    DatabaseMetaDataBase(ConnectionPool connection, DatabaseMetaData metaData) {
        this.connection = connection;
        this.metaData = metaData;
    }

    public ResultSet getAttributes(String p0, String p1, String p2, String p3) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getAttributes");
    }

    public boolean isReadOnly() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("isReadOnly");
    }

    public String getURL() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getURL");
    }

    public boolean supportsStoredFunctionsUsingCallSyntax() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsStoredFunctionsUsingCallSyntax");
    }

    public boolean allProceduresAreCallable() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("allProceduresAreCallable");
    }

    public boolean allTablesAreSelectable() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("allTablesAreSelectable");
    }

    public String getUserName() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getUserName");
    }

    public boolean nullsAreSortedHigh() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("nullsAreSortedHigh");
    }

    public boolean nullsAreSortedLow() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("nullsAreSortedLow");
    }

    public boolean nullsAreSortedAtStart() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("nullsAreSortedAtStart");
    }

    public boolean nullsAreSortedAtEnd() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("nullsAreSortedAtEnd");
    }

    public String getDatabaseProductName() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getDatabaseProductName");
    }

    public String getDatabaseProductVersion() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getDatabaseProductVersion");
    }

    public String getDriverName() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getDriverName");
    }

    public String getDriverVersion() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getDriverVersion");
    }

    public int getDriverMajorVersion() {
        return 0;
    }

    public int getDriverMinorVersion() {
        return 0;
    }

    public boolean usesLocalFiles() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("usesLocalFiles");
    }

    public boolean usesLocalFilePerTable() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("usesLocalFilePerTable");
    }

    public boolean supportsMixedCaseIdentifiers() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsMixedCaseIdentifiers");
    }

    public boolean storesUpperCaseIdentifiers() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("storesUpperCaseIdentifiers");
    }

    public boolean storesLowerCaseIdentifiers() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("storesLowerCaseIdentifiers");
    }

    public boolean storesMixedCaseIdentifiers() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("storesMixedCaseIdentifiers");
    }

    public boolean supportsMixedCaseQuotedIdentifiers() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsMixedCaseQuotedIdentifiers");
    }

    public boolean storesUpperCaseQuotedIdentifiers() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("storesUpperCaseQuotedIdentifiers");
    }

    public boolean storesLowerCaseQuotedIdentifiers() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("storesLowerCaseQuotedIdentifiers");
    }

    public boolean storesMixedCaseQuotedIdentifiers() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("storesMixedCaseQuotedIdentifiers");
    }

    public String getIdentifierQuoteString() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getIdentifierQuoteString");
    }

    public String getSQLKeywords() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getSQLKeywords");
    }

    public String getNumericFunctions() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getNumericFunctions");
    }

    public String getStringFunctions() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getStringFunctions");
    }

    public String getSystemFunctions() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getSystemFunctions");
    }

    public String getTimeDateFunctions() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getTimeDateFunctions");
    }

    public String getSearchStringEscape() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getSearchStringEscape");
    }

    public String getExtraNameCharacters() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getExtraNameCharacters");
    }

    public boolean supportsAlterTableWithAddColumn() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsAlterTableWithAddColumn");
    }

    public boolean supportsAlterTableWithDropColumn() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsAlterTableWithDropColumn");
    }

    public boolean supportsColumnAliasing() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsColumnAliasing");
    }

    public boolean nullPlusNonNullIsNull() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("nullPlusNonNullIsNull");
    }

    public boolean supportsConvert(int p0, int p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsConvert");
    }

    public boolean supportsConvert() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsConvert");
    }

    public boolean supportsTableCorrelationNames() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsTableCorrelationNames");
    }

    public boolean supportsDifferentTableCorrelationNames() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsDifferentTableCorrelationNames");
    }

    public boolean supportsExpressionsInOrderBy() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsExpressionsInOrderBy");
    }

    public boolean supportsOrderByUnrelated() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsOrderByUnrelated");
    }

    public boolean supportsGroupBy() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsGroupBy");
    }

    public boolean supportsGroupByUnrelated() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsGroupByUnrelated");
    }

    public boolean supportsGroupByBeyondSelect() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsGroupByBeyondSelect");
    }

    public boolean supportsLikeEscapeClause() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsLikeEscapeClause");
    }

    public boolean supportsMultipleResultSets() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsMultipleResultSets");
    }

    public boolean supportsMultipleTransactions() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsMultipleTransactions");
    }

    public boolean supportsNonNullableColumns() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsNonNullableColumns");
    }

    public boolean supportsMinimumSQLGrammar() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsMinimumSQLGrammar");
    }

    public boolean supportsCoreSQLGrammar() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsCoreSQLGrammar");
    }

    public boolean supportsExtendedSQLGrammar() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsExtendedSQLGrammar");
    }

    public boolean supportsANSI92EntryLevelSQL() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsANSI92EntryLevelSQL");
    }

    public boolean supportsANSI92IntermediateSQL() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsANSI92IntermediateSQL");
    }

    public boolean supportsANSI92FullSQL() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsANSI92FullSQL");
    }

    public boolean supportsIntegrityEnhancementFacility() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsIntegrityEnhancementFacility");
    }

    public boolean supportsOuterJoins() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsOuterJoins");
    }

    public boolean supportsFullOuterJoins() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsFullOuterJoins");
    }

    public boolean supportsLimitedOuterJoins() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsLimitedOuterJoins");
    }

    public String getSchemaTerm() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getSchemaTerm");
    }

    public String getProcedureTerm() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getProcedureTerm");
    }

    public String getCatalogTerm() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getCatalogTerm");
    }

    public boolean isCatalogAtStart() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("isCatalogAtStart");
    }

    public String getCatalogSeparator() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getCatalogSeparator");
    }

    public boolean supportsSchemasInDataManipulation() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsSchemasInDataManipulation");
    }

    public boolean supportsSchemasInProcedureCalls() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsSchemasInProcedureCalls");
    }

    public boolean supportsSchemasInTableDefinitions() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsSchemasInTableDefinitions");
    }

    public boolean supportsSchemasInIndexDefinitions() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsSchemasInIndexDefinitions");
    }

    public boolean supportsSchemasInPrivilegeDefinitions() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsSchemasInPrivilegeDefinitions");
    }

    public boolean supportsCatalogsInDataManipulation() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsCatalogsInDataManipulation");
    }

    public boolean supportsCatalogsInProcedureCalls() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsCatalogsInProcedureCalls");
    }

    public boolean supportsCatalogsInTableDefinitions() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsCatalogsInTableDefinitions");
    }

    public boolean supportsCatalogsInIndexDefinitions() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsCatalogsInIndexDefinitions");
    }

    public boolean supportsCatalogsInPrivilegeDefinitions() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsCatalogsInPrivilegeDefinitions");
    }

    public boolean supportsPositionedDelete() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsPositionedDelete");
    }

    public boolean supportsPositionedUpdate() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsPositionedUpdate");
    }

    public boolean supportsSelectForUpdate() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsSelectForUpdate");
    }

    public boolean supportsStoredProcedures() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsStoredProcedures");
    }

    public boolean supportsSubqueriesInComparisons() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsSubqueriesInComparisons");
    }

    public boolean supportsSubqueriesInExists() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsSubqueriesInExists");
    }

    public boolean supportsSubqueriesInIns() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsSubqueriesInIns");
    }

    public boolean supportsSubqueriesInQuantifieds() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsSubqueriesInQuantifieds");
    }

    public boolean supportsCorrelatedSubqueries() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsCorrelatedSubqueries");
    }

    public boolean supportsUnion() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsUnion");
    }

    public boolean supportsUnionAll() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsUnionAll");
    }

    public boolean supportsOpenCursorsAcrossCommit() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsOpenCursorsAcrossCommit");
    }

    public boolean supportsOpenCursorsAcrossRollback() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsOpenCursorsAcrossRollback");
    }

    public boolean supportsOpenStatementsAcrossCommit() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsOpenStatementsAcrossCommit");
    }

    public boolean supportsOpenStatementsAcrossRollback() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsOpenStatementsAcrossRollback");
    }

    public int getMaxBinaryLiteralLength() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getMaxBinaryLiteralLength");
    }

    public int getMaxCharLiteralLength() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getMaxCharLiteralLength");
    }

    public int getMaxColumnNameLength() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getMaxColumnNameLength");
    }

    public int getMaxColumnsInGroupBy() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getMaxColumnsInGroupBy");
    }

    public int getMaxColumnsInIndex() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getMaxColumnsInIndex");
    }

    public int getMaxColumnsInOrderBy() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getMaxColumnsInOrderBy");
    }

    public int getMaxColumnsInSelect() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getMaxColumnsInSelect");
    }

    public int getMaxColumnsInTable() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getMaxColumnsInTable");
    }

    public int getMaxConnections() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getMaxConnections");
    }

    public int getMaxCursorNameLength() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getMaxCursorNameLength");
    }

    public int getMaxIndexLength() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getMaxIndexLength");
    }

    public int getMaxSchemaNameLength() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getMaxSchemaNameLength");
    }

    public int getMaxProcedureNameLength() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getMaxProcedureNameLength");
    }

    public int getMaxCatalogNameLength() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getMaxCatalogNameLength");
    }

    public int getMaxRowSize() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getMaxRowSize");
    }

    public boolean doesMaxRowSizeIncludeBlobs() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("doesMaxRowSizeIncludeBlobs");
    }

    public int getMaxStatementLength() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getMaxStatementLength");
    }

    public int getMaxStatements() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getMaxStatements");
    }

    public int getMaxTableNameLength() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getMaxTableNameLength");
    }

    public int getMaxTablesInSelect() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getMaxTablesInSelect");
    }

    public int getMaxUserNameLength() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getMaxUserNameLength");
    }

    public int getDefaultTransactionIsolation() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getDefaultTransactionIsolation");
    }

    public boolean supportsTransactions() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsTransactions");
    }

    public boolean supportsTransactionIsolationLevel(int p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsTransactionIsolationLevel");
    }

    public boolean supportsDataDefinitionAndDataManipulationTransactions() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsDataDefinitionAndDataManipulationTransactions");
    }

    public boolean supportsDataManipulationTransactionsOnly() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsDataManipulationTransactionsOnly");
    }

    public boolean dataDefinitionCausesTransactionCommit() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("dataDefinitionCausesTransactionCommit");
    }

    public boolean dataDefinitionIgnoredInTransactions() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("dataDefinitionIgnoredInTransactions");
    }

    public ResultSet getProcedures(String p0, String p1, String p2) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getProcedures");
    }

    public ResultSet getProcedureColumns(String p0, String p1, String p2, String p3) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getProcedureColumns");
    }

    public ResultSet getTables(String p0, String p1, String p2, String[] p3) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getTables");
    }

    public ResultSet getSchemas(String p0, String p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getSchemas");
    }

    public ResultSet getSchemas() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getSchemas");
    }

    public ResultSet getCatalogs() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getCatalogs");
    }

    public ResultSet getTableTypes() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getTableTypes");
    }

    public ResultSet getColumns(String p0, String p1, String p2, String p3) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getColumns");
    }

    public ResultSet getColumnPrivileges(String p0, String p1, String p2, String p3) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getColumnPrivileges");
    }

    public ResultSet getTablePrivileges(String p0, String p1, String p2) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getTablePrivileges");
    }

    public ResultSet getBestRowIdentifier(String p0, String p1, String p2, int p3, boolean p4) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getBestRowIdentifier");
    }

    public ResultSet getVersionColumns(String p0, String p1, String p2) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getVersionColumns");
    }

    public ResultSet getPrimaryKeys(String p0, String p1, String p2) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getPrimaryKeys");
    }

    public ResultSet getImportedKeys(String p0, String p1, String p2) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getImportedKeys");
    }

    public ResultSet getExportedKeys(String p0, String p1, String p2) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getExportedKeys");
    }

    public ResultSet getCrossReference(String p0, String p1, String p2, String p3, String p4, String p5) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getCrossReference");
    }

    public ResultSet getTypeInfo() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getTypeInfo");
    }

    public ResultSet getIndexInfo(String p0, String p1, String p2, boolean p3, boolean p4) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getIndexInfo");
    }

    public boolean supportsResultSetType(int p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsResultSetType");
    }

    public boolean supportsResultSetConcurrency(int p0, int p1) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsResultSetConcurrency");
    }

    public boolean ownUpdatesAreVisible(int p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("ownUpdatesAreVisible");
    }

    public boolean ownDeletesAreVisible(int p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("ownDeletesAreVisible");
    }

    public boolean ownInsertsAreVisible(int p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("ownInsertsAreVisible");
    }

    public boolean othersUpdatesAreVisible(int p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("othersUpdatesAreVisible");
    }

    public boolean othersDeletesAreVisible(int p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("othersDeletesAreVisible");
    }

    public boolean othersInsertsAreVisible(int p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("othersInsertsAreVisible");
    }

    public boolean updatesAreDetected(int p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("updatesAreDetected");
    }

    public boolean deletesAreDetected(int p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("deletesAreDetected");
    }

    public boolean insertsAreDetected(int p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("insertsAreDetected");
    }

    public boolean supportsBatchUpdates() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsBatchUpdates");
    }

    public ResultSet getUDTs(String p0, String p1, String p2, int[] p3) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getUDTs");
    }

    public Connection getConnection() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getConnection");
    }

    public boolean supportsSavepoints() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsSavepoints");
    }

    public boolean supportsNamedParameters() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsNamedParameters");
    }

    public boolean supportsMultipleOpenResults() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsMultipleOpenResults");
    }

    public boolean supportsGetGeneratedKeys() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsGetGeneratedKeys");
    }

    public ResultSet getSuperTypes(String p0, String p1, String p2) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getSuperTypes");
    }

    public ResultSet getSuperTables(String p0, String p1, String p2) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getSuperTables");
    }

    public boolean supportsResultSetHoldability(int p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsResultSetHoldability");
    }

    public int getResultSetHoldability() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getResultSetHoldability");
    }

    public int getDatabaseMajorVersion() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getDatabaseMajorVersion");
    }

    public int getDatabaseMinorVersion() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getDatabaseMinorVersion");
    }

    public int getJDBCMajorVersion() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getJDBCMajorVersion");
    }

    public int getJDBCMinorVersion() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getJDBCMinorVersion");
    }

    public int getSQLStateType() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getSQLStateType");
    }

    public boolean locatorsUpdateCopy() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("locatorsUpdateCopy");
    }

    public boolean supportsStatementPooling() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("supportsStatementPooling");
    }

    public RowIdLifetime getRowIdLifetime() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getRowIdLifetime");
    }

    public boolean autoCommitFailureClosesAllResultSets() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("autoCommitFailureClosesAllResultSets");
    }

    public ResultSet getClientInfoProperties() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getClientInfoProperties");
    }

    public ResultSet getFunctions(String p0, String p1, String p2) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getFunctions");
    }

    public ResultSet getFunctionColumns(String p0, String p1, String p2, String p3) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getFunctionColumns");
    }

    public ResultSet getPseudoColumns(String p0, String p1, String p2, String p3) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("getPseudoColumns");
    }

    public boolean generatedKeyAlwaysReturned() throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("generatedKeyAlwaysReturned");
    }

    public <T> T unwrap(Class<T> p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("unwrap");
    }

    public boolean isWrapperFor(Class<?> p0) throws java.sql.SQLException {
        throw new SQLFeatureNotSupportedException("isWrapperFor");
    }

}
