package app.support;

import android.app.Activity;
import android.view.View;

/**
 * A toolbar back button: behaves as the system Back key.
 */
public final class BackClickListener implements View.OnClickListener {
    public final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
