/*
 * Forwards seek, shuffle, repeat and play-when-ready requests straight to the given player and
 * returns true from each, with no checks in between.
 */
package app.support;

public class PlayerEventListener
        implements PlayerListener {
    @Override
    public boolean onSeekTo(Player player, int windowIndex, long positionMs) {
        player.seekTo(windowIndex, positionMs);
        return true;
    }

    @Override
    public boolean onShuffleModeChanged(Player player, boolean shuffleModeEnabled) {
        player.setShuffleModeEnabled(shuffleModeEnabled);
        return true;
    }

    @Override
    public boolean onRepeatModeChanged(Player player, int repeatMode) {
        player.setRepeatMode(repeatMode);
        return true;
    }

    @Override
    public boolean onPlayWhenReadyChanged(Player player, boolean playWhenReady) {
        player.setPlayWhenReady(playWhenReady);
        return true;
    }

}
