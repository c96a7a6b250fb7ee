// Stand-in for the Azure Storage SDK for Android (not served), written from its callers in app/support.
package app.support;

import java.net.HttpURLConnection;

/** A storage request (Azure StorageRequest) in the spelling HttpRequestTask uses. */
public abstract class HttpTask<C, P, R> extends StorageOperation<C, P, R> {
    public HttpTask(RequestSettings settings, StorageTarget target) {
        super(settings, target);
    }

    public abstract HttpURLConnection buildConnection(C client, P parent, RequestContext context) throws Exception;

    @Override
    public HttpURLConnection openConnection(C client, P parent, RequestContext context) throws Exception {
        return buildConnection(client, parent, context);
    }

    public void setRequestHeaders(HttpURLConnection connection, P parent, RequestContext context) {
    }

    @Override
    public void addHeaders(HttpURLConnection connection, P parent, RequestContext context) {
        setRequestHeaders(connection, parent, context);
    }

    /** The location (primary or secondary) this attempt goes to. */
    public StorageTarget.Location getBaseUrl() {
        return getCurrentLocation();
    }

    public static void writePayload(HttpURLConnection connection, Object client, long length, RequestContext context) {
        signRequest(connection, client, length, context);
    }
}
