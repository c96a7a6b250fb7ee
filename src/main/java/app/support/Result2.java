/*
 * Represents a success-or-failure outcome as a plain Object: a success is the value itself, and a
 * failure is a Failure wrapping a Throwable. isSuccess, isFailure and exceptionOrNull tell the two
 * apart with an instanceof check on Failure.
 */
package app.support;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Result2<T> implements Serializable {

    public static final Companion Companion = new Companion(null);

    public static Object success(Object value) {
        // Returned unchanged, so a value that is itself a Failure will test as a failure.
        return value;
    }

    public static final boolean isSuccess(Object obj) {
        return !(obj instanceof Result2.Failure);
    }

    public static final boolean isFailure(Object obj) {
        return obj instanceof Result2.Failure;
    }

    public static final Throwable exceptionOrNull(Object obj) {
        // For example, exceptionOrNull("x") gives null, while exceptionOrNull(new Failure(e))
        // gives e.
        Result2.Failure failure = !(obj instanceof Result2.Failure) ? (Result2.Failure)null : (Result2.Failure)obj;
        return failure != null ? failure.exception : null;
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * The marker argument is ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final class Failure implements Serializable {
        public final Throwable exception;

        public Failure(Throwable exception) {
            // Rejects null, which also keeps hashCode below from failing.
            Intrinsics.checkNotNullParameter(exception, "exception");
            this.exception = exception;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Result2.Failure && Intrinsics.areEqual(this.exception, ((Result2.Failure)other).exception);
        }

        @Override
        public int hashCode() {
            return this.exception.hashCode();
        }

        @Override
        public String toString() {
            return "Failure(" + this.exception + ")";
        }
    }
}
