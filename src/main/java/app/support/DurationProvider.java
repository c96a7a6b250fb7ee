/*
 * Source of a timeout value expressed in milliseconds.
 */
package app.support;

public interface DurationProvider {
  long getTimeoutMillis();
}
