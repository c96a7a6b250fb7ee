// The name the decoder and renderer files give ExoPlayer's DecoderInputBuffer; InputBuffer holds that role.
package app.support;

public class DecoderInputBuffer extends InputBuffer {
    /** The sample's time. */
    public long timeUs;

    public DecoderInputBuffer(int bufferReplacementMode) {
        super(bufferReplacementMode);
    }
}
