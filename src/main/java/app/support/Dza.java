/*
 * Shared constants and helpers for boxing coroutine states. b wraps any Incomplete value in an
 * IncompleteStateBox, and c unwraps such a box, leaving other values and boxes holding null
 * unchanged. a(Object) is an alias of b. The other accessors return a SEALED symbol and two
 * EmptyState instances, built with false and true.
 */
package app.support;

import kotlinx.coroutines.Incomplete;
import kotlinx.coroutines.internal.Symbol;

public final class Dza {

    public static final Symbol a = new Symbol("SEALED");
    public static final EmptyState b = new EmptyState(false);
    public static final EmptyState c = new EmptyState(true);

    public static final Object a(Object value) {
        return b(value);
    }

    public static final EmptyState b() {
        return b;
    }

    public static final Symbol c() {
        return a;
    }

    public static final EmptyState a() {
        return c;
    }

    public static final Object b(Object value) {
        return value instanceof Incomplete ? new IncompleteStateBox((Incomplete) value) : value;
    }

    public static final Object c(Object value) {
        IncompleteStateBox wrapped = (IncompleteStateBox) (!(value instanceof IncompleteStateBox) ? null : value);
        if (wrapped != null) {
            Incomplete holder = wrapped.state;
            if (holder != null) {
                value = holder;
            }
        }
        return value;
    }

}
