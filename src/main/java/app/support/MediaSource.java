// Stands in for ExoPlayer's MediaSource (the 2.x API that prepares with the player), as ProgressiveMediaSource implements it.
package app.support;

import com.google.android.exoplayer2.upstream.Allocator;

import java.io.IOException;

public interface MediaSource {
    /** Hears each new timeline of a source. */
    interface Listener {
        void onSourceInfoRefreshed(MediaSource source, TimelineBase timeline, Object manifest);
    }

    /** Names a period of the source's timeline. */
    final class PeriodId {
        public final int periodIndex;

        public PeriodId(int periodIndex) {
            this.periodIndex = periodIndex;
        }
    }

    void prepareSource(Player player, boolean isTopLevelSource, Listener listener);

    void maybeThrowSourceInfoRefreshError() throws IOException;

    MediaPeriod createPeriod(PeriodId id, Allocator allocator);

    void releasePeriod(MediaPeriod mediaPeriod);

    void releaseSource();
}
