// ProgressiveMediaSource's name for MediaEventListener (ExoPlayer's MediaSourceEventListener), with its EventDispatcher.
package app.support;

public interface SourceEventListener extends MediaEventListener {
}
