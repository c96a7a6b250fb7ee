/*
 * Declares no methods, so it serves as an empty marker type.
 */
package app.support;

public interface JsonSource {
}
