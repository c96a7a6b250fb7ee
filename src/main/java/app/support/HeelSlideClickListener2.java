/*
 * Dialog callback that, on invoke, marks the heel slide activity as having requested back
 * navigation and then calls its presenter's stopRomService with the activity.
 */
package app.support;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlero.features.commonfeatures.heelslideexercise.HeelSlideActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class HeelSlideClickListener2 extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
   public final HeelSlideActivity activity;

   public final void onPositive(MaterialDialog it) {
      HeelSlideActivity.setBackRequested(this.activity, true);
      HeelSlideActivity.getPresenter(this.activity).stopRomService(this.activity);
   }

   @Override
   public Unit invoke(MaterialDialog p1) {
      this.onPositive((MaterialDialog)p1);
      return Unit.INSTANCE;
   }

   public HeelSlideClickListener2(HeelSlideActivity activity) {
      super(1);
      this.activity = activity;
   }
}
