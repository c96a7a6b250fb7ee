// Stands in for Kotlin's Continuation under its obfuscated name: a() = context, a(result) = resumeWith.
package app.support;

public interface swa<T> {
    vwa a();

    void a(Object result);
}
