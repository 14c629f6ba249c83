package com.inet.tds;

import java.io.Reader;

class ClobImpl extends ClobBase {

	ClobImpl() { // create clob to be updated
	}

	/**
	 * The unicode flag comes from the caller, such as the factory's type check.
	 */
	ClobImpl(String str, boolean unicode) { // create from existing string
		super(str, unicode);
	}

	ClobImpl(Reader reader, long length, boolean unicode) { // create from a reader
		super(reader, length, unicode);
	}
}
