// Stands in for Glide's Transition (an animation from the old resource to the new), as ImageTarget names it.
package app.support;

public interface ImageTransition<R> {
}
