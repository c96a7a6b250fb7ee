// Stands in for ExoPlayer's SequenceableLoader, with the members OffsetMediaPeriod calls; MediaPeriod extends it.
package app.support;

public interface SequenceableLoader {
    /** Whether loading went on. */
    boolean continueLoading(long positionUs);

    /** Long.MIN_VALUE once loading has finished. */
    long getNextLoadPositionUs();

    /** Long.MIN_VALUE once everything is buffered. */
    long getBufferedPositionUs();

    void reevaluateBuffer(long positionUs);

    interface Callback {
        void onContinueLoadingRequested(SequenceableLoader source);
    }
}
