/*
 * Contract for logging named events with Bundle payloads, optionally under a parameter key.
 */
package app.support;

import android.os.Bundle;

public interface EventLogger {

    public void logEvent(String eventKey, String paramKey, Bundle value);

    public void logEvent(String eventKey, Bundle value);
}
