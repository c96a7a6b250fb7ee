package app.support;

/**
 * A model object that represents the structure of a
 * {@link Throwable}.
 * <p>
 * A {@link Throwable} consists of a message, a class name, a stack trace array,
 * and (optionally) a "cause" which is also a {@link Throwable}.  This mirrors that.
 */
public class SerializedThrowable {

  public final String message;
  public final String className;
  public final StackTraceElement[] stackTrace;
  public final SerializedThrowable cause;

  /**
   * Creates a serialized {@link Throwable} (and nested cause, if
   * necessary) using the given {@link StackTraceFilter}.
   *
   * @param t      the {@link Throwable} to serialize.
   * @param filter the filter applied to each stack trace.
   */
  public SerializedThrowable(Throwable t, StackTraceFilter filter) {
    // The localized message may be null.
    this.message = t.getLocalizedMessage();
    this.className = t.getClass().getName();
    // Every level of the cause chain is passed through the same filter.
    this.stackTrace = filter.filter(t.getStackTrace());

    Throwable cause = t.getCause();
    // Builds one nested object per cause, stopping when getCause() returns null.
    this.cause = cause == null ? null : new SerializedThrowable(cause, filter);
  }
}
