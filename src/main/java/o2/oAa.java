// Stands in for kotlinx's ThreadContext under its obfuscated name: app.support's ThreadContext.kt holds
// that role; b = updateThreadContext, a = restoreThreadContext.
package o2;

import app.support.ThreadContextKt;
import kotlin.coroutines.CoroutineContext;

public final class oAa {
    public static Object b(CoroutineContext context, Object countOrElement) {
        return ThreadContextKt.updateThreadContext(context, countOrElement);
    }

    public static void a(CoroutineContext context, Object oldState) {
        ThreadContextKt.restoreThreadContext(context, oldState);
    }
}
