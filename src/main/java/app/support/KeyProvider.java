/*
 * Supplies a single string key through getKey.
 */
package app.support;

public interface KeyProvider {

String getKey();

}
