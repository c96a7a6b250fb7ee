// Stands in for Glide's Request (a load run for a target), with the calls RequestTracker makes.
package app.support;

public interface ImageRequest {
    void begin();

    void clear();

    boolean isCleared();

    boolean isComplete();

    boolean isRunning();

    void recycle();
}
