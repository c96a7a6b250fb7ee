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
     * Clears the busy state first, then asks the presenter to confirm. The clicked dialog itself
     * is not used. Confirming is the presenter's resetTracPatch.
     */
    public final void onPositiveClick(MaterialDialog materialDialog) {
        Intrinsics.checkParameterIsNotNull(materialDialog, "it");
        this.activity.setBusy(false);
        ProfileActivity.getPresenter(this.activity).resetTracPatch(this.activity.getActivity());
    }

    @Override
    public Object invoke(Object value) {
        // The argument must be a MaterialDialog, or the cast throws ClassCastException.
        onPositiveClick((MaterialDialog) value);
        return KotlinUnit.INSTANCE;
    }


}
