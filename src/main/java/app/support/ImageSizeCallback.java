// Stands in for Glide's SizeReadyCallback, as ImageTarget names it.
package app.support;

public interface ImageSizeCallback {
    void onSizeReady(int width, int height);
}
