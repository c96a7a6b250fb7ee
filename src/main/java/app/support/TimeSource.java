/*
 * Abstract source whose subclasses return a current time as a long.
 */
package app.support;

public abstract class TimeSource {
  public abstract long currentTime();
}
