/*
 * Counts down the same SittingLiftActivity reconnection dialog, but tests the connection with
 * isBleReady alone and never checks the tibia patch. Each onTick decrements the dialog's number
 * and ends the wait early once BLE is ready. onFinish requests the stop when BLE is ready, or else
 * closes the session with the Bluetooth-off warning. Both paths then dismiss the dialog and clear
 * the reconnect timer.
 */
package app.support;

import android.app.Dialog;
import android.os.CountDownTimer;

import androidx.appcompat.widget.AppCompatTextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlero.features.commonfeatures.sittingliftexercise.SittingLiftActivity;
import com.lanlero.patient.R;

import java.util.Collections;

public final class SittingLiftTimer extends CountDownTimer {



    public final SittingLiftActivity activity;



    public SittingLiftTimer(SittingLiftActivity owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = owner;
    }

    public void onFinish() {
        // BLE is still not ready at the end, so the session closes with whatever repetitions were
        // counted. Exercise data is filled only when there is at least one.
        if(!SittingLiftActivity.isBleReady(this.activity)) {

            final int repetitions =  SittingLiftActivity.getExerciseData(this.activity).getRepetitions();

            if(repetitions > 0) {
            // The sort comes first, so invokeFillExerciseData works on the list in
            // RomAngleComparator order.
            Collections.sort( SittingLiftActivity.getRomDataList(this.activity), new RomAngleComparator());

                SittingLiftActivity.invokeFillExerciseData(this.activity);
            }
            SittingLiftActivity owner =  this.activity;

            String ble_switched_off_aborting_warning = owner.getString(R.string.ble_switched_off_aborting_warning);

            SittingLiftActivity.invokeShowSessionEndMessage( owner, ble_switched_off_aborting_warning, repetitions,  SittingLiftActivity.getTargetRepetitions(this.activity));

        } else {

            SittingLiftActivity.invokeRequestStop(this.activity);

        }

        MaterialDialog dialog =  SittingLiftActivity.getReconnectionDialog(this.activity);

        if(dialog != null) {
            dialog.dismiss();
        }
        // Cleared on both branches, so the activity keeps no reference to a finished timer.
        SittingLiftActivity.setReconnectTimer(this.activity, (CountDownTimer)null);

    }

    public void onTick(long millisUntilFinished) {
        Dialog dialog =  SittingLiftActivity.getReconnectionDialog(this.activity);
        AppCompatTextView timerView;

        AppCompatTextView activity;
        CharSequence timerText;
        if(dialog != null && (timerView = (AppCompatTextView)dialog.findViewById( ViewIds.dialogConnectionTimer)) != null) {
            timerText = timerView.getText();
        } else {
            timerText = null;
        }

        // Throws NumberFormatException when the dialog or its timer view is missing, since the
        // null text becomes "null". A shown 5 gives remaining 4.
        int remaining = Integer.parseInt(String.valueOf(timerText)) - 1;

        Dialog currentDialog =  SittingLiftActivity.getReconnectionDialog(this.activity);
        if(currentDialog != null && (activity = (AppCompatTextView)currentDialog.findViewById( ViewIds.dialogConnectionTimer)) != null) {
            activity.setText((CharSequence)String.valueOf(remaining));
        }

        // BLE became ready mid-count, so this does the same teardown as onFinish's ready branch
        // and also cancels the held reconnect timer. If that is this timer, no further ticks or
        // onFinish follow.
        if( SittingLiftActivity.isBleReady(this.activity)) {

            SittingLiftActivity.invokeRequestStop(this.activity);

            MaterialDialog reconnectionDialog =  SittingLiftActivity.getReconnectionDialog(this.activity);
            if(reconnectionDialog != null) {
                reconnectionDialog.dismiss();
            }

            CountDownTimer timer =  SittingLiftActivity.getReconnectTimer(this.activity);
            if(timer != null) {
                timer.cancel();
            }

            SittingLiftActivity.setReconnectTimer(this.activity, (CountDownTimer)null);
        }
    }
}
