// Stand-in for Play services vision's Tracker (not served), as TargetFactory names it.
package app.support;

/** Follows one detected item. */
public class ItemTracker<T> {
}
