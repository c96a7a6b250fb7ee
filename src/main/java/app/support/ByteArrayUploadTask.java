/*
 * Network task that uploads an in-memory byte stream and counts only HTTP 201 as success.
 * openConnection sets that stream as the body, with its length taken from the body source rather
 * than the stream, and connects using the upload config and listener. applyHeaders adds the
 * configured headers, plus a Content-MD5 header from the body source when the config enables it.
 * writeBody streams the stored content length. handleResponse sets the failed flag on any other
 * status. rewindBody returns the stream to its last mark and marks again at that point.
 */
package app.support;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;

public class ByteArrayUploadTask extends NetworkTask<NetworkTaskArgs, RequestConfig, Void> {
    public final ByteArrayInputStream body;
    public final BodySource bodySource;
    public final UploadConfig config;
    public final Blob requestFactory;
    public final UploadListener listener;

    @Override
    public void rewindBody(RequestContext rc) throws IOException {
        // For a ByteArrayInputStream, reset goes back to the last mark, or to the start of the
        // buffer if none was set, so the body is read again from there.
        this.body.reset();
        // 64 MiB read limit for the next rewind
        this.body.mark(67108864);
    }

    @Override
    public HttpURLConnection openConnection(NetworkTaskArgs args, RequestConfig requestConfig, RequestContext rc) throws Exception {
        setBody(this.body);
        setContentLength(Long.valueOf(this.bodySource.length()));
        return ConnectionUtils.connect(requestConfig.forContext(rc).withUrl(getUrl()), this.config, rc, this.listener, requestConfig.timeout);
    }

    @Override
    public void applyHeaders(HttpURLConnection conn, RequestConfig requestConfig, RequestContext rc) {
        ConnectionUtils.applyHeaders(conn, requestConfig.headers, rc);
        if (this.config.isMd5Enabled()) {
            conn.setRequestProperty("Content-MD5", this.bodySource.getMd5());
        }
    }

    @Override
    public void writeBody(HttpURLConnection conn, NetworkTaskArgs args, RequestContext rc) throws Exception {
        NetworkTask.streamBody(conn, args, getContentLength().longValue(), rc);
    }

    @Override
    public Void handleResponse(RequestConfig requestConfig, NetworkTaskArgs args, RequestContext rc) throws Exception {
        // Any status other than 201, including 200, sets the failed flag and skips onResponse.
        if (getResponse().getStatusCode() != 201) {
            setFailed(true);
            return null;
        }
        requestConfig.onResponse(getResult());
        return null;
    }

    public ByteArrayUploadTask(Blob requestFactory, RequestSettings executor, StorageTarget taskCallback, ByteArrayInputStream body, BodySource bodySource, UploadConfig config, UploadListener listener) {
        super(executor, taskCallback);
        this.requestFactory = requestFactory;
        this.body = body;
        this.bodySource = bodySource;
        this.config = config;
        this.listener = listener;
    }
}
