// Stands in for ExoPlayer's MediaPeriod, with the members OffsetMediaPeriod calls; ProgressiveMediaSource creates one.
package app.support;

import com.google.android.exoplayer2.source.TrackGroupArray;

import java.io.IOException;

public interface MediaPeriod extends SequenceableLoader {
    /** The callback hears onPrepared(this) once the period is prepared. */
    void prepare(Callback callback, long positionUs);

    void maybeThrowPrepareError() throws IOException;

    /** Once prepared. */
    TrackGroupArray getTrackGroups();

    /** Fills streams for the selections and returns the position actually enabled. */
    long selectTracks(TrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams,
                      boolean[] streamResetFlags, long positionUs);

    void discardBuffer(long positionUs, boolean toKeyframe);

    /** -9223372036854775807 (unset) when there is none. */
    long readDiscontinuity();

    /** Returns the position actually sought. */
    long seekToUs(long positionUs);

    long getAdjustedSeekPositionUs(long positionUs, SeekParameters seekParameters);

    interface Callback extends SequenceableLoader.Callback {
        void onPrepared(MediaPeriod source);
    }
}
