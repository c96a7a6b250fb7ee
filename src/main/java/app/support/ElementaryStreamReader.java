// Stands in for ExoPlayer's ElementaryStreamReader, as AdtsReader and Ac3Reader implement it.
package app.support;

import com.google.android.exoplayer2.extractor.ts.TsPayloadReader.TrackIdGenerator;

public interface ElementaryStreamReader {
    /** Drops any partly read frame. */
    void seek();

    void createTracks(ExtractorOutput extractorOutput, TrackIdGenerator trackIdGenerator);

    void packetStarted(long timeUs, boolean dataAligned);

    void consume(ByteBuffer2 data);

    void packetFinished();
}
