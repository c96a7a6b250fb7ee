/*
 * Minimal SDK kit whose background initialization only writes a debug log line and reports
 * success. It supplies no labels, and its identifier and version strings are fixed.
 */
package app.support;

import java.util.Collections;
import java.util.Map;

public class EF extends SdkKit<Boolean> implements LabelProvider {

    @Override
    public Map<Labels.Key, String> getLabels() {
        return Collections.emptyMap();
    }

    @Override
    public Boolean doInBackground() {
        Logger2.getLogger().debug("Beta", "Beta kit initializing...");
        return true;
    }

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android:beta";
    }

    @Override
    public String getVersion() {
        return "1.2.10.27";
    }
}
