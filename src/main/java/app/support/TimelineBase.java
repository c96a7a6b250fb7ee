// Stands in for ExoPlayer's Timeline as EmptyTimeline, SinglePeriodTimeline, Player and ScheduledMessage use it: windows and periods by index.
package app.support;

public abstract class TimelineBase {

    /** A window of the timeline, as Timeline.Window.set fills it (times in microseconds, C.TIME_UNSET when unknown). */
    public static final class Window {
        public Object tag;
        public long presentationStartTimeMs;
        public long windowStartTimeMs;
        public boolean isSeekable;
        public boolean isDynamic;
        public long defaultPositionUs;
        public long durationUs;
        public int firstPeriodIndex;
        public int lastPeriodIndex;
        public long positionInFirstPeriodUs;

        /**
         * Overwrites every field of this same instance and returns it, so a caller can reuse one
         * Window object across getWindow calls instead of allocating a new one.
         */
        public Window set(Object tag, long presentationStartTimeMs, long windowStartTimeMs, boolean isSeekable, boolean isDynamic,
                long defaultPositionUs, long durationUs, int firstPeriodIndex, int lastPeriodIndex, long positionInFirstPeriodUs) {
            this.tag = tag;
            this.presentationStartTimeMs = presentationStartTimeMs;
            this.windowStartTimeMs = windowStartTimeMs;
            this.isDynamic = isDynamic;
            this.isSeekable = isSeekable;
            this.defaultPositionUs = defaultPositionUs;
            this.durationUs = durationUs;
            this.firstPeriodIndex = firstPeriodIndex;
            this.lastPeriodIndex = lastPeriodIndex;
            this.positionInFirstPeriodUs = positionInFirstPeriodUs;
            return this;
        }
    }

    /** A period of the timeline, as Timeline.Period.set fills it. */
    public static final class Period {
        public Object id;
        /**
         * uid is the value that getIndexOfPeriod looks periods up by.
         */
        public Object uid;
        public int windowIndex;
        public long durationUs;
        public long positionInWindowUs;

        /**
         * Follows the same reuse pattern as Window.set: the instance is filled in place and
         * returned.
         */
        public Period set(Object id, Object uid, int windowIndex, long durationUs, long positionInWindowUs) {
            this.id = id;
            this.uid = uid;
            this.windowIndex = windowIndex;
            this.durationUs = durationUs;
            this.positionInWindowUs = positionInWindowUs;
            return this;
        }
    }

    public abstract int getWindowCount();

    public abstract int getPeriodCount();

    /**
     * The caller supplies the Window to fill, so implementations write into it rather than create
     * one; how setTag and the projection are used is left to each subclass.
     */
    public abstract Window getWindow(int windowIndex, Window window, boolean setTag, long defaultPositionProjectionUs);

    /**
     * Likewise fills the caller's Period. setIds is passed through to the implementation.
     */
    public abstract Period getPeriod(int periodIndex, Period period, boolean setIds);

    /**
     * Looks a period up by the uid object that Period.uid holds.
     */
    public abstract int getIndexOfPeriod(Object uid);

    /**
     * Emptiness is judged by windows alone, so a timeline with zero windows is empty whatever
     * getPeriodCount returns.
     */
    public final boolean isEmpty() {
        return getWindowCount() == 0;
    }
}
