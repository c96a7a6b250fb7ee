package app.support;

import android.view.View;

import com.lanlero.shared.player.PlayerActivity;

/**
 * The close button of the video player: finishes the player screen.
 */
public final class ClosePlayerClickListener implements View.OnClickListener {
    public final PlayerActivity activity;

    public ClosePlayerClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
