package app.support;

public class ExceptionValidator {
    /**
     * Only passes both throwables to Intrinsics.b and has no other effect.
     */
    public void validateCauses(Throwable cause, Throwable exception) {
        Intrinsics.b(cause, "cause");
        Intrinsics.b(exception, "exception");
    }
}
