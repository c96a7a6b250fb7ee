package app.support;

import android.graphics.drawable.Drawable;

/**
 * Receives the placeholders and the loaded resource of an image request.
 */
public interface ImageTarget<R> extends Lifecycle {
    /**
     * The transition may be typed for any supertype of R, so general transitions can be passed
     * here.
     */
    void onResourceReady(R resource, ImageTransition<? super R> transition);

    void onLoadFailed(Drawable errorDrawable);

    void onLoadCleared(Drawable placeholder);

    void onLoadStarted(Drawable placeholder);

    void removeSizeCallback(ImageSizeCallback cb);

    void setRequest(ImageRequest request);

    ImageRequest getRequest();

    void addSizeCallback(ImageSizeCallback cb);
}
