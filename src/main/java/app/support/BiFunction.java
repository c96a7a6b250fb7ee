package app.support;

import kotlin.Function;

public interface BiFunction<P1, P2, R> extends Function<R> {

    /**
     * This is the two-argument call. R is also the type passed on to Function.
     */
    R invoke(P1 p1, P2 p2);
}
