/*
 * Two-argument function type usable wherever Kotlin's Function2 is expected.
 */
package app.support;

import kotlin.jvm.functions.Function2;

public interface BiFunction<P1, P2, R> extends Function2<P1, P2, R> {

    R invoke(P1 p1, P2 p2);
}
