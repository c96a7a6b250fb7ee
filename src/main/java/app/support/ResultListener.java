package app.support;

/**
 * Adds no members to BaseCallback; it only gives that contract a separate type.
 */
public interface ResultListener extends BaseCallback {
}
