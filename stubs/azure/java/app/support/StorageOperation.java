// Stand-in for the Azure Storage SDK for Android (not served), written from its callers in app/support.
package app.support;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/** One request to the storage service on client C for resource P, returning R (Azure StorageRequest). */
public abstract class StorageOperation<C, P, R> {
    public final RequestSettings settings;
    public final StorageTarget target;
    public HttpURLConnection connection;
    public final RequestResult result = new RequestResult();
    public boolean retryableFailure;
    public TargetLocation targetLocation = TargetLocation.PRIMARY_ONLY;
    public StorageTarget.Location currentLocation = StorageTarget.Location.PRIMARY;
    public InputStream sendStream;
    public Long length;

    public StorageOperation(RequestSettings settings, StorageTarget target) {
        this.settings = settings;
        this.target = target;
    }

    public abstract HttpURLConnection openConnection(C client, P parent, RequestContext context) throws Exception;

    public void applyPriority() {
    }

    public void addHeaders(HttpURLConnection connection, P parent, RequestContext context) {
    }

    public void writeBody(HttpURLConnection connection, C client, RequestContext context) throws Exception {
        sendRequestBody(connection, client, context);
    }

    public void sendRequestBody(HttpURLConnection connection, C client, RequestContext context) throws Exception {
    }

    public void rewindStream(RequestContext context) throws IOException {
    }

    public R readResponse(P parent, C client, RequestContext context) throws Exception {
        return processResponse(parent, client, context);
    }

    public R processResponse(P parent, C client, RequestContext context) throws Exception {
        return null;
    }

    /** Runs the request once: connection, headers, body, answer. */
    public R execute(C client, P parent, RequestContext context) throws Exception {
        // The Azure SDK runs a StorageRequest through its execution engine, which retries
        // according to the retry policy. This stub makes a single attempt and never reads
        // settings.retryPolicyFactory.
        applyPriority();
        connection = openConnection(client, parent, context);
        addHeaders(connection, parent, context);
        writeBody(connection, client, context);
        if (sendStream != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = sendStream.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
        }
        result.statusCode = connection.getResponseCode();
        return readResponse(parent, client, context);
    }

    /**
     * Ignores client and adds no Authorization header, unlike the Azure SDK, which signs the
     * request with the client's credentials.
     */
    public static void signRequest(HttpURLConnection connection, Object client, long length, RequestContext context) {
        connection.setRequestProperty("x-ms-version", "2017-04-17");
        connection.setRequestProperty("x-ms-client-request-id", context.clientRequestId);
        if (length >= 0) {
            connection.setFixedLengthStreamingMode(length);
        }
    }

    public RequestResult getResult() {
        return result;
    }

    /** The spellings HttpRequestTask and ByteArrayUploadTask use for getResult and setRetryableFailure. */
    public RequestResult getResponse() {
        return result;
    }

    public void setFailed(boolean failed) {
        setRetryableFailure(failed);
    }

    public HttpURLConnection getConnection() {
        return connection;
    }

    public void setRetryableFailure(boolean failed) {
        this.retryableFailure = failed;
    }

    public void setTargetLocation(TargetLocation location) {
        this.targetLocation = location;
    }

    public StorageTarget.Location getCurrentLocation() {
        return currentLocation;
    }

    public void setSendStream(InputStream stream) {
        this.sendStream = stream;
    }

    public void setLength(Long length) {
        this.length = length;
    }
}
