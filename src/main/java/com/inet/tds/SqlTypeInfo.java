/*
 * Copies sql span by span: when TdsConnection.skipQuoted returns a later index, that span is
 * copied untouched; otherwise one character is copied, or a '?' becomes the next @P number. E.g.
 * "a=? and b='?'" gives "a=@P0 and b='?'" with count 1.
 */
package com.inet.tds;

/** A statement's SQL with its parameter markers numbered: each '?' outside quotes, brackets and comments becomes @P0, @P1, ... */
class SqlTypeInfo {

	final String text;
	/** the number of markers */
	final int count;

	SqlTypeInfo(String sql) {
		StringBuilder b = new StringBuilder(sql.length() + 16);
		int n = 0;
		for (int i = 0, e; i < sql.length(); i = e) {
			e = TdsConnection.skipQuoted(sql, i);
			if (e == i) {
				e = i + 1;
				if (sql.charAt(i) == '?') {
					b.append("@P").append(n++);
					continue;
				}
			}
			b.append(sql, i, e);
		}
		text = b.toString();
		count = n;
	}
}
