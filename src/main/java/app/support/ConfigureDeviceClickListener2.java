/*
 * Dialog callback that, when invoked with the dialog, has ConfigureDeviceActivity update its
 * placement views for the device id captured at construction.
 */
package app.support;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlero.features.commonfeatures.configuredevices.ConfigureDeviceActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ConfigureDeviceClickListener2 extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
   public final ConfigureDeviceActivity activity;
   public final int deviceId;

   public final void onPositive(MaterialDialog it) {
      ConfigureDeviceActivity.updatePlacementViewsFor(this.activity, this.deviceId);
   }

   @Override
   public Unit invoke(MaterialDialog p1) {
      this.onPositive(p1);
      return Unit.INSTANCE;
   }

   public ConfigureDeviceClickListener2(ConfigureDeviceActivity activity, int deviceId) {
      // Arity 1 matches the single dialog argument taken by invoke.
      super(1);
      this.activity = activity;
      this.deviceId = deviceId;
   }
}
