/*
 * Holds only the nested Kind enum, with the two values JAVA and NATIVE.
 */
package app.support;

public final class Implementation {
    public enum Kind { JAVA, NATIVE }
}
