/*
 * Writes the JSON form of a JsonGraphData built from this exporter to the given stream, as bytes
 * in the platform default charset.
 */
package app.support;

import java.io.FileOutputStream;

import org.json.JSONObject;

public class JsonExporter implements ApiClient2.Exporter {
    public final ApiClient2 source;
    public final boolean append;

    public JsonExporter(ApiClient2 source, boolean append) {
        this.source = source;
        this.append = append;
    }

    @Override
    public void writeTo(FileOutputStream fileOutputStream) throws Exception {
        fileOutputStream.write(new JSONObject(new JsonGraphData(this)).toString().getBytes());
    }
}
