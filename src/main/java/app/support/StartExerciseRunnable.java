package app.support;

import androidx.appcompat.widget.AppCompatButton;

public final class StartExerciseRunnable implements Runnable {
    public final ExerciseButtonTask task;

    public StartExerciseRunnable(ExerciseButtonTask task) {
        this.task = task;
    }

    /**
     * Re-enables the start/stop exercise button, taken from the activity's view cache.
     */
    @Override
    public final void run() {
        AppCompatButton btnStart = (AppCompatButton) task.activity.cachedView(ViewIds.startStopExercise);
        Intrinsics.a(btnStart, "startStopExercise");
        btnStart.setEnabled(true);
    }
}
