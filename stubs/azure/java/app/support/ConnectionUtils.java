// Stand-in for the Azure Storage SDK for Android (not served), written from its callers in app/support.
package app.support;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;

/** Builds ByteArrayUploadTask's request (Azure BlobRequest.putBlob). */
public class ConnectionUtils extends HttpConnections {
    /** A PUT of a block blob to the given address, with the condition's headers and the time-out. */
    public static HttpURLConnection connect(URI uri, UploadConfig options, RequestContext context, UploadListener condition, Integer timeout) throws IOException {
        HttpURLConnection connection = open(uri, options, context);
        if (timeout != null) {
            connection.setReadTimeout(timeout);
        }
        connection.setDoOutput(true);
        connection.setRequestProperty("x-ms-blob-type", "BlockBlob");
        if (condition != null && condition.ifMatch != null) {
            connection.setRequestProperty("If-Match", condition.ifMatch);
        }
        if (condition != null && condition.leaseId != null) {
            connection.setRequestProperty("x-ms-lease-id", condition.leaseId);
        }
        return connection;
    }
}
