package app.support;

import java.util.ArrayList;

/**
 * Screen contract extending ActivityHost. Implementers render busy state, errors, messages, item
 * lists and results when these are called.
 */
public interface SessionView extends ActivityHost {
    default android.content.Context getContext() {
        return getActivityContext();
    }

    void clearItems();

    void setBusy(boolean busy);

    void setEnabledWithReason(boolean enabled, String reason);

    void showError(boolean show, String message);

    void showItems(ArrayList<String> items, int position);

    void showMessage(String message);

    void showNotice(String notice);

    void showResult(boolean success, String title, String message, String extra);

    void showStatus(boolean success, String title, String message);

    void showTitle(String title);

    void showWarning(String warning);
}
