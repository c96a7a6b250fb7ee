// Stand-in for the Azure Storage SDK for Android (not served), written from its callers in app/support.
package app.support;

/** What the service answered to a created resource: its id and address. */
public class UploadInfo {
    public final String uploadId;
    public final String uploadUrl;

    public UploadInfo(String uploadId, String uploadUrl) {
        this.uploadId = uploadId;
        this.uploadUrl = uploadUrl;
    }

    public String getUploadId() {
        return uploadId;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }
}
