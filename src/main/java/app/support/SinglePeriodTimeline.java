/*
 * Timeline holding exactly one window and one period, both at index 0, described by durations,
 * offsets and flags fixed at construction. getWindow fills a caller-supplied Window, moving the
 * default position for dynamic timelines. getPeriod fills a Period, and both return the object
 * they were given. getIndexOfPeriod recognises only the shared PERIOD_UID.
 */
package app.support;

import com.google.android.exoplayer2.util.Assertions;

public final class SinglePeriodTimeline extends TimelineBase {
    /**
     * A single shared object, so uids match by identity across all instances.
     */
    public static final Object PERIOD_UID = new Object();
    public final long durationUs;
    public final boolean isSeekable;
    public final boolean isDynamic;
    public final long positionInFirstPeriodUs;
    public final long presentationStartUs;
    public final long windowStartUs;
    public final long defaultPositionUs;
    public final long windowDurationUs;

    @Override
    public int getWindowCount() {
        return 1;
    }

    @Override
    public int getPeriodCount() {
        return 1;
    }

    public SinglePeriodTimeline(long durationUs, boolean isSeekable, boolean isDynamic) {
        // The window spans the whole period, starts at its beginning and defaults to position 0.
        this(durationUs, durationUs, 0L, 0L, isSeekable, isDynamic);
    }

    public SinglePeriodTimeline(long durationUs, long windowDurationUs, long positionInFirstPeriodUs, long defaultPositionUs, boolean isSeekable, boolean isDynamic) {
        // Both start times are filled with -9223372036854775807L when they are not given.
        this(-9223372036854775807L, -9223372036854775807L, durationUs, windowDurationUs, positionInFirstPeriodUs, defaultPositionUs, isSeekable, isDynamic);
    }

    public SinglePeriodTimeline(long presentationStartUs, long windowStartUs, long durationUs, long windowDurationUs, long positionInFirstPeriodUs, long defaultPositionUs, boolean isSeekable, boolean isDynamic) {
        this.presentationStartUs = presentationStartUs;
        this.windowStartUs = windowStartUs;
        this.durationUs = durationUs;
        this.windowDurationUs = windowDurationUs;
        this.positionInFirstPeriodUs = positionInFirstPeriodUs;
        this.defaultPositionUs = defaultPositionUs;
        this.isSeekable = isSeekable;
        this.isDynamic = isDynamic;
    }

    @Override
    public TimelineBase.Window getWindow(int windowIndex, TimelineBase.Window window, boolean setTag, long defaultPositionProjectionUs) {
        long positionUs;
        // Only index 0 passes; any other index fails the check.
        Assertions.checkIndex(windowIndex, 0, 1);
        Object tag = setTag ? PERIOD_UID : null;
        long defaultPosition = this.defaultPositionUs;
        // Projection applies only to dynamic windows. A zero projection keeps the default
        // position.
        if (!this.isDynamic || defaultPositionProjectionUs == 0) {
            positionUs = defaultPosition;
        } else {
            // The projection moves the default position forward. E.g. a default of 2000000 plus
            // 500000 gives 2500000 inside a 3000000 window. In a 2200000 window, or one whose
            // duration is -9223372036854775807L, the position becomes -9223372036854775807L.
            long windowDuration = this.windowDurationUs;
            if (windowDuration != -9223372036854775807L) {
                positionUs = defaultPosition + defaultPositionProjectionUs;
                if (positionUs > windowDuration) {
                    positionUs = -9223372036854775807L;
                }
            } else {
                positionUs = -9223372036854775807L;
            }
        }
        // The first and last period indexes are both 0, since the window covers the only period.
        window.set(tag, this.presentationStartUs, this.windowStartUs, this.isSeekable, this.isDynamic, positionUs, this.windowDurationUs, 0, 0, this.positionInFirstPeriodUs);
        return window;
    }

    @Override
    public TimelineBase.Period getPeriod(int periodIndex, TimelineBase.Period period, boolean setIds) {
        Assertions.checkIndex(periodIndex, 0, 1);
        Object uid = setIds ? PERIOD_UID : null;
        // The period's offset within the window is the negated positionInFirstPeriodUs; e.g.
        // 1000000 gives -1000000.
        period.set(uid, uid, 0, this.durationUs, -this.positionInFirstPeriodUs);
        return period;
    }

    @Override
    public int getIndexOfPeriod(Object uid) {
        // Any other uid, including null, gives -1.
        return PERIOD_UID.equals(uid) ? 0 : -1;
    }
}
