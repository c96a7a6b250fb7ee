/*
 * Interface for objects that report a SourceState and whether they are ready.
 */
package app.support;

public interface StatusSource {
    SourceState getState();

    boolean isReady();
}
