// Stands in for kotlinx.coroutines' JobSupport as ToggleStateBase and ChildHandle use it: the parent link and a child's failure.
package app.support;

import java.util.concurrent.CancellationException;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public abstract class FlagStateBase implements FailableJob {
    private boolean active;
    private FlagOwner owner;
    private Throwable failure;

    protected FlagStateBase(boolean active) {
        this.active = active;
    }

    /** Whether cancelling completes the job at once (JobSupport.onCancelComplete). */
    public abstract boolean isToggleable();

    /** Whether this is a scoped job (JobSupport.isScopedCoroutine). */
    public abstract boolean isInverted();

    /** Whether the job handles its children's exceptions (JobSupport.handlesException). */
    public abstract boolean isDefaultOn();

    public final void setOwner(FlagOwner owner) {
        this.owner = owner;
    }

    public final FlagOwner getOwner() {
        return owner;
    }

    public final boolean isActive() {
        return active;
    }

    /** A child failed: a cancellation is always accepted, another cause cancels this job and is kept. */
    public boolean handleChildFailure(Throwable cause) {
        if (cause instanceof CancellationException) {
            return true;
        }
        if (failure == null) {
            failure = cause;
        }
        active = false;
        return isDefaultOn();
    }

    @Override
    public Throwable getFailure() {
        return failure;
    }

    @Override
    public boolean handleException(Throwable cause) {
        return false;
    }

    @Override
    public CoroutineContext.Key<?> getKey() {
        return KEY;
    }

    @Override
    public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        return CoroutineContext.Element.DefaultImpls.get(this, key);
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        return CoroutineContext.Element.DefaultImpls.fold(this, initial, operation);
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return CoroutineContext.Element.DefaultImpls.plus(this, context);
    }
}
