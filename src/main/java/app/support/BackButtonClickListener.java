package app.support;

import android.view.View;

import android.app.Activity;

/**
 * Back arrow of a screen: the same as the back key.
 */
public class BackButtonClickListener implements View.OnClickListener {
    public final Activity activity;

    public BackButtonClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
