// Stand-in for the Azure Storage SDK for Android (not served), written from its callers in app/support.
package app.support;

/** The outcome of the last attempt, as a retry policy sees it (Azure RetryContext). */
public class ResponseContext {
    public final int retryCount;
    public final RequestResult response;
    public final boolean secondaryNotFound;

    public ResponseContext(int retryCount, RequestResult response, boolean secondaryNotFound) {
        this.retryCount = retryCount;
        this.response = response;
        this.secondaryNotFound = secondaryNotFound;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public RequestResult getResponse() {
        return response;
    }
}
