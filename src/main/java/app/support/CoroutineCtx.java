// Stands in for Kotlin's CoroutineContext under the name BlockingCoroutines and BuilderCoroutine give it
// (ExecutionContext is the same role).
package app.support;

public interface CoroutineCtx extends ExecutionContext {
}
