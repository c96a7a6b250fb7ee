// Stand-in for the Azure Storage SDK for Android (not served), written from its callers in app/support.
package app.support;

import java.net.HttpURLConnection;

/** An append blob (Azure CloudAppendBlob). */
public class AppendBlob extends Blob {
    public AppendBlob(StorageAddress address) {
        super(address);
        properties.blobType = BlobAttributes.BlobType.APPEND_BLOB;
    }

    public void updateFromResponse(HttpURLConnection connection) {
        properties.etag = connection.getHeaderField("ETag");
    }

    public static void updatePropertiesFromResponse(AppendBlob blob, HttpURLConnection connection) {
        String length = connection.getHeaderField("x-ms-blob-append-offset");
        if (length != null) {
            blob.properties.length = Long.parseLong(length);
        }
    }
}
