// Stands in for Kotlin reflection's KFunction; ContinuationResult.Sink only names it.
package app.support;

public interface KFunctionCompat<R> {
}
