package app.support;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlero.features.commonfeatures.configuredevices.ConfigureDeviceActivity;

/**
 * Positive-button callback that updates placement views for the captured deviceId.
 */
public final class ConfigureDeviceClickListener2 extends FunctionBase2 implements UnaryFunction {
   public final ConfigureDeviceActivity activity;
   public final int deviceId;

   public final void onPositive(MaterialDialog it) {
      ConfigureDeviceActivity.updatePlacementViewsFor(this.activity, this.deviceId);
   }

   @Override
   public Object invoke(Object p1) {
      // The argument must be a MaterialDialog, or the cast throws ClassCastException.
      this.onPositive((MaterialDialog)p1);
      return UnitValue.INSTANCE;
   }

   public ConfigureDeviceClickListener2(ConfigureDeviceActivity activity, int deviceId) {
      super(1);
      this.activity = activity;
      this.deviceId = deviceId;
   }
}
