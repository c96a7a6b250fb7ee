/*
 * Holds one instance of itself in a static field, created when the class is initialized.
 */
package app.support;

public final class SharedInstance {

    public static final app.support.SharedInstance instance = new app.support.SharedInstance();
}
