/*
 * Takes the same dialog, activity, repetition count and target as the Submit listener, but uses
 * only the dialog.
 */
package app.support;

import android.app.Activity;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Cancel on the pain score dialog: closes it.
 */
public final class PainScoreCancelListener implements View.OnClickListener {
    public final MaterialDialog dialog;
    public final Activity activity;
    public final int repetitions;
    public final int target;

    public PainScoreCancelListener(MaterialDialog dialog, Activity activity, int repetitions, int target) {
        this.dialog = dialog;
        this.activity = activity;
        this.repetitions = repetitions;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Dismissing is the whole effect: no score is sent, whereas PainScoreSubmitListener calls
        // submitExercise before dismissing.
        this.dialog.dismiss();
    }
}
