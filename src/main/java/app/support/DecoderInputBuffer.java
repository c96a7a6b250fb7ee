// The name the decoder and renderer files give ExoPlayer's DecoderInputBuffer; InputBuffer holds that role.
package app.support;

public class DecoderInputBuffer extends InputBuffer {
    public DecoderInputBuffer(int bufferReplacementMode) {
        super(bufferReplacementMode);
    }
}
