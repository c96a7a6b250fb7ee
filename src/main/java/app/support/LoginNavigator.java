package app.support;

/**
 * Adds nothing to ActivityHost; it exists as a distinct type.
 */
public interface LoginNavigator extends ActivityHost {
}
