package app.support;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlero.features.commonfeatures.sittingliftexercise.SittingLiftActivity;

/**
 * One-argument dialog callback. invoke casts its argument to MaterialDialog, so any other type
 * throws ClassCastException.
 */
public final class SittingLiftDialogAction extends Lambda implements UnaryFunction {
    public final SittingLiftActivity this$0;

    public SittingLiftDialogAction(SittingLiftActivity sittingLiftActivity) {
        super(1);
        this.this$0 = sittingLiftActivity;
    }

    @Override // UnaryFunction
    public Object invoke(Object materialDialog) {
        onDialogAction((MaterialDialog) materialDialog);
        return KotlinUnit.INSTANCE;
    }

    public final void onDialogAction(MaterialDialog materialDialog) {
        Intrinsics.b(materialDialog, "it");
        // Resets the activity's device-fallen-shown flag to false.
        SittingLiftActivity.setDeviceFallenShown(this.this$0, false);
    }
}
