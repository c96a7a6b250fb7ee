// Stands in for kotlinx.coroutines' Job(parent) factory as SourceWrapKt calls it: a new ToggleStateBase (JobImpl) under the given owner.
package app.support;

public final class SourceHelper {
    private SourceHelper() {
    }

    public static FlagOwner create(FlagOwner owner) {
        return new ToggleStateBase(owner);
    }
}
