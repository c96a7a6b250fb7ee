/*
 * Adds to an activity host a way to show flagged messages.
 */
package app.support;

public interface ErrorMessageView extends ActivityHost {
    void showErrorMessage(boolean success, String message);
}
