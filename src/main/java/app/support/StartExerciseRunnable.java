/*
 * When run, re-enables the startStopExercise button in the activity held by the given click
 * listener. Because it changes a view, it must run on the main thread.
 */
package app.support;

import androidx.appcompat.widget.AppCompatButton;
import kotlin.jvm.internal.Intrinsics;

public final class StartExerciseRunnable implements Runnable {
    public final KneeToChestClickListener task;

    public StartExerciseRunnable(KneeToChestClickListener task) {
        this.task = task;
    }

    @Override
    public final void run() {
        AppCompatButton btnStart = (AppCompatButton) task.activity._$_findCachedViewById(ViewIds.startStopExercise);
        // A missing view fails here with an exception instead of at the setEnabled call.
        Intrinsics.checkNotNullExpressionValue(btnStart, "startStopExercise");
        btnStart.setEnabled(true);
    }
}
