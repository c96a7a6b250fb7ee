/*
 * Countdown that ignores ticks. When it ends, it shows the instruction for the exercise named in
 * the screen title, unless the sit-to-stand activity reports that an exercise is running.
 */
package app.support;

import android.os.CountDownTimer;

import androidx.appcompat.widget.AppCompatTextView;

import com.lanlero.patient.R;
import com.lanlero.features.commonfeatures.sittostandexercise.SitToStandActivity;
import com.lanlero.shared.customviews.textview.ConsensusTextView;
import kotlin.jvm.internal.Intrinsics;

public final class SitToStandTimer2 extends CountDownTimer {

    public final SitToStandActivity activity;

    /**
     * The two longs are CountDownTimer's total duration and tick interval in milliseconds.
     */
    public SitToStandTimer2(SitToStandActivity sitToStandActivity, long startTime, long displayTime) {
        super(startTime, displayTime);
        this.activity = sitToStandActivity;
    }

    @Override
    public void onTick(long l) {
    }

    @Override
    public void onFinish() {
        // A running exercise makes the finish a no-op; otherwise the title is read through the
        // activity's cached view lookup at finish time, so the instruction follows whatever
        // exercise is displayed then.
        if (!SitToStandActivity.isExerciseRunning(activity)) {
            SitToStandActivity sitToStandActivity = activity;
            AppCompatTextView appCompatTextView = (ConsensusTextView) sitToStandActivity._$_findCachedViewById(R.id.screenTitle);
            Intrinsics.checkNotNullExpressionValue(appCompatTextView, "screenTitle");
            String currentExercise = appCompatTextView.getText().toString();
            sitToStandActivity.showExerciseInstruction(currentExercise);
        }

    }
}
