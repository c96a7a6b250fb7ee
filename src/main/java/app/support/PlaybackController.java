package app.support;

/**
 * Player contract: prepare, start and stop, seeking with an optional playWhenReady flag, position,
 * format and release.
 */
public interface PlaybackController {

  void prepare(Renderer[] renderers, TrackGroupArray tracksGroup, TrackSelectionArray trackSelection);

  void start();

  void stop();

  boolean seekTo(long newTime, float rate);

  boolean seekToWithFlag(long newTime, float rate, boolean playWhenReady);

  long getPosition();

  Format getFormat();

  void release();

  boolean isReady();
}
