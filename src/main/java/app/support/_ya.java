// Stands in for kotlinx's DebugStrings under its obfuscated name: a = class simple name, b = hex identity.
package app.support;

public final class _ya {
    public static String a(Object value) {
        return value.getClass().getSimpleName();
    }

    public static String b(Object value) {
        return Integer.toHexString(System.identityHashCode(value));
    }
}
