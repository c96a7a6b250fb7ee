/*
 * Interface for a playback component that is prepared with renderers and track selections, then
 * started, stopped, seeked, queried for position and format, and released.
 */
package app.support;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.Renderer;

public interface PlaybackController {

  void prepare(Renderer[] renderers, TrackGroupArray tracksGroup, TrackSelectionArray trackSelection);

  void start();

  void stop();

  boolean seekTo(long newTime, float rate);

  /**
   * Takes the same time and rate as seekTo, plus whether to play when ready.
   */
  boolean seekToWithFlag(long newTime, float rate, boolean playWhenReady);

  long getPosition();

  Format getFormat();

  void release();

  boolean isReady();
}
