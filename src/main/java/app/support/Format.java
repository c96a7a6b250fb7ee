// Stands in for ExoPlayer's Format, with the members the media-period and renderer files use.
package app.support;

public final class Format {
    public final String sampleMimeType;
    /** -1 when not known. */
    public final int encoderDelay;
    /** -1 when not known. */
    public final int encoderPadding;
    /** Long.MAX_VALUE when sample times are relative to the stream. */
    public final long subsampleOffsetUs;

    public Format(String sampleMimeType, int encoderDelay, int encoderPadding, long subsampleOffsetUs) {
        this.sampleMimeType = sampleMimeType;
        this.encoderDelay = encoderDelay;
        this.encoderPadding = encoderPadding;
        this.subsampleOffsetUs = subsampleOffsetUs;
    }

    /** This format with the given encoder delay and padding. */
    public Format copyWithGaplessInfo(int encoderDelay, int encoderPadding) {
        return new Format(sampleMimeType, encoderDelay, encoderPadding, subsampleOffsetUs);
    }

    /** This format with the given subsample offset. */
    public Format copyWithSubsampleOffsetUs(long subsampleOffsetUs) {
        return new Format(sampleMimeType, encoderDelay, encoderPadding, subsampleOffsetUs);
    }
}
