package app.support;

/**
 * Turns a failed API response into a ResultCallback call. It logs both the raw error and the
 * parsed message, then reports the failure.
 */
public final class ErrorResponseCallback implements ApiResponse.ErrorListener {
    public final ApiClient owner;
    public final RequestInfo request;
    public final ResultCallback callback;

    public ErrorResponseCallback(ApiClient owner, RequestInfo request, ResultCallback callback) {
        this.owner = owner;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        Logger logger = ApiClient.accessLogger(owner);
        String tag = owner.getTag();
        NullChecks.checkExpressionValueIsNotNull(tag, "TAG");
        logger.logError(tag, request.getRequestName() + ":Error response: " + errorInfo);
        logger = ApiClient.accessLogger(owner);
        tag = owner.getTag();
        NullChecks.checkExpressionValueIsNotNull(tag, "TAG");
        logger.logError(tag, request.getRequestName() + ":Error response: " + new ErrorMessageParser(errorInfo));
        // On this path the result slot is always null; receivers tell a failure apart by the
        // non-null parser.
        callback.onResult(request.getRequestName(), null, new ErrorMessageParser(errorInfo));
    }
}
