package app.support;

import android.widget.Button;

import androidx.appcompat.widget.AppCompatButton;

public final class StartStopButtonEnabler implements Runnable {

	public final StartStopClickListener fragment;

	@Override
	public final void run() {
		Button button = (AppCompatButton) fragment.activity.findCachedViewById(ViewIds.startStopExercise);
		RuntimeChecks.checkNotNull(button, "startStopExercise");
		button.setEnabled(true);
	}

	public StartStopButtonEnabler(StartStopClickListener fragment) {
		this.fragment = fragment;
	}
}
