package app.support;

/**
 * Holds the listener that a yes/no dialog tells its answer to; DialogDismissListener answers no.
 */
public final class DialogHelper {

    private DialogHelper() {
    }

    /** Told whether the user accepted the dialog. */
    public interface DialogResultListener {
        void onResult(boolean accepted);
    }
}
