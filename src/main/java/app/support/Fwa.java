// Stands in for Kotlin's CompletedContinuation under its obfuscated name: a is the marker left where
// an intercepted continuation was released; it can no longer be used.
package app.support;

public final class Fwa implements swa<Object> {
    public static final Fwa a = new Fwa();

    private Fwa() {
    }

    @Override
    public vwa a() {
        throw new IllegalStateException("This continuation is already complete");
    }

    @Override
    public void a(Object result) {
        throw new IllegalStateException("This continuation is already complete");
    }
}
