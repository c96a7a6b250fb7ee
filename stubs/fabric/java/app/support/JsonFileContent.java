// Stand-in for the Fabric/Crashlytics SDK (not served), written from its callers in app/support.
package app.support;

import java.util.HashMap;

/** The JSON of a JsonFileWriter file. */
public class JsonFileContent extends HashMap<String, Object> {
    public JsonFileContent(JsonFileWriter writer) {
        put("key", writer.key);
        put("label", writer.label);
        put("category", writer.category);
        put("path", writer.path);
        put("version", writer.version);
    }
}
