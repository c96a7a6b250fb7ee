// Stands in for Kotlin's ContinuationInterceptor under its obfuscated name: c = its key,
// b = interceptContinuation, a = releaseInterceptedContinuation.
package app.support;

public interface twa extends vwa.b {
    vwa.c<twa> c = new vwa.c<twa>() {
    };

    <T> swa<T> b(swa<T> continuation);

    void a(swa<?> continuation);
}
