// Stands in for kotlinx's Job under its obfuscated name: c = its key, c() = getCancellationException.
package o2;

import kotlin.coroutines.CoroutineContext;
import java.util.concurrent.CancellationException;

public interface uza extends CoroutineContext.Element {
    CoroutineContext.Key<uza> c = new CoroutineContext.Key<uza>() {
    };

    boolean isActive();

    CancellationException c();
}
