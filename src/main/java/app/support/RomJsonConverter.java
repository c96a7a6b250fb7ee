/*
 * Single-method contract that turns a JsonSource into an org.json JSONObject.
 */
package app.support;

import org.json.JSONObject;

public interface RomJsonConverter {
    JSONObject toJson(JsonSource source);
}
