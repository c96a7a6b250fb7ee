/*
 * A generic marker interface with no members.
 */
package app.support;

public interface Signal<T> {
}
