package app.support;

/** Told when the patch acknowledges the reset command. */
public interface ResetTracPatchListener {
    void onResetDone();
}
