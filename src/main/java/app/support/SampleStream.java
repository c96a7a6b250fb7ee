// Stands in for ExoPlayer's SampleStream, in the short names OffsetMediaPeriod calls and implements.
package app.support;

import java.io.IOException;

public interface SampleStream {
    /** maybeThrowError. */
    void a() throws IOException;

    /** isReady. */
    boolean c();

    /** readData: -5 a format was read into formatHolder, -4 a buffer was read, -3 nothing was read. */
    int a(FormatHolder formatHolder, DecoderInputBuffer buffer, boolean formatRequired);

    /** skipData to positionUs. */
    int a(long positionUs);

    // The names BaseTrackRenderer calls.
    default void maybeThrowError() throws IOException {
        a();
    }

    default boolean isReady() {
        return c();
    }

    default int readData(FormatHolder formatHolder, DecoderInputBuffer buffer, boolean formatRequired) {
        return a(formatHolder, buffer, formatRequired);
    }

    default int skipData(long positionUs) {
        return a(positionUs);
    }
}
