// Stands in for ExoPlayer's MediaSourceFactory, the role ProgressiveMediaSource.Factory declares; nothing calls through it.
package app.support;

public interface SourceFactory {
}
