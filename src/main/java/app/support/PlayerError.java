// Stands in for ExoPlayer's ExoPlaybackException as Player reports it: an error that stopped playback.
package app.support;

public class PlayerError extends Exception {
    public PlayerError(String message, Throwable cause) {
        super(message, cause);
    }
}
