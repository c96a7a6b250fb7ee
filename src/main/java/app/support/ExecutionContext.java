// Stands in for kotlin.coroutines.CoroutineContext under the name CoroutineExceptions gives it.
package app.support;

public interface ExecutionContext extends kotlin.coroutines.CoroutineContext {
}
