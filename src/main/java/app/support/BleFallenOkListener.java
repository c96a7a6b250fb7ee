/*
 * A Kotlin-callable OK handler for a GoalMeterActivity dialog: invoking it clears the activity's
 * paused flag through a static setter and returns Unit.
 */
package app.support;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlero.features.commonfeatures.goalmeter.GoalMeterActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * OK on the fall/detach dialog shown while idle: allows the next one.
 */
public final class BleFallenOkListener implements Function1<MaterialDialog, Unit> {
    public final GoalMeterActivity activity;

    public BleFallenOkListener(GoalMeterActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(MaterialDialog dialog) {
        // This is the listener's only effect; it does not dismiss the dialog itself.
        GoalMeterActivity.setPaused(this.activity, false);
        return Unit.INSTANCE;
    }
}
