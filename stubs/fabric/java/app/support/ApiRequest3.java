// Stand-in for the Fabric/Crashlytics SDK (not served), written from its callers in app/support.
package app.support;

import java.util.LinkedHashMap;
import java.util.Map;

/** One session record being written: named fields. */
public class ApiRequest3 {
    public final Map<String, Object> fields = new LinkedHashMap<>();
}
