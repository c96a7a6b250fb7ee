/*
 * Four choices of which of two sources to use and in what order.
 */
package app.support;

public enum SourceOrder {
    PRIMARY_ONLY,
    PRIMARY_THEN_SECONDARY,
    SECONDARY_ONLY,
    SECONDARY_THEN_PRIMARY
}
