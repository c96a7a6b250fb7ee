/*
 * Map of device facts built once in the constructor. It combines fields of a DeviceInfoProvider
 * with Build's model, manufacturer and product under fixed string keys.
 */
package app.support;

import android.os.Build;

import java.util.HashMap;

public class DeviceInfoMap extends HashMap<String, Object> {

    public final DeviceInfoProvider info;

    /**
     * Values are copied into the map only here, so later reassignments of the provider's fields do
     * not update the map.
     */
    public DeviceInfoMap(DeviceInfoProvider deviceInfo) {
        this.info = deviceInfo;
        this.put("arch", this.info.architecture);
        this.put("build_model", Build.MODEL);
        this.put("available_processors", this.info.availableProcessors);
        this.put("total_ram", this.info.totalRam);
        this.put("disk_space", this.info.diskSpace);
        this.put("is_emulator", this.info.isEmulator);
        this.put("ids", this.info.ids);
        this.put("state", this.info.state);
        this.put("build_manufacturer", Build.MANUFACTURER);
        this.put("build_product", Build.PRODUCT);
    }
}
