/*
 * Reports completion, or a failure together with a message describing it.
 */
package app.support;

public interface MessageCallback {
    void onComplete();

    void onFailure(String message);
}
