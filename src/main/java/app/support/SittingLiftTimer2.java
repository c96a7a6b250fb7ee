/*
 * A CountDownTimer for SittingLiftActivity that ignores ticks and acts only on finish: when the
 * activity's exercising check is false, it reads the text of the screenTitle view and passes it to
 * showExerciseInstruction as the exercise name.
 */
package app.support;

import android.os.CountDownTimer;

import androidx.appcompat.widget.AppCompatTextView;

import com.lanlero.patient.R;
import com.lanlero.features.commonfeatures.sittingliftexercise.SittingLiftActivity;
import com.lanlero.shared.customviews.textview.ConsensusTextView;

/**
 * The 10 s wait after the targets arrive: then, unless an exercise runs, the exercise
 * instructions are shown.
 */
public final class SittingLiftTimer2 extends CountDownTimer {

    public final SittingLiftActivity activity;

    public SittingLiftTimer2(SittingLiftActivity activity, long startTime, long displayTime) {
        super(startTime, displayTime);
        this.activity = activity;
    }

    @Override
    public void onTick(long l) {
    }

    @Override
    public void onFinish() {
        if (!SittingLiftActivity.isExercising(activity)) {
            SittingLiftActivity screen = activity;
            // The title is looked up as a ConsensusTextView and read as an AppCompatTextView; its
            // current text is the only source of the exercise name passed on.
            AppCompatTextView appCompatTextView = (ConsensusTextView) screen.findViewById(R.id.screenTitle);
            String currentExercise = appCompatTextView.getText().toString();
            screen.showExerciseInstruction(currentExercise);
        }

    }
}
