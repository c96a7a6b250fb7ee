package app.support;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlero.features.commonfeatures.sittingliftexercise.SittingLiftActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class SittingLiftDialogAction2 extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
   public final SittingLiftActivity activity;

   public SittingLiftDialogAction2(SittingLiftActivity activity) {
      super(1);
      this.activity = activity;
   }

   /**
    * Yes on the exit warning: marks the exit, then stops the stream; the stop then leaves. A null
    * dialog throws before either step.
    */
   public final void onConfirm(MaterialDialog it) {
      Intrinsics.checkParameterIsNotNull(it, "it");
      SittingLiftActivity.setCompleted(this.activity, true);
      SittingLiftActivity.getPresenter(this.activity).stopRom(this.activity);
   }

   @Override
   public Unit invoke(MaterialDialog dialog) {
      this.onConfirm(dialog);
      return Unit.INSTANCE;
   }
}
