/*
 * A full-screen activity that uses ExoPlayer to play, on a loop, the video whose Uri is passed in
 * the "videoUri" intent extra. initializePlayer builds a player, attaches it to the PlayerView and
 * wires up the close button. releasePlayer frees whichever player that view currently holds. The
 * lifecycle methods pair these two calls: on API 23 and lower they run in resume and pause, and on
 * later versions in start and stop. Views are looked up through findCachedView, which stores
 * findViewById results in a map keyed by view id.
 */
package com.lanlero.shared.player;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlero.patient.R;
import com.lanlero.shared.reusable.components.GTImageView;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.util.HashMap;

import app.support.ClosePlayerClickListener;
import app.support.ViewIds;

public final class PlayerActivity extends AppCompatActivity {
    public static final Companion companion = new Companion();

    @SuppressLint("InlinedApi")
    public final void hideSystemUi() {
        PlayerView exoPlayerView = (PlayerView) findCachedView(ViewIds.exoPlayerView);
        // Sticky immersive full screen with hidden status and navigation bars.
        exoPlayerView.setSystemUiVisibility(4871);
    }

    public final void initializePlayer() {
        // The caller must put the Uri under this key.
        Uri videoUri = getIntent().getParcelableExtra("videoUri");

        SimpleExoPlayer player = new SimpleExoPlayer.Builder(this, new DefaultRenderersFactory(this)).setTrackSelector(new DefaultTrackSelector(this)).setLoadControl(new DefaultLoadControl()).build();

        PlayerView exoPlayerView = (PlayerView) findCachedView(ViewIds.exoPlayerView);
        exoPlayerView.setPlayer(player);

        // Repeat mode 2 is ExoPlayer's repeat-all mode, so the single video restarts each time it
        // ends. Setting playWhenReady starts playback as soon as the source is ready.
        player.setRepeatMode(2);
        player.setPlayWhenReady(true);
        // The flags reset playback to the start of the media and keep the player's other state.
        player.prepare(buildMediaSource(videoUri), true, false);

        ((GTImageView) findCachedView(ViewIds.closePlayer)).setOnClickListener(new ClosePlayerClickListener(this));
    }

    public final void releasePlayer() {
        PlayerView exoPlayerView = (PlayerView) findCachedView(ViewIds.exoPlayerView);
        // The view still refers to the released player after this call. The next initializePlayer
        // call replaces it with a new player.
        Player player = exoPlayerView.getPlayer();
        if (player != null) {
            player.release();
        }
    }

    public final MediaSource buildMediaSource(Uri uri) {
        // Produces media sources that load their data through a DataSource.
        ProgressiveMediaSource.Factory dataSourceFactory = new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(this, "exoplayer-codelab"));
        // This is the MediaSource representing the media to be played.
        ProgressiveMediaSource videoSource = dataSourceFactory.createMediaSource(uri);
        return videoSource;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initializePlayer, because findCachedView looks up the player view and
        // the close button in this layout.
        this.setContentView(R.layout.activity_player);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.hideSystemUi();
        // API 23 and lower build the player on resume and release it on pause; later versions
        // build it on start and release it on stop.
        if (Build.VERSION.SDK_INT <= 23) {
            this.initializePlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT <= 23) {
            this.releasePlayer();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (Build.VERSION.SDK_INT > 23) {
            this.initializePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Build.VERSION.SDK_INT > 23) {
            this.releasePlayer();
        }
    }

    /**
     * A lookup that returns null is stored, but a stored null does not count as a hit, so
     * findViewById is called again on every later request for that id.
     */
    public View findCachedView(int layoutResId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(layoutResId);
        if (view == null) {
            view = this.findViewById(layoutResId);
            viewCache.put(layoutResId, view);
        }

        return view;
    }

    /**
     * Keyed by view id and created on first use by findCachedView.
     */
    public HashMap viewCache;

    public static final class Companion {
        public Companion() {
        }
    }
}
