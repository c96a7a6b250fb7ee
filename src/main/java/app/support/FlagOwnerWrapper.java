// Stands in for the job wrapper SourceWrapKt.wrap makes (kotlinx.coroutines JobKt): a job that hands exceptions to the one it wraps.
package app.support;

public final class FlagOwnerWrapper extends FlagStateBase {
    public final FlagOwner wrapped;

    public FlagOwnerWrapper(FlagOwner wrapped) {
        super(true);
        this.wrapped = wrapped;
        setOwner(wrapped);
    }

    @Override
    public boolean isToggleable() {
        return false;
    }

    @Override
    public boolean isInverted() {
        return false;
    }

    @Override
    public boolean isDefaultOn() {
        return true;
    }

    @Override
    public boolean handleException(Throwable cause) {
        return wrapped != null && wrapped.handleException(cause);
    }
}
