/*
 * Single-method test that reports whether the given object meets a condition.
 */
package app.support;

public interface Predicate<T> {
  boolean evaluate(T object);
}
