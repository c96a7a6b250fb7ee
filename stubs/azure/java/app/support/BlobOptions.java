// Stand-in for the Azure Storage SDK for Android (not served), written from its callers in app/support.
package app.support;

/** Options of blob requests (Azure BlobRequestOptions). */
public class BlobOptions extends RequestSettings {
    public boolean useTransactionalContentMd5;

    public boolean isContentMd5Enabled() {
        return useTransactionalContentMd5;
    }
}
