/*
 * Declares two callback contracts: a JSON response with request and error codes, and an
 * error-message or status result.
 */
package app.support;

import org.json.JSONObject;

public interface ApiView {

    interface ResponseCallback extends BaseCallback {
        void onResponse(int reqCode, JSONObject response, int errCode);
    }

    interface ErrorCallback extends ActivityHost {
        void onError(String errorMessage);
        void onResult(boolean status, String errorMessage);
    }
}
