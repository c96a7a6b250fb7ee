/*
 * Lists the knee-exercise screen states a view shows: start, countdown, loading, errors, retry,
 * completion and reset.
 */
package app.support;

public interface KneeExerciseView extends ActivityHost {

    void setActive(boolean active);

    void showStart();

    void showCountdown(int count);

    void setLoading(boolean loading);

    void showError(boolean show);

    void showErrorMessage(boolean showRetry, String errorMessage);

    void showRetry();

    void showComplete();

    void reset();
}
