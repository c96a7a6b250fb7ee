package app.support;

import app.support.iza;

/**
 * A handle whose {@link #d()} has no effect and which never handles a cause.
 */
public final class NonDisposableHandle implements iza, ExceptionHandler {
  /**
   * One shared instance. It holds no state, so every caller can use the same copy.
   */
  public static final NonDisposableHandle INSTANCE = new NonDisposableHandle();

  @Override
  public boolean handleException(Throwable cause) {
    return false;
  }

  @Override
  public void d() {
  }

  @Override
  public String toString() {
    return "NonDisposableHandle";
  }
}
