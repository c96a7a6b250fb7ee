package app.support;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlero.features.commonfeatures.sittingliftexercise.SittingLiftActivity;

public final class SittingLiftDialogAction2 extends Lambda implements UnaryFunction {
   public final SittingLiftActivity activity;

   public SittingLiftDialogAction2(SittingLiftActivity activity) {
      super(1);
      this.activity = activity;
   }

   /**
    * Marks the activity completed, then sends its current progress to the presenter. A null dialog
    * throws before either step.
    */
   public final void invoke(MaterialDialog it) {
      Intrinsics.checkParameterIsNotNull(it, "it");
      SittingLiftActivity.setCompleted(this.activity, true);
      SittingLiftActivity.getPresenter(this.activity).updateProgress(this.activity.getProgress());
   }

   @Override
   public Object invoke(Object dialog) {
      this.invoke((MaterialDialog) dialog);
      return Unit.INSTANCE;
   }
}
