package app.support;

import app.support.Cva;

/**
 * Supplier taking no arguments that returns an R; extends Cva.
 */
public interface ValueSupplier<R> extends Cva<R> {
    R invoke();
}
