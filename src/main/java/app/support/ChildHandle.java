/*
 * Links a child job to its parent. Failures the child reports are handed to the parent through
 * handleException, and cancellation of the parent is passed down to the child through onCancelled.
 * invoke lets the handle be called as a one-argument function, treating its argument as the cancel
 * cause.
 */
package app.support;

import kotlin.jvm.internal.Intrinsics;

public final class ChildHandle extends ParentJobNode<FlagStateBase> implements ExceptionHandler {
    public final ChildJob childJob;

    public ChildHandle(FlagStateBase parent, ChildJob childJob) {
        super(parent);
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        Intrinsics.checkParameterIsNotNull(childJob, "childJob");
        this.childJob = childJob;
    }

    @Override
    public boolean handleException(Throwable cause) {
        Intrinsics.checkParameterIsNotNull(cause, "cause");
        return parent.handleChildFailure(cause);
    }

    @Override
    public void onCancelled(Throwable cause) {
        this.childJob.onParentFailed((FailableJob) parent);
    }

    @Override
    public Object invoke(Object value) {
        onCancelled((Throwable) value);
        return KotlinUnit.INSTANCE;
    }

    @Override
    public String toString() {
        return "ChildHandle[" + this.childJob + ']';
    }
}
