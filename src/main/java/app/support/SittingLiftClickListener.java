package app.support;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlero.features.commonfeatures.sittingliftexercise.SittingLiftActivity;

/**
 * Positive-button callback that ends the exercise screen.
 */
public final class SittingLiftClickListener extends FunctionBase2 implements UnaryFunction {
   public final SittingLiftActivity activity;

   public final void onPositive(MaterialDialog it) {
      // -1 is Activity.RESULT_OK, delivered to the caller as the activity finishes.
      this.activity.setResult(-1);
      this.activity.finish();
   }

   @Override
   public Object invoke(Object p1) {
      this.onPositive((MaterialDialog)p1);
      return UnitValue.INSTANCE;
   }

   public SittingLiftClickListener(SittingLiftActivity activity) {
      super(1);
      this.activity = activity;
   }
}
