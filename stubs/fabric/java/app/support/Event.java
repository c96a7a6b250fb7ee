// Stand-in for the Fabric/Crashlytics SDK (not served), written from its callers in app/support.
package app.support;

import java.util.Map;

/** An analytics event (Answers SessionEvent). */
public class Event {
    public enum LifecycleEvent { START, RESUME, PAUSE, STOP, CRASH, INSTALL, CUSTOM, PREDEFINED }

    public static class Metadata {
        public String installId;
        public String deviceToken;
    }

    public static class Settings {
        public Map<String, Object> values;
    }

    public final LifecycleEvent type;
    public final Metadata metadata;

    public Event(LifecycleEvent type, Metadata metadata) {
        this.type = type;
        this.metadata = metadata;
    }
}
