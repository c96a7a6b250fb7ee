package app.support;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlero.features.patient.painscore.PainScoreActivity;

/**
 * The second pain score button: as PainScoreOneListener, with request code 2002. Submit stays as
 * the screen's setPainScoreButton leaves it (enabled once both scores are chosen).
 */
public final class PainScoreTwoListener implements View.OnClickListener {
    public final MaterialDialog dialog;
    public final Activity activity;
    public final int repetitions;
    public final int target;

    public PainScoreTwoListener(MaterialDialog dialog, Activity activity, int repetitions, int target) {
        this.dialog = dialog;
        this.activity = activity;
        this.repetitions = repetitions;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        String exercise = this.activity.getClass().getSimpleName().replace("Activity", "");
        this.activity.startActivityForResult(new Intent(this.activity, PainScoreActivity.class).putExtra("painScoreFor", exercise), 2002);
    }
}
