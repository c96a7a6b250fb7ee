/*
 * Wraps a child MediaPeriod so that position offsetUs of the child appears as position 0, and
 * media at or after endUs is hidden. Calls going inward add offsetUs to every position, and
 * results coming back subtract it; endUs equal to Long.MIN_VALUE means the end is unbounded. Each
 * child SampleStream is wrapped in a ClippingSampleStream, which shifts sample times, ends the
 * stream at endUs and blocks reads while an initial discontinuity is still pending. setClipping
 * must be called before the child reports onPrepared, because both bounds start at the
 * -9223372036854775807L sentinel and the assertion there rejects it. The wrapper also passes
 * itself to the child as its callback in prepare(), so the child's preparation reaches the outer
 * callback through this class.
 */
package app.support;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.MimeTypes;

import java.io.IOException;

public final class OffsetMediaPeriod implements MediaPeriod, MediaPeriod.Callback {
  public final MediaPeriod mediaPeriod;
  public MediaPeriod.Callback callback;
  public ClippingSampleStream[] sampleStreams;
  public long pendingInitialDiscontinuityPositionUs;
  public long endUs;
  public long offsetUs;

  @Override
  public void discardBuffer(long positionUs, boolean toKeyframe) {
    this.mediaPeriod.discardBuffer(positionUs + this.offsetUs, toKeyframe);
  }

  @Override
  public boolean continueLoading(long positionUs) {
    return this.mediaPeriod.continueLoading(positionUs + this.offsetUs);
  }

  @Override
  public long getNextLoadPositionUs() {
    // With offsetUs 1000000 and endUs 5000000, a child value of 3000000 returns 2000000, while
    // 5000000 or more returns Long.MIN_VALUE, which reports that nothing is left to load inside
    // the clip.
    long bufferedPositionUs = this.mediaPeriod.getNextLoadPositionUs();
    return bufferedPositionUs != Long.MIN_VALUE && (this.endUs == Long.MIN_VALUE || bufferedPositionUs < this.endUs) ? bufferedPositionUs - this.offsetUs : Long.MIN_VALUE;
  }

  @Override
  public long getBufferedPositionUs() {
    long bufferedPositionUs = this.mediaPeriod.getBufferedPositionUs();
    // Uses the same end check as getNextLoadPositionUs, but clamps to 0 so that data buffered
    // before the offset never yields a negative position.
    return bufferedPositionUs != Long.MIN_VALUE && (this.endUs == Long.MIN_VALUE || bufferedPositionUs < this.endUs) ? Math.max(0L, bufferedPositionUs - this.offsetUs) : Long.MIN_VALUE;
  }

  @Override
  public TrackGroupArray getTrackGroups() {
    return this.mediaPeriod.getTrackGroups();
  }

  @Override
  public void maybeThrowPrepareError() throws IOException {
    this.mediaPeriod.maybeThrowPrepareError();
  }

  @Override
  public long selectTracks(TrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams, boolean[] streamResetFlags, long positionUs) {
    // The incoming streams must be wrappers created by an earlier call of this method, or null,
    // because each one is cast and unwrapped before being handed to the child.
    this.sampleStreams = new OffsetMediaPeriod.ClippingSampleStream[streams.length];
    SampleStream[] childStreams = new SampleStream[streams.length];

    for(int i = 0; i < streams.length; ++i) {
      this.sampleStreams[i] = (OffsetMediaPeriod.ClippingSampleStream)streams[i];
      childStreams[i] = this.sampleStreams[i] != null ? this.sampleStreams[i].sampleStream : null;
    }

    // The child works in its own time base, so the position goes in with offsetUs added and the
    // enable position comes back with it removed.
    long enablePositionUs = this.mediaPeriod.selectTracks(selections, mayRetainStreamFlags, childStreams, streamResetFlags, positionUs + this.offsetUs) - this.offsetUs;
    // The initial discontinuity stays pending only if it was already pending, tracks are enabled
    // from position 0 and the clip starts at a non-zero offset with some non-audio track; it then
    // reports the enable position instead of 0.
    this.pendingInitialDiscontinuityPositionUs = this.hasPendingInitialDiscontinuity() && positionUs == 0L && hasClippableTrack(this.offsetUs, selections) ? enablePositionUs : -9223372036854775807L;
    // The child must either honour the requested position exactly or pick one that lies between 0
    // and the clip end.
    Assertions.checkState(enablePositionUs == positionUs || enablePositionUs >= 0L && (this.endUs == Long.MIN_VALUE || this.offsetUs + enablePositionUs <= this.endUs));

    // Re-wraps the streams: a null child clears the slot, and a new or changed child gets a fresh
    // wrapper, while an unchanged child keeps its wrapper and, with it, that wrapper's sentEos
    // state.
    for(int ix = 0; ix < streams.length; ++ix) {
      if (childStreams[ix] == null) {
        this.sampleStreams[ix] = null;
      } else if (streams[ix] == null || this.sampleStreams[ix].sampleStream != childStreams[ix]) {
        this.sampleStreams[ix] = new OffsetMediaPeriod.ClippingSampleStream(childStreams[ix]);
      }

      streams[ix] = this.sampleStreams[ix];
    }

    return enablePositionUs;
  }

  @Override
  public void reevaluateBuffer(long positionUs) {
    this.mediaPeriod.reevaluateBuffer(positionUs + this.offsetUs);
  }

  @Override
  public long readDiscontinuity() {
    // The pending value is cleared before the recursive call, so that call takes the else branch
    // and asks the child. If the child reports nothing, the stored value is returned: pending 0
    // gives 0, whereas a child report of offsetUs + 2000 gives 2000.
    if (this.hasPendingInitialDiscontinuity()) {
      long pendingInitialDiscontinuityPositionUs = this.pendingInitialDiscontinuityPositionUs;
      this.pendingInitialDiscontinuityPositionUs = -9223372036854775807L;
      long initialDiscontinuityPositionUs = readDiscontinuity();
      return initialDiscontinuityPositionUs != -9223372036854775807L ? initialDiscontinuityPositionUs : pendingInitialDiscontinuityPositionUs;
    } else {
      long discontinuityUs = this.mediaPeriod.readDiscontinuity();
      if (discontinuityUs == -9223372036854775807L) {
        return -9223372036854775807L;
      } else {
        Assertions.checkState(discontinuityUs >= this.offsetUs);
        Assertions.checkState(this.endUs == Long.MIN_VALUE || discontinuityUs <= this.endUs);
        return discontinuityUs - this.offsetUs;
      }
    }
  }

  @Override
  public long seekToUs(long positionUs) {
    // A seek cancels any pending initial discontinuity and resets sentEos on every wrapper, so
    // reads after the seek go back to the child instead of repeating an old end of stream.
    this.pendingInitialDiscontinuityPositionUs = -9223372036854775807L;
    ClippingSampleStream[] streams = this.sampleStreams;
    int count = streams.length;

    for(int i = 0; i < count; ++i) {
      OffsetMediaPeriod.ClippingSampleStream sampleStream = streams[i];
      if (sampleStream != null) {
        sampleStream.clearSentEos();
      }
    }

    long seekUs = this.mediaPeriod.seekToUs(positionUs + this.offsetUs);
    // As in selectTracks, the child must land on the exact requested position or somewhere within
    // the clip range.
    Assertions.checkState(seekUs == positionUs + this.offsetUs || seekUs >= this.offsetUs && (this.endUs == Long.MIN_VALUE || seekUs <= this.endUs));
    return seekUs - this.offsetUs;
  }

  @Override
  public long getAdjustedSeekPositionUs(long positionUs, SeekParameters seekParameters) {
    // Position 0 is the clip start and is returned as it is, without consulting the child.
    if (positionUs == 0L) {
      return 0L;
    } else {
      long passedPositionUs = positionUs + this.offsetUs;
      SeekParameters clippedSeekParameters = this.clipSeekParameters(passedPositionUs, seekParameters);
      return this.mediaPeriod.getAdjustedSeekPositionUs(passedPositionUs, clippedSeekParameters) - this.offsetUs;
    }
  }

  @Override
  public void prepare(MediaPeriod.Callback callback, long positionUs) {
    this.callback = callback;
    // This wrapper, not the outer callback, is given to the child, so onPrepared can check the
    // clip bounds before passing preparation on.
    this.mediaPeriod.prepare(this, this.offsetUs + positionUs);
  }

  @Override
  public void onPrepared(MediaPeriod source) {
    // Fails if setClipping has not replaced either sentinel by the time the child is prepared.
    Assertions.checkState(this.offsetUs != -9223372036854775807L && this.endUs != -9223372036854775807L);
    this.callback.onPrepared(this);
  }

  @Override
  public void onContinueLoadingRequested(SequenceableLoader source) {
    continueLoadingRequested((MediaPeriod) source);
  }

  public void continueLoadingRequested(MediaPeriod source) {
    this.callback.onPrepared(this);
  }

  // True when clipping from a non-zero start and some selected track is not audio.
  public static boolean hasClippableTrack(long offsetUs, TrackSelection[] selections) {
    if (offsetUs != 0L) {
      for (TrackSelection selection : selections) {
        if (selection != null && !MimeTypes.isAudio(selection.getSelectedFormat().sampleMimeType)) {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * Takes a position in child time and narrows the tolerances so the child cannot snap outside the
   * clip. With offsetUs 1000000, a position of 1300000 and a tolerance-before of 500000, the
   * tolerance-before becomes 300000. The original object is returned when neither tolerance
   * changes.
   */
  public final SeekParameters clipSeekParameters(long positionUs, SeekParameters seekParameters) {
    long minToleranceBeforeUs = Math.min(positionUs - this.offsetUs, seekParameters.toleranceBeforeUs);
    long maxToleranceAfterUs = this.endUs == Long.MIN_VALUE ? seekParameters.toleranceAfterUs : Math.min(this.endUs - positionUs, seekParameters.toleranceAfterUs);
    return minToleranceBeforeUs == seekParameters.toleranceBeforeUs && maxToleranceAfterUs == seekParameters.toleranceAfterUs ? seekParameters : new SeekParameters(minToleranceBeforeUs, maxToleranceAfterUs);
  }

  public OffsetMediaPeriod(MediaPeriod mediaPeriod, boolean enableInitialDiscontinuity) {
    super();
    this.mediaPeriod = mediaPeriod;
    // Starting with an empty array lets seekToUs run before selectTracks without any null check.
    this.sampleStreams = new OffsetMediaPeriod.ClippingSampleStream[0];
    // 0 makes the first readDiscontinuity() call report position 0 once.
    this.pendingInitialDiscontinuityPositionUs = enableInitialDiscontinuity ? 0L : -9223372036854775807L;
    // Both bounds start at the sentinel; setClipping must replace them before onPrepared runs.
    this.offsetUs = -9223372036854775807L;
    this.endUs = -9223372036854775807L;
  }

  public boolean hasPendingInitialDiscontinuity() {
    return this.pendingInitialDiscontinuityPositionUs != -9223372036854775807L;
  }

  public void setClipping(long offsetUs, long endUs) {
    this.offsetUs = offsetUs;
    this.endUs = endUs;
  }

  private final class ClippingSampleStream implements SampleStream {
    public final SampleStream sampleStream;
    public boolean sentEos;

    @Override
    public void maybeThrowError() throws IOException {
      this.sampleStream.maybeThrowError();
    }

    @Override
    public boolean isReady() {
      // Reports not ready while the initial discontinuity is pending, so the player reads that
      // discontinuity before taking any samples.
      return !OffsetMediaPeriod.this.hasPendingInitialDiscontinuity() && this.sampleStream.isReady();
    }

    @Override
    public int readData(FormatHolder formatHolder, DecoderInputBuffer buffer, boolean requireFormat) {
      // While the initial discontinuity is pending, nothing is read from the child.
      if (OffsetMediaPeriod.this.hasPendingInitialDiscontinuity()) {
        return -3;
      } else if (this.sentEos) {
        buffer.setFlags(4);
        return -4;
      } else {
        int result = this.sampleStream.readData(formatHolder, buffer, requireFormat);
        if (result == -5) {
          Format format = formatHolder.format;
          // When the start is clipped, encoder delay is zeroed, and when the end is bounded,
          // encoder padding is zeroed; the other value is kept, since the dropped priming or
          // padding samples lie outside the clip.
          if (format.encoderDelay != -1 || format.encoderPadding != -1) {
            formatHolder.format = format.copyWithGaplessInfo(OffsetMediaPeriod.this.offsetUs != 0L ? 0 : format.encoderDelay, OffsetMediaPeriod.this.endUs != Long.MIN_VALUE ? 0 : format.encoderPadding);
          }

          return -5;
        } else if (OffsetMediaPeriod.this.endUs != Long.MIN_VALUE && (result == -4 && buffer.timeUs >= OffsetMediaPeriod.this.endUs || result == -3 && OffsetMediaPeriod.this.getBufferedPositionUs() == Long.MIN_VALUE)) {
          buffer.clear();
          buffer.setFlags(4);
          this.sentEos = true;
          return -4;
        } else {
          // Only real samples are moved into the outer time base; with offsetUs 1000000, a sample
          // at 1250000 is delivered at 250000.
          if (result == -4 && !buffer.isEndOfStream()) {
            buffer.timeUs -= OffsetMediaPeriod.this.offsetUs;
          }

          return result;
        }
      }
    }

    @Override
    public int skipData(long positionUs) {
      // The skip target is moved into child time, and no skip happens while the initial
      // discontinuity is still pending.
      return OffsetMediaPeriod.this.hasPendingInitialDiscontinuity() ? -3 : this.sampleStream.skipData(OffsetMediaPeriod.this.offsetUs + positionUs);
    }

    public void clearSentEos() {
      this.sentEos = false;
    }

    public ClippingSampleStream(SampleStream sampleStream) {
      super();
      this.sampleStream = sampleStream;
    }
  }
}
