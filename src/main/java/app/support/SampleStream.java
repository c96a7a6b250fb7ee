// Stands in for ExoPlayer's SampleStream, as OffsetMediaPeriod calls and implements it and BaseTrackRenderer calls it.
package app.support;

import java.io.IOException;

public interface SampleStream {
    void maybeThrowError() throws IOException;

    boolean isReady();

    /** -5 a format was read into formatHolder, -4 a buffer was read, -3 nothing was read. */
    int readData(FormatHolder formatHolder, DecoderInputBuffer buffer, boolean formatRequired);

    /** Skips to positionUs. */
    int skipData(long positionUs);
}
