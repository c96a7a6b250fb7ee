// Stands in for ExoPlayer's PlaybackParameters as Player reports them: speed and pitch.
package app.support;

public final class PlaybackConfig {
    public static final PlaybackConfig DEFAULT = new PlaybackConfig(1f, 1f);

    public final float speed;
    public final float pitch;

    public PlaybackConfig(float speed, float pitch) {
        this.speed = speed;
        this.pitch = pitch;
    }
}
