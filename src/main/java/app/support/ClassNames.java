// Stands in for kotlinx's DebugStrings.classSimpleName.
package app.support;

public final class ClassNames {
    public static String simpleName(Object value) {
        return value.getClass().getSimpleName();
    }
}
