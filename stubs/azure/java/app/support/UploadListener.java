// Stand-in for the Azure Storage SDK for Android (not served), written from its callers in app/support.
package app.support;

/** The access condition of ByteArrayUploadTask's request (Azure AccessCondition). */
public class UploadListener extends BlobCondition {
}
