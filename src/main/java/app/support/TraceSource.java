/*
 * Exposes a chain of trace sources, each with its top stack frame and a cause.
 */
package app.support;

public interface TraceSource {
    TraceSource getCause();

    StackTraceElement getTopFrame();
}
