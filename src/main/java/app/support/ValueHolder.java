package app.support;

/**
 * Single abstract method, so a lambda can implement it.
 */
public interface ValueHolder<T> {

  /**
   * Returns the value.
   */
  T getValue();
}
