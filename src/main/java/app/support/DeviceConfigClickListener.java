/*
 * Checks a device-configuration form on click and, only when every check passes, hands the
 * configuration to the presenter to save. The checks run in a fixed order: device name and
 * address, Bluetooth state, activation date, then placement. The first failing check shows a
 * message dialog or a Bluetooth prompt and ends the click. On success it builds a map of
 * timestamps and placement values and passes it to the presenter with the host activity.
 */
package app.support;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.lanlero.features.commonfeatures.configuredevices.ConfigureDeviceActivity;
import com.lanlero.models.configuredevices.DeviceConfigurationResult;
import com.lanlero.patient.R;
import com.lanlero.shared.customviews.textview.ConsensusTextView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceConfigClickListener implements View.OnClickListener {
    public final ConfigureDeviceActivity activity;

    public DeviceConfigClickListener(ConfigureDeviceActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Either an empty name or an empty address shows the unable-to-find message and skips
        // every later check.
        boolean isBlank = ConfigureDeviceActivity.getViewModel(this.activity).getDeviceName().length() == 0;
        if (isBlank || ConfigureDeviceActivity.getViewModel(this.activity).getDeviceAddress().length() == 0) {
            ConfigureDeviceActivity configureDeviceActivity = this.activity;
            String string = configureDeviceActivity.getString(R.string.unable_to_find);
            Intrinsics.checkExpressionValueIsNotNull((Object) string, "getString(R.string.unable_to_find)");
            configureDeviceActivity.showMessageDialog(configureDeviceActivity.getActivity(), string, true);
            return;
        }
        // With Bluetooth off, the click only asks for it to be enabled, so the user must click
        // again afterwards to reach the remaining checks.
        if (!HexCodec.isBluetoothEnabled()) {
            HexCodec.enableBluetooth(this.activity.getActivity());
            return;
        }
        AppCompatTextView appCompatTextView = (ConsensusTextView) this.activity._$_findCachedViewById(ViewIds.activationDate);
        Intrinsics.checkExpressionValueIsNotNull((Object) appCompatTextView, "activationDate");
        // An empty activation-date label blocks saving and shows the activation-date message.
        if (appCompatTextView.getText().length() == 0) {
            ConfigureDeviceActivity configureDeviceActivity2 = this.activity;
            String string2 = configureDeviceActivity2.getString(R.string.activation_date_message);
            Intrinsics.checkExpressionValueIsNotNull((Object) string2, "getString(R.string.activation_date_message)");
            configureDeviceActivity2.showMessageDialog(configureDeviceActivity2.getActivity(), string2, true);
            return;
        }
        // Placement 0 counts as no placement chosen.
        if (ConfigureDeviceActivity.getSelectedPlacement(this.activity) == 0) {
            ConfigureDeviceActivity configureDeviceActivity3 = this.activity;
            String string3 = configureDeviceActivity3.getString(R.string.tp_placement_message);
            Intrinsics.checkExpressionValueIsNotNull((Object) string3, "getString(R.string.tp_placement_message)");
            configureDeviceActivity3.showMessageDialog(configureDeviceActivity3.getActivity(), string3, true);
            return;
        }
        this.activity.setFormEnabled(true);
        Map params = new HashMap<>();
        // Current time in whole seconds, truncated: 1,700,000,123,456 ms becomes 1,700,000,123.
        long seconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        DateTimeConverter dateTimeConverter = DateTimeConverter.INSTANCE;
        DeviceConfigurationResult deviceConfiguration = ConfigureDeviceActivity.getDeviceConfiguration(this.activity);
        // When no configuration is loaded, null reaches toTimestamp, so both timestamps then
        // depend on how the converter handles null.
        long dischargeTimestamp = dateTimeConverter.toTimestamp(deviceConfiguration != null ? deviceConfiguration.getSurgeryDate() : null);
        DeviceConfigurationResult deviceConfiguration2 = ConfigureDeviceActivity.getDeviceConfiguration(this.activity);
        long expirationTimestamp = dateTimeConverter.toTimestamp(deviceConfiguration2 != null ? deviceConfiguration2.getExpirationDate() : null);
        params.put("CurrentTimeStamp", Long.valueOf(seconds));
        params.put("ExpirationTimeStamp", Long.valueOf(expirationTimestamp));
        params.put("DischargeTimestamp", Long.valueOf(dischargeTimestamp));
        // The same selected placement is sent under both the TracPlacement and attachedLeg keys.
        params.put("TracPlacement", Integer.valueOf(ConfigureDeviceActivity.getSelectedPlacement(this.activity)));
        params.put("attachedLeg", Integer.valueOf(ConfigureDeviceActivity.getSelectedPlacement(this.activity)));
        // The map keys are the names the presenter receives for this save.
        ConfigureDeviceActivity.getPresenter(this.activity).saveConfiguration(this.activity.getActivity(), params);
    }
}
