/*
 * Adds nothing to BaseFallbackHelper and only gives it a concrete name.
 */
package app.support;

public class FallbackHelper extends BaseFallbackHelper {
}
