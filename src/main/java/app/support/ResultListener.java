package app.support;

/**
 * The patient dashboard's presenter: it only lets go of its view when the screen is destroyed.
 */
public interface ResultListener extends BaseCallback {
    void onDestroy();
}
