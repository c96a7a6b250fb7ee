package app.support;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lanlero.features.patient.painscore.PainScoreActivity;

/**
 * The first pain score button: PainScoreActivity answers the screen's onActivityResult with
 * request code 2001 and the score under "PainScore". The extra names the exercise asking.
 */
public final class PainScoreOneListener implements View.OnClickListener {
    public final Activity activity;
    public final int repetitions;
    public final int target;

    public PainScoreOneListener(Activity activity, int repetitions, int target) {
        this.activity = activity;
        this.repetitions = repetitions;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        String exercise = this.activity.getClass().getSimpleName().replace("Activity", "");
        this.activity.startActivityForResult(new Intent(this.activity, PainScoreActivity.class).putExtra("painScoreFor", exercise), 2001);
    }
}
