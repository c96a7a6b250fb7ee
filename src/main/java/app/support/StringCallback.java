/*
 * Callback interface with one method that receives a String value.
 */
package app.support;

public interface StringCallback {
    void onStringReady(String value);
}
