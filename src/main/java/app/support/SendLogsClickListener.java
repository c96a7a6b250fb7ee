package app.support;

import android.view.View;

import com.lanlero.features.patient.profile.ProfileActivity;

/**
 * The Send logs row: with storage permission granted, the send-logs prompt opens.
 */
public final class SendLogsClickListener implements View.OnClickListener {
    public final ProfileActivity activity;

    public SendLogsClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Dialog mode 1: a storage grant opens the send-logs prompt.
        ProfileActivity.setDialogMode(this.activity, 1);
        ProfileActivity.requestStoragePermission(this.activity);
    }
}
