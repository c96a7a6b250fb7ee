package app.support;

import android.view.View;

import com.lanlero.features.commonfeatures.kneetochest.KneeToChestActivity;

/**
 * Back arrow of the knee to chest screen: the same as the back key.
 */
public final class KneeToChestBackClickListener implements View.OnClickListener {
    public final KneeToChestActivity activity;

    public KneeToChestBackClickListener(KneeToChestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
