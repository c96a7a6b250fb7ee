// Stands in for kotlinx's recoverStackTrace as it behaves outside debug mode: the exception is returned as it is.
package app.support

import kotlin.coroutines.Continuation

internal fun <E : Throwable> recoverStackTrace(exception: E, @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>): E = exception
