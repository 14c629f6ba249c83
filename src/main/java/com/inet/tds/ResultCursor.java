package com.inet.tds;

import static com.inet.tds.TdsDriver.nf;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;

/**
 * The metadata of a result: the columns ParamValues held when the result began.
 */
class ResultCursor implements ResultSetMetaData {

	private static final String[] NAMES = {"tinyint", "smallint", "int", "bigint", "bit", "real", "float", "smallmoney", "money", "smalldatetime",
			"datetime", "decimal", "numeric", "varchar", "char", "nvarchar", "nchar", "varbinary", "binary", "text", "ntext", "image",
			"uniqueidentifier", "date", "time", "datetime2"};
	private static final int[] TYPES = {Types.TINYINT, Types.SMALLINT, Types.INTEGER, Types.BIGINT, Types.BIT, Types.REAL, Types.DOUBLE,
			Types.DECIMAL, Types.DECIMAL, Types.TIMESTAMP, Types.TIMESTAMP, Types.DECIMAL, Types.NUMERIC, Types.VARCHAR, Types.CHAR,
			Types.NVARCHAR, Types.NCHAR, Types.VARBINARY, Types.BINARY, Types.LONGVARCHAR, Types.LONGNVARCHAR, Types.LONGVARBINARY,
			Types.CHAR, Types.DATE, Types.TIME, Types.TIMESTAMP};

	final ParamValues.Column[] columns;

	ResultCursor(ParamValues params) {
		columns = params.columns;
	}

	final ParamValues.Column column(int i) throws SQLException {
		if (i < 1 || i > columns.length) {
			throw TdsDriver.errors.createSqlExceptionWithState(null, "S1002", "Invalid column index " + i);
		}
		return columns[i - 1];
	}

	/** The SQL Server name of the column's type. */
	static String typeName(ParamValues.Column c) {
		int n = c.length;
		switch (c.type) {
		case 0x26: return n == 1 ? "tinyint" : n == 2 ? "smallint" : n == 4 ? "int" : "bigint";
		case 0x68: return "bit";
		case 0x6D: return n == 4 ? "real" : "float";
		case 0x6E: return n == 4 ? "smallmoney" : "money";
		case 0x6F: return n == 4 ? "smalldatetime" : "datetime";
		case 0x6A: return "decimal";
		case 0x6C: return "numeric";
		case 0xA7: case 423: return "varchar";
		case 0xAF: return "char";
		case 0xE7: case 487: return "nvarchar";
		case 0xEF: return "nchar";
		case 0xA5: case 421: return "varbinary";
		case 0xAD: return "binary";
		case 0x23: return "text";
		case 0x63: return "ntext";
		case 0x22: return "image";
		case 0x24: return "uniqueidentifier";
		case 0x28: return "date";
		case 0x29: return "time";
		case 0x2A: return "datetime2";
		}
		return "unknown";
	}

	/** The java.sql.Types value of the column's type. */
	static int sqlType(ParamValues.Column c) {
		String name = typeName(c);
		for (int i = 0; i < NAMES.length; i++) {
			if (NAMES[i].equals(name)) {
				return TYPES[i];
			}
		}
		return Types.OTHER;
	}

	public int getColumnCount() throws SQLException { return columns.length; }
	public String getColumnName(int i) throws SQLException { return column(i).name; }
	public String getColumnLabel(int i) throws SQLException { return column(i).name; }
	public int getColumnType(int i) throws SQLException { return sqlType(column(i)); }
	public String getColumnTypeName(int i) throws SQLException { return typeName(column(i)); }
	public int isNullable(int i) throws SQLException { return (column(i).flags & 1) != 0 ? columnNullable : columnNoNulls; }
	public boolean isReadOnly(int p0) throws SQLException { throw nf("isReadOnly"); }
	public boolean isSigned(int p0) throws SQLException { throw nf("isSigned"); }
	public int getPrecision(int p0) throws SQLException { throw nf("getPrecision"); }
	public boolean isWritable(int p0) throws SQLException { throw nf("isWritable"); }
	public boolean isCaseSensitive(int p0) throws SQLException { throw nf("isCaseSensitive"); }
	public boolean isAutoIncrement(int p0) throws SQLException { throw nf("isAutoIncrement"); }
	public boolean isSearchable(int p0) throws SQLException { throw nf("isSearchable"); }
	public boolean isCurrency(int p0) throws SQLException { throw nf("isCurrency"); }
	public int getColumnDisplaySize(int p0) throws SQLException { throw nf("getColumnDisplaySize"); }
	public String getSchemaName(int p0) throws SQLException { throw nf("getSchemaName"); }
	public int getScale(int p0) throws SQLException { throw nf("getScale"); }
	public String getTableName(int p0) throws SQLException { throw nf("getTableName"); }
	public String getCatalogName(int p0) throws SQLException { throw nf("getCatalogName"); }
	public boolean isDefinitelyWritable(int p0) throws SQLException { throw nf("isDefinitelyWritable"); }
	public String getColumnClassName(int p0) throws SQLException { throw nf("getColumnClassName"); }
	public <T> T unwrap(Class<T> p0) throws SQLException { throw nf("unwrap"); }
	public boolean isWrapperFor(Class<?> p0) throws SQLException { throw nf("isWrapperFor"); }
}
