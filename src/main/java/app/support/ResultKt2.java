package app.support;

public final class ResultKt2 {
    /**
     * Success passes through unchanged; a failure becomes an ErrorWrapper holding its exception.
     */
    public static final <T> Object wrapResult(Object result) {
        if (Result.isSuccess(result)) {
            ResultKt.throwOnFailure(result);
            return result;
        }
        Throwable exception = Result.exceptionOrNull(result);
        if (exception != null) {
            return new ErrorWrapper(exception);
        }
        Intrinsics.throwNpe();
        throw null;
    }
}
