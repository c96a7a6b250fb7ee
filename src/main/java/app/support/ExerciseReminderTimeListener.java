/*
 * Takes the time picked for one of three exercise reminder sets and schedules the reminder through
 * the activity. It then shows the time in 12-hour form on that set's label. setIndex is fixed at
 * construction and picks which label and switch to update. For 1, 2 or 3 it shows the label and
 * turns on the matching switch. Any other value still schedules the reminder but only logs.
 */
package app.support;

import kotlin.jvm.internal.Intrinsics;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import androidx.appcompat.widget.SwitchCompat;

import com.lanlero.features.patient.exercisereminder.ExerciseReminderActivity;
import com.lanlero.shared.customviews.textview.ConsensusTextView;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public final class ExerciseReminderTimeListener implements TimePickerDialog.OnTimeSetListener {
    public final ExerciseReminderActivity activity;
    /**
     * Selects the reminder set; only 1, 2 and 3 have matching views.
     */
    public final int setIndex;

    public ExerciseReminderTimeListener(ExerciseReminderActivity exerciseReminderActivity, int setIndex) {
        this.activity = exerciseReminderActivity;
        this.setIndex = setIndex;
    }

    @Override // android.app.TimePickerDialog.OnTimeSetListener
    public final void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        Intrinsics.checkNotNullParameter(timePicker, "<anonymous parameter 0>");
        // Hours 12 through 23 are PM; 0 through 11 are AM.
        boolean isPm = hourOfDay >= 12;
        // Converts 24-hour to 12-hour: 0 becomes 12, 12 stays 12, 13 becomes 1 and 9 stays 9.
        int hour12 = (hourOfDay == 12 || hourOfDay == 0) ? 12 : hourOfDay % 12;
        Object[] objArr = {Integer.valueOf(hour12), Integer.valueOf(minute), isPm ? "PM" : "AM"};
        // Both numbers are zero-padded to two digits, so hourOfDay 19 and minute 5 give 07:05 PM.
        String format = String.format("%02d:%02d %s", Arrays.copyOf(objArr, objArr.length));
        Intrinsics.checkNotNullExpressionValue((Object) format, "java.lang.String.format(format, *args)");
        // Scheduling uses the original 24-hour values, runs before any view changes, and runs for
        // every setIndex, including ones with no views.
        ExerciseReminderActivity.scheduleReminderFor(this.activity, hourOfDay, minute, this.setIndex);
        int index = this.setIndex;
        if (index == 1) {
            ConsensusTextView consensusTextView = (ConsensusTextView) this.activity.getCachedView(ViewIds.exerciseSetOneTime);
            Intrinsics.checkNotNullExpressionValue((Object) consensusTextView, "exerciseSetOneTime");
            // 0 is View.VISIBLE, so a hidden time label is shown.
            consensusTextView.setVisibility(0);
            ConsensusTextView consensusTextView2 = (ConsensusTextView) this.activity.getCachedView(ViewIds.exerciseSetOneTime);
            Intrinsics.checkNotNullExpressionValue((Object) consensusTextView2, "exerciseSetOneTime");
            consensusTextView2.setText(format);
            SwitchCompat switchCompat = (SwitchCompat) this.activity.getCachedView(ViewIds.exerciseSetOneSwitch);
            Intrinsics.checkNotNullExpressionValue((Object) switchCompat, "exerciseSetOneSwitch");
            switchCompat.setEnabled(true);
            SwitchCompat switchCompat2 = (SwitchCompat) this.activity.getCachedView(ViewIds.exerciseSetOneSwitch);
            Intrinsics.checkNotNullExpressionValue((Object) switchCompat2, "exerciseSetOneSwitch");
            // The switch is enabled before it is checked, so it ends up both usable and on.
            switchCompat2.setChecked(true);
        } else if (index == 2) {
            ConsensusTextView consensusTextView3 = (ConsensusTextView) this.activity.getCachedView(ViewIds.exerciseSetTwoTime);
            Intrinsics.checkNotNullExpressionValue((Object) consensusTextView3, "exerciseSetTwoTime");
            consensusTextView3.setVisibility(0);
            ConsensusTextView consensusTextView4 = (ConsensusTextView) this.activity.getCachedView(ViewIds.exerciseSetTwoTime);
            Intrinsics.checkNotNullExpressionValue((Object) consensusTextView4, "exerciseSetTwoTime");
            consensusTextView4.setText(format);
            SwitchCompat switchCompat3 = (SwitchCompat) this.activity.getCachedView(ViewIds.exerciseSetTwoSwitch);
            Intrinsics.checkNotNullExpressionValue((Object) switchCompat3, "exerciseSetTwoSwitch");
            switchCompat3.setEnabled(true);
            SwitchCompat switchCompat4 = (SwitchCompat) this.activity.getCachedView(ViewIds.exerciseSetTwoSwitch);
            Intrinsics.checkNotNullExpressionValue((Object) switchCompat4, "exerciseSetTwoSwitch");
            switchCompat4.setChecked(true);
        } else if (index != 3) {
            this.activity.getLogger().d("###", "Do nothing");
        } else {
            ConsensusTextView consensusTextView5 = (ConsensusTextView) this.activity.getCachedView(ViewIds.exerciseSetThreeTime);
            Intrinsics.checkNotNullExpressionValue((Object) consensusTextView5, "exerciseSetThreeTime");
            consensusTextView5.setVisibility(0);
            ConsensusTextView consensusTextView6 = (ConsensusTextView) this.activity.getCachedView(ViewIds.exerciseSetThreeTime);
            Intrinsics.checkNotNullExpressionValue((Object) consensusTextView6, "exerciseSetThreeTime");
            consensusTextView6.setText(format);
            SwitchCompat switchCompat5 = (SwitchCompat) this.activity.getCachedView(ViewIds.exerciseSetThreeSwitch);
            Intrinsics.checkNotNullExpressionValue((Object) switchCompat5, "exerciseSetThreeSwitch");
            switchCompat5.setEnabled(true);
            SwitchCompat switchCompat6 = (SwitchCompat) this.activity.getCachedView(ViewIds.exerciseSetThreeSwitch);
            Intrinsics.checkNotNullExpressionValue((Object) switchCompat6, "exerciseSetThreeSwitch");
            switchCompat6.setChecked(true);
        }
    }
}
