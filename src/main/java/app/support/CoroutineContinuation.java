package app.support;

import app.support.Dwa;
import app.support.Fwa;
import app.support.swa;
import app.support.twa;
import app.support.vwa;

/**
 * Continuation with its own context that caches the continuation intercepted from it.
 */
public abstract class CoroutineContinuation extends Dwa {
    public CoroutineContinuation(swa<Object> completion, vwa _context) {
        super(completion);
        this._context = _context;
    }

    public final vwa _context;

    @Override
    public vwa a() {
        // A null context fails here, not at construction.
        if (_context == null) {
            throw new NullPointerException();
        }
        return _context;
    }

    public transient swa<Object> interceptedContinuation;

    public CoroutineContinuation(swa<Object> completion) {
        // Takes its context from the completion. A null completion leaves the context null, so a()
        // throws later.
        this(completion, completion != null ? completion.a() : null);
    }

    @Override
    public void e() {
        swa<Object> intercepted = this.interceptedContinuation;
        // The continuation is handed back to the interceptor only if one was obtained and it is
        // not this object itself.
        if (intercepted != null && intercepted != this) {
            vwa.b element = a().a(twa.c);
            ((twa) element).a(intercepted);
        }
        this.interceptedContinuation = Fwa.a;
    }

    public final swa<Object> intercepted() {
        swa<Object> continuation = this.interceptedContinuation;
        // Looked up once and cached. If there is no interceptor, or it returns null, this object
        // is used.
        if (continuation == null) {
            twa interceptor = a().a(twa.c);
            if (interceptor == null || (continuation = interceptor.b(this)) == null) {
                continuation = this;
            }
            this.interceptedContinuation = continuation;
        }
        return continuation;
    }
}
