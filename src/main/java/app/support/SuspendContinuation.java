// Stands in for Kotlin's Continuation under the name BlockingCoroutines and BuilderCoroutine give it.
package app.support;

public interface SuspendContinuation<T> extends kotlin.coroutines.Continuation<T> {
}
