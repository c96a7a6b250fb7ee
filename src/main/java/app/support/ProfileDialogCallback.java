package app.support;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlero.features.patient.profile.ProfileActivity;

public final class ProfileDialogCallback extends LambdaBase implements UnaryFunction {

    public ProfileDialogCallback(ProfileActivity activity) {
        super(1);
        this.activity = activity;
    }

    /**
     * Dismisses the dialog first, then shows loading and runs the confirmed action.
     */
    public final void onConfirm(MaterialDialog it) {
        it.dismiss();
        ProfileActivity profileActivity = this.activity;
        profileActivity.showLoading(false);
        ProfileActivity.getPresenter(this.activity).performConfirmedAction();
    }

    @Override
    public Object invoke(Object dialog) {
        this.onConfirm((MaterialDialog) dialog);
        return KotlinUnit.INSTANCE ;
    }

    public final ProfileActivity activity;
}
