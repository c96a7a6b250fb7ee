/*
 * An empty class with no fields or methods beyond the implicit constructor.
 */
package app.support;

public class NoOpHolder {
}
