/*
 * Null-checks both throwables through the Kotlin intrinsics and does nothing else, so a null
 * argument throws.
 */
package app.support;

import kotlin.jvm.internal.Intrinsics;

public class ExceptionValidator {
    public void validateCauses(Throwable cause, Throwable exception) {
        Intrinsics.checkNotNullParameter(cause, "cause");
        Intrinsics.checkNotNullParameter(exception, "exception");
    }
}
