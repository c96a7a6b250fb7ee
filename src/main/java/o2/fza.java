/*
 * Resumes a continuation with a value by one of three paths. A plain continuation is resumed
 * directly. For an eza whose g.c(context) returns true, the value goes into d, c is set to 1 and
 * the continuation is passed to g.a. Otherwise the kza from Lza.b.b() either queues it, when n()
 * returns true, or runs it on the spot. The inline path sits between c(true) and a(true), resumes
 * with a failure if the context's job is no longer active, and keeps calling q() until it returns
 * false.
 */
package o2;

import java.util.concurrent.CancellationException;
import app.support.*;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class fza {
    /**
     * One shared iAa labelled UNDEFINED; a() returns this same instance.
     */
    public static final iAa a = new iAa("UNDEFINED");

    public static final iAa a() {
        return a;
    }

    public static final <T> void a(Continuation<? super T> continuation, T value) {
        if (continuation instanceof eza) {
            eza dispatched = (eza) continuation;
            if (dispatched.g.c(dispatched.getContext())) {
                dispatched.d = value;
                dispatched.c = 1;
                dispatched.g.a(dispatched.getContext(), dispatched);
            } else {
                kza eventLoop = Lza.b.b();
                if (eventLoop.n()) {
                    dispatched.d = value;
                    dispatched.c = 1;
                    eventLoop.a((gza) dispatched);
                } else {
                    // Resume directly inside the unconfined event loop
                    eventLoop.c(true);
                    try {
                        uza job = dispatched.getContext().get(uza.c);
                        int cancelled;
                        // A job that is present but inactive turns its cancellation cause into a
                        // failure result for the continuation, and the delegate is not resumed
                        // with the value.
                        if (job != null && !job.isActive()) {
                            CancellationException cause = job.c();
                            Object failure = ResultFailures.createFailure(cause);
                            Iva.a(failure);
                            dispatched.resumeWith(failure);
                            cancelled = 1;
                        } else {
                            cancelled = 0;
                        }
                        if (cancelled == 0) {
                            CoroutineContext context = dispatched.getContext();
                            // The context state is swapped using f before the delegate runs, and
                            // restored in finally even if resumeWith throws.
                            Object oldState = oAa.b(context, dispatched.f);
                            try {
                                Continuation delegate = dispatched.h;
                                Iva.a(value);
                                delegate.resumeWith(value);
                            } finally {
                                oAa.a(context, oldState);
                            }
                        }
                        while (eventLoop.q()) {}
                    } catch (Throwable e) {
                        throw new TaskExecutionException("Unexpected exception in unconfined event loop", e);
                    } finally {
                        eventLoop.a(true);
                    }
                }
            }
        } else {
            Iva.a(value);
            continuation.resumeWith(value);
        }
    }
}
