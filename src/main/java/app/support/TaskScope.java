// Stands in for kotlinx's CoroutineScope under the name BlockingCoroutines and BuilderCoroutine give it.
package app.support;

public interface TaskScope extends kotlinx.coroutines.CoroutineScope {
}
