/*
 * A network error listener for one ApiRequest. It logs the failure twice under the owning client's
 * tag, once with the raw error and once through an ErrorMessageParser. It then hands the request
 * code, a null payload and a parser to the supplied callback. Each failed request gets one
 * callback invocation, after both log lines.
 */
package app.support;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorResponseCallback implements Response.ErrorListener {
    public final ApiClient owner;
    public final ApiRequest request;
    public final Function3<Integer, Object, ErrorMessageParser, Unit> callback;

    public ErrorResponseCallback(ApiClient owner, ApiRequest request, Function3<Integer, Object, ErrorMessageParser, Unit> callback) {
        this.owner = owner;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError errorInfo) {
        Logger logger = ApiClient.accessLogger(owner);
        String tag = owner.getTag();
        Intrinsics.checkExpressionValueIsNotNull(tag, "TAG");
        logger.logError(tag, request.getRequestName() + ":Error response: " + errorInfo);
        logger = ApiClient.accessLogger(owner);
        tag = owner.getTag();
        Intrinsics.checkExpressionValueIsNotNull(tag, "TAG");
        logger.logError(tag, request.getRequestName() + ":Error response: " + new ErrorMessageParser(errorInfo));
        // The payload slot is null on this path, and the callback gets its own parser instance,
        // separate from the one built for the log.
        callback.invoke(request.getRequestCode(), null, new ErrorMessageParser(errorInfo));
    }
}
