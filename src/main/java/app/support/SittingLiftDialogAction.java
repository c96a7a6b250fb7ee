/*
 * Wraps a dialog action as a one-argument Kotlin function. When invoked with the dialog, it
 * null-checks the dialog, clears the sitting-lift activity's device-fallen-shown flag, and returns
 * Unit.
 */
package app.support;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlero.features.commonfeatures.sittingliftexercise.SittingLiftActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class SittingLiftDialogAction extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
    public final SittingLiftActivity this$0;

    public SittingLiftDialogAction(SittingLiftActivity sittingLiftActivity) {
        // The 1 passed to Lambda is this function's arity, its single dialog argument.
        super(1);
        this.this$0 = sittingLiftActivity;
    }

    @Override // UnaryFunction
    public Unit invoke(MaterialDialog materialDialog) {
        onDialogAction(materialDialog);
        return Unit.INSTANCE;
    }

    public final void onDialogAction(MaterialDialog materialDialog) {
        Intrinsics.checkNotNullParameter(materialDialog, "it");
        SittingLiftActivity.setDeviceFallenShown(this.this$0, false);
    }
}
