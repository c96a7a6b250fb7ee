package app.support;

import java.util.Collections;
import java.util.Map;

public class EF extends ota<Boolean> implements Nta {

    @Override
    public Map<Vta.a, String> b() {
        return Collections.emptyMap();
    }

    /**
     * d() only logs and always returns true; b() always returns an empty map.
     */
    @Override
    public Boolean d() {
        hta.e().d("Beta", "Beta kit initializing...");
        return true;
    }

    @Override
    public String i() {
        return "com.crashlytics.sdk.android:beta";
    }

    @Override
    public String k() {
        return "1.2.10.27";
    }
}
