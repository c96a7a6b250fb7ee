// Stands in for kotlinx's Incomplete (a job state that is not final), as EmptyState implements it.
package app.support;

public interface CoroutineState {
    boolean isActive();

    ActiveListHead getNextState();
}
