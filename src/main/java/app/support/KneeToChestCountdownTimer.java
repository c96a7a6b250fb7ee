/*
 * Drives the reconnection countdown dialog of KneeToChestActivity. Each tick lowers the number
 * shown in the dialog's timer text by one, and as soon as BLE is ready and the tibia is connected
 * it requests a stop, dismisses the dialog and cancels itself. On finish it requests a stop if the
 * connection is back. Otherwise it finalises any recorded repetitions and shows the session end
 * message with the BLE-off warning. Both ends dismiss the dialog and clear the activity's timer
 * reference.
 */
package app.support;

import android.app.Dialog;
import android.os.CountDownTimer;

import androidx.appcompat.widget.AppCompatTextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlero.features.commonfeatures.kneetochest.KneeToChestActivity;
import com.lanlero.patient.R;

import java.util.Collections;

public final class KneeToChestCountdownTimer extends CountDownTimer {
    public final KneeToChestActivity activity;


    public KneeToChestCountdownTimer(KneeToChestActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }


    @Override
    public void onFinish() {
        int count;
        // Both checks must hold for the connection to count as restored; if either fails, the
        // session is ended.
        if (KneeToChestActivity.isBleReady(this.activity) && KneeToChestActivity.isTibiaConnected(this.activity)) {
            KneeToChestActivity.invokeRequestStop(this.activity);
        } else {
            // With zero repetitions the ROM data is neither sorted nor filled, but the end message
            // is still shown with a count of 0.
            count = KneeToChestActivity.getExerciseData(this.activity).getRepetitions();
            if (count > 0) {
                // Sorts the activity's ROM list in place with RomAngleComparator before the
                // exercise data is filled.
                Collections.sort(KneeToChestActivity.getRomDataList(this.activity), new RomAngleComparator());
                KneeToChestActivity.invokeFillExerciseData(this.activity);
            }
            KneeToChestActivity kneeToChestActivity = this.activity;
            String string = kneeToChestActivity.getString(R.string.ble_switched_off_aborting_warning);
            KneeToChestActivity.invokeShowSessionEndMessage(kneeToChestActivity, string, count, KneeToChestActivity.getTargetRepetitions(this.activity));
        }
        MaterialDialog reconnectionDialog = KneeToChestActivity.getReconnectionDialog(this.activity);
        if (reconnectionDialog != null) {
            reconnectionDialog.dismiss();
        }
        // Clears the activity's reference so that it no longer sees a running reconnect timer.
        KneeToChestActivity.setReconnectTimer(this.activity, null);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        AppCompatTextView appCompatTextView;
        CharSequence timerText;
        Dialog reconnectDialog = KneeToChestActivity.getReconnectionDialog(this.activity);
        // The next value comes from the dialog's current text, not from millisUntilFinished. If
        // the dialog or its timer view is missing, the text is null, String.valueOf gives "null",
        // and parseInt throws NumberFormatException.
        if (reconnectDialog != null && (appCompatTextView = (AppCompatTextView) reconnectDialog.findViewById(ViewIds.dialogConnectionTimer)) != null) {
            timerText = appCompatTextView.getText();
        } else {
            timerText = null;
        }
        int counter = Integer.parseInt(String.valueOf(timerText));
        Dialog dialog = KneeToChestActivity.getReconnectionDialog(this.activity);
        if (dialog != null) {
            appCompatTextView = (AppCompatTextView) dialog.findViewById(ViewIds.dialogConnectionTimer);
            if (appCompatTextView != null) {
                // For example, a displayed "20" becomes "19". The count starts from whatever text
                // the dialog was given.
                appCompatTextView.setText(String.valueOf(counter - 1));
            }
        }
        // Checks for a restored connection on every tick, so the countdown can end before
        // onFinish; cancelling here stops the remaining ticks.
        if (KneeToChestActivity.isBleReady(this.activity) && KneeToChestActivity.isTibiaConnected(this.activity)) {
            KneeToChestActivity.invokeRequestStop(this.activity);
            MaterialDialog reconnectionDialog = KneeToChestActivity.getReconnectionDialog(this.activity);
            if (reconnectionDialog != null) {
                reconnectionDialog.dismiss();
            }
            CountDownTimer reconnectTimer = KneeToChestActivity.getReconnectTimer(this.activity);
            if (reconnectTimer != null) {
                reconnectTimer.cancel();
            }
            KneeToChestActivity.setReconnectTimer(this.activity, null);
        }
    }
}
