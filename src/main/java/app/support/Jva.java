// Stands in for Kotlin's kotlin.ResultKt under its obfuscated name: a(exception) makes a failed result,
// a(result) throws a failed result's exception.
package app.support;

public final class Jva {
    public static Object a(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }

    public static void a(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
