/*
 * Returns a device identifier that is looked up through AppUtils once and cached, falling back to
 * another provider when that lookup yields null.
 */
package app.support;

import android.content.Context;

public class InstallationIdProvider implements IdProvider {
    public final Context context;
    public final IdProvider fallbackProvider;
    public boolean loaded = false;
    public String cachedId;

    public InstallationIdProvider(Context context, IdProvider fallbackProvider) {
        this.context = context;
        this.fallbackProvider = fallbackProvider;
    }

    @Override
    public String getId() {
        // loaded is set even when the lookup returns null, so a null result is never retried. In
        // that case the fallback is asked on every call, and the result is null when there is no
        // fallback.
        if (!loaded) {
            cachedId = AppUtils.instance.getDeviceId(context);
            loaded = true;
        }
        return cachedId != null ? cachedId : fallbackProvider != null ? fallbackProvider.getId() : null;
    }
}
