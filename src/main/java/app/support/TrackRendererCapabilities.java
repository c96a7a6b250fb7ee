// Stands in for ExoPlayer's RendererCapabilities as BaseTrackRenderer implements it.
package app.support;

public interface TrackRendererCapabilities {
    /** supportsMixedMimeTypeAdaptation. */
    int getAdaptiveSupport() throws RenderException;
}
