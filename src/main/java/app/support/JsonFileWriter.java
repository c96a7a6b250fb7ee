/*
 * Exports values to a file as one JSON object: write builds a JsonFileContent from this writer,
 * passes it to the JSONObject constructor and writes the resulting text as bytes in the platform
 * default charset.
 */
package app.support;

import java.io.FileOutputStream;

import org.json.JSONObject;

public class JsonFileWriter implements ApiClient2.Exporter {
    public final ApiClient2 target;
    public final String key;
    public final String label;
    public final String category;
    public final String path;
    public final int version;

    public JsonFileWriter(ApiClient2 apiClient2, String key, String label, String category, String path, int version) {
        this.target = apiClient2;
        this.key = key;
        this.label = label;
        this.category = category;
        this.path = path;
        this.version = version;
    }

    @Override
    public void write(FileOutputStream stream) throws Exception {
        // Does not flush or close the stream; that is left to the caller.
        stream.write(new JSONObject(new JsonFileContent(this)).toString().getBytes());
    }
}
