/*
 * Counts down a SittingLiftActivity reconnection dialog and ends the wait in one of two ways. Each
 * onTick decrements the number shown in the dialog. Once BLE is ready and the tibia patch is
 * connected, it requests the stop and ends the wait early. onFinish requests the stop the same
 * way, or, with no connection, closes the session with the Bluetooth-off warning. Both paths
 * dismiss the dialog and clear the activity's reconnect timer.
 */
package app.support;

import android.app.Dialog;
import android.os.CountDownTimer;

import androidx.appcompat.widget.AppCompatTextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlero.features.commonfeatures.sittingliftexercise.SittingLiftActivity;
import com.lanlero.patient.R;

import java.util.Collections;

public final class SittingLiftCountdownTimer extends CountDownTimer {
    public final SittingLiftActivity activity;


    public SittingLiftCountdownTimer(SittingLiftActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }


    @Override
    public void onFinish() {
        int count;
        if (SittingLiftActivity.isBleReady(this.activity) && SittingLiftActivity.isTibiaConnected(this.activity)) {
            SittingLiftActivity.invokeRequestStop(this.activity);
        } else {
            // Repetitions counted so far. Zero skips the data fill, but the end message still
            // shows, with a count of 0.
            count = SittingLiftActivity.getExerciseData(this.activity).getRepetitions();
            if (count > 0) {
                // The sort runs before invokeFillExerciseData, so that call gets the ROM list in
                // RomAngleComparator order.
                Collections.sort(SittingLiftActivity.getRomDataList(this.activity), new RomAngleComparator());
                SittingLiftActivity.invokeFillExerciseData(this.activity);
            }
            SittingLiftActivity screen = this.activity;
            String string = screen.getString(R.string.ble_switched_off_aborting_warning);
            SittingLiftActivity.invokeShowSessionEndMessage(screen, string, count, SittingLiftActivity.getTargetRepetitions(this.activity));
        }
        // Runs after either branch, so the dialog closes whether the stop was requested or the
        // session was aborted.
        MaterialDialog reconnectionDialog = SittingLiftActivity.getReconnectionDialog(this.activity);
        if (reconnectionDialog != null) {
            reconnectionDialog.dismiss();
        }
        SittingLiftActivity.setReconnectTimer(this.activity, null);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        AppCompatTextView appCompatTextView;
        CharSequence timerText;
        Dialog reconnectDialog = SittingLiftActivity.getReconnectionDialog(this.activity);
        if (reconnectDialog != null && (appCompatTextView = (AppCompatTextView) reconnectDialog.findViewById(ViewIds.dialogConnectionTimer)) != null) {
            timerText = appCompatTextView.getText();
        } else {
            timerText = null;
        }
        // The dialog and its timer view must exist and hold an integer. A null text becomes the
        // string "null" and parseInt throws NumberFormatException. A shown 30 is written back as
        // 29.
        int counter = Integer.parseInt(String.valueOf(timerText));
        Dialog dialog = SittingLiftActivity.getReconnectionDialog(this.activity);
        if (dialog != null) {
            appCompatTextView = (AppCompatTextView) dialog.findViewById(ViewIds.dialogConnectionTimer);
            if (appCompatTextView != null) {
                appCompatTextView.setText(String.valueOf(counter - 1));
            }
        }
        // The connection came back before the count ran out, so the stop is requested and the
        // dialog closed. The activity's reconnect timer is then cancelled; if that is this timer,
        // cancel also keeps onFinish from running.
        if (SittingLiftActivity.isBleReady(this.activity) && SittingLiftActivity.isTibiaConnected(this.activity)) {
            SittingLiftActivity.invokeRequestStop(this.activity);
            MaterialDialog reconnectionDialog = SittingLiftActivity.getReconnectionDialog(this.activity);
            if (reconnectionDialog != null) {
                reconnectionDialog.dismiss();
            }
            CountDownTimer reconnectTimer = SittingLiftActivity.getReconnectTimer(this.activity);
            if (reconnectTimer != null) {
                reconnectTimer.cancel();
            }
            SittingLiftActivity.setReconnectTimer(this.activity, null);
        }
    }
}
