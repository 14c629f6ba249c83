/*
 * Answers ParameterMetaData from the statement's own parameter list, never from the server. Type
 * questions need the parameter to be set, since its type is only known once a value is. Precision,
 * scale, sign and class name throw nf.
 */
package com.inet.tds;

import static com.inet.tds.TdsDriver.nf;

import java.sql.ParameterMetaData;
import java.sql.SQLException;

/**
 * What a prepared statement knows of its parameters without asking the server: their number, the type of each one set
 * (as it is sent), that they are input parameters of unknown nullability.
 */
class ParameterMetaDataImpl implements ParameterMetaData {

	private final ParameterizedStatement ps;

	ParameterMetaDataImpl(ParameterizedStatement ps) throws SQLException {
		this.ps = ps;
	}

	/**
	 * Parameters with no value yet fail with the statement's own unset error, because their type
	 * is unknown.
	 */
	private StatementBase.Param set(int i) throws SQLException {
		StatementBase.Param p = ps.p(i);
		if (!p.set) {
			throw ps.unset(i);
		}
		return p;
	}

	public int getParameterCount() throws SQLException { return ps.count(); }
	/**
	 * ps.p(i) is called and its result dropped, so an index it rejects fails here too.
	 */
	public int isNullable(int i) throws SQLException { ps.p(i); return parameterNullableUnknown; }
	public int getParameterMode(int i) throws SQLException { ps.p(i); return parameterModeIn; }
	public int getParameterType(int i) throws SQLException { return set(i).type; }
	/**
	 * Cuts the text from its first "(" on, so any size or precision in the typed name is dropped.
	 */
	public String getParameterTypeName(int i) throws SQLException { return ps.typed(null, set(i)).replaceFirst("\\(.*", ""); }
	public boolean isSigned(int i) throws SQLException { throw nf("isSigned"); }
	public int getPrecision(int i) throws SQLException { throw nf("getPrecision"); }
	public int getScale(int i) throws SQLException { throw nf("getScale"); }
	public String getParameterClassName(int i) throws SQLException { throw nf("getParameterClassName"); }
	public <T> T unwrap(Class<T> c) throws SQLException { if (c.isInstance(this)) return c.cast(this); throw nf("unwrap"); }
	public boolean isWrapperFor(Class<?> c) throws SQLException { return c.isInstance(this); }
}
