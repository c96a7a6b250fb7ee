/*
 * Click handler that closes the consent screen by finishing the activity given at construction;
 * the clicked view is ignored.
 */
package app.support;

import android.view.View;

import com.lanlero.features.patient.consent.ConsentActivity;

public final class ConsentCloseListener implements View.OnClickListener {
    public final ConsentActivity activity;

    @Override
    public final void onClick(View it) {
        this.activity.finish();
    }

    public ConsentCloseListener(ConsentActivity activity) {
        this.activity = activity;
    }
}
