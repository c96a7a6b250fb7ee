// Stands in for ExoPlayer's ExtractorMediaPeriod, as ProgressiveMediaSource creates and releases it. Kept minimal: it holds what the source hands it but loads nothing, so it prepares at once with no tracks and has nothing buffered; release frees its extractors.
package app.support;

import android.net.Uri;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.upstream.Allocator;

/**
 * Keeps each argument from the source in a public field for tests to read and answers every call
 * without loading; seeks echo the given position, and the released flag makes release run once.
 */
public final class ProgressivePeriod implements MediaPeriod {
    /** Hears the duration and seekability the period found. */
    public interface Listener {
        void resetPosition(long durationUs, boolean isSeekable);
    }

    public final Uri uri;
    public final DataSource2 dataSource;
    public final Extractor[] extractors;
    public final int continueLoadingIntervalBytes;
    public final MediaEventListener.EventDispatcher eventDispatcher;
    public final Listener listener;
    public final Allocator allocator;
    public final String customCacheKey;
    public final int minLoadableRetryCount;
    public boolean released;

    public ProgressivePeriod(Uri uri, DataSource2 dataSource, Extractor[] extractors, int continueLoadingIntervalBytes,
                             MediaEventListener.EventDispatcher eventDispatcher, Listener listener, Allocator allocator,
                             String customCacheKey, int minLoadableRetryCount) {
        this.uri = uri;
        this.dataSource = dataSource;
        this.extractors = extractors;
        this.continueLoadingIntervalBytes = continueLoadingIntervalBytes;
        this.eventDispatcher = eventDispatcher;
        this.listener = listener;
        this.allocator = allocator;
        this.customCacheKey = customCacheKey;
        this.minLoadableRetryCount = minLoadableRetryCount;
    }

    public void release() {
        if (!released) {
            released = true;
            for (Extractor extractor : extractors) {
                extractor.release();
            }
        }
    }

    @Override
    public void prepare(MediaPeriod.Callback callback, long positionUs) {
        // Calls back before returning, unlike ExoPlayer's period, which starts loading and reports
        // onPrepared later, once the extractor has found the tracks.
        callback.onPrepared(this);
    }

    @Override
    public void maybeThrowPrepareError() {
    }

    @Override
    public TrackGroupArray getTrackGroups() {
        return TrackGroupArray.EMPTY;
    }

    @Override
    public long selectTracks(TrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams,
                             boolean[] streamResetFlags, long positionUs) {
        // No track to give a stream for.
        for (int i = 0; i < streams.length; i++) {
            streams[i] = null;
            streamResetFlags[i] = false;
        }
        return positionUs;
    }

    @Override
    public void discardBuffer(long positionUs, boolean toKeyframe) {
    }

    @Override
    public long readDiscontinuity() {
        return -9223372036854775807L;
    }

    @Override
    public long seekToUs(long positionUs) {
        return positionUs;
    }

    @Override
    public long getAdjustedSeekPositionUs(long positionUs, SeekParameters seekParameters) {
        return positionUs;
    }

    @Override
    public boolean continueLoading(long positionUs) {
        return false;
    }

    @Override
    public long getNextLoadPositionUs() {
        return Long.MIN_VALUE;
    }

    @Override
    public long getBufferedPositionUs() {
        return Long.MIN_VALUE;
    }

    @Override
    public void reevaluateBuffer(long positionUs) {
    }
}
