package com.inet.tds;

/**
 * A text being built (XidImpl.toString).
 */
class TextBuffer {
	private final StringBuilder sb;

	TextBuffer(String s) {
		sb = new StringBuilder(s);
	}

	TextBuffer append(int i) {
		sb.append(i);
		return this;
	}

	TextBuffer append(char c) {
		sb.append(c);
		return this;
	}

	TextBuffer append(String s) {
		sb.append(s);
		return this;
	}

	public String toString() {
		return sb.toString();
	}
}
