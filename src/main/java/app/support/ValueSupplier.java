package app.support;

/**
 * Supplier taking no arguments that returns an R; extends kotlin.Function.
 */
public interface ValueSupplier<R> extends kotlin.Function<R> {
    R invoke();
}
