/*
 * Answers ResultSetMetaData from the column array of one result. typeName turns a column's type
 * code and length into the SQL Server name. index finds that name in parallel tables of JDBC type,
 * precision and display size. The getters combine a table entry with the column's own length,
 * precision, scale and flags. Column numbers are 1-based and checked by column.
 */
package com.inet.tds;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;

/**
 * The metadata of a result: the columns ParamValues held when the result began.
 */
class ResultCursor implements ResultSetMetaData {

	private static final int MAX = Integer.MAX_VALUE;
	/**
	 * NAMES, TYPES, PRECISION and DISPLAY are parallel: entry i of each describes the same type,
	 * so a new type needs an entry in all four. Example: "money" at index 8 has DECIMAL, precision
	 * 19 and display size 21.
	 */
	private static final String[] NAMES = {"tinyint", "smallint", "int", "bigint", "bit", "real", "float", "smallmoney", "money", "smalldatetime",
			"datetime", "decimal", "numeric", "varchar", "char", "nvarchar", "nchar", "varbinary", "binary", "text", "ntext", "image",
			"uniqueidentifier", "date", "time", "datetime2"};
	private static final int[] TYPES = {Types.TINYINT, Types.SMALLINT, Types.INTEGER, Types.BIGINT, Types.BIT, Types.REAL, Types.DOUBLE,
			Types.DECIMAL, Types.DECIMAL, Types.TIMESTAMP, Types.TIMESTAMP, Types.DECIMAL, Types.NUMERIC, Types.VARCHAR, Types.CHAR,
			Types.NVARCHAR, Types.NCHAR, Types.VARBINARY, Types.BINARY, Types.LONGVARCHAR, Types.LONGNVARCHAR, Types.LONGVARBINARY,
			Types.CHAR, Types.DATE, Types.TIME, Types.TIMESTAMP};
	/** precision and display size of the types whose size is fixed, 0 where the column gives it */
	private static final int[] PRECISION = {3, 5, 10, 19, 1, 7, 15, 10, 19, 16, 23, 0, 0, 0, 0, 0, 0, 0, 0, MAX, MAX / 2, MAX, 36, 10, 0, 0},
			DISPLAY = {3, 6, 11, 20, 1, 14, 24, 12, 21, 16, 23, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 36, 10, 0, 0};

	final ParamValues.Column[] columns;

	ResultCursor(ParamValues params) {
		// readColumns assigns a new array for each result, so this object keeps describing the
		// result it was made for.
		columns = params.columns;
	}

	final ParamValues.Column column(int i) throws SQLException {
		if (i < 1 || i > columns.length) {
			// No connection is passed for an index error.
			throw TdsDriver.factory.createSqlExceptionWithState(null, "S1002", "Invalid column index " + i);
		}
		return columns[i - 1];
	}

	/** The SQL Server name of the column's type. */
	static String typeName(ParamValues.Column c) {
		// The length tells members of one family apart, as readColumn sets it; example: type 0x26
		// with length 2 is smallint.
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

	private static int index(ParamValues.Column c) {
		String name = typeName(c);
		for (int i = 0; i < NAMES.length; i++) {
			if (NAMES[i].equals(name)) {
				return i;
			}
		}
		return -1;
	}

	/** The java.sql.Types value of the column's type; the (max) forms are the long types, as text, ntext and image. */
	static int sqlType(ParamValues.Column c) {
		int i = index(c);
		// The (max) codes are tested first, because typeName gives them the varchar, nvarchar and
		// varbinary names; a name not in NAMES gives OTHER.
		return c.type == 423 ? Types.LONGVARCHAR : c.type == 487 ? Types.LONGNVARCHAR : c.type == 421 ? Types.LONGVARBINARY : i < 0 ? Types.OTHER : TYPES[i];
	}

	public int getPrecision(int i) throws SQLException {
		ParamValues.Column c = column(i);
		// Decimals use the column's precision. time and datetime2 are 8 or 19 characters plus the
		// scale and a point, so datetime2 with scale 7 gives 27. nchar and nvarchar lengths are in
		// bytes, so they are halved.
		switch (c.type) {
		case 0x6A: case 0x6C: return c.precision;
		case 0x29: case 0x2A: return (c.type == 0x29 ? 8 : 19) + (c.scale > 0 ? c.scale + 1 : 0);
		case 0xE7: case 0xEF: return c.length / 2;
		case 0xA7: case 0xAF: case 0xA5: case 0xAD: return c.length;
		case 423: case 421: return MAX;
		case 487: return MAX / 2;
		}
		return PRECISION[index(c)];
	}

	public int getColumnDisplaySize(int i) throws SQLException {
		ParamValues.Column c = column(i);
		int p = getPrecision(i), t = sqlType(c);
		// A nonzero DISPLAY entry wins. Otherwise decimals add 2 to the precision for the sign and
		// point, and binaries count 2 hex digits a byte, capped at MAX: varbinary(8000) gives
		// 16000 and image stays at MAX.
		return DISPLAY[index(c)] > 0 ? DISPLAY[index(c)] : t == Types.DECIMAL || t == Types.NUMERIC ? p + 2
				: t == Types.BINARY || t == Types.VARBINARY || t == Types.LONGVARBINARY ? (int) Math.min(2L * p, MAX) : p;
	}

	public String getColumnClassName(int i) throws SQLException {
		// The names follow the classes decode returns: tinyint is read into an Integer, money into
		// a BigDecimal, and uniqueidentifier, typed CHAR, into a String.
		switch (getColumnType(i)) {
		case Types.TINYINT: case Types.SMALLINT: case Types.INTEGER: return "java.lang.Integer";
		case Types.BIGINT: return "java.lang.Long";
		case Types.BIT: return "java.lang.Boolean";
		case Types.REAL: return "java.lang.Float";
		case Types.DOUBLE: return "java.lang.Double";
		case Types.DECIMAL: case Types.NUMERIC: return "java.math.BigDecimal";
		case Types.BINARY: case Types.VARBINARY: case Types.LONGVARBINARY: return "[B";
		case Types.DATE: return "java.sql.Date";
		case Types.TIME: return "java.sql.Time";
		case Types.TIMESTAMP: return "java.sql.Timestamp";
		}
		return "java.lang.String";
	}

	public boolean isSigned(int i) throws SQLException {
		int t = getColumnType(i);
		// TINYINT is left out, as decode reads it unsigned.
		return t == Types.SMALLINT || t == Types.INTEGER || t == Types.BIGINT || t == Types.REAL || t == Types.DOUBLE || t == Types.DECIMAL || t == Types.NUMERIC;
	}

	/**
	 * money and smallmoney have scale 4 and datetime 3; types not listed have 0.
	 */
	public int getScale(int i) throws SQLException { ParamValues.Column c = column(i); String n = typeName(c); return c.type == 0x6A || c.type == 0x6C || c.type == 0x29 || c.type == 0x2A ? c.scale : n.endsWith("money") ? 4 : n.equals("datetime") ? 3 : 0; }
	public int getColumnCount() throws SQLException { return columns.length; }
	public String getColumnName(int i) throws SQLException { return column(i).name; }
	public String getColumnLabel(int i) throws SQLException { return column(i).name; }
	public int getColumnType(int i) throws SQLException { return sqlType(column(i)); }
	public String getColumnTypeName(int i) throws SQLException { return typeName(column(i)); }
	/**
	 * Flag bit 1 marks a nullable column, bit 2 a case-sensitive one. Bits 0xC are 0 for read-only
	 * and 4 for definitely writable, and bit 0x10 marks auto-increment.
	 */
	public int isNullable(int i) throws SQLException { return (column(i).flags & 1) != 0 ? columnNullable : columnNoNulls; }
	public boolean isCaseSensitive(int i) throws SQLException { return (column(i).flags & 2) != 0; }
	public boolean isReadOnly(int i) throws SQLException { return (column(i).flags & 0xC) == 0; }
	public boolean isWritable(int i) throws SQLException { return !isReadOnly(i); }
	public boolean isDefinitelyWritable(int i) throws SQLException { return (column(i).flags & 0xC) == 4; }
	public boolean isAutoIncrement(int i) throws SQLException { return (column(i).flags & 0x10) != 0; }
	/**
	 * Only image columns report as not searchable.
	 */
	public boolean isSearchable(int i) throws SQLException { return column(i).type != 0x22; }
	public boolean isCurrency(int i) throws SQLException { return typeName(column(i)).endsWith("money"); }
	public String getTableName(int i) throws SQLException { String t = column(i).table; return t == null ? "" : t; }
	/**
	 * column(i) runs only to check the index.
	 */
	public String getSchemaName(int i) throws SQLException { column(i); return ""; }
	public String getCatalogName(int i) throws SQLException { column(i); return ""; }
	public <T> T unwrap(Class<T> c) throws SQLException { if (c.isInstance(this)) return c.cast(this); throw TdsDriver.nf("unwrap"); }
	public boolean isWrapperFor(Class<?> c) throws SQLException { return c.isInstance(this); }
}
