// Stands in for ExoPlayer's VideoListener as Player's VideoComponent takes it.
package app.support;

public interface VideoEventListener {
    void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

    void onRenderedFirstFrame();
}
