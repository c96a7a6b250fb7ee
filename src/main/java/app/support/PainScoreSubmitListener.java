package app.support;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Submit on the pain score dialog: sends the session with both scores, then closes the dialog.
 */
public final class PainScoreSubmitListener implements View.OnClickListener {
    public final MaterialDialog dialog;
    public final ExerciseScreen screen;
    public final int repetitions;
    public final int target;

    public PainScoreSubmitListener(MaterialDialog dialog, ExerciseScreen screen, int repetitions, int target) {
        this.dialog = dialog;
        this.screen = screen;
        this.repetitions = repetitions;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        this.screen.submitExercise();
        this.dialog.dismiss();
    }
}
