/*
 * Unchecked IllegalStateException carrying an ApiRequest, an integer code and a millisecond
 * timestamp. It passes no message, so getMessage() returns null.
 */
package app.support;

public final class RequestStateException extends IllegalStateException {

    public RequestStateException(app.support.ApiRequest request, int code, long timestampMillis) {
        /* internal field initialization */
        this.request = request;
        this.code = code;
        this.timestampMillis = timestampMillis;
    }

    public final app.support.ApiRequest request;

    public final int code;

    public final long timestampMillis;
}
