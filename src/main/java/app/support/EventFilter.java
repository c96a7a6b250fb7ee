/*
 * Single-method predicate that decides whether an Event is accepted.
 */
package app.support;

public interface EventFilter {
    boolean accept(Event event);
}
