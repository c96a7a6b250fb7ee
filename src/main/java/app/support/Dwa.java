// Stands in for Kotlin's BaseContinuationImpl under its obfuscated name: a continuation built on the
// one it completes; e() = releaseIntercepted.
package app.support;

public abstract class Dwa implements swa<Object> {
    private final swa<Object> completion;

    public Dwa(swa<Object> completion) {
        this.completion = completion;
    }

    /** Nothing was intercepted at this level, so there is nothing to release. */
    public void e() {
    }
}
