/*
 * Countdown that does nothing on each tick. When it ends, it shows the instruction for the
 * exercise named in the screen title, unless the knee-to-chest activity reports that exercising is
 * under way.
 */
package app.support;

import android.os.CountDownTimer;

import androidx.appcompat.widget.AppCompatTextView;

import com.lanlero.patient.R;
import com.lanlero.features.commonfeatures.kneetochest.KneeToChestActivity;
import com.lanlero.shared.customviews.textview.ConsensusTextView;
import kotlin.jvm.internal.Intrinsics;

public final class KneeToChestTimer2 extends CountDownTimer {

    public final KneeToChestActivity activity;

    /**
     * startTime and displayTime go to CountDownTimer as the total duration and the tick interval,
     * both in milliseconds.
     */
    public KneeToChestTimer2(KneeToChestActivity activity, long startTime, long displayTime) {
        super(startTime, displayTime);
        this.activity = activity;
    }

    @Override
    public void onTick(long l) {
    }

    @Override
    public void onFinish() {
        // While exercising, the finish does nothing. Otherwise the title is read at finish time,
        // so the instruction matches the exercise the screen shows at that moment.
        if (!KneeToChestActivity.isExercising(activity)) {
            KneeToChestActivity kneeToChestActivity = activity;
            AppCompatTextView appCompatTextView = (ConsensusTextView) kneeToChestActivity.findViewById(R.id.screenTitle);
            Intrinsics.checkNotNullExpressionValue(appCompatTextView, "screenTitle");
            String currentExercise = appCompatTextView.getText().toString();
            kneeToChestActivity.showExerciseInstruction(currentExercise);
        }

    }
}
