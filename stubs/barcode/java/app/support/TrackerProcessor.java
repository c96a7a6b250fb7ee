// Stand-in for Play services vision's MultiProcessor (not served), as TargetFactory names it.
package app.support;

/** Hands each detected item to a tracker of its own, made by the factory. */
public class TrackerProcessor<T> {
    public interface Factory<T> {
        ItemTracker<T> create(T item);
    }
}
