// Stands in for ExoPlayer's decoder OutputBuffer as AsyncDecoder uses it: flags and the count of outputs skipped before it.
package app.support;

public abstract class OutputBuffer extends DecoderBuffer {
    public long timeUs;
    public int skippedOutputCount;

    /** Hands the buffer back to the decoder that owns it. */
    public abstract void release();
}
