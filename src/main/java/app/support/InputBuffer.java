// Stands in for ExoPlayer's DecoderInputBuffer, as TimedBuffer extends it: created with a replacement mode.
package app.support;

public class InputBuffer {
    public final int bufferReplacementMode;

    public InputBuffer(int bufferReplacementMode) {
        this.bufferReplacementMode = bufferReplacementMode;
    }
}
