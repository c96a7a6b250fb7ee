// Stand-in for the Azure Storage SDK for Android (not served), written from its callers in app/support.
package app.support;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/** A storage request (Azure StorageRequest) in the spelling ByteArrayUploadTask uses. */
public abstract class NetworkTask<C, P, R> extends StorageOperation<C, P, R> {
    public NetworkTask(RequestSettings settings, StorageTarget target) {
        super(settings, target);
    }

    public void applyHeaders(HttpURLConnection connection, P parent, RequestContext context) {
    }

    @Override
    public void addHeaders(HttpURLConnection connection, P parent, RequestContext context) {
        applyHeaders(connection, parent, context);
    }

    public R handleResponse(P parent, C client, RequestContext context) throws Exception {
        return null;
    }

    @Override
    public R processResponse(P parent, C client, RequestContext context) throws Exception {
        return handleResponse(parent, client, context);
    }

    public void rewindBody(RequestContext context) throws IOException {
    }

    @Override
    public void rewindStream(RequestContext context) throws IOException {
        rewindBody(context);
    }

    public void setBody(InputStream body) {
        setSendStream(body);
    }

    public void setContentLength(Long length) {
        setLength(length);
    }

    public Long getContentLength() {
        return length;
    }

    /** The location (primary or secondary) this attempt goes to. */
    public StorageTarget.Location getUrl() {
        return getCurrentLocation();
    }

    public static void streamBody(HttpURLConnection connection, Object client, long length, RequestContext context) {
        signRequest(connection, client, length, context);
    }
}
