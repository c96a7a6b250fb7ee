/*
 * A Comparable that also exposes a SortKey through key().
 */
package app.support;

public interface Ranked<T> extends Comparable<T> {
    SortKey key();
}
