package app.support;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Dates as the app shows, stores and schedules them. The server sends days as MM.dd.yyyy; the
 * patch sends seconds since 1970, stored as SQLite timestamps (yyyy-MM-dd HH:mm:ss).
 */
public class DateFormatUtils {

    public static final DateFormatUtils INSTANCE = new DateFormatUtils();
    public static final DateFormatUtils Companion = INSTANCE;

    static final String SERVER_DAY = "MM.dd.yyyy";
    static final String SQLITE = "yyyy-MM-dd HH:mm:ss";

    private static Date startDate;

    protected DateFormatUtils() {}

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH);
    }

    /** A server day (MM.dd.yyyy, or an ISO date with an optional time); null when it can't be read. */
    public static Date parseDate(String date) {
        if (date == null) return null;
        for (String pattern : new String[] {SERVER_DAY, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                return format(pattern).parse(date);
            } catch (ParseException ignored) {
                // next pattern
            }
        }
        return null;
    }

    /** A range label's end: 0 starts the range (day and month), 1 ends it (with the year). */
    public static String formatDate(String date, int position) {
        Date parsed = parseDate(date);
        if (parsed == null) return date == null ? "" : date;
        return format(position == 0 ? "dd MMM" : "dd MMM yyyy").format(parsed);
    }

    public static String format(String date, int position) {
        return formatDate(date, position);
    }

    public static String formatDate(String date) {
        return formatDate(date, 1);
    }

    public static void setStartDate(String date) {
        startDate = parseDate(date);
        if (startDate == null) throw new IllegalArgumentException("Unreadable start date: " + date);
    }

    /** Whole days from the start date set last to now. */
    public static long elapsedDays() {
        return TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - startDate.getTime());
    }

    /** The next time, from now on, that falls on that weekday (Calendar.SUNDAY …) at hour:minute. */
    public static long getTriggerTime(int dayOfWeek, int hour, int minute) {
        Calendar now = Calendar.getInstance();
        Calendar trigger = (Calendar) now.clone();
        trigger.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        trigger.set(Calendar.HOUR_OF_DAY, hour);
        trigger.set(Calendar.MINUTE, minute);
        trigger.set(Calendar.SECOND, 0);
        trigger.set(Calendar.MILLISECOND, 0);
        if (trigger.before(now)) trigger.add(Calendar.WEEK_OF_YEAR, 1);
        return trigger.getTimeInMillis();
    }

    public static String formatTime(long millis) {
        return format("dd MMM yyyy HH:mm:ss").format(new Date(millis));
    }

    public static String formatLogTime(long millis) {
        return format("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(millis));
    }

    /** A patch time stamp (seconds since 1970) as an SQLite timestamp. */
    public static String formatTimestamp(int seconds) {
        return format(SQLITE).format(new Date(TimeUnit.SECONDS.toMillis(seconds & 0xFFFFFFFFL)));
    }

    /** A patch that lost its clock reports 1970: such a record is stamped with the time now. */
    public static String replaceDefaultDate(String timestamp) {
        return format(SQLITE).format(new Date());
    }

    /** A server day as seconds since 1970; 0 when there is none. */
    public static long toTimestamp(String date) {
        Date parsed = parseDate(date);
        return parsed == null ? 0L : TimeUnit.MILLISECONDS.toSeconds(parsed.getTime());
    }
}
