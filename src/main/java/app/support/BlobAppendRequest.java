package app.support;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Represents a request to append data to an existing blob.
 */
public class BlobAppendRequest extends StorageOperation<BlobClient, AppendBlob, Long> {

    /**
     * Reference to the blob.
     */
    public final AppendBlob blob;

    /**
     * The data to be appended.
     */
    public final InputStream stream;

    public final long offset;

    public final RequestContext options;

    /**
     * Specifies any additional options for the request.
     */
    public final BlobOptions requestOptions;

    public final BlobCondition context;

    /**
     * The MD5.
     */
    public final String contentMd5;

    public BlobAppendRequest(final AppendBlob blob,
                             final RequestSettings settings,
                             final StorageTarget target,
                             final InputStream stream,
                             final long offset,
                             final RequestContext options,
                             final BlobOptions requestOptions,
                             final BlobCondition context,
                             final String contentMd5) {
        super(settings, target);
        this.blob = blob;
        this.stream = stream;
        this.offset = offset;
        this.options = options;
        this.requestOptions = requestOptions;
        this.context = context;
        this.contentMd5 = contentMd5;
    }

    /**
     * Returns the stream to its last mark and marks it again, so every retry replays the same
     * bytes. The stream must support mark and reset.
     */
    @Override
    public void rewindStream(final RequestContext options) throws IOException {
        this.stream.reset();
        // Mark the InputStream before writing, so we can replay it on retry. Only reserve 64MB in memory.
        this.stream.mark(67108864);
    }

    @Override
    public HttpURLConnection openConnection(final BlobClient request, final AppendBlob blob, final RequestContext options) throws Exception {

        setSendStream(this.stream);
        setLength(Long.valueOf(this.offset));

        // The address is resolved from the options stored in the constructor, not from the options
        // argument of this call.
        return BlobRequests.appendBlock(blob.resolveAddress(this.options).getUri(getCurrentLocation()),
                this.requestOptions, this.options, this.context);
    }

    /**
     * Content-MD5 is sent only when the request options enable it. The value is the contentMd5
     * supplied by the caller.
     */
    @Override
    public void addHeaders(final HttpURLConnection request, final AppendBlob uriRef, final RequestContext options) {

        // Add Content-MD5
        if (this.requestOptions.isContentMd5Enabled()) {
            request.setRequestProperty("Content-MD5", this.contentMd5);
        }
    }

    @Override
    public void writeBody(final HttpURLConnection request, final BlobClient client, final RequestContext options)
            throws Exception {

        StorageOperation.signRequest(request, client, this.offset, options);

    }

    /**
     * Any status other than 201 marks the attempt retryable and yields null. The offset is null
     * when its header is absent. A non-numeric header throws NumberFormatException.
     */
    @Override
    public Long readResponse(final AppendBlob blob, final BlobClient request, final RequestContext options)
            throws Exception {

        // If the Status Code is 201 Created, parse the Append blob offset from response headers.
        Long appendOffset = null;
        if (getResult().getStatusCode() != HttpURLConnection.HTTP_CREATED) {
            this.setRetryableFailure(true);
            return null;
        }

        if (getConnection().getHeaderField("x-ms-blob-append-offset") != null) {
            appendOffset = Long.parseLong(getConnection().getHeaderField("x-ms-blob-append-offset"));
        }

        // Set the properties from the response
        blob.updateFromResponse(getConnection());
        // Blob properties are refreshed only after a 201 response.
        AppendBlob.updatePropertiesFromResponse(blob, getConnection());
        return appendOffset;
    }
}
