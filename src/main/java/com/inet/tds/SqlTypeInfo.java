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
			char c = sql.charAt(i);
			e = i + 1;
			if (c == '\'' || c == '"' || c == '[') {
				e = sql.indexOf(c == '[' ? ']' : c, i + 1) + 1;
			} else if (sql.startsWith("--", i)) {
				e = sql.indexOf('\n', i) + 1;
			} else if (sql.startsWith("/*", i)) {
				e = sql.indexOf("*/", i + 2);
				e = e < 0 ? 0 : e + 2;
			} else if (c == '?') {
				b.append("@P").append(n++);
				continue;
			}
			e = e <= 0 ? sql.length() : e;
			b.append(sql, i, e);
		}
		text = b.toString();
		count = n;
	}
}
