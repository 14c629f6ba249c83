/*
 * Forwards column descriptions to the driver's metadata after checking that the connection handle
 * is still open, so metadata kept after the handle closes fails with SQLState 08003 like the
 * result set it came from. The pool and the driver's metadata are fixed at construction.
 */
package com.inet.pool;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/** ResultSetMetaData of a pooled handle: checks the handle is open, then asks the driver's. */
abstract class AbstractResultSetMetaData implements ResultSetMetaData {

	final ConnectionPool pool;
	final ResultSetMetaData delegate;

	AbstractResultSetMetaData(ConnectionPool pool, ResultSetMetaData delegate) {
		this.pool = pool;
		this.delegate = delegate;
	}

	/**
	 * The only path to the delegate; the wrapper holds no column data of its own and caches
	 * nothing.
	 */
	private ResultSetMetaData m() throws SQLException {
		pool.checkClosed();
		return delegate;
	}

	/**
	 * Column numbers start at 1 as in JDBC and are passed unchanged, so the driver does the range
	 * check and throws for a bad index.
	 */
	public String getCatalogName(int a) throws SQLException {return m().getCatalogName(a);}
	public String getColumnClassName(int a) throws SQLException {return m().getColumnClassName(a);}
	public int getColumnCount() throws SQLException {return m().getColumnCount();}
	public int getColumnDisplaySize(int a) throws SQLException {return m().getColumnDisplaySize(a);}
	public String getColumnLabel(int a) throws SQLException {return m().getColumnLabel(a);}
	public String getColumnName(int a) throws SQLException {return m().getColumnName(a);}
	public int getColumnType(int a) throws SQLException {return m().getColumnType(a);}
	public String getColumnTypeName(int a) throws SQLException {return m().getColumnTypeName(a);}
	public int getPrecision(int a) throws SQLException {return m().getPrecision(a);}
	public int getScale(int a) throws SQLException {return m().getScale(a);}
	public String getSchemaName(int a) throws SQLException {return m().getSchemaName(a);}
	public String getTableName(int a) throws SQLException {return m().getTableName(a);}
	public boolean isAutoIncrement(int a) throws SQLException {return m().isAutoIncrement(a);}
	public boolean isCaseSensitive(int a) throws SQLException {return m().isCaseSensitive(a);}
	public boolean isCurrency(int a) throws SQLException {return m().isCurrency(a);}
	public boolean isDefinitelyWritable(int a) throws SQLException {return m().isDefinitelyWritable(a);}
	/**
	 * Returns one of the ResultSetMetaData nullability constants exactly as the driver gives it.
	 */
	public int isNullable(int a) throws SQLException {return m().isNullable(a);}
	public boolean isReadOnly(int a) throws SQLException {return m().isReadOnly(a);}
	public boolean isSearchable(int a) throws SQLException {return m().isSearchable(a);}
	public boolean isSigned(int a) throws SQLException {return m().isSigned(a);}
	public boolean isWritable(int a) throws SQLException {return m().isWritable(a);}
}
