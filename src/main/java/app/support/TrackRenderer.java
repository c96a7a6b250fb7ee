// Stands in for ExoPlayer's Renderer as BaseTrackRenderer implements it: state 0 disabled, 1 enabled, 2 started.
package app.support;

import java.io.IOException;

public interface TrackRenderer {
    TrackRendererCapabilities getCapabilities();

    int getTrackType();

    void setIndex(int index);

    PlaybackClock getMediaClock();

    int getState();

    /**
     * enable, start, stop and disable walk the states in order: enable moves 0 to 1, start moves 1
     * to 2, stop returns to 1, and disable returns to 0.
     */
    void enable(ValueHolder2 configuration, Format[] formats, SampleStream stream, long positionUs,
                boolean joining, long offsetUs) throws RenderException;

    void start() throws RenderException;

    /**
     * Swaps in new formats and a new stream without passing through the disabled state.
     */
    void replaceStream(Format[] formats, SampleStream stream, long offsetUs) throws RenderException;

    SampleStream getSampleStream();

    boolean isReadingEnded();

    /**
     * After this call, isStreamEnded can report that the current stream has been fully consumed.
     */
    void markEndOfStream();

    boolean isStreamEnded();

    void maybeThrowStreamError() throws IOException;

    void resetPosition(long positionUs) throws RenderException;

    void stop() throws RenderException;

    void disable();

    void handleMessage(int messageType, Object message) throws RenderException;
}
