package app.support;

/**
 * Unchecked failure that records the request, its code and the time in milliseconds.
 */
public final class RequestStateException extends IllegalStateException {

    public RequestStateException(app.support.ApiRequest2 request, int code, long timestampMillis) {
        /* internal field initialization */
        this.request = request;
        this.code = code;
        this.timestampMillis = timestampMillis;
    }

    public final app.support.ApiRequest2 request;

    public final int code;

    public final long timestampMillis;
}
