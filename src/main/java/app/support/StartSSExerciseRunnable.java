/*
 * When run, re-enables the startStopSSExercise button in the activity held by the given click
 * listener. Because it changes a view, it must run on the main thread.
 */
package app.support;

import androidx.appcompat.widget.AppCompatButton;
import kotlin.jvm.internal.Intrinsics;

public final class StartSSExerciseRunnable implements Runnable {
    public final SitToStandClickListener task;

    public StartSSExerciseRunnable(SitToStandClickListener task) {
        this.task = task;
    }

    @Override
    public final void run() {
        AppCompatButton btnStartSS = (AppCompatButton) task.activity._$_findCachedViewById(ViewIds.startStopSSExercise);
        // A missing view fails here with an exception instead of at the setEnabled call.
        Intrinsics.checkNotNullExpressionValue(btnStartSS, "startStopSSExercise");
        btnStartSS.setEnabled(true);
    }
}
