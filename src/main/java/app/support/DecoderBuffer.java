// Stands in for ExoPlayer's decoder Buffer: the flags that input and output buffers carry (4 end of stream, MIN_VALUE decode only).
package app.support;

public abstract class DecoderBuffer {
    private int flags;

    public void clear() {
        flags = 0;
    }

    public final void setFlags(int flags) {
        this.flags = flags;
    }

    public final void addFlag(int flag) {
        flags |= flag;
    }

    public final boolean isEndOfStream() {
        return (flags & 4) == 4;
    }

    public final boolean isDecodeOnly() {
        return (flags & Integer.MIN_VALUE) == Integer.MIN_VALUE;
    }
}
