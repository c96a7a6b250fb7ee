// Stand-in for the Azure Storage SDK for Android (not served), written from its callers in app/support.
package app.support;

/** Blob request options under the name ByteArrayUploadTask gives them. */
public class UploadConfig extends BlobOptions {
    public boolean isMd5Enabled() {
        return isContentMd5Enabled();
    }
}
