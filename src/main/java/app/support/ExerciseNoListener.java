package app.support;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * "No" on the exercise complete dialog: closes it and sends the session without pain scores.
 */
public class ExerciseNoListener implements View.OnClickListener {
    public final MaterialDialog dialog;
    public final ExerciseScreen screen;
    public final int repetitions;
    public final int target;

    public ExerciseNoListener(MaterialDialog dialog, ExerciseScreen screen, int repetitions, int target) {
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
