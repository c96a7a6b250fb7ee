/*
 * A generic interface with no members; T constrains nothing here.
 */
package app.support;

public interface Source<T> {
}
