/*
 * Handles a click on the steps screen's next button. It reads the week radio button to choose the
 * weekly or monthly list, then shows the next index only when that list exists and has it.
 */
package app.support;

import android.view.View;
import android.widget.RadioButton;

/**
 * Steps forward one period (week or month, after the checked radio button); on the last period
 * a click does nothing.
 */
public final class StepsNextClickListener implements View.OnClickListener {
    public final StepsFragment fragment;

    public StepsNextClickListener(StepsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        RadioButton weekButton = (RadioButton) this.fragment.findViewCached(ViewIds.rStepsWeekGraphView);
        // This is the next position. If the current index is 2 and there are 3 weeks, index 3
        // fails the size check, so nothing changes.
        int index = StepsFragment.getCurrentIndex(this.fragment) + 1;
        if (weekButton.isChecked()) {
            // The peek call guards against data that has not loaded yet, so the click is ignored
            // instead of reading a missing list.
            if (StepsFragment.peekWeeklyData(this.fragment) != null && index < StepsFragment.getWeeklyData(this.fragment).size()) {
                StepsFragment.showWeekAt(this.fragment, index);
            }
        } else if (StepsFragment.peekMonthlyData(this.fragment) != null && index < StepsFragment.getMonthlyData(this.fragment).size()) {
            StepsFragment.showMonthAt(this.fragment, index);
        }
    }
}
