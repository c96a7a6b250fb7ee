package app.support;

import kotlinx.coroutines.DisposableHandle;

/**
 * A handle whose {@link #dispose()} has no effect and which never handles a cause.
 */
public final class NonDisposableHandle implements DisposableHandle, ExceptionHandler {
  /**
   * One shared instance. It holds no state, so every caller can use the same copy.
   */
  public static final NonDisposableHandle INSTANCE = new NonDisposableHandle();

  @Override
  public boolean handleException(Throwable cause) {
    return false;
  }

  @Override
  public void dispose() {
  }

  @Override
  public String toString() {
    return "NonDisposableHandle";
  }
}
