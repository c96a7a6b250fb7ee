// Stand-in for the Azure Storage SDK for Android (not served), written from its callers in app/support.
package app.support;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;

/** Builds blob requests (Azure BlobRequest). */
public final class BlobRequests {
    public static HttpURLConnection createConnection(URI uri, BlobOptions options, RequestContext context, BlobCondition condition, String snapshotId) throws IOException {
        String url = uri.toString();
        if (snapshotId != null) {
            url += (url.contains("?") ? "&" : "?") + "snapshot=" + snapshotId;
        }
        HttpURLConnection connection = open(url, options, condition);
        connection.setRequestMethod("GET");
        return connection;
    }

    /**
     * Unlike the Azure SDK, which also applies append-position and max-size conditions to an
     * append block, this stub sends only the If-Match and lease headers.
     */
    public static HttpURLConnection appendBlock(URI uri, BlobOptions options, RequestContext context, BlobCondition condition) throws IOException {
        String url = uri.toString();
        HttpURLConnection connection = open(url + (url.contains("?") ? "&" : "?") + "comp=appendblock", options, condition);
        connection.setRequestMethod("PUT");
        connection.setDoOutput(true);
        return connection;
    }

    private static HttpURLConnection open(String url, BlobOptions options, BlobCondition condition) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new java.net.URL(url).openConnection();
        if (options != null && options.timeoutMillis != null) {
            connection.setReadTimeout(options.timeoutMillis);
        }
        if (condition != null && condition.ifMatch != null) {
            connection.setRequestProperty("If-Match", condition.ifMatch);
        }
        if (condition != null && condition.leaseId != null) {
            connection.setRequestProperty("x-ms-lease-id", condition.leaseId);
        }
        return connection;
    }
}
