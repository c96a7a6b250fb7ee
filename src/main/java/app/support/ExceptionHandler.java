package app.support;

import app.support.iza;

public interface ExceptionHandler extends iza {

  /**
   * Returns true when the cause was handled; NonDisposableHandle always returns false.
   */
  boolean handleException(Throwable cause);
}
