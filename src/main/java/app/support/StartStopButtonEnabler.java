/*
 * Runnable that re-enables the start/stop exercise button in the fragment's activity each time it
 * runs.
 */
package app.support;

import android.widget.Button;

import androidx.appcompat.widget.AppCompatButton;
import kotlin.jvm.internal.Intrinsics;

public final class StartStopButtonEnabler implements Runnable {

	public final StartStopClickListener fragment;

	@Override
	public final void run() {
		// Looks the button up through the activity's cached view lookup and fails fast if it is
		// missing.
		Button button = (AppCompatButton) fragment.activity._$_findCachedViewById(ViewIds.startStopExercise);
		Intrinsics.checkNotNullExpressionValue(button, "startStopExercise");
		button.setEnabled(true);
	}

	public StartStopButtonEnabler(StartStopClickListener fragment) {
		this.fragment = fragment;
	}
}
