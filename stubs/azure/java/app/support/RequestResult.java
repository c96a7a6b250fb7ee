// Stand-in for the Azure Storage SDK for Android (not served), written from its callers in app/support.
package app.support;

/** What the service answered to one request. */
public class RequestResult {
    public int statusCode;

    public int getStatusCode() {
        return statusCode;
    }
}
