// Stand-in for the Azure Storage SDK for Android (not served), written from its callers in app/support.
package app.support;

/** The storage client (Azure CloudBlobClient) under the name ByteArrayUploadTask gives it. */
public class NetworkTaskArgs extends BlobClient {
    public NetworkTaskArgs(StorageTarget endpoint) {
        super(endpoint);
    }
}
