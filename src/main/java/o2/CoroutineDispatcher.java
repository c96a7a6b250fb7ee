// Stands in for kotlinx's CoroutineDispatcher as eza holds it: c = isDispatchNeeded, a = dispatch.
package o2;

import app.support.vwa;

public abstract class CoroutineDispatcher {
    public abstract boolean c(vwa context);

    public abstract void a(vwa context, Runnable block);
}
