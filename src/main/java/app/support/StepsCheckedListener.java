/*
 * Switches the steps screen to its weekly view when the button becomes checked; unchecking does
 * nothing here. It relabels the type label and the vertical axis label and sets both bar charts to
 * skip no x-axis labels. If weekly data is loaded, it also moves the current index to the last
 * week and shows that week.
 */
package app.support;

import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.lanlero.patient.R;
import com.lanlero.shared.customviews.textview.VerticalTextView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;

public final class StepsCheckedListener implements CompoundButton.OnCheckedChangeListener {
   public final StepsFragment fragment;

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      if(isChecked) {
         TextView typeLabel = (AppCompatTextView)this.fragment.findViewCached(ViewIds.chartViewStepsTypeLabel);
         typeLabel.setText(this.fragment.resolveString(R.string.segment_button_week));
         TextView verticalLabel = (VerticalTextView)this.fragment.findViewCached(ViewIds.verticalTextView);
         verticalLabel.setText(this.fragment.resolveString(R.string.steps));
         Chart stepsChart = (BarChart)this.fragment.findViewCached(ViewIds.stepsBarGraph);
         // With 0 labels skipped, every x-axis label is drawn.
         stepsChart.getXAxis().setLabelsToSkip(0);
         Chart targetChart = (BarChart)this.fragment.findViewCached(ViewIds.stepsTargetBarGraph);
         targetChart.getXAxis().setLabelsToSkip(0);
         // peekWeeklyData lets a missing list skip the index update; for a list of 5 weeks the
         // index becomes 4, the last entry.
         if(StepsFragment.peekWeeklyData(this.fragment) != null) {
            int index = StepsFragment.getWeeklyData(this.fragment).size() - 1;
            StepsFragment.setCurrentIndex(this.fragment, index);
            StepsFragment.showWeekAt(this.fragment, StepsFragment.getCurrentIndex(this.fragment));
         }
      }

   }

   public StepsCheckedListener(StepsFragment fragment) {
      this.fragment = fragment;
   }
}
