/*
 * Callback that stores a set of session settings at construction. When write is called, it passes
 * them, together with the device's Build model, manufacturer and product, to
 * ApiRequests.writeDeviceInfo for the given request.
 */
package app.support;

import android.os.Build;

import java.util.Map;

public class DeviceInfoReporter implements ApiClient2.ApiCallback {
    public final ApiClient2 sender;
    public final int sessionType;
    public final int maxRetries;
    public final long timeoutMillis;
    public final long delayMillis;
    public final boolean enabled;
    public final Map extras;
    public final int level;

    public DeviceInfoReporter(ApiClient2 sender, int sessionType, int maxRetries, long timeoutMillis, long delayMillis, boolean enabled, Map extras, int level) {
        this.sender = sender;
        this.sessionType = sessionType;
        this.maxRetries = maxRetries;
        this.timeoutMillis = timeoutMillis;
        this.delayMillis = delayMillis;
        this.enabled = enabled;
        this.extras = extras;
        this.level = level;
    }

    @Override
    public void write(ApiRequest3 request) throws Exception {
        // The Build values are read on each call rather than stored, and any exception from the
        // writer propagates to the caller.
        ApiRequests.writeDeviceInfo(request, this.sessionType, Build.MODEL, this.maxRetries, this.timeoutMillis, this.delayMillis, this.enabled, this.extras, this.level, Build.MANUFACTURER, Build.PRODUCT);
    }
}
