// Stands in for kotlinx's GlobalScope: INSTANCE is kotlinx's own.
package app.support;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.GlobalScope;

public final class GlobalTaskScope {
    public static final CoroutineScope INSTANCE = GlobalScope.INSTANCE;

    private GlobalTaskScope() {
    }
}
