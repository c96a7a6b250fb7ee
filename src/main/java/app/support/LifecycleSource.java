// Stands in for Glide's Lifecycle (the source of lifecycle events) as LifecycleDispatcher implements it; the project's Lifecycle is Glide's LifecycleListener.
package app.support;

public interface LifecycleSource {
    void addListener(Lifecycle listener);

    void removeListener(Lifecycle listener);
}
