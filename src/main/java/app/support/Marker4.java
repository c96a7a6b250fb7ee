package app.support;

/**
 * Empty interface with no methods, so implementing it adds only the type.
 */
public interface Marker4 {
}
