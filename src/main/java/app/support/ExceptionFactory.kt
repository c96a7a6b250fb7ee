/*
 * Rebuilds an exception through the stored constructor from the cause's message and cause; failure
 * yields null.
 */
package app.support

import java.lang.reflect.Constructor

class ExceptionFactory(private val constructor: Constructor<*>) : (Throwable) -> Throwable? {
    override fun invoke(cause: Throwable): Throwable? = runCatching {
        constructor.newInstance(cause.message, cause) as Throwable?
    }.getOrNull()


}
