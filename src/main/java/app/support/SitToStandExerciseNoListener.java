package app.support;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * "No" on the sit to stand complete dialog, which passes its screen first: {@link ExerciseNoListener}.
 */
public final class SitToStandExerciseNoListener extends ExerciseNoListener {
    public SitToStandExerciseNoListener(ExerciseScreen screen, MaterialDialog dialog, int repetitions, int target) {
        super(dialog, screen, repetitions, target);
    }
}
