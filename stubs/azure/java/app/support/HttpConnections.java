// Stand-in for the Azure Storage SDK for Android (not served), written from its callers in app/support.
package app.support;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.Map;

/** Opens storage requests and sets their headers (Azure's request builders). */
public class HttpConnections {
    /** A PUT to the given address, which creates the resource there. */
    public static HttpURLConnection open(URI uri, RequestSettings options, RequestContext context) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) uri.toURL().openConnection();
        if (options != null && options.timeoutMillis != null) {
            connection.setReadTimeout(options.timeoutMillis);
        }
        connection.setRequestMethod("PUT");
        return connection;
    }

    public static void applyHeaders(HttpURLConnection connection, Map<String, String> headers, RequestContext context) {
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
    }
}
