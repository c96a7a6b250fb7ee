// Stands in for kotlinx's DispatchedContinuation under its obfuscated name: g = dispatcher,
// h = the continuation it resumes, d = the state to resume with, f = its thread-context count or element.
package o2;

import app.support.ThreadContextKt;
import kotlin.coroutines.Continuation;

public abstract class eza extends gza implements Continuation<Object> {
    public final CoroutineDispatcher g;
    public final Continuation<Object> h;
    public Object d = fza.a;
    public final Object f;

    /** Starts with no resume mode (-1) and no state (fza.a, UNDEFINED). */
    protected eza(CoroutineDispatcher dispatcher, Continuation<Object> continuation) {
        super(-1);
        this.g = dispatcher;
        this.h = continuation;
        this.f = ThreadContextKt.readThreadContext(continuation.getContext());
    }
}
