/*
 * A marker interface with no methods and no behaviour of its own.
 */
package app.support;

public interface ValueHandler {
}
