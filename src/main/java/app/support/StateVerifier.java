// Stands in for Glide's StateVerifier as FactoryPools marks pooled objects: whether the object is back in its pool.
package app.support;

public class StateVerifier {
    private volatile boolean isReleased;

    public void setRecycled(boolean isRecycled) {
        this.isReleased = isRecycled;
    }

    /** Throws if the object was released to its pool and is used again. */
    public void throwIfRecycled() {
        if (isReleased) {
            throw new IllegalStateException("Already released");
        }
    }
}
