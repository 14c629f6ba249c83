/*
 * Rewrites the body of a JDBC {fn ...} escape into SQL Server syntax with three static tables. The
 * name before '(' is trimmed and upper-cased, then looked up first in a direct rename table, then
 * in a date table whose values are open call prefixes. For TIMESTAMPADD and TIMESTAMPDIFF, the
 * first argument is also translated through an interval table. Every translated result is padded
 * with a space on each side, so it can be spliced into surrounding SQL.
 */
package com.inet.tds;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Translates JDBC escape scalar functions into SQL Server specific functions.
 * Functions without a translation are returned as an unchanged
 * <code>{fn ...}</code> escape.
 */

class EscapeFunctions {
    /**
     * Translates the function name to SQL Server specific function names and
     * params when is necessary.
     *
     * @param sequence
     * @return which contains translated escape sequence.
     * @throws SQLException
     */
    public static String translateEscape(String sequence) throws SQLException {
        // A sequence without '(' makes ix -1, and substring then throws
        // StringIndexOutOfBoundsException rather than SQLException.
        sequence = sequence.trim();
        int ix = sequence.indexOf('(');
        String function = sequence.substring(0, ix), textFunction = function.trim().toUpperCase(), name;

        // Only the name changes and the arguments are kept from '(' on, e.g. "atan2(y, x)" becomes
        // " ATN2(y, x) ".
        if ((name = (String) FUNCTION_MAP.get(textFunction)) != null) {
            return " " + name + sequence.substring(ix) + ' ';
        } else if ((name = (String) DATE_FUNCTION_MAP.get(textFunction)) != null) {
            // The date prefixes already hold their '(' and the date part, so the copy starts after
            // '('; "month(d)" becomes " DATEPART(mm,d) ".
            ix = ix + 1;
            // The identity comparison works because the map stores these same constant objects.
            if (name == DATEDIFF_PREFIX || name == DATEADD_PREFIX) {
                // Example: "TIMESTAMPADD(SQL_TSI_DAY, 1, d)" gives param "SQL_TSI_DAY", which maps
                // to "dd", and the text from the comma on appends ", 1, d)", giving " DATEADD(dd,
                // 1, d) ". Without a comma, separatorIx is -1 and substring throws.
                int separatorIx = sequence.indexOf(",", ix);
                String param = sequence.substring(ix, separatorIx).trim().toUpperCase(),
                       nameParam = (String) TIMESTAMP_UNIT_MAP.get(param);
                if (nameParam == null) {
                    // An unknown interval passes through trimmed and upper-cased, e.g. "day"
                    // becomes "DAY".
                    nameParam = param;
                }
                return " " + name + nameParam + sequence.substring(separatorIx) + ' ';
            } else {
                return " " + name + sequence.substring(ix) + ' ';
            }

        } else {
            // Unknown names keep their original case and arguments.
            return "{fn " + sequence + '}';
        }
    }

    /**
     * Maps function names to SQL Server function names.
     */
    private final static Hashtable FUNCTION_MAP = new Hashtable();
    /**
     * Date/Time Functions
     */
    private final static Hashtable DATE_FUNCTION_MAP = new Hashtable();
    /**
     * Maps the interval constants of TIMESTAMPADD and TIMESTAMPDIFF to the
     * date parts of SQL Server's DATEADD and DATEDIFF.
     */
    private final static Hashtable TIMESTAMP_UNIT_MAP = new Hashtable();

    /**
     * These two constants are also map values, and the identity test in translateEscape relies on
     * that.
     */
    private final static String DATEDIFF_PREFIX = "DATEDIFF(", DATEADD_PREFIX = "DATEADD(";
    static {
        FUNCTION_MAP.put("ABS", "ABS");
        FUNCTION_MAP.put("ACOS", "ACOS");
        FUNCTION_MAP.put("ASIN", "ASIN");
        FUNCTION_MAP.put("ATAN", "ATAN");
        FUNCTION_MAP.put("ATAN2", "ATN2");
        FUNCTION_MAP.put("CEILING", "CEILING");
        FUNCTION_MAP.put("COS", "COS");
        FUNCTION_MAP.put("COT", "COT");
        FUNCTION_MAP.put("DEGREES", "DEGREES");
        FUNCTION_MAP.put("EXP", "EXP");
        FUNCTION_MAP.put("FLOOR", "FLOOR");
        FUNCTION_MAP.put("LOG", "LOG");
        FUNCTION_MAP.put("LOG10", "LOG10");
        FUNCTION_MAP.put("PI", "PI");
        FUNCTION_MAP.put("POWER", "POWER");
        FUNCTION_MAP.put("RADIANS", "RADIANS");
        FUNCTION_MAP.put("RAND", "RAND");
        FUNCTION_MAP.put("ROUND", "ROUND");
        FUNCTION_MAP.put("SIGN", "SIGN");
        FUNCTION_MAP.put("SIN", "SIN");
        FUNCTION_MAP.put("SQRT", "SQRT");
        FUNCTION_MAP.put("TAN", "TAN");

        /* match getdate() with function without parameters */
        FUNCTION_MAP.put("NOW", "GETDATE");
        // Both also become GETDATE, which yields date and time together.
        FUNCTION_MAP.put("CURDATE", "GETDATE");
        FUNCTION_MAP.put("CURTIME", "GETDATE");

        // Each value ends with a comma, so the caller's argument follows the date part directly.
        DATE_FUNCTION_MAP.put("DAYNAME", "DATENAME(dw,");
        DATE_FUNCTION_MAP.put("DAYOFMONTH", "DATEPART(dd,");
        DATE_FUNCTION_MAP.put("DAYOFWEEK", "DATEPART(dw,");
        DATE_FUNCTION_MAP.put("DAYOFYEAR", "DATEPART(dy,");
        DATE_FUNCTION_MAP.put("HOUR", "DATEPART(hh,");
        DATE_FUNCTION_MAP.put("MINUTE", "DATEPART(mi,");
        DATE_FUNCTION_MAP.put("MONTH", "DATEPART(mm,");
        DATE_FUNCTION_MAP.put("MONTHNAME", "DATENAME(mm,");
        DATE_FUNCTION_MAP.put("QUARTER", "DATEPART(qq,");
        DATE_FUNCTION_MAP.put("SECOND", "DATEPART(ss,");
        DATE_FUNCTION_MAP.put("WEEK", "DATEPART(wk,");
        DATE_FUNCTION_MAP.put("YEAR", "DATEPART(yy,");
        DATE_FUNCTION_MAP.put("TIMESTAMPDIFF", DATEDIFF_PREFIX);
        DATE_FUNCTION_MAP.put("TIMESTAMPADD", DATEADD_PREFIX);

        // Keys are matched after the interval argument is trimmed and upper-cased.
        TIMESTAMP_UNIT_MAP.put("SQL_TSI_FRAC_SECOND", "ms");
        TIMESTAMP_UNIT_MAP.put("SQL_TSI_SECOND", "ss");
        TIMESTAMP_UNIT_MAP.put("SQL_TSI_MINUTE", "mi");
        TIMESTAMP_UNIT_MAP.put("SQL_TSI_HOUR", "hh");
        TIMESTAMP_UNIT_MAP.put("SQL_TSI_DAY", "dd");
        TIMESTAMP_UNIT_MAP.put("SQL_TSI_WEEK", "wk");
        TIMESTAMP_UNIT_MAP.put("SQL_TSI_MONTH", "mm");
        TIMESTAMP_UNIT_MAP.put("SQL_TSI_QUARTER", "qq");
        TIMESTAMP_UNIT_MAP.put("SQL_TSI_YEAR", "yy");
    }
}
