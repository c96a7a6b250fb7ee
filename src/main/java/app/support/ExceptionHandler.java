/*
 * A DisposableHandle that also answers, through a boolean, whether it handled a given cause.
 */
package app.support;

import kotlinx.coroutines.DisposableHandle;

public interface ExceptionHandler extends DisposableHandle {

  boolean handleException(Throwable cause);
}
