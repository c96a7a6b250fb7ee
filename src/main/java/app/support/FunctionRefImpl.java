// Stands in for Kotlin's CallableReference: a named member of an owner, reached through its callable.
package app.support;

public abstract class FunctionRefImpl implements KFunction {
    public abstract PropertyRef getOwner();

    public abstract String getSignature();

    public abstract String getName();

    public abstract Object get(Object receiver);

    /** Without Kotlin reflection there is no callable to resolve to. */
    protected KCallableCompat<Object> resolveCallable() {
        throw new UnsupportedOperationException("Kotlin reflection is not available");
    }
}
