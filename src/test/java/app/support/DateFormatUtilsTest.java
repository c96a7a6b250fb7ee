/*
 * Checks DateFormatUtils: getTriggerTime yields the next instant on a given weekday at a given
 * hour and minute, and the server's month.day.year strings become short labels and timestamps.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import org.junit.Test;

public class DateFormatUtilsTest {

    @Test
    public void triggerTimeIsTheNextMatchingWeekdayAndTime() {
        long now = System.currentTimeMillis();
        for (int day = Calendar.SUNDAY; day <= Calendar.SATURDAY; day++) {
            long trigger = DateFormatUtils.getTriggerTime(day, 9, 30);
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(trigger);
            assertEquals(day, at.get(Calendar.DAY_OF_WEEK));
            assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
            assertEquals(30, at.get(Calendar.MINUTE));
            // The trigger must fall within the coming week, allowing up to a second before now for
            // a matching time in the current minute.
            assertTrue(trigger >= now - 1000 && trigger <= now + 7L * 24 * 3600 * 1000);
        }
    }

    @Test
    public void serverDaysBecomeRangeLabelsAndTimestamps() {
        // 03.05.2024 reads as March 5: mode 0 gives a label without the year and mode 1 adds it;
        // text that does not parse comes back unchanged, and null gives timestamp 0.
        assertEquals("05 Mar", DateFormatUtils.formatDate("03.05.2024", 0));
        assertEquals("11 Mar 2024", DateFormatUtils.format("03.11.2024", 1));
        assertEquals("not a date", DateFormatUtils.formatDate("not a date", 1));
        assertTrue(DateFormatUtils.toTimestamp("03.05.2024") > 1_700_000_000L);
        assertEquals(0L, DateFormatUtils.toTimestamp(null));
    }
}
