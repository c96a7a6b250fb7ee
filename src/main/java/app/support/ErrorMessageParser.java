/*
 * Turns a Volley request error into a user-facing message. getErrorMessage checks in a fixed
 * order: timeouts first, then HTTP 400 and 500 bodies parsed as JSON with Gson, then the error's
 * type through isServerFailure and isNoConnectionError, and finally a generic message. The error
 * sits in a public field, so it can be replaced between calls. A null error falls through every
 * check to the generic message.
 */
package app.support;

import com.lanlero.models.APIErrorResponse;
import com.lanlero.models.CommonAPIResponse;

import com.android.volley.*;
import com.google.gson.Gson;

import java.nio.charset.Charset;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorMessageParser {
    public VolleyError volleyError;

    public ErrorMessageParser(VolleyError volleyError) {
        this.volleyError = volleyError;
    }

    /**
     * Status-code checks run before type checks, so a 400 or 500 response is answered from its
     * body whatever the error class; only a timeout is checked earlier.
     */
    public final String getErrorMessage() {
        Gson gson = new Gson();
        VolleyError error = this.volleyError;
        // isEmpty starts true so that, in the 500 branch, an empty message leaves it true and
        // yields the generic text.
        boolean isEmpty = true;
        if (error instanceof TimeoutError) {
            return "Request time out, please try again later";
        }
        if (error != null) {
            NetworkResponse networkResponse = error.networkResponse;
            if (networkResponse != null && networkResponse.statusCode == 400) {
                try {
                    String responseBody = null;
                    if (networkResponse.data != null) {
                        responseBody = new String(networkResponse.data, Charset.defaultCharset());
                    }
                    // The body is decoded with the platform default charset and parsed as
                    // APIErrorResponse; when its error description is empty, the error field is
                    // returned instead.
                    if (responseBody != null) {
                        VolleyError volleyError2 = this.volleyError;
                        String json = null;
                        if (volleyError2 != null && volleyError2.networkResponse != null && volleyError2.networkResponse.data != null) {
                            json = new String(volleyError2.networkResponse.data, Charset.defaultCharset());
                        }
                        Object parsed = gson.fromJson(json, APIErrorResponse.class);
                        Intrinsics.checkExpressionValueIsNotNull(parsed, "gson.fromJson(volleyErro…rrorResponse::class.java)");
                        APIErrorResponse errorResponse = (APIErrorResponse) parsed;
                        if (errorResponse.getError_description().length() == 0) {
                            isEmpty = true;
                        } else {
                            isEmpty = false;
                        }
                        if (isEmpty) {
                            return errorResponse.getError();
                        }
                        return errorResponse.getError_description();
                    }
                    StringBuilder sb = new StringBuilder();
                    sb.append("");
                    VolleyError volleyError3 = this.volleyError;
                    String body = null;
                    if (volleyError3 != null && volleyError3.networkResponse != null && volleyError3.networkResponse.data != null) {
                        body = new String(volleyError3.networkResponse.data, Charset.defaultCharset());
                    }
                    sb.append(body);
                    return sb.toString();
                } catch (Exception e) {
                    return "Something went wrong, please try again later";
                }
            }
        }
        if (error != null) {
            NetworkResponse networkResponse2 = error.networkResponse;
            // A 500 body is parsed as CommonAPIResponse, and its message is shown only when it is
            // non-empty.
            if (networkResponse2 != null && networkResponse2.statusCode == 500) {
                try {
                    String json = null;
                    if (networkResponse2.data != null) {
                        json = new String(networkResponse2.data, Charset.defaultCharset());
                    }
                    Object parsedResponse = gson.fromJson(json, CommonAPIResponse.class);
                    Intrinsics.checkExpressionValueIsNotNull(parsedResponse, "gson.fromJson(volleyErro…nAPIResponse::class.java)");
                    CommonAPIResponse commonAPIResponse = (CommonAPIResponse) parsedResponse;
                    if (commonAPIResponse.getMessage().length() != 0) {
                        isEmpty = false;
                    }
                    if (isEmpty) {
                        return "Something went wrong, please try again later";
                    }
                    return commonAPIResponse.getMessage();
                } catch (Exception e2) {
                    return "Something went wrong, please try again later";
                }
            }
        }
        // Volley's ClientError is a ServerError subclass, so it is excluded here and reaches the
        // bad-request message below. Other server and auth failures show the raw body decoded as
        // UTF-8, unlike the default charset used above.
        if (isServerFailure(this.volleyError) && !(this.volleyError instanceof ClientError)) {
            VolleyError errorInfo = this.volleyError;
            if (errorInfo != null && errorInfo.networkResponse != null) {
                byte[] data = errorInfo.networkResponse.data;
                Intrinsics.checkExpressionValueIsNotNull(data, "volleyError!!.networkResponse.data");
                return new String(data, kotlin.text.Charsets.UTF_8);
            }
            // A failure with no response body gets the generic message.
            return "Something went wrong, please try again later";
        } else if (isNoConnectionError(this.volleyError)) {
            return "Please make sure you are connected to the Internet and try again.";
        } else {
            if (this.volleyError instanceof ClientError) {
                return "Bad request, please try again later";
            }
            return "Something went wrong, please try again later";
        }
    }

    /**
     * Takes Object, so a null error is accepted and simply yields false.
     */
    public final boolean isServerFailure(Object value) {
        return (value instanceof ServerError) || (value instanceof AuthFailureError);
    }


    public final boolean isNoConnectionError(Object value) {
        return (value instanceof NetworkError) || (value instanceof NoConnectionError);
    }
}
