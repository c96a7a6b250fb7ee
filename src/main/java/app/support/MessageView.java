/*
 * View contract for showing a plain message, or a result made of a flag and a text.
 */
package app.support;

public interface MessageView extends ActivityHost {
    void showMessage(String str);

    void showResult(boolean z, String str);
}
