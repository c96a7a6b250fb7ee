// Stands in for ExoPlayer's SequenceableLoader, in the short names OffsetMediaPeriod calls; MediaPeriod extends it.
package app.support;

public interface SequenceableLoader {
    /** continueLoading: whether loading went on. */
    boolean b(long positionUs);

    /** getNextLoadPositionUs: Long.MIN_VALUE once loading has finished. */
    long a();

    /** getBufferedPositionUs: Long.MIN_VALUE once everything is buffered. */
    long e();

    /** reevaluateBuffer. */
    void c(long positionUs);

    interface Callback {
        /** onContinueLoadingRequested. */
        void a(SequenceableLoader source);
    }
}
