/*
 * Three lifecycle callbacks, start, onStop and onDestroy, that implementers must handle.
 */
package app.support;

public interface Lifecycle {
    void onDestroy();

    void onStop();

    void start();
}
