// Stands in for Kotlin's Result under its obfuscated name: a(value) makes a result, which is the value
// itself (a failure arrives already wrapped by ResultFailures.createFailure).
package o2;

public final class Iva {
    public static Object a(Object value) {
        return value;
    }
}
