// Stands in for kotlinx's ThreadContext under its obfuscated name: app.support's ThreadContext.kt holds
// that role; b = updateThreadContext, a = restoreThreadContext.
package o2;

import app.support.ThreadContextKt;
import app.support.vwa;

public final class oAa {
    public static Object b(vwa context, Object countOrElement) {
        return ThreadContextKt.updateThreadContext(context, countOrElement);
    }

    public static void a(vwa context, Object oldState) {
        ThreadContextKt.restoreThreadContext(context, oldState);
    }
}
