package app.support;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlero.features.commonfeatures.heelslideexercise.HeelSlideActivity;

/**
 * Positive-button callback for the heel slide exit dialog.
 */
public final class HeelSlideClickListener2 extends FunctionBase2 implements UnaryFunction {
   public final HeelSlideActivity activity;

   public final void onPositive(MaterialDialog it) {
      // The back-requested flag is set before the presenter handles back.
      HeelSlideActivity.setBackRequested(this.activity, true);
      HeelSlideActivity.getPresenter(this.activity).handleBack(this.activity.getActivity());
   }

   @Override
   public Object invoke(Object p1) {
      this.onPositive((MaterialDialog)p1);
      return UnitValue.INSTANCE;
   }

   public HeelSlideClickListener2(HeelSlideActivity activity) {
      super(1);
      this.activity = activity;
   }
}
