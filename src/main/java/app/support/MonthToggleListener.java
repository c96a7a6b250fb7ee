/*
 * Checked-change listener that switches the steps screen to its month view. When the button
 * becomes checked, it sets the month and steps labels and sets both bar charts to skip four X-axis
 * labels. If monthly data is loaded, it then selects and shows the last month. Unchecking does
 * nothing, so another listener must restore the other view.
 */
package app.support;

import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.lanlero.patient.R;
import com.lanlero.shared.customviews.textview.VerticalTextView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;

public final class MonthToggleListener implements CompoundButton.OnCheckedChangeListener {
   public final StepsFragment fragment;

   @Override
   public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      // Only the change to checked is handled; the change to unchecked falls through with no
      // effect.
      if (isChecked) {
         TextView stepsTypeLabel = (AppCompatTextView)fragment.findViewCached(ViewIds.chartViewStepsTypeLabel);
         stepsTypeLabel.setText(fragment.getString(R.string.segment_button_month));
         TextView verticalLabel = (VerticalTextView)fragment.findViewCached(ViewIds.verticalTextView);
         verticalLabel.setText(fragment.getString(R.string.steps));
         Chart stepsBarGraph = (BarChart)fragment.findViewCached(ViewIds.stepsBarGraph);
         // Both charts get the same label skip so their X axes stay aligned in month view.
         stepsBarGraph.getXAxis().setLabelsToSkip(4);
         Chart stepsTargetBarGraph = (BarChart)fragment.findViewCached(ViewIds.stepsTargetBarGraph);
         stepsTargetBarGraph.getXAxis().setLabelsToSkip(4);
         // Without monthly data, the labels still change, but the selected index and the shown
         // month stay as they were.
         if (StepsFragment.peekMonthlyData(fragment) != null) {
            StepsFragment fragment = this.fragment;
            // Selects the newest entry. A list of 12 months gives index 11. An empty list would
            // give -1, which is then passed to showMonthAt.
            StepsFragment.setCurrentIndex(fragment, StepsFragment.getMonthlyData(fragment).size() - 1);
            fragment = this.fragment;
            StepsFragment.showMonthAt(fragment, StepsFragment.getCurrentIndex(fragment));
         }
      }
   }

   public MonthToggleListener(StepsFragment fragment) {
      this.fragment = fragment;
   }
}
