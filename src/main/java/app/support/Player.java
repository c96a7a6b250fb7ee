/*
 * Declares the player contract: playback state and position queries, play-when-ready, repeat and
 * shuffle modes, seeking, release, listener registration, and optional video and metadata
 * components. PlayerListener lists the callbacks a player sends to registered listeners.
 * DefaultPlayerListener lets a listener override only the callbacks it needs, and it routes the
 * three-argument timeline callback to a deprecated two-argument one. Nothing here plays media;
 * implementations supply all behavior.
 */
package app.support;

import com.google.android.exoplayer2.source.TrackGroupArray;
import android.view.SurfaceView;
import android.view.TextureView;

public interface Player {

    /**
     * Gives empty bodies for eight of the ten listener callbacks. It leaves onPlayerStateChanged
     * and onPositionDiscontinuity abstract, so every concrete subclass must implement those two.
     */
    abstract class DefaultPlayerListener implements PlayerListener {

        /**
         * @deprecated Use {@link #onTimelineChanged(TimelineBase, Object, int)}.
         */
        @Deprecated
        public void onTimelineChangedCompat(TimelineBase timeline, Object manifest) {
            // Do nothing
        }

        @Override
        public void onTimelineChanged(TimelineBase timeline, Object manifest, int reason) {
            // Drops the reason and forwards to the two-argument version. Subclasses that still
            // override only the deprecated method keep receiving timeline changes.
            onTimelineChangedCompat(timeline, manifest);
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            // Do nothing
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            // Do nothing
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            // Do nothing
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelections trackSelections) {
            // Do nothing
        }

        @Override
        public void onSeekProcessed() {
            // Do nothing
        }

        @Override
        public void onPlayerError(PlayerError error) {
            // Do nothing
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackConfig playbackParameters) {
            // Do nothing
        }
    }

    /**
     * Returns the video output component; callers use it to attach surface or texture views and
     * video listeners.
     */
    VideoComponent getVideoComponent();

    /**
     * Registered listeners receive the PlayerListener callbacks below; removeListener stops
     * delivery to that instance.
     */
    void addListener(PlayerListener listener);

    void removeListener(PlayerListener listener);

    TimelineBase getCurrentTimeline();

    TrackSelections getCurrentTrackSelections();

    int getRendererType(int index);

    /**
     * Returns the component that adds and removes metadata receivers.
     */
    MetadataComponent getMetadataComponent();

    /**
     * Seeks to a position in milliseconds in the given window.
     *
     * @param windowIndex The index of the window.
     * @param positionMs The seek position in the window.
     */
    void seekTo(int windowIndex, long positionMs);

    /**
     * Reports whether the player is loading, which is the state that onLoadingChanged reports to
     * listeners.
     */
    boolean isLoading();

    /**
     * The value set here is what getPlayWhenReady returns and what onPlayerStateChanged reports as
     * playWhenReady.
     */
    void setPlayWhenReady(boolean playWhenReady);

    void setShuffleModeEnabled(boolean shuffleModeEnabled);

    long getDuration();

    long getCurrentPosition();

    long getBufferedPosition();

    int getCurrentWindowIndex();

    int getNextWindowIndex();

    int getPreviousWindowIndex();

    long getContentPosition();

    int getPlaybackState();

    boolean isPlaying();

    boolean getPlayWhenReady();

    int getRepeatMode();

    /**
     * Returns the playback error object, which has the same type that onPlayerError receives.
     */
    PlayerError getPlaybackError();

    /**
     * Ends the player's use; calls after release are not covered by this contract.
     */
    void release();

    void setRepeatMode(int repeatMode);

    /** A listener for changes to a {@link Player}. */
    interface PlayerListener {

        /**
         * Receives the new timeline, an accompanying manifest object and an integer reason code
         * for the change.
         */
        void onTimelineChanged(TimelineBase timeline, Object manifest, int reason);

        void onTracksChanged(TrackGroupArray trackGroups, TrackSelections trackSelections);

        void onLoadingChanged(boolean isLoading);

        /**
         * Reports both the play-when-ready flag and the playback state, so a listener can react to
         * either in one callback.
         */
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onRepeatModeChanged(int repeatMode);

        void onShuffleModeEnabledChanged(boolean shuffleModeEnabled);

        void onPlayerError(PlayerError error);

        void onPositionDiscontinuity(int reason);

        void onPlaybackParametersChanged(PlaybackConfig playbackParameters);

        void onSeekProcessed();
    }

    /** A component of a {@link Player} for metadata output. */
    interface MetadataComponent {

        /**
         * Output receivers get metadata until they are removed with the matching method below.
         */
        void addMetadataOutput(MetadataReceiver output);

        void removeMetadataOutput(MetadataReceiver output);
    }

    /** A component of a {@link Player} for video output. */
    interface VideoComponent {

        /**
         * Each set method for a surface or texture view has a matching clear method taking the
         * same view.
         */
        void setVideoSurfaceView(SurfaceView surfaceView);

        void clearVideoSurfaceView(SurfaceView surfaceView);

        void setVideoTextureView(TextureView textureView);

        void clearVideoTextureView(TextureView textureView);

        void addVideoListener(VideoEventListener videoListener);

        void removeVideoListener(VideoEventListener videoListener);
    }
}
