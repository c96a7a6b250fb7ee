/*
 * Counts down the goal meter's connection dialog and ends the wait as soon as Bluetooth is on and
 * the tibia sensor is connected. Each tick takes the number shown in the dialog's timer text,
 * lowers it by one and writes it back, so the dialog's text holds the count. The dialog and the
 * running timer both belong to GoalMeterActivity and are reached through its static helpers.
 * Whether the timer stops early or runs out, the dialog is dismissed and the activity's timer
 * reference is set to null.
 */
package app.support;

import android.app.Dialog;
import android.os.CountDownTimer;

import androidx.appcompat.widget.AppCompatTextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlero.features.commonfeatures.goalmeter.GoalMeterActivity;
import com.lanlero.patient.R;

/**
 * The tibia reconnection countdown of the goal meter: as GoalMeterCountdownTimer, but it goes on
 * only once the patch and the tibia sensor are both connected again.
 */
public final class ReconnectCountdownTimer extends CountDownTimer {
    public final GoalMeterActivity activity;

    public ReconnectCountdownTimer(GoalMeterActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long l) {
        AppCompatTextView appCompatTextViewDialogConnectionTimer;
        AppCompatTextView appCompatTextViewDialogConnectionTimer2;
        Dialog dialog = GoalMeterActivity.getConnectionDialog(activity);
        CharSequence text = null;
        if (dialog != null && (appCompatTextViewDialogConnectionTimer2 = (AppCompatTextView) dialog.findViewById(ViewIds.dialogConnectionTimer)) != null) {
            text = appCompatTextViewDialogConnectionTimer2.getText();
        }
        // The count comes from the dialog, not from l: a shown "10" becomes 9 on this tick. The
        // text must hold a whole number, or parseInt throws NumberFormatException.
        int remaining = Integer.parseInt(String.valueOf(text)) - 1;
        Dialog dialog2 = GoalMeterActivity.getConnectionDialog(activity);
        if (dialog2 != null && (appCompatTextViewDialogConnectionTimer = (AppCompatTextView) dialog2.findViewById(ViewIds.dialogConnectionTimer)) != null) {
            appCompatTextViewDialogConnectionTimer.setText(String.valueOf(remaining));
        }
        // On an early stop the activity's stored timer is cancelled and cleared, so onFinish does
        // not run its own clean-up again.
        if ((GoalMeterActivity.isBluetoothEnabled(activity) && GoalMeterActivity.isTibiaConnected(activity))) {
            GoalMeterActivity.startConnection(activity);
            MaterialDialog connectionDialog = GoalMeterActivity.getConnectionDialog(activity);
            if (connectionDialog != null) {
                connectionDialog.dismiss();
            }
            CountDownTimer timer = GoalMeterActivity.getConnectionTimer(activity);
            if (timer != null) {
                timer.cancel();
            }
            GoalMeterActivity.setConnectionTimer(activity, null);
        }
    }

    @Override
    public void onFinish() {
        // The same check is made once more at the end. If it still fails, a warning is shown and
        // no connection is started.
        if (!(GoalMeterActivity.isBluetoothEnabled(activity) && GoalMeterActivity.isTibiaConnected(activity))) {
            GoalMeterActivity goalMeterActivity = activity;
            String string = goalMeterActivity.getString(R.string.ble_switched_off_aborting_warning);
            GoalMeterActivity.showMessage(goalMeterActivity, string);
        } else {
            GoalMeterActivity.startConnection(activity);
        }
        MaterialDialog connectionDialog = GoalMeterActivity.getConnectionDialog(activity);
        if (connectionDialog != null) {
            connectionDialog.dismiss();
        }
        GoalMeterActivity.setConnectionTimer(activity, null);
    }
}
