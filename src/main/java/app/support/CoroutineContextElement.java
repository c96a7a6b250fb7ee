// Stands in for kotlinx's ThreadContextElement, as ContextElementCounter and CombineContextFunction name it.
package app.support;

public interface CoroutineContextElement<S> extends kotlinx.coroutines.ThreadContextElement<S> {
}
