/*
 * Declares no methods, so implementing it requires nothing.
 */
package app.support;

public interface RomCallback {
}
