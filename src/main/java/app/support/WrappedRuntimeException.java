package app.support;

public final class WrappedRuntimeException extends RuntimeException {
    public WrappedRuntimeException(String message, Throwable cause) {
        // Unchecked exception that keeps both the message and the underlying cause.
        super(message, cause);
        Intrinsics.b(message, "message");
        Intrinsics.b(cause, "cause");
    }
}
