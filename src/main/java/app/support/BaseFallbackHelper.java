/*
 * Holds no fields or methods, so extending or creating it adds no behaviour.
 */
package app.support;

public class BaseFallbackHelper {
}
