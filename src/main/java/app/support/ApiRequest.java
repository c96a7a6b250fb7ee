package app.support;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * One call to the server: its URL, method (0 GET, 1 POST), form parameters or JSON body, the
 * request code that ResponseMapper parses the answer by, and the tag it is queued under.
 */
public class ApiRequest {

    private String url;
    private int method;
    private Map<String, ?> params;
    private int requestCode;
    private String tag;
    private JSONObject body;

    public ApiRequest() {
        this(null, 0, null, 0, null);
    }

    public ApiRequest(String url, int method, Map<String, ?> params, int requestCode, String tag) {
        this.url = url;
        this.method = method;
        this.params = params != null ? params : new HashMap<String, Object>();
        this.requestCode = requestCode;
        this.tag = tag;
    }

    /** The defaults form: each bit of mask replaces the matching argument with its default. */
    public ApiRequest(String url, int method, Map<String, ?> params, int requestCode, String tag, int mask,
                      DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : url, (mask & 2) != 0 ? 0 : method, (mask & 4) != 0 ? null : params,
                (mask & 8) != 0 ? 0 : requestCode, (mask & 16) != 0 ? "" : tag);
    }

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }

    public int getMethod() { return method; }

    public void setMethod(int method) { this.method = method; }

    public void setRequestType(int method) { setMethod(method); }

    public Map<String, ?> getParams() { return params; }

    public void setParams(Map<String, ?> params) { this.params = params; }

    public void setQueryMap(Map<String, ?> params) { setParams(params); }

    public int getRequestCode() { return requestCode; }

    public void setRequestCode(int requestCode) { this.requestCode = requestCode; }

    public int getRequestId() { return requestCode; }

    public int getRequestName() { return requestCode; }

    public String getTag() { return tag; }

    public void setTag(String tag) { this.tag = tag; }

    public JSONObject getBody() { return body; }

    public void setBody(JSONObject body) { this.body = body; }
}
