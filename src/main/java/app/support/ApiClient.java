/*
 * Each send reads the token from secure preferences at that moment, so a token saved later only
 * affects later calls. Whether a body is set alone picks the request type; when a body is present,
 * the form parameters are not sent. The one callback passed in is shared by the success listener
 * and the error listener.
 */
package app.support;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.lanlero.core.ConsensusApplication;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Builds the Volley request for an ApiRequest and queues it on the application's queue: form
 * parameters go in a StringRequest (ResponseHandler2), a JSON body in a JsonObjectRequest
 * (ApiResponseListener); errors reach ErrorResponseCallback. The stored token goes with every
 * request as a bearer token.
 */
public class ApiClient {

    public final String tag = ApiClient.class.getSimpleName();
    public final Logger logger = Logger.getInstance();
    public final ResponseMapper responseMapper = new ResponseMapper();

    public String getTag() { return tag; }

    public static Logger accessLogger(ApiClient client) { return client.logger; }

    public void send(ApiRequest request, Function3<? super Integer, Object, ? super ErrorMessageParser, Unit> callback) {
        // The callback's wildcards are cast away through a raw type so the listeners can take a
        // plain Function3; the cast is unchecked and does no check at run time.
        @SuppressWarnings("unchecked")
        Function3<Integer, Object, ErrorMessageParser, Unit> cb = (Function3<Integer, Object, ErrorMessageParser, Unit>) (Function3) callback;
        ConsensusApplication app = ConsensusApplication.getInstance();
        // A single header map serves the request for its whole life. It holds Authorization only
        // for a non-null, non-empty token and is otherwise empty.
        Map<String, String> headers = new HashMap<>();
        String token = app.getSecurePreferences().getToken();
        if (token != null && !token.isEmpty()) headers.put("Authorization", "Bearer " + token);
        ErrorResponseCallback errorListener = new ErrorResponseCallback(this, request, cb);
        logger.verbose(tag, "request(" + request.getRequestCode() + "): " + request.getUrl());
        Request<?> volleyRequest;
        if (request.getBody() != null) {
            // request.getMethod() goes straight to Volley as its method code, where 0 is GET and 1
            // is POST.
            volleyRequest = new JsonObjectRequest(request.getMethod(), request.getUrl(), request.getBody(),
                    new ApiResponseListener<Object>(this, request, cb), errorListener) {
                @Override
                public Map<String, String> getHeaders() {
                    return headers;
                }
            };
        } else {
            volleyRequest = new StringRequest(request.getMethod(), request.getUrl(),
                    new ResponseHandler2<Object>(this, request, cb), errorListener) {
                @Override
                protected Map<String, String> getParams() {
                    // Volley calls this when it builds the form body. Each value is turned to text
                    // with String.valueOf, so a null value is sent as the text "null".
                    Map<String, String> form = new HashMap<>();
                    for (Map.Entry<String, ?> entry : request.getParams().entrySet()) {
                        form.put(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                    return form;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    return headers;
                }
            };
        }
        // The request's own tag is used when it is set; otherwise the queue tag is this class's
        // simple name.
        app.addToRequestQueue(volleyRequest, request.getTag() != null ? request.getTag() : tag);
    }
}
