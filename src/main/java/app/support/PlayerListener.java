// Stands in for ExoPlayer's ControlDispatcher as PlayerEventListener implements it: each player control, true when dispatched.
package app.support;

public interface PlayerListener {
    boolean onSeekTo(Player player, int windowIndex, long positionMs);

    boolean onShuffleModeChanged(Player player, boolean shuffleModeEnabled);

    boolean onRepeatModeChanged(Player player, int repeatMode);

    boolean onPlayWhenReadyChanged(Player player, boolean playWhenReady);
}
