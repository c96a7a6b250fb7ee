/*
 * Callback that receives a message string paired with an integer index.
 */
package app.support;

public interface IndexedMessageCallback extends BaseCallback {
    void onMessage(int index, String message);
}
