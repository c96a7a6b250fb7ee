/*
 * A click listener bound to one dialog and one HeelSlideActivity; it reaches the activity's
 * presenter and progress through static accessors on HeelSlideActivity rather than through fields
 * of its own.
 */
package app.support;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlero.features.commonfeatures.heelslideexercise.HeelSlideActivity;

public final class HeelSlideDialogClickListener2 implements View.OnClickListener {
   public final MaterialDialog dialog;
   public final HeelSlideActivity activity;
   public final int firstValue;
   public final int secondValue;

   public HeelSlideDialogClickListener2(MaterialDialog dialog, HeelSlideActivity activity, int firstValue, int secondValue) {
      this.dialog = dialog;
      this.activity = activity;
      this.firstValue = firstValue;
      this.secondValue = secondValue;
   }

   /**
    * Ignores the clicked view. Sends the session with its pain scores, then closes the dialog.
    */
   @Override
   public final void onClick(View view) {
      HeelSlideActivity.getPresenter(this.activity).sendExerciseData(HeelSlideActivity.getProgress(this.activity));
      // The dismiss comes after the send, so if the send throws, the dialog stays open.
      this.dialog.dismiss();
   }
}
