// Stands in for Kotlin's kotlin.Function, as MutableFunction names it.
package app.support;

public interface CallableFunction<R> extends kotlin.Function<R> {
}
