// Stand-in for the Azure Storage SDK for Android (not served), written from its callers in app/support.
package app.support;

/** The storage account client (Azure CloudBlobClient). */
public class BlobClient {
    public final StorageTarget endpoint;

    public BlobClient(StorageTarget endpoint) {
        this.endpoint = endpoint;
    }
}
