package app.support;

import androidx.appcompat.widget.AppCompatButton;

public final class StartSSExerciseRunnable implements Runnable {
    public final SSExerciseButtonTask task;

    public StartSSExerciseRunnable(SSExerciseButtonTask task) {
        this.task = task;
    }

    /**
     * Re-enables the start/stop SS exercise button, taken from the activity's view cache.
     */
    @Override
    public final void run() {
        AppCompatButton btnStartSS = (AppCompatButton) task.activity.cachedView(ViewIds.startStopSSExercise);
        Intrinsics.a(btnStartSS, "startStopSSExercise");
        btnStartSS.setEnabled(true);
    }
}
