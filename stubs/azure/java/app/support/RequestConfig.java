// Stand-in for the Azure Storage SDK for Android (not served), written from its callers in app/support.
package app.support;

import java.util.HashMap;

/** The blob ByteArrayUploadTask writes: its address, the headers sent with it, the time-out, and the last answer. */
public class RequestConfig {
    public final StorageTarget target;
    public HashMap<String, String> headers = new HashMap<>();
    public Integer timeout;
    public RequestResult lastResult;

    public RequestConfig(StorageTarget target) {
        this.target = target;
    }

    /** The address for this operation's context (Azure getTransformedAddress). */
    public StorageTarget forContext(RequestContext context) {
        return target;
    }

    public void onResponse(RequestResult result) {
        this.lastResult = result;
    }
}
