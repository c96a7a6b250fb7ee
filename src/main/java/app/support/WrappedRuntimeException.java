/*
 * Unchecked exception carrying a message and a cause; both are null-checked after the superclass
 * stores them, so a null throws.
 */
package app.support;

import kotlin.jvm.internal.Intrinsics;

public final class WrappedRuntimeException extends RuntimeException {
    public WrappedRuntimeException(String message, Throwable cause) {
        super(message, cause);
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(cause, "cause");
    }
}
