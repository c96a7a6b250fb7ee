/*
 * An enum with no constants, so values() returns an empty array.
 */
package app.support;

public enum SourceState {
}
