/*
 * Dialog callback that, on invoke, finishes the sitting lift activity with result code -1,
 * Activity.RESULT_OK, so the activity that started it receives RESULT_OK.
 */
package app.support;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlero.features.commonfeatures.sittingliftexercise.SittingLiftActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SittingLiftClickListener extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
   public final SittingLiftActivity activity;

   public final void onPositive(MaterialDialog it) {
      this.activity.setResult(-1);
      this.activity.finish();
   }

   @Override
   public Unit invoke(MaterialDialog p1) {
      this.onPositive((MaterialDialog)p1);
      return Unit.INSTANCE;
   }

   public SittingLiftClickListener(SittingLiftActivity activity) {
      super(1);
      this.activity = activity;
   }
}
