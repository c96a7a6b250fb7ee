// Kotlin's kotlin.ResultKt.createFailure and throwOnFailure, which Kotlin code outside the standard
// library can't call: createFailure makes a failed result, throwOnFailure throws a failed result's exception.
package app.support;

public final class ResultFailures {
    public static Object createFailure(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }

    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
