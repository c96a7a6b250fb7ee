/*
 * Declares an empty interface that has no methods.
 */
package app.support;

public interface Marker {
}
