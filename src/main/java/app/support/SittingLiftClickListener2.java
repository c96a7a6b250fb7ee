/*
 * Click listener that opens the pain-score screen from the sitting-lift activity, marks the
 * request as coming from the sitting lift, and expects a result back.
 */
package app.support;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlero.features.commonfeatures.sittingliftexercise.SittingLiftActivity;
import com.lanlero.features.patient.painscore.PainScoreActivity;

public final class SittingLiftClickListener2 implements View.OnClickListener {
    public final MaterialDialog dialog;
    public final SittingLiftActivity activity;
    public final int completedLifts;
    public final int targetLifts;

    public SittingLiftClickListener2(MaterialDialog materialDialog, SittingLiftActivity activity2, int i, int i2) {
        this.dialog = materialDialog;
        this.activity = activity2;
        this.completedLifts = i;
        this.targetLifts = i2;
    }

    @Override
    public final void onClick(View it) {
        // The activity's result handler receives request code 2002, and PainScoreActivity receives
        // the extra painScoreFor=SittingLift. This listener does not dismiss the dialog it holds.
        this.activity.startActivityForResult(new Intent(this.activity, PainScoreActivity.class).putExtra("painScoreFor", "SittingLift"), 2002);
    }
}
