// Stands in for kotlinx's DebugStrings: the class simple name and the hex identity of a value.
package app.support;

public final class DebugStrings {
    public static String classSimpleName(Object value) {
        return value.getClass().getSimpleName();
    }

    public static String hexAddress(Object value) {
        return Integer.toHexString(System.identityHashCode(value));
    }
}
