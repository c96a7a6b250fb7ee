/*
 * Contract for building a CrashSnapshot from a DurationProvider and a JSON object.
 */
package app.support;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonParser2 {

   public CrashSnapshot parse(DurationProvider provider, JSONObject json)
      throws JSONException;
}
