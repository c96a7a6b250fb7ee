// Stands in for kotlinx's CoroutineDispatcher as eza holds it: c = isDispatchNeeded, a = dispatch.
package o2;

import kotlin.coroutines.CoroutineContext;

public abstract class CoroutineDispatcher {
    public abstract boolean c(CoroutineContext context);

    public abstract void a(CoroutineContext context, Runnable block);
}
