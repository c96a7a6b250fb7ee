/*
 * One-argument Kotlin-style callback for a MaterialDialog action that finishes the SurveyActivity,
 * whatever the dialog.
 */
package app.support;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlero.features.patient.survey.SurveyActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SurveyFinishCallback extends Lambda implements UnaryFunction {

    public final SurveyActivity activity;

    public final void onDialogAction(MaterialDialog dialog) {
        Intrinsics.checkParameterIsNotNull(dialog, "it");
        activity.finish();
    }

    @Override
    public Object invoke(Object origin) {
        // The argument must be a MaterialDialog: another type fails the cast, and null fails the
        // not-null check.
        this.onDialogAction((MaterialDialog) origin);
        return KotlinUnit.INSTANCE;
    }

    public SurveyFinishCallback(SurveyActivity activity) {
        // Arity 1 for Kotlin's Lambda bookkeeping.
        super(1);
        this.activity = activity;
    }
}
