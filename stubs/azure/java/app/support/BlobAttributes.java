// Stand-in for the Azure Storage SDK for Android (not served), written from its callers in app/support.
package app.support;

import java.util.HashMap;

/** Properties and metadata of a blob. */
public class BlobAttributes {
    public enum BlobType { UNSPECIFIED, BLOCK_BLOB, PAGE_BLOB, APPEND_BLOB }

    public static class Properties {
        public BlobType blobType = BlobType.UNSPECIFIED;
        public String etag;
        public long length;

        public BlobType getBlobType() {
            return blobType;
        }
    }

    public Properties properties = new Properties();
    public HashMap<String, String> metadata = new HashMap<>();

    public Properties getProperties() {
        return properties;
    }

    public HashMap<String, String> getMetadata() {
        return metadata;
    }
}
