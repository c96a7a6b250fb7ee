// Stands in for kotlinx's CoroutineScope over app.support.CoroutineContext, as ContextHolderImpl implements it.
package app.support;

public interface CoroutineScope {
    CoroutineContext getContext();
}
