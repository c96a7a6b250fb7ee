// Stands in for kotlinx's scheduling TaskContext.
package app.support;

public interface TaskContext {
    void afterTask();
}
