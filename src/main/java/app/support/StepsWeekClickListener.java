/*
 * Handles a click that steps the steps graph back one period: it decrements the fragment's current
 * index and redraws the week graph or the month graph at the new index, depending on whether the
 * week button is checked.
 */
package app.support;

import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatRadioButton;

public final class StepsWeekClickListener implements View.OnClickListener {
    public final StepsFragment presenter;

    public StepsWeekClickListener(StepsFragment fragment) {
        this.presenter = fragment;
    }

    @Override
    public final void onClick(View view) {
        // At index 0 or below nothing changes; index 3 becomes 2 and is redrawn.
        if (StepsFragment.getCurrentIndex(this.presenter) <= 0) {
            return;
        }
        StepsFragment.setCurrentIndex(this.presenter, StepsFragment.getCurrentIndex(this.presenter) - 1);
        RadioButton rStepsWeekGraphView = (AppCompatRadioButton) this.presenter.findViewCached(ViewIds.rStepsWeekGraphView);
        if (rStepsWeekGraphView.isChecked()) {
            StepsFragment.showWeekAt(this.presenter, StepsFragment.getCurrentIndex(this.presenter));
        } else {
            StepsFragment.showMonthAt(this.presenter, StepsFragment.getCurrentIndex(this.presenter));
        }
    }
}
