/*
 * Holds the shared state that the token reader fills and that result and statement code read back.
 * Output parameters are kept in two lists filled in step, so index i of outColumns and outValues
 * describe the same parameter.
 */
package com.inet.tds;

import java.sql.SQLWarning;
import java.util.ArrayList;

/**
 * The state one request leaves on its statement: the columns of the current result, the warnings, the update count,
 * and the return status and output parameter values of a procedure. ProtocolHandlerImpl reads it from the server.
 */
abstract class ParamValues {

	/** One column of a result or one output parameter: type is the TDS type byte, +256 for the (max) forms. */
	static final class Column {
		String name, table;
		int type, length, precision, scale, flags;
		/** true for the fixed-length types, which send no length before a value */
		boolean fixed;
	}

	Column[] columns;
	SQLWarning warnings;
	/**
	 * Stays -1 until a DONE token carries a count.
	 */
	long updateCount = -1;
	/**
	 * Stays null until a RETURNSTATUS token is read.
	 */
	Integer returnStatus;
	/** RETURNVALUE tokens in the order received: their columns (type) and values */
	final ArrayList<Column> outColumns = new ArrayList<>();
	final ArrayList<Object> outValues = new ArrayList<>();

	/** Hex digits of b, "null" for null. */
	static String formatBytes(byte[] b) {
		if (b == null) {
			return "null";
		}
		StringBuilder s = new StringBuilder(b.length * 2);
		for (byte x : b) {
			// Character.forDigit gives lower-case letters, hence the toUpperCase; example: {0x0A,
			// (byte) 0xFF} gives "0AFF".
			s.append(Character.forDigit((x >> 4) & 15, 16)).append(Character.forDigit(x & 15, 16));
		}
		return s.toString().toUpperCase();
	}
}
