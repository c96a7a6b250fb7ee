package app.support;

import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlero.features.patient.profile.ProfileActivity;
import com.lanlero.patient.R;

/**
 * Submit in the patch dialog: the femur name must start with TPF_ and the tibia name with TPT_
 * (as on the scan screen); valid names are posted, and the answer comes back to onPatchNamesSaveResult.
 */
public final class DialogSubmitClickListener implements View.OnClickListener {
    public final ProfileActivity activity;
    public final MaterialDialog dialog;

    public DialogSubmitClickListener(ProfileActivity activity, MaterialDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        String femurName = ((EditText) dialog.findViewById(R.id.etFemurName)).getText().toString().trim();
        String tibiaName = ((EditText) dialog.findViewById(R.id.etTibiaName)).getText().toString().trim();
        if (!femurName.toUpperCase().startsWith("TPF_")) {
            activity.showMessageDialog(activity, activity.getString(R.string.not_femur), false);
        } else if (!tibiaName.toUpperCase().startsWith("TPT_")) {
            activity.showMessageDialog(activity, activity.getString(R.string.not_tibia), false);
        } else {
            activity.showLoading(false);
            ProfileActivity.getPresenter(activity).updatePatientDevices(femurName, tibiaName);
        }
    }
}
