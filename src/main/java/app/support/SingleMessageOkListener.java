/*
 * Adapts a Kotlin Function1 dialog callback to the sit to stand screen. On invoke it runs the
 * screen's two static helpers on the stored activity, the flag step before the view step, and
 * returns Unit.INSTANCE, the value Function1 needs.
 */
package app.support;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlero.features.commonfeatures.sittostandexercise.SitToStandActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * OK on the rollback message: clears the message flags and resets the screen.
 */
public final class SingleMessageOkListener implements Function1<MaterialDialog, Unit> {
    public final SitToStandActivity activity;

    public SingleMessageOkListener(SitToStandActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(MaterialDialog dialog) {
        SitToStandActivity.clearMessageFlags(this.activity);
        SitToStandActivity.resetExerciseView(this.activity);
        return Unit.INSTANCE;
    }
}
