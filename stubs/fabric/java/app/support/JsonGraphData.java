// Stand-in for the Fabric/Crashlytics SDK (not served), written from its callers in app/support.
package app.support;

import java.util.HashMap;

/** The JSON of a JsonExporter file. */
public class JsonGraphData extends HashMap<String, Object> {
    public JsonGraphData(JsonExporter exporter) {
        put("append", exporter.append);
    }
}
