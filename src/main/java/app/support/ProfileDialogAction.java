package app.support;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlero.features.patient.profile.ProfileActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ProfileDialogAction extends Lambda implements UnaryFunction {

    public final ProfileActivity activity;

    public ProfileDialogAction(ProfileActivity profileActivity) {
        super(1);
        this.activity = profileActivity;
    }


    /**
     * First shows the "logs sent failed" dialog (showLogsSentResult(false)), then asks the
     * presenter to reset the TracPatch through resetTracPatch. The clicked dialog itself is not
     * used.
     */
    public final void onPositiveClick(MaterialDialog materialDialog) {
        Intrinsics.checkParameterIsNotNull(materialDialog, "it");
        this.activity.showLogsSentResult(false);
        ProfileActivity.getPresenter(this.activity).resetTracPatch(this.activity.getActivity());
    }

    @Override
    public Object invoke(Object value) {
        // The argument must be a MaterialDialog, or the cast throws ClassCastException.
        onPositiveClick((MaterialDialog) value);
        return KotlinUnit.INSTANCE;
    }


}
