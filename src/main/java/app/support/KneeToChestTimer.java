/*
 * Drives the reconnection dialog during a knee-to-chest session. Each tick lowers the number shown
 * in the dialog's timer text by one. If BLE comes back during a tick, it requests a stop,
 * dismisses the dialog and cancels and clears the reconnect timer. If time runs out, it ends the
 * session with the aborted warning, or requests a stop if BLE is ready by then. Either way it then
 * dismisses the dialog and clears the timer.
 */
package app.support;

import android.app.Dialog;
import android.os.CountDownTimer;

import androidx.appcompat.widget.AppCompatTextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlero.features.commonfeatures.kneetochest.KneeToChestActivity;
import com.lanlero.patient.R;

import java.util.Collections;

public final class KneeToChestTimer extends CountDownTimer {



    public final KneeToChestActivity activity;



    public KneeToChestTimer(KneeToChestActivity owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = owner;
    }

    public void onFinish() {
        // BLE still down when time runs out means the session ends with results, not a plain stop.
        if(!KneeToChestActivity.isBleReady(this.activity)) {

            final int repetitions =  KneeToChestActivity.getExerciseData(this.activity).getRepetitions();

            // With no repetitions there is no ROM data to sort or fill, yet the end message still
            // shows 0 against the target.
            if(repetitions > 0) {
            // Sorting comes first, so the fill step sees the list in RomAngleComparator order.
            Collections.sort( KneeToChestActivity.getRomDataList(this.activity), new RomAngleComparator());

                KneeToChestActivity.invokeFillExerciseData(this.activity);
            }
            KneeToChestActivity owner =  this.activity;

            String ble_switched_off_aborting_warning = owner.getString(R.string.ble_switched_off_aborting_warning);

            KneeToChestActivity.invokeShowSessionEndMessage( owner, ble_switched_off_aborting_warning, repetitions,  KneeToChestActivity.getTargetRepetitions(this.activity));

        } else {

            KneeToChestActivity.invokeRequestStop(this.activity);

        }

        MaterialDialog dialog =  KneeToChestActivity.getReconnectionDialog(this.activity);

        if(dialog != null) {
            dialog.dismiss();
        }
        // Clearing the reference tells the activity that no reconnect countdown is running.
        KneeToChestActivity.setReconnectTimer(this.activity, (CountDownTimer)null);

    }

    public void onTick(long millisUntilFinished) {
        Dialog dialog =  KneeToChestActivity.getReconnectionDialog(this.activity);
        AppCompatTextView timerView;

        AppCompatTextView activity;
        CharSequence timerText;
        if(dialog != null && (timerView = (AppCompatTextView)dialog.findViewById( ViewIds.dialogConnectionTimer)) != null) {
            timerText = timerView.getText();
        } else {
            timerText = null;
        }

        // The count comes from the shown text, not from millisUntilFinished, so "10" is shown next
        // as "9".
        int remaining = Integer.parseInt(String.valueOf(timerText)) - 1;

        Dialog currentDialog =  KneeToChestActivity.getReconnectionDialog(this.activity);
        if(currentDialog != null && (activity = (AppCompatTextView)currentDialog.findViewById( ViewIds.dialogConnectionTimer)) != null) {
            activity.setText((CharSequence)String.valueOf(remaining));
        }

        // BLE coming back stops the countdown early, and onFinish then never runs.
        if( KneeToChestActivity.isBleReady(this.activity)) {

            KneeToChestActivity.invokeRequestStop(this.activity);

            MaterialDialog reconnectionDialog =  KneeToChestActivity.getReconnectionDialog(this.activity);
            if(reconnectionDialog != null) {
                reconnectionDialog.dismiss();
            }

            // Cancelling the held timer stops its further ticks and its onFinish.
            CountDownTimer timer =  KneeToChestActivity.getReconnectTimer(this.activity);
            if(timer != null) {
                timer.cancel();
            }

            KneeToChestActivity.setReconnectTimer(this.activity, (CountDownTimer)null);
        }
    }
}
