/*
 * Drives the reconnection countdown dialog of SitToStandActivity. Each tick lowers the number in
 * the dialog's timer text by one, and once the device and the tibia are both connected it stops
 * the exercise, dismisses the dialog and cancels itself. On finish it stops the exercise if both
 * are connected. Otherwise it sorts and fills the recorded data when there are repetitions, then
 * shows the result dialog with the BLE-off warning. In every case the dialog is dismissed and the
 * activity's timer reference is cleared.
 */
package app.support;

import android.app.Dialog;
import android.os.CountDownTimer;

import androidx.appcompat.widget.AppCompatTextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlero.features.commonfeatures.sittostandexercise.SitToStandActivity;
import com.lanlero.patient.R;

import java.util.Collections;

public final class SitToStandCountdownTimer extends CountDownTimer {
    public final SitToStandActivity activity;


    public SitToStandCountdownTimer(SitToStandActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }


    @Override
    public void onFinish() {
        int count;
        // The device connection and the tibia connection must both be present for the session to
        // continue; otherwise it is ended.
        if (SitToStandActivity.isDeviceConnected(this.activity) && SitToStandActivity.isTibiaConnected(this.activity)) {
            SitToStandActivity.stopExercise(this.activity);
        } else {
            // With zero repetitions populateExerciseData is skipped, but the result dialog still
            // shows a count of 0 against the target.
            count = SitToStandActivity.getExerciseData(this.activity).getRepetitions();
            if (count > 0) {
                // Sorts the ROM list in place with RomAngleComparator before populateExerciseData
                // runs.
                Collections.sort(SitToStandActivity.getRomDataList(this.activity), new RomAngleComparator());
                SitToStandActivity.populateExerciseData(this.activity);
            }
            SitToStandActivity sitToStandActivity = this.activity;
            String string = sitToStandActivity.getString(R.string.ble_switched_off_aborting_warning);
            SitToStandActivity.showResultDialog(sitToStandActivity, string, count, SitToStandActivity.getTargetRepetitions(this.activity));
        }
        MaterialDialog reconnectionDialog = SitToStandActivity.getReconnectionDialog(this.activity);
        if (reconnectionDialog != null) {
            reconnectionDialog.dismiss();
        }
        // Clears the activity's reference so that it no longer sees a running reconnect timer.
        SitToStandActivity.setReconnectTimer(this.activity, null);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        AppCompatTextView timerView;
        CharSequence timerText;
        Dialog reconnectDialog = SitToStandActivity.getReconnectionDialog(this.activity);
        // The value is read from the dialog text rather than from millisUntilFinished. If the
        // dialog or its view is missing, parseInt receives "null" and throws
        // NumberFormatException.
        if (reconnectDialog != null && (timerView = (AppCompatTextView) reconnectDialog.findViewById(ViewIds.dialogConnectionTimer)) != null) {
            timerText = timerView.getText();
        } else {
            timerText = null;
        }
        int secUntilFinished = Integer.parseInt(String.valueOf(timerText));
        AppCompatTextView textViewTimeLeft = SitToStandActivity.getReconnectionDialog(this.activity) != null ?
                (AppCompatTextView) SitToStandActivity.getReconnectionDialog(this.activity)
                        .findViewById(ViewIds.dialogConnectionTimer) : null;

        if (textViewTimeLeft != null) {
            // For example, "15" becomes "14"; the starting number is whatever the dialog was
            // given.
            textViewTimeLeft.setText(String.valueOf(secUntilFinished - 1));
        }
        // Checked on every tick, so a reconnection ends the countdown early and cancels the
        // timer's remaining ticks.
        if (SitToStandActivity.isDeviceConnected(this.activity) && SitToStandActivity.isTibiaConnected(this.activity)) {
            SitToStandActivity.stopExercise(this.activity);
            MaterialDialog reconnectionDialog = SitToStandActivity.getReconnectionDialog(this.activity);
            if (reconnectionDialog != null) {
                reconnectionDialog.dismiss();
            }
            CountDownTimer reconnectTimer = SitToStandActivity.getReconnectTimer(this.activity);
            if (reconnectTimer != null) {
                reconnectTimer.cancel();
            }
            SitToStandActivity.setReconnectTimer(this.activity, null);
        }
    }
}
