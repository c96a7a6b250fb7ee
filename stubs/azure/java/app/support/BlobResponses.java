// Stand-in for the Azure Storage SDK for Android (not served), written from its callers in app/support.
package app.support;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/** Reads blob attributes from the headers of an answer (Azure BlobResponse). */
public final class BlobResponses {
    public static BlobAttributes readAttributes(HttpURLConnection connection, StorageAddress address, String snapshotId) {
        BlobAttributes attributes = new BlobAttributes();
        String type = connection.getHeaderField("x-ms-blob-type");
        if ("BlockBlob".equals(type)) {
            attributes.properties.blobType = BlobAttributes.BlobType.BLOCK_BLOB;
        } else if ("AppendBlob".equals(type)) {
            attributes.properties.blobType = BlobAttributes.BlobType.APPEND_BLOB;
        } else if ("PageBlob".equals(type)) {
            attributes.properties.blobType = BlobAttributes.BlobType.PAGE_BLOB;
        }
        attributes.properties.etag = connection.getHeaderField("ETag");
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            String name = header.getKey();
            if (name != null && name.toLowerCase().startsWith("x-ms-meta-") && !header.getValue().isEmpty()) {
                attributes.metadata.put(name.substring(10), header.getValue().get(0));
            }
        }
        return attributes;
    }
}
