package app.support;

import androidx.appcompat.widget.AppCompatButton;

import com.lanlero.patient.R;

/**
 * Re-enables the sitting lift start/stop button 1 s after a tap (see SittingLiftStartListener).
 */
public final class ReenableStartButton implements Runnable {
    public final SittingLiftStartListener listener;

    public ReenableStartButton(SittingLiftStartListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        AppCompatButton button = (AppCompatButton) listener.activity.findViewById(R.id.startStopSLExercise);
        button.setEnabled(true);
    }
}
