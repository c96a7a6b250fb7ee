/*
 * Click listener that finishes the StaticCalibrationActivity it was built with, whichever view was
 * clicked.
 */
package app.support;

import android.view.View;

import com.lanlero.features.commonfeatures.staticcalibration.StaticCalibrationActivity;

public final class FinishOnClickListener implements View.OnClickListener {
  public final StaticCalibrationActivity activity;

  @Override
  public final void onClick(View view) {
    activity.finish();
  }

  public FinishOnClickListener(StaticCalibrationActivity activity) {
    this.activity = activity;
  }
}
