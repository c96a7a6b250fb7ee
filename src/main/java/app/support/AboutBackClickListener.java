/*
 * Closes the About screen when its back button is tapped, by finishing the activity it was built
 * with; the tapped view is not read.
 */
package app.support;

import android.view.View;

import com.lanlero.features.patient.about.AboutActivity;

/**
 * The About screen's back button: closes the screen.
 */
public final class AboutBackClickListener implements View.OnClickListener {
    public final AboutActivity activity;

    public AboutBackClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
