// Stands in for kotlinx.coroutines' Job as the Flag* files name it: a context element found under KEY.
package app.support;

import kotlin.coroutines.CoroutineContext;

public interface FlagOwner extends CoroutineContext.Element {
    CoroutineContext.Key<FlagOwner> KEY = new CoroutineContext.Key<FlagOwner>() { };

    /** Offered an exception from a child; true when this owner handled it. */
    boolean handleException(Throwable cause);
}
