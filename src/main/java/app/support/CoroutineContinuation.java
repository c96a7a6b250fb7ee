/*
 * Continuation that keeps its own coroutine context and wraps itself through that context's
 * ContinuationInterceptor on first request. intercepted() stores the result in
 * interceptedContinuation, and releaseIntercepted() hands a distinct wrapper back to the same
 * interceptor and marks the field completed.
 */
package app.support;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;

/**
 * Continuation with its own context that caches the continuation intercepted from it.
 */
public abstract class CoroutineContinuation extends BaseContinuation {
    public CoroutineContinuation(Continuation<Object> completion, CoroutineContext _context) {
        super(completion);
        this._context = _context;
    }

    public final CoroutineContext _context;

    @Override
    public CoroutineContext getContext() {
        // A null context comes from the one-argument constructor given a null completion.
        if (_context == null) {
            throw new NullPointerException();
        }
        return _context;
    }

    /**
     * Null until intercepted() runs, and CompletedContinuation.INSTANCE after
     * releaseIntercepted(); because that marker is not null, a later intercepted() returns it
     * rather than intercepting again.
     */
    public transient Continuation<Object> interceptedContinuation;

    public CoroutineContinuation(Continuation<Object> completion) {
        // Takes its context from the completion. A null completion leaves the context null, so
        // getContext() throws later.
        this(completion, completion != null ? completion.getContext() : null);
    }

    @Override
    public void releaseIntercepted() {
        Continuation<Object> intercepted = this.interceptedContinuation;
        // Nothing is released when interception never ran or when it fell back to this object.
        if (intercepted != null && intercepted != this) {
            // A distinct cached value can only come from an interceptor in this same context, so
            // the cast matches what intercepted() used.
            CoroutineContext.Element element = getContext().get(ContinuationInterceptor.Key);
            ((ContinuationInterceptor) element).releaseInterceptedContinuation(intercepted);
        }
        this.interceptedContinuation = CompletedContinuation.INSTANCE;
    }

    public final Continuation<Object> intercepted() {
        Continuation<Object> continuation = this.interceptedContinuation;
        if (continuation == null) {
            ContinuationInterceptor interceptor = getContext().get(ContinuationInterceptor.Key);
            // Falls back to this object when the context has no interceptor or the interceptor
            // returns null.
            if (interceptor == null || (continuation = interceptor.interceptContinuation(this)) == null) {
                continuation = this;
            }
            // Cached so each later call returns the same object without asking the interceptor
            // again.
            this.interceptedContinuation = continuation;
        }
        return continuation;
    }
}
