/*
 * Marker interface with no members, typed by a key that is comparable to itself.
 */
package app.support;

public interface SortableKey<T extends Comparable<? super T>> {
}
