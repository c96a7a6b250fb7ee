/*
 * An empty marker interface that declares no methods or constants.
 */
package app.support;

public interface SortKey {
}
