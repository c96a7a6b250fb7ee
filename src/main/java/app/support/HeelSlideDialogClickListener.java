/*
 * On click, dismisses the given dialog and then asks the heel-slide activity to show its
 * pain-score dialog for the stored exercise ID and repetition.
 */
package app.support;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlero.features.commonfeatures.heelslideexercise.HeelSlideActivity;

public final class HeelSlideDialogClickListener implements View.OnClickListener {
    public final HeelSlideActivity this$0;
    public final MaterialDialog $dialog;
    public final int $exerciseId;
    public final int $rep;

    public HeelSlideDialogClickListener(HeelSlideActivity heelSlideActivity, MaterialDialog materialDialog, int exerciseId, int rep) {
        this.this$0 = heelSlideActivity;
        this.$dialog = materialDialog;
        this.$exerciseId = exerciseId;
        this.$rep = rep;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The dismissal comes first, so this dialog is closed before the pain-score dialog is
        // requested.
        this.$dialog.dismiss();
        HeelSlideActivity.callShowPainScoreDialog(this.this$0, this.$exerciseId, this.$rep);
    }
}
