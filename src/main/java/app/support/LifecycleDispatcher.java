/*
 * Passes lifecycle events on to registered listeners and replays the current state to each
 * listener as it is added. Each broadcast first records the new state and then calls every
 * listener through CollectionSnapshots.snapshot.
 */
package app.support;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class LifecycleDispatcher implements LifecycleSource {

  /**
   * Backed by a WeakHashMap, so a listener that nothing else references can drop out without
   * removeListener.
   */
  public final Set<Lifecycle> listeners =
      Collections.newSetFromMap(new WeakHashMap<>());
  public boolean isStarted;
  public boolean isStopped;

  @Override
  public void addListener(Lifecycle listener) {
    listeners.add(listener);

    // The destroyed state wins over started. A listener added before start or after onStop
    // receives onStop.
    if (isStopped) {
      listener.onDestroy();
    } else if (isStarted) {
      listener.start();
    } else {
      listener.onStop();
    }
  }

  @Override
  public void removeListener(Lifecycle listener) {
    listeners.remove(listener);
  }

  public void onStop() {
    isStarted = false;
    for (Lifecycle lifecycle : CollectionSnapshots.snapshot(listeners)) {
      lifecycle.onStop();
    }
  }

  public void start() {
    isStarted = true;
    for (Lifecycle lifecycle : CollectionSnapshots.snapshot(listeners)) {
      lifecycle.start();
    }
  }

  public void onDestroy() {
    isStopped = true;
    for (Lifecycle lifecycle : CollectionSnapshots.snapshot(listeners)) {
      lifecycle.onDestroy();
    }
  }
}
