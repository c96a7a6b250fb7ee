// Stands in for ExoPlayer's TrackOutput under its shrunk name (hJ), as AdtsReader writes to it: an adapter over MediaSampleSink.
package app.support;

import com.google.android.exoplayer2.Format;

public final class hJ {
    private final MediaSampleSink sink;

    public hJ(MediaSampleSink sink) {
        this.sink = sink;
    }

    /** format. */
    public void a(Format format) {
        sink.setFormat(format);
    }

    /** sampleData. */
    public void a(ByteBuffer2 data, int length) {
        sink.appendData(data, length);
    }

    /** sampleMetadata. */
    public void a(long timeUs, int flags, int size, int offset, MediaSampleSink.SampleEncryption encryption) {
        sink.writeMetadata(timeUs, flags, size, offset, encryption);
    }
}
