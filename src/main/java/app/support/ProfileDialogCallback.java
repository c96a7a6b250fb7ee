/*
 * One-argument function invoked with a MaterialDialog from the profile screen. It closes the
 * dialog, shows the activity's loading state, asks the activity's presenter to log out, and
 * returns the Unit instance.
 */
package app.support;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlero.features.patient.profile.ProfileActivity;

import kotlin.jvm.internal.Lambda;

public final class ProfileDialogCallback extends Lambda implements UnaryFunction {

    public ProfileDialogCallback(ProfileActivity activity) {
        super(1);
        this.activity = activity;
    }

    /**
     * Dismisses the dialog first, then shows loading and runs the confirmed action (the presenter's logout).
     */
    public final void onConfirm(MaterialDialog it) {
        it.dismiss();
        ProfileActivity profileActivity = this.activity;
        profileActivity.showLoading(false);
        ProfileActivity.getPresenter(this.activity).logout();
    }

    @Override
    public Object invoke(Object dialog) {
        // The cast requires a MaterialDialog argument; any other type throws ClassCastException
        // before anything is dismissed.
        this.onConfirm((MaterialDialog) dialog);
        return KotlinUnit.INSTANCE ;
    }

    public final ProfileActivity activity;
}
