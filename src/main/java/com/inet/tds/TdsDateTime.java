package com.inet.tds;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * A parser for the TDS data/time representation.
 *
 */
class TdsDateTime {

    /**
     * Probed once at class load; if the probe throws anything, every timestamp takes the path
     * without a timezone.
     */
    private static final boolean timeZoneSupported = TdsDateTime.probeTimeZone(); // probe using code

    /**
     * Days before each month in a non-leap year.
     */
    private static final int DAYS_BEFORE_MONTH[] = {
            0,31,59,90,120,151,181,212,243,273,304,334};

    /** The number of milliseconds per day. */
    private static long MILLIS_PER_DAY = 24 * 60 * 60 * 1000;

    /**
     * Probes whether the timezone API is supported by trying to use
     * it.
     *
     * @return <code>true</code> if timezone is supported.
     */
    private static boolean probeTimeZone() {
        try {
            final TimeZone local = TimeZone.getDefault();
            local.getOffset(0);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
    /**
     * Creates a timestamp from a day value and a time of day.
     * @param dayValue
     * @param minutes
     * @param seconds
     * @param nanos
     * @param isUTC
     * @return The timestamp
     */
    static Timestamp createTimestamp(int dayValue, int minutes, int seconds,
            int nanos, boolean isUTC) {
        if (isUTC || !timeZoneSupported) {
            return createTimestampLocal(dayValue, minutes, seconds, nanos);
        } else {
            return createTimestampWithNanos(dayValue, minutes, seconds, nanos);
        }
    }

    /**
     * The value is converted without timezone using deprecated <code>java.sql.Timestamp</code>
     * constructor.
     *
     * @param dayValue
     * @param minutes
     * @param seconds
     * @param nanos
     * @return
     */
    private static Timestamp createTimestampLocal(int dayValue, int minutes, int seconds,
            int nanos) {
        // Year 0 is 1900 and month 0 is January, and the fields are normalized, so dayValue 1 is
        // 1900-01-01 and minutes beyond 59 roll into hours.
        return new Timestamp(0,0, dayValue, 0, minutes, seconds, nanos);
    }

    /**
     * The value is converted with the default timezone offset.
     *
     * @param dayValue
     * @param minutes
     * @param seconds
     * @param nanos
     * @return
     */
    private static Timestamp createTimestampWithNanos(int dayValue, int minutes, int seconds,
            int nanos) {
        //
        // construct the utc time
        long time = (dayValue-25568L)*MILLIS_PER_DAY + minutes*60000L + seconds*1000;
        // time is the local date and time counted as UTC; the zone's offset is the one in force at
        // that local time (taken at the instant one offset away, so that a change of offset in between counts).
        Timestamp ts = new Timestamp(time-TimeZone.getDefault().getOffset(time-TimeZone.getDefault().getOffset(time)));
        // This replaces the milliseconds as well; nanos must be 0 to 999999999.
        ts.setNanos(nanos);
        return ts;
    }


    /**
     * Converts a day value and a time value to a timestamp or a date.
     * @param dayValue
     * @param timeValue - time in units of 100 nanoseconds
     * @param timeUnits - 1 for a timestamp, 2 for a date
     * @param calendar
     * @return
     */
    static Date toDate(int dayValue, long timeValue, int timeUnits, Calendar calendar) {
        int day=dayValue,
            month = 0,
            yearStart = 0;
        // Starting guess from the mean Gregorian year length; the loop corrects it one year at a
        // time.
        int year=(int) ((double) day / 365.2425) + 1;
        boolean leapDayAdded = false;

        for (;;) {
            leapDayAdded = false;
            yearStart = day - ( 365 * year + year/4 - year/100 + year/400 - 365);
            // before March of a leap year the year start above is one day too late
            if (isLeapYear(year) && yearStart < 59) {
                ++yearStart;
                leapDayAdded = true;
            }

            if (yearStart < 0) {
                --year;
            } else if (yearStart >= 365) {
                ++year;
            } else {
                break;
            }
        }

        // In a leap year a corrected yearStart of 59 is February 29, which the month table cannot
        // express.
        if (leapDayAdded && yearStart == 59) {
            month = 1;
            day = 29;
        } else {
            // month is zero-based and day one-based: yearStart 40 gives month 1, day 10.
            for (int i = 11; i >= 0; --i) {
                if (DAYS_BEFORE_MONTH[i] <= yearStart) {
                    month = i;
                    day = yearStart - DAYS_BEFORE_MONTH[i] + 1;
                    break;
                }
            }
        }
        Date result = null;
        switch (timeUnits) {
        case 1:
            // timeValue counts 100 ns units, 10000000 per second: 51230000 gives 5 seconds and
            // 123000000 nanos.
            final int nanos = (int) (timeValue % 10000000L) * 100;
            final int seconds = (int) (timeValue / 10000000L);
            if (calendar != null) {
                calendar.set(year, month, day, 0, 0, seconds);
                calendar.set(Calendar.MILLISECOND, ((int) (timeValue / 10000L)) % 1000);
                Timestamp ts = new Timestamp(calendar.getTimeInMillis());
                // Nanos only replace the milliseconds set above when they are non-zero.
                if(nanos != 0) {
                    ts.setNanos(nanos);
                }
                result = ts;
            } else {
                result = new Timestamp(year - 1900, month, day,0,0,seconds,nanos);
            }
            break;
        case 2:
            if (calendar != null) {
                calendar.set(year, month, day, 0, 0, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                result = new java.sql.Date(calendar.getTimeInMillis());
            } else {
                result = new java.sql.Date(year - 1900, month, day);
            }
            break;
        default:
            // Only 1 and 2 are accepted.
            throw new IllegalStateException("class:" + timeUnits);
        }

        return result;
    }


    private static boolean isLeapYear(int year ) {
        return (year%4==0 && (year%100 != 0 || year%400==0));
    }

    /**
     * Returns Gregorian days for Julian date value.
     * @param dayValue
     * @return int
     */
    private static int julianToGregorian(int dayValue) {
        // Add Day compensation
        int compensation = 0;
        final int JULIAN_DATE_COMPENSATION[] = {
            577734,10,547556,-1,511032,-1,474508,-1,401459,
            -1,364935,-1,328411,-1,255362,-1,218838,-1,182314,-1,
            109265,-1,72741,-1, 36217,-1
        };

        for (int i = 0; i < JULIAN_DATE_COMPENSATION.length;) {
            if (dayValue > JULIAN_DATE_COMPENSATION[i++])
                break;
            compensation = compensation + JULIAN_DATE_COMPENSATION[i++];
        }
        return dayValue + compensation;
    }

}
