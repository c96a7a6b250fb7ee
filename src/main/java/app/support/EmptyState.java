/*
 * Coroutine state that has no following list state. getNextState returns null, and toString
 * reports "Empty{Active}" or "Empty{New}" according to the flag fixed at construction.
 */
package app.support;

public final class EmptyState implements CoroutineState {
    public final boolean active;

    public EmptyState(boolean active) {
        this.active = active;
    }

    @Override
    public boolean isActive() {
        return this.active;
    }

    @Override
    public ActiveListHead getNextState() {
        return null;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Empty{");
        sb.append(isActive() ? "Active" : "New");
        sb.append('}');
        return sb.toString();
    }
}
