/*
 * Keeps the session's repetition count and target, so a Yes tap can dismiss the completion dialog
 * and then open the pain score dialog with those same figures.
 */
package app.support;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * "Yes" on the exercise complete dialog: closes it and asks for the pain scores.
 */
public final class ExerciseYesListener implements View.OnClickListener {
    public final MaterialDialog dialog;
    public final ExerciseScreen screen;
    public final int repetitions;
    public final int target;

    public ExerciseYesListener(MaterialDialog dialog, ExerciseScreen screen, int repetitions, int target) {
        this.dialog = dialog;
        this.screen = screen;
        this.repetitions = repetitions;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        // The completion dialog is dismissed first, so it is already closed when the pain score
        // dialog appears.
        this.screen.showPainScoreDialog(this.repetitions, this.target);
    }
}
