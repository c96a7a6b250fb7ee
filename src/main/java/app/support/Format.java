// Stands in for ExoPlayer's Format, in the short member names the media-period and renderer files use.
package app.support;

public final class Format {
    /** sampleMimeType. */
    public final String f;
    /** encoderDelay, -1 when not known. */
    public final int u;
    /** encoderPadding, -1 when not known. */
    public final int v;
    /** subsampleOffsetUs, Long.MAX_VALUE when sample times are relative to the stream. */
    public final long w;

    public Format(String f, int u, int v, long w) {
        this.f = f;
        this.u = u;
        this.v = v;
        this.w = w;
    }

    /** copyWithGaplessInfo: this format with the given encoder delay and padding. */
    public Format a(int encoderDelay, int encoderPadding) {
        return new Format(f, encoderDelay, encoderPadding, w);
    }

    /** copyWithSubsampleOffsetUs: this format with the given subsample offset. */
    public Format a(long subsampleOffsetUs) {
        return new Format(f, u, v, subsampleOffsetUs);
    }
}
