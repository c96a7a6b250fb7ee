// Stand-in for the Azure Storage SDK for Android (not served), written from its callers in app/support.
package app.support;

import java.util.HashMap;

/** A blob (Azure CloudBlob). */
public class Blob {
    public final StorageAddress address;
    public String snapshotId;
    public BlobAttributes.Properties properties = new BlobAttributes.Properties();
    public HashMap<String, String> metadata = new HashMap<>();

    public Blob(StorageAddress address) {
        this.address = address;
    }

    public StorageAddress getStorageAddress() {
        return address;
    }

    public StorageAddress resolveAddress(RequestContext context) {
        return address;
    }
}
