/*
 * A Kotlin one-argument function for a Material dialog callback: given a non-null dialog, it
 * passes the stored activity and context to BaseActivity.onDialogConfirmed and returns Unit.
 */
package app.support;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DialogConfirmAction extends Lambda implements Function1 {
   public final BaseActivity activity;
   public final Context context;

   public DialogConfirmAction(BaseActivity activity, Context context) {
      super(1);
      this.activity = activity;
      this.context = context;
   }

   public final void invoke(MaterialDialog it) {
      Intrinsics.checkParameterIsNotNull(it, "it");
      BaseActivity.onDialogConfirmed(this.activity, this.context);
   }

   @Override
   public Object invoke(Object dialog) {
      // A non-dialog argument fails the cast; a null passes the cast and then fails the null
      // check.
      this.invoke((MaterialDialog) dialog);
      return Unit.INSTANCE;
   }
}
