// Stands in for ExoPlayer's MediaPeriod, in the short names OffsetMediaPeriod calls; ProgressiveMediaSource creates one.
package app.support;

import com.google.android.exoplayer2.source.TrackGroupArray;

import java.io.IOException;

public interface MediaPeriod extends SequenceableLoader {
    /** prepare: the callback hears a(this) once the period is prepared. */
    void a(Callback callback, long positionUs);

    /** maybeThrowPrepareError. */
    void b() throws IOException;

    /** getTrackGroups, once prepared. */
    TrackGroupArray d();

    /** selectTracks: fills streams for the selections and returns the position actually enabled. */
    long a(TrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams,
           boolean[] streamResetFlags, long positionUs);

    /** discardBuffer. */
    void a(long positionUs, boolean toKeyframe);

    /** readDiscontinuity: -9223372036854775807 (unset) when there is none. */
    long c();

    /** seekToUs: returns the position actually sought. */
    long a(long positionUs);

    /** getAdjustedSeekPositionUs. */
    long a(long positionUs, SeekParameters seekParameters);

    interface Callback extends SequenceableLoader.Callback {
        /** onPrepared. */
        void a(MediaPeriod source);
    }
}
