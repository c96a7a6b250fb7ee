package app.support;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * "No" on the sit to stand complete dialog: closes it and sends the session without pain scores.
 */
public final class SitToStandExerciseNoListener implements View.OnClickListener {
    public final MaterialDialog dialog;
    public final ExerciseScreen screen;
    public final int repetitions;
    public final int target;

    public SitToStandExerciseNoListener(ExerciseScreen screen, MaterialDialog dialog, int repetitions, int target) {
        this.dialog = dialog;
        this.screen = screen;
        this.repetitions = repetitions;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        this.screen.submitExercise();
    }
}
