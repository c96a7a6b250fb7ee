/*
 * Patch-side names for two DateFormatUtils conversions. Seconds are treated as unsigned 32-bit, so
 * -1 becomes 4294967295 seconds.
 */
package app.support;

/** The patch side's name for DateFormatUtils' time-stamp conversions. */
public final class DateTimeConverter extends DateFormatUtils {

    public static final DateTimeConverter INSTANCE = new DateTimeConverter();

    private DateTimeConverter() {}

    public static String convertTimeStampToFormattedDateString(int seconds) {
        return formatTimestamp(seconds);
    }

    public static String convertDateToSqliteTimestamp(String timestamp) {
        // Ignores its argument and returns the current time as an SQLite timestamp.
        return replaceDefaultDate(timestamp);
    }
}
