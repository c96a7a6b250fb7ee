// The name ScheduledMessage's targets throw ExoPlayer's ExoPlaybackException under; PlayerError holds that role.
package app.support;

public class MessageHandlingException extends PlayerError {
    public MessageHandlingException(String message, Throwable cause) {
        super(message, cause);
    }
}
