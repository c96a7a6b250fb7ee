/*
 * Kotlin Function1 run with the dialog when an alert on the heel-slide screen is confirmed. It
 * clears the two activity flags set through setDeviceFallen and setAlertShown, then either shows
 * the exercise-complete dialog or resets the screen.
 */
package app.support;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlero.features.commonfeatures.heelslideexercise.HeelSlideActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class HeelSlideDialogAction extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
    public final HeelSlideActivity activity;
    public final int startPosition;
    public final int count;

    public HeelSlideDialogAction(HeelSlideActivity activity, int position, int i) {
        // Arity 1 matches the single MaterialDialog argument of invoke.
        super(1);
        this.activity = activity;
        this.startPosition = position;
        this.count = i;
    }

    public final void onConfirm(MaterialDialog dialog) {
        Intrinsics.checkParameterIsNotNull(dialog, "it");
        HeelSlideActivity.setDeviceFallen(this.activity, false);
        HeelSlideActivity.setAlertShown(this.activity, false);
        // A startPosition above zero opens the completion dialog with startPosition and count;
        // zero or a negative value resets the UI instead. For example, 3 shows the dialog with (3,
        // count), and 0 resets.
        if (this.startPosition > 0) {
            HeelSlideActivity.callShowExerciseCompleteDialog(this.activity, this.startPosition, this.count);
        } else {
            HeelSlideActivity.callResetUi(this.activity);
        }
    }

    @Override
    public Unit invoke(MaterialDialog obj) {
        onConfirm(obj);
        return Unit.INSTANCE;
    }
}
