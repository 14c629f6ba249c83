package standin;

import static java.nio.charset.StandardCharsets.UTF_16LE;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.sql.*;
import java.time.*;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * SQL Server stand-in (tests and README only): one TDS type (MS-TDS TYPE_INFO) with its value codec. Reads the
 * TYPE_INFO and values of RPC parameters, maps HSQLDB result columns to SQL Server types and writes TYPE_INFO and
 * values of COLMETADATA, ROW and RETURNVALUE tokens.
 */
final class TdsType {
    static final int V71 = 0x71000000, V72 = 0x72000000, V73 = 0x73000000;
    static final int INTN = 0x26, BITN = 0x68, FLTN = 0x6D, DECN = 0x6A, NUMN = 0x6C, MONEYN = 0x6E, DTN = 0x6F,
            GUID = 0x24, DATEN = 0x28, TIMEN = 0x29, DT2N = 0x2A, VARCHAR = 0xA7, CHAR = 0xAF,
            NVARCHAR = 0xE7, NCHAR = 0xEF, VARBIN = 0xA5, BIN = 0xAD, TEXT = 0x23, NTEXT = 0x63, IMAGE = 0x22;
    static final Charset CP1252 = Charset.forName("windows-1252");
    /** Latin1_General_CI_AS: the collation of all character data (windows-1252 for the non-Unicode types). */
    private static final byte[] COLLATION = {9, 4, (byte) 0xD0, 0, 0x34};
    private static final LocalDate D1900 = LocalDate.of(1900, 1, 1), D1 = LocalDate.of(1, 1, 1);
    /** Strings and quoted names (kept), and the types that declare() replaces. */
    private static final Pattern DECLARED = Pattern.compile("(?i)'[^']*+(?:''[^']*+)*+'|\"[^\"]*\"|\\[[^\\]]*]|\\b(DATETIME|REAL|NTEXT|N(?:VAR)?CHAR)\\b(?:\\s*\\(\\s*(\\w+)\\s*\\))?");
    private static final long[] POW10 = {1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000, 1000000000};

    /** The fixed-length types sent (NULLTYPE, INT1/2/4/8, BIT, FLT4/8, MONEY4/8, DATETIM4/8) and their nullable forms. */
    private static final int[] FIXED = {0x1F, INTN, 4, 0x30, INTN, 1, 0x34, INTN, 2, 0x38, INTN, 4, 0x7F, INTN, 8, 0x32, BITN, 1,
        0x3B, FLTN, 4, 0x3E, FLTN, 8, 0x7A, MONEYN, 4, 0x3C, MONEYN, 8, 0x3A, DTN, 4, 0x3D, DTN, 8};

    /** The type written (nullable form), its max length, precision, scale, the type read and the column's JDBC type. */
    int type, len, prec, scale, wire, jt;
    boolean plp, fixed;

    private TdsType(int type, int len) {
        this.type = wire = type;
        this.len = len;
    }

    private static TdsType of(int type, int len, int prec, int scale) {
        TdsType t = new TdsType(type, len);
        t.prec = prec;
        t.scale = scale;
        return t;
    }

    /** Long character or binary data: the (max) form from TDS 7.2 on, else TEXT / NTEXT / IMAGE. */
    private static TdsType lob(int old, int max, int tds) {
        TdsType t = tds >= V72 ? new TdsType(max, 0xFFFF) : new TdsType(old, old == NTEXT ? 0x7FFFFFFE : 0x7FFFFFFF);
        t.plp = tds >= V72;
        return t;
    }

    /**
     * SQL Server's types that HSQLDB lacks: DATETIME becomes TIMESTAMP(3) (3 fraction digits, as SQL Server has it); in
     * CREATE / ALTER TABLE, REAL and the Unicode types become domains (made here) that columns() reads back.
     */
    static String declare(Connection db, String sql) {
        boolean ddl = sql.matches("(?is)\\s*(CREATE|ALTER)\\s+TABLE\\b.*");
        Matcher m = DECLARED.matcher(sql);
        StringBuilder b = new StringBuilder();
        while (m.find()) {
            String t = m.group(1) == null ? "" : m.group(1).toUpperCase(), n = m.group(2) == null ? "1" : m.group(2).toUpperCase(), r = m.group();
            boolean max = t.equals("NTEXT") || n.equals("MAX");
            // DATETIME is stored as TIMESTAMP(3), so values keep whole milliseconds instead of SQL
            // Server's steps of 1/300 second; they are rounded to those steps only when written.
            if (t.equals("DATETIME")) {
                r = "TIMESTAMP(3)" + r.substring(8);
            } else if (ddl && !t.isEmpty()) {
                r = t.equals("REAL") ? "REAL4" : max ? "NVARCHAR_MAX" : t + '_' + n;
                try (Statement s = db.createStatement()) {
                    // REAL columns are stored as DOUBLE, so inside the database they keep double
                    // precision and are narrowed to four bytes only when sent, unlike SQL Server's
                    // four-byte REAL.
                    s.execute("CREATE DOMAIN " + r + " AS " + (t.equals("REAL") ? "DOUBLE" : max ? "VARCHAR(1073741823)" : t.substring(1) + '(' + n + ')'));
                } catch (SQLException e) {
                    // made before
                }
            }
            m.appendReplacement(b, Matcher.quoteReplacement(r));
        }
        return m.appendTail(b).toString();
    }

    /** The SQL Server types of a result's columns; a table's column declared with a domain of declare() takes its type. */
    static TdsType[] columns(ResultSet rs, int tds) throws SQLException {
        ResultSetMetaData md = rs.getMetaData();
        Map<String, String> domains = new HashMap<>();
        if (rs.getStatement() != null) {
            try (Statement s = rs.getStatement().getConnection().createStatement(); ResultSet d = s.executeQuery("SELECT TABLE_SCHEMA || '.' || TABLE_NAME"
                    + " || '.' || COLUMN_NAME, DOMAIN_NAME FROM INFORMATION_SCHEMA.COLUMNS WHERE DOMAIN_NAME = 'REAL4' OR DOMAIN_NAME LIKE 'N%CHAR#_%' ESCAPE '#'")) {
                while (d.next()) {
                    domains.put(d.getString(1), d.getString(2));
                }
            }
        }
        TdsType[] t = new TdsType[md.getColumnCount()];
        for (int i = 1; i <= t.length; i++) {
            String d = domains.getOrDefault(md.getSchemaName(i) + '.' + md.getTableName(i) + '.' + md.getColumnName(i), "");
            t[i - 1] = column(md, i, tds, d.startsWith("NCHAR_") ? Types.NCHAR : d.startsWith("NVARCHAR_") ? Types.NVARCHAR : d.isEmpty() ? md.getColumnType(i) : Types.REAL);
        }
        return t;
    }

    /** The SQL Server type of an HSQLDB result column (of JDBC type jt) for a session of this TDS version. */
    private static TdsType column(ResultSetMetaData md, int i, int tds, int jt) throws SQLException {
        int p = md.getPrecision(i), s = Math.min(md.getScale(i), 38);
        // A column declared DECIMAL(19,4) or DECIMAL(10,4) is also sent as MONEY or SMALLMONEY,
        // unlike SQL Server, which keeps it a decimal.
        TdsType t = switch (jt) {
            case Types.TINYINT -> new TdsType(INTN, 1);
            case Types.SMALLINT -> new TdsType(INTN, 2);
            case Types.INTEGER -> new TdsType(INTN, 4);
            case Types.BIGINT -> new TdsType(INTN, 8);
            case Types.BIT, Types.BOOLEAN -> new TdsType(BITN, 1);
            case Types.REAL -> new TdsType(FLTN, 4);
            case Types.FLOAT, Types.DOUBLE -> new TdsType(FLTN, 8);
            // HSQLDB keeps no domain in the metadata: the MONEY and SMALLMONEY domains come back as these decimals
            case Types.DECIMAL, Types.NUMERIC -> p == 19 && s == 4 ? new TdsType(MONEYN, 8) : p == 10 && s == 4 ? new TdsType(MONEYN, 4)
                    : decimal(jt == Types.NUMERIC ? NUMN : DECN, Math.max(1, Math.min(p, 38)), s);
            case Types.CHAR -> p <= 8000 ? new TdsType(CHAR, p) : lob(TEXT, VARCHAR, tds);
            case Types.NCHAR -> p <= 4000 ? new TdsType(NCHAR, 2 * p) : lob(NTEXT, NVARCHAR, tds);
            case Types.NVARCHAR -> p <= 4000 ? new TdsType(NVARCHAR, 2 * p) : lob(NTEXT, NVARCHAR, tds);
            case Types.LONGNVARCHAR, Types.NCLOB -> lob(NTEXT, NVARCHAR, tds);
            case Types.BINARY -> "UUID".equals(md.getColumnTypeName(i)) ? new TdsType(GUID, 16) : p <= 8000 ? new TdsType(BIN, p) : lob(IMAGE, VARBIN, tds);
            case Types.VARBINARY -> p <= 8000 ? new TdsType(VARBIN, p) : lob(IMAGE, VARBIN, tds);
            case Types.LONGVARBINARY, Types.BLOB -> lob(IMAGE, VARBIN, tds);
            // Below TDS 7.3, date, time and high-precision timestamp columns go out as DATETIME,
            // whereas SQL Server sends these types to such clients as NVARCHAR strings.
            case Types.DATE -> tds >= V73 ? new TdsType(DATEN, 3) : new TdsType(DTN, 8);
            case Types.TIME, Types.TIME_WITH_TIMEZONE -> tds >= V73 ? of(TIMEN, 0, 0, Math.min(s, 7)) : new TdsType(DTN, 8);
            case Types.TIMESTAMP, Types.TIMESTAMP_WITH_TIMEZONE -> tds >= V73 && s > 3 ? of(DT2N, 0, 0, Math.min(s, 7)) : new TdsType(DTN, 8);
            default -> jt == Types.VARCHAR && p > 0 && p <= 8000 ? new TdsType(VARCHAR, p) : lob(TEXT, VARCHAR, tds);
        };
        t.jt = jt;
        return t;
    }

    private static TdsType decimal(int type, int prec, int scale) {
        return of(type, prec < 10 ? 5 : prec < 20 ? 9 : prec < 29 ? 13 : 17, prec, Math.min(scale, prec));
    }

    /** Reads a TYPE_INFO; the fixed-length and old short types are kept as wire, written as their nullable forms. */
    static TdsType read(ByteBuffer b, int tds) {
        int w = b.get() & 0xFF;
        for (int k = 0; k < FIXED.length; k += 3) {
            if (FIXED[k] == w) {
                TdsType t = new TdsType(FIXED[k + 1], FIXED[k + 2]);
                t.wire = w;
                t.fixed = true;
                return t;
            }
        }
        TdsType t = switch (w) {
            case GUID, INTN, BITN, FLTN, MONEYN, DTN -> new TdsType(w, b.get() & 0xFF);
            case DECN, NUMN, 0x37, 0x3F -> of(w == 0x37 ? DECN : w == 0x3F ? NUMN : w, b.get() & 0xFF, b.get(), b.get());
            case 0x2F, 0x27, 0x2D, 0x25 -> new TdsType(w == 0x2F ? CHAR : w == 0x27 ? VARCHAR : w == 0x2D ? BIN : VARBIN, b.get() & 0xFF);
            case DATEN -> new TdsType(DATEN, 3);
            case TIMEN, DT2N -> of(w, 0, 0, b.get());
            case VARCHAR, CHAR, NVARCHAR, NCHAR, VARBIN, BIN -> new TdsType(w, b.getShort() & 0xFFFF);
            case TEXT, NTEXT, IMAGE -> new TdsType(w, b.getInt());
            default -> throw new IllegalArgumentException("unknown TDS type 0x" + Integer.toHexString(w));
        };
        t.wire = w;
        t.plp = t.len == 0xFFFF && w >= 0x80;
        if (t.isChar() && tds >= V71 && (w >= 0x80 || w == TEXT || w == NTEXT)) {
            // The sent collation is skipped, so non-Unicode parameters are always decoded as
            // windows-1252, whatever code page SQL Server would take from that collation.
            b.position(b.position() + 5); // the collation
        }
        return t;
    }

    boolean isChar() {
        return type == VARCHAR || type == CHAR || type == TEXT || unicode();
    }

    private boolean unicode() {
        return type == NVARCHAR || type == NCHAR || type == NTEXT;
    }

    boolean isText() {
        return type == TEXT || type == NTEXT || type == IMAGE;
    }

    /** Reads a value of this type as sent (RPC parameter): a JDBC object for HSQLDB, or null. */
    Object read(ByteBuffer b) {
        if (plp) {
            return decode(readPlp(b));
        }
        int n = wire == 0x1F ? -1 : fixed ? len : wire >= 0x80 ? b.getShort() & 0xFFFF : isText() ? b.getInt() : b.get() & 0xFF;
        if (n == -1 || n == 0xFFFF && wire >= 0x80 || n == 0 && wire < 0x80 && !fixed && !isText()) {
            return null;
        }
        byte[] r = new byte[n];
        b.get(r);
        return decode(r);
    }

    private static byte[] readPlp(ByteBuffer b) {
        if (b.getLong() == -1) {
            return null;
        }
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        for (int n; (n = b.getInt()) != 0; b.position(b.position() + n)) {
            o.write(b.array(), b.position(), n);
        }
        return o.toByteArray();
    }

    private Object decode(byte[] r) {
        if (r == null) {
            return null;
        }
        ByteBuffer b = ByteBuffer.wrap(r).order(ByteOrder.LITTLE_ENDIAN);
        int n = r.length;
        switch (type) {
            case INTN:
                return n == 1 ? (Object) (r[0] & 0xFF) : n == 2 ? (Object) (int) b.getShort() : n == 4 ? (Object) b.getInt() : (Object) b.getLong();
            case BITN:
                return r[0] != 0;
            case FLTN:
                return n == 4 ? (Object) b.getFloat() : (Object) b.getDouble();
            case MONEYN:
                return BigDecimal.valueOf(n == 4 ? b.getInt() : (long) b.getInt() << 32 | b.getInt() & 0xFFFFFFFFL, 4);
            case DTN:
                LocalDateTime t = n == 4 ? D1900.plusDays(b.getShort() & 0xFFFF).atStartOfDay().plusMinutes(b.getShort() & 0xFFFF)
                        : D1900.plusDays(b.getInt()).atStartOfDay().plusNanos(Math.round(b.getInt() * 10 / 3.0) * 1000000L);
                return Timestamp.valueOf(t);
            case DECN, NUMN:
                byte[] m = new byte[n - 1];
                for (int k = 1; k < n; k++) {
                    m[n - 1 - k] = r[k];
                }
                BigInteger u = new BigInteger(1, m);
                return new BigDecimal(r[0] == 0 ? u.negate() : u, scale);
            case GUID:
                ByteBuffer g = ByteBuffer.wrap(swap(r));
                return new UUID(g.getLong(), g.getLong());
            case DATEN:
                return java.sql.Date.valueOf(date(r, 0));
            case TIMEN:
                return time(r, 0, n);
            case DT2N:
                return Timestamp.valueOf(date(r, n - 3).atTime(time(r, 0, n - 3)));
            case CHAR, VARCHAR, TEXT:
                return new String(r, CP1252);
            case NCHAR, NVARCHAR, NTEXT:
                return new String(r, UTF_16LE);
            default:
                return r;
        }
    }

    private static LocalDate date(byte[] r, int o) {
        return D1.plusDays(r[o] & 0xFF | (r[o + 1] & 0xFF) << 8 | (r[o + 2] & 0xFF) << 16);
    }

    private LocalTime time(byte[] r, int o, int n) {
        long u = 0;
        for (int k = o + n - 1; k >= o; k--) {
            u = u << 8 | r[k] & 0xFF;
        }
        return LocalTime.ofNanoOfDay(u * POW10[9 - scale]);
    }

    /** A GUID's wire form and a UUID's byte order differ in the first three groups (little-endian on the wire). */
    private static byte[] swap(byte[] a) {
        return new byte[] {a[3], a[2], a[1], a[0], a[5], a[4], a[7], a[6], a[8], a[9], a[10], a[11], a[12], a[13], a[14], a[15]};
    }

    /** The java.sql.Types of this type, for setNull and registerOutParameter. */
    int sqlType() {
        return switch (type) {
            case INTN -> len == 8 ? Types.BIGINT : len == 2 ? Types.SMALLINT : len == 1 ? Types.TINYINT : Types.INTEGER;
            case BITN -> Types.BOOLEAN;
            case FLTN -> len == 4 ? Types.REAL : Types.DOUBLE;
            case MONEYN, DECN, NUMN -> Types.DECIMAL;
            case DTN, DT2N -> Types.TIMESTAMP;
            case DATEN -> Types.DATE;
            case TIMEN -> Types.TIME;
            case CHAR, NCHAR -> Types.CHAR;
            case VARCHAR, NVARCHAR -> plp ? Types.LONGVARCHAR : Types.VARCHAR;
            case TEXT, NTEXT -> Types.LONGVARCHAR;
            case GUID, BIN -> Types.BINARY;
            default -> Types.VARBINARY;
        };
    }

    /** The value of result column i, fetched by its JDBC type. */
    Object fetch(ResultSet rs, int i) throws SQLException {
        Object v = switch (jt) {
            case Types.BIT, Types.BOOLEAN -> rs.getBoolean(i);
            case Types.TIME -> rs.getObject(i, LocalTime.class);
            case Types.TIME_WITH_TIMEZONE -> rs.getTime(i);
            case Types.DATE -> rs.getDate(i);
            case Types.TIMESTAMP, Types.TIMESTAMP_WITH_TIMEZONE -> rs.getTimestamp(i);
            case Types.CLOB, Types.NCLOB -> rs.getString(i);
            case Types.BLOB -> rs.getBytes(i);
            default -> rs.getObject(i);
        };
        return rs.wasNull() ? null : v;
    }

    void writeInfo(Session.Out w, int tds) throws IOException {
        w.b(type);
        switch (type) {
            case DECN, NUMN -> w.b(len).b(prec).b(scale);
            case DATEN -> { }
            case TIMEN, DT2N -> w.b(scale);
            case VARCHAR, CHAR, NVARCHAR, NCHAR, VARBIN, BIN -> w.s(plp ? 0xFFFF : len);
            case TEXT, NTEXT, IMAGE -> w.i(len);
            default -> w.b(len);
        }
        // Every character column and parameter gets the one fixed collation, whereas SQL Server
        // sends each column's own.
        if (isChar() && tds >= V71) {
            w.bytes(COLLATION);
        }
    }

    void writeValue(Session.Out w, Object v) throws IOException, SQLException {
        if (v == null) {
            if (plp) {
                w.l(-1);
            } else if (type >= 0x80) {
                w.s(0xFFFF);
            } else {
                w.b(0);
            }
            return;
        }
        switch (type) {
            case INTN -> {
                long x = num(v).longValue();
                w.b(len);
                for (int k = 0; k < len; k++) {
                    w.b((int) (x >> 8 * k));
                }
            }
            case BITN -> w.b(1).b(v instanceof Boolean x ? (x ? 1 : 0) : num(v).intValue() != 0 ? 1 : 0);
            case FLTN -> {
                if (len == 4) {
                    w.b(4).i(Float.floatToIntBits(num(v).floatValue()));
                } else {
                    w.b(8).l(Double.doubleToLongBits(num(v).doubleValue()));
                }
            }
            case MONEYN -> {
                long u = dec(v).setScale(4, RoundingMode.HALF_UP).unscaledValue().longValue();
                if (len == 4) {
                    w.b(4).i((int) u);
                } else {
                    w.b(8).i((int) (u >> 32)).i((int) u);
                }
            }
            case DECN, NUMN -> {
                BigInteger u = dec(v).setScale(scale, RoundingMode.HALF_UP).unscaledValue();
                byte[] m = u.abs().toByteArray();
                w.b(len).b(u.signum() < 0 ? 0 : 1);
                for (int k = 0; k < len - 1; k++) {
                    w.b(k < m.length ? m[m.length - 1 - k] : 0);
                }
            }
            case DTN -> {
                LocalDateTime t = ldt(v);
                int days = (int) ChronoUnit.DAYS.between(D1900, t.toLocalDate());
                if (len == 4) {
                    w.b(4).s(days).s((int) Math.round(t.toLocalTime().toSecondOfDay() / 60.0));
                } else {
                    long ticks = Math.round(t.toLocalTime().toNanoOfDay() * 3e-7);
                    w.b(8).i(ticks == 25920000 ? days + 1 : days).i(ticks == 25920000 ? 0 : (int) ticks);
                }
            }
            case GUID -> w.b(16).bytes(swap(uuid(v)));
            case DATEN -> writeDate(w.b(3), ldt(v).toLocalDate());
            case TIMEN -> writeTime(w.b(timeLength()), ldt(v).toLocalTime());
            case DT2N -> {
                LocalDateTime t = ldt(v);
                writeDate(writeTime(w.b(timeLength() + 3), t.toLocalTime()), t.toLocalDate());
            }
            default -> {
                byte[] d = bytes(v);
                if (isText()) {
                    // The text pointer and timestamp are sent as zero bytes, whereas SQL Server
                    // sends real ones.
                    w.b(16).bytes(new byte[24]).i(d.length).bytes(d); // text pointer, timestamp, length, data
                } else if (plp) {
                    w.l(d.length);
                    if (d.length > 0) {
                        w.i(d.length).bytes(d);
                    }
                    w.i(0);
                } else {
                    w.s(d.length).bytes(d);
                }
            }
        }
    }

    private int timeLength() {
        return scale < 3 ? 3 : scale < 5 ? 4 : 5;
    }

    private Session.Out writeTime(Session.Out w, LocalTime t) throws IOException {
        long u = t.toNanoOfDay() / POW10[9 - scale];
        for (int k = 0; k < timeLength(); k++) {
            w.b((int) (u >> 8 * k));
        }
        return w;
    }

    private static Session.Out writeDate(Session.Out w, LocalDate d) throws IOException {
        int days = (int) ChronoUnit.DAYS.between(D1, d);
        return w.b(days).b(days >> 8).b(days >> 16);
    }

    private byte[] bytes(Object v) throws SQLException {
        if (isChar()) {
            String s = v instanceof Clob c ? c.getSubString(1, (int) c.length()) : v.toString();
            return s.getBytes(unicode() ? UTF_16LE : CP1252);
        }
        return v instanceof byte[] a ? a : v instanceof Blob b ? b.getBytes(1, (int) b.length()) : v instanceof UUID ? uuid(v) : v.toString().getBytes(CP1252);
    }

    private static byte[] uuid(Object v) {
        if (v instanceof byte[] a) {
            return a;
        }
        UUID u = v instanceof UUID x ? x : UUID.fromString(v.toString());
        return ByteBuffer.allocate(16).putLong(u.getMostSignificantBits()).putLong(u.getLeastSignificantBits()).array();
    }

    private static Number num(Object v) {
        return v instanceof Number n ? n : v instanceof Boolean b ? (b ? 1 : 0) : new BigDecimal(v.toString().trim());
    }

    private static BigDecimal dec(Object v) {
        return v instanceof BigDecimal d ? d : new BigDecimal(num(v).toString());
    }

    private static LocalDateTime ldt(Object v) {
        if (v instanceof Timestamp t) {
            return t.toLocalDateTime();
        } else if (v instanceof java.sql.Date d) {
            return d.toLocalDate().atStartOfDay();
        } else if (v instanceof Time t) {
            return t.toLocalTime().atDate(D1900);
        } else if (v instanceof LocalDateTime t) {
            return t;
        } else if (v instanceof LocalDate d) {
            return d.atStartOfDay();
        } else if (v instanceof LocalTime t) {
            return t.atDate(D1900);
        } else if (v instanceof OffsetDateTime o) {
            return o.atZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime();
        } else if (v instanceof java.util.Date d) {
            return new Timestamp(d.getTime()).toLocalDateTime();
        }
        return Timestamp.valueOf(v.toString()).toLocalDateTime();
    }
}
