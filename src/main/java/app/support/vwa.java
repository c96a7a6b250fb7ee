// Stands in for Kotlin's CoroutineContext under its obfuscated name: a(key) = get(key), b = Element, c = Key.
package app.support;

import kotlin.coroutines.CoroutineContext;

public interface vwa extends CoroutineContext {
    default <E extends b> E a(c<E> key) {
        return get(key);
    }

    interface b extends vwa, CoroutineContext.Element {
    }

    interface c<E extends b> extends CoroutineContext.Key<E> {
    }
}
