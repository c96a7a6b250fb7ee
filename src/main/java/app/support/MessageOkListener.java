/*
 * When invoked, this dialog callback routes the held goal meter screen through its own back-press
 * handling, so leaving follows the same path as pressing Back.
 */
package app.support;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlero.features.commonfeatures.goalmeter.GoalMeterActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * OK on the error message while leaving: leaves the screen.
 */
public final class MessageOkListener implements Function1<MaterialDialog, Unit> {
    public final GoalMeterActivity activity;

    public MessageOkListener(GoalMeterActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(MaterialDialog dialog) {
        this.activity.onBackPressed();
        return Unit.INSTANCE;
    }
}
