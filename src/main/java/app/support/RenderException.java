// Stands in for ExoPlayer's ExoPlaybackException as the renderer methods declare it.
package app.support;

public class RenderException extends Exception {
}
