/*
 * Runs the reconnection countdown for a sit-to-stand session. Each tick lowers the dialog's
 * displayed number by one. If the device reconnects during a tick, it stops the exercise,
 * dismisses the dialog and cancels and clears the reconnect timer. At the end, a
 * still-disconnected device leads to sorting and filling of ROM data when there were repetitions,
 * then the result dialog with the aborted warning. Otherwise the exercise is stopped. The dialog
 * is then dismissed and the timer cleared.
 */
package app.support;

import android.app.Dialog;
import android.os.CountDownTimer;

import androidx.appcompat.widget.AppCompatTextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlero.features.commonfeatures.sittostandexercise.SitToStandActivity;
import com.lanlero.patient.R;

import java.util.Collections;

public final class SitToStandTimer extends CountDownTimer {

    public final SitToStandActivity activity;



    public SitToStandTimer(SitToStandActivity owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = owner;
    }

    public void onFinish() {

        // A device still disconnected at the deadline ends the session with a result dialog, not a
        // plain stop.
        if(!SitToStandActivity.isDeviceConnected(this.activity)) {
            int repetitions =  SitToStandActivity.getExerciseData(this.activity).getRepetitions();

            // Zero repetitions skips the sort and fill, but the result dialog still shows 0
            // against the target.
            if(repetitions > 0) {
                // populateExerciseData runs after this sort, so it sees the list in
                // RomAngleComparator order.
                Collections.sort( SitToStandActivity.getRomDataList(this.activity), new RomAngleComparator());

                SitToStandActivity.populateExerciseData(this.activity);
            }

            SitToStandActivity owner =    this.activity;

            String ble_switched_off_aborting_warning = owner.getString(R.string.ble_switched_off_aborting_warning);
            SitToStandActivity.showResultDialog( owner, ble_switched_off_aborting_warning, repetitions,  SitToStandActivity.getTargetRepetitions(this.activity));

        } else {
            SitToStandActivity.stopExercise(this.activity);
        }
        MaterialDialog dialog =   SitToStandActivity.getReconnectionDialog(this.activity);

        if(dialog != null) {
            dialog.dismiss();
        }
        // Leaving no reconnect timer on the activity marks the countdown as over.
        SitToStandActivity.setReconnectTimer( this.activity, (CountDownTimer)null);
    }

    public void onTick(long millisUntilFinished) {
        Dialog dialog =  SitToStandActivity.getReconnectionDialog(this.activity);
        AppCompatTextView timerView;

        AppCompatTextView activity;
        CharSequence timerText;
        if(dialog != null && (timerView = (AppCompatTextView)dialog.findViewById( ViewIds.dialogConnectionTimer)) != null) {
            timerText = timerView.getText();
        } else {
            timerText = null;
        }

        // The countdown shown follows the dialog text, dropping "5" to "4", and does not depend on
        // millisUntilFinished.
        int remaining = Integer.parseInt(String.valueOf(timerText)) - 1;

        Dialog currentDialog =  SitToStandActivity.getReconnectionDialog(this.activity);
        if(currentDialog != null && (activity = (AppCompatTextView)currentDialog.findViewById( ViewIds.dialogConnectionTimer)) != null) {
            activity.setText((CharSequence)String.valueOf(remaining));
        }

        // Reconnecting during a tick ends the countdown early, so onFinish does not follow.
        if( SitToStandActivity.isDeviceConnected(this.activity)) {
            SitToStandActivity.stopExercise(this.activity);
            MaterialDialog reconnectionDialog =  SitToStandActivity.getReconnectionDialog(this.activity);
            if(reconnectionDialog != null) {
                reconnectionDialog.dismiss();
            }

            // Cancelling the held timer stops its later ticks and its finish callback.
            CountDownTimer timer =  SitToStandActivity.getReconnectTimer(this.activity);
            if(timer != null) {
                timer.cancel();
            }

            SitToStandActivity.setReconnectTimer(this.activity, (CountDownTimer)null);
        }
    }
}
