// Stand-in for the Fabric/Crashlytics SDK (not served), written from its callers in app/support.
package app.support;

import java.util.HashSet;

/** The lifecycle events that are sampled. */
public class LifecycleEventSet extends HashSet<Event.LifecycleEvent> {
    public LifecycleEventSet() {
        add(Event.LifecycleEvent.START);
        add(Event.LifecycleEvent.RESUME);
        add(Event.LifecycleEvent.PAUSE);
        add(Event.LifecycleEvent.STOP);
    }
}
