// Stands in for ExoPlayer's MediaClock, the type TrackRenderer.getMediaClock returns (null where the renderer has none).
package app.support;

public interface PlaybackClock {
}
