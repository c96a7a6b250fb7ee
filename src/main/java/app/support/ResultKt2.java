/*
 * Returns the result itself when Result2.isSuccess accepts it, after ResultKt.throwOnFailure.
 * Otherwise it wraps Result2.exceptionOrNull's throwable in an ErrorWrapper, throwing
 * NullPointerException if that throwable is null.
 */
package app.support;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;

public final class ResultKt2 {
    public static final <T> Object wrapResult(Object result) {
        if (Result2.isSuccess(result)) {
            ResultKt.throwOnFailure(result);
            return result;
        }
        Throwable exception = Result2.exceptionOrNull(result);
        if (exception != null) {
            return new ErrorWrapper(exception);
        }
        Intrinsics.throwNpe();
        throw null;
    }
}
