// The name the decoder and renderer files give ExoPlayer's DecoderInputBuffer; InputBuffer holds that role.
package app.support;

public class DecoderInputBuffer extends InputBuffer {
    /** The sample's time. */
    public long timeUs;

    public DecoderInputBuffer(int bufferReplacementMode) {
        super(bufferReplacementMode);
    }

    // The short names OffsetMediaPeriod calls: b clear, e(flags) setFlags, e() isEndOfStream.
    public final void b() {
        clear();
    }

    public final void e(int flags) {
        setFlags(flags);
    }

    public final boolean e() {
        return isEndOfStream();
    }
}
