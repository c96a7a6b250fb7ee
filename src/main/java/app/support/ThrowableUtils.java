// Stands in for Kotlin's Throwable.addSuppressed (kotlin.ExceptionsKt).
package app.support;

public final class ThrowableUtils {
    public static void addSuppressed(Throwable target, Throwable exception) {
        if (target != exception) {
            target.addSuppressed(exception);
        }
    }
}
