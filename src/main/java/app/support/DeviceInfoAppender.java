/*
 * Callback that stamps each ApiRequest3 with the OS release and codename from Build.VERSION, along
 * with the flag chosen at construction that says whether device identifiers are included.
 */
package app.support;

import android.os.Build;

public class DeviceInfoAppender implements ApiClient2.ApiCallback {
    public final ApiClient2 owner;
    public final boolean includeDeviceIdentifiers;

    public DeviceInfoAppender(ApiClient2 owner, boolean includeDeviceIdentifiers) {
        this.owner = owner;
        this.includeDeviceIdentifiers = includeDeviceIdentifiers;
    }

    @Override
    public void addDeviceInfo(ApiRequest3 apiRequest) throws Exception {
        ApiRequests.addDeviceInfo(apiRequest, Build.VERSION.RELEASE, Build.VERSION.CODENAME, this.includeDeviceIdentifiers);
    }
}
