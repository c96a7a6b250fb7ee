/*
 * Click handler that closes the given pain score activity by calling finish on it, whichever view
 * was clicked.
 */
package app.support;

import android.view.View;

import com.lanlero.features.patient.painscore.PainScoreActivity;

public final class FinishClickListener implements View.OnClickListener {
    public final PainScoreActivity activity;

    public FinishClickListener(PainScoreActivity painScoreActivity) {
        this.activity = painScoreActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
