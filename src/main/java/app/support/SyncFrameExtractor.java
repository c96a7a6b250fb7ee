/*
 * Extracts an AC-3 elementary stream. sniff accepts input that has optional leading ID3 tags
 * followed by several back-to-back sync frames; init declares the tracks with an unseekable map,
 * and read feeds raw chunks to an Ac3Reader. The reader is told once per seek that a packet has
 * started, tracked by outputStarted, which seek resets. The scratch buffer, sized to the largest
 * sync frame, is reused by every read call.
 */
package app.support;

import java.io.IOException;

import com.google.android.exoplayer2.extractor.ts.TsPayloadReader.TrackIdGenerator;
import com.google.android.exoplayer2.util.Util;

public final class SyncFrameExtractor implements Extractor {

    public static final ExtractorsProvider FACTORY = new ModuleProvider();

    /**
     * The three ASCII bytes "ID3" packed as a 24-bit integer, compared against the first three
     * bytes of each peeked header.
     */
    public static final int ID3_TAG = Util.getIntegerCodeForString("ID3");

    /**
     * The maximum number of bytes to scan for a frame sync when sniffing, excluding the header.
     */
    private static final int MAX_SNIFF_BYTES = 8 * 1024;
    /**
     * Sizes the scratch buffer, and read never asks for more than this many bytes per call.
     */
    private static final int MAX_SYNC_FRAME_SIZE = 2786;

    public final long firstSampleTimestampUs;
    public final Ac3Reader frameReader;
    public final ByteBuffer2 scratch;

    public boolean outputStarted;

    public SyncFrameExtractor() {
        this(0);
    }

    /**
     * @param firstStreamSampleTimestampUs The timestamp handed to the reader for the first sample.
     */
    public SyncFrameExtractor(long firstStreamSampleTimestampUs) {
        this.firstSampleTimestampUs = firstStreamSampleTimestampUs;
        frameReader = new Ac3Reader();
        scratch = new ByteBuffer2(MAX_SYNC_FRAME_SIZE);
    }

    @Override
    public boolean sniff(ExtractorInput input) throws IOException, InterruptedException {
        // Ten bytes cover an ID3v2 header: the three marker bytes, two version bytes, one flags
        // byte and a four-byte synchsafe size.
        ByteBuffer2 scratch = new ByteBuffer2(10);
        int startPos = 0;
        // Skip any leading ID3 tags.
        while (true) {
            input.peekFully(scratch.data, 0, 10);
            scratch.setPosition(0);
            if (scratch.readUnsignedInt24() != ID3_TAG) {
                break;
            }
            scratch.skipBytes(3);
            int length = scratch.readSynchSafeInt();
            // Each tag adds its 10-byte header plus its payload; a tag with a 100-byte payload
            // moves startPos from 0 to 110.
            startPos += 10 + length;
            input.advancePeekPosition(length);
        }
        // The peek is rewound and then moved past all tags, so the frame search starts at
        // startPos.
        input.resetPeekPosition();
        input.advancePeekPosition(startPos);

        int headerPos = startPos;
        int validFramesCount = 0;
        while (true) {
            input.peekFully(scratch.data, 0, 5);
            scratch.setPosition(0);
            int syncBytes = scratch.readUnsignedShort();
            // 2935 is the frame sync word.
            if (syncBytes != 2935) {
                // On a mismatch the search restarts one byte further on and the count resets, so
                // only frames that follow each other directly count.
                input.resetPeekPosition();
                headerPos++;
                // Gives up after MAX_SNIFF_BYTES offsets past the tags; with startPos 110, the
                // last offset tried is 8301.
                if (headerPos - startPos >= MAX_SNIFF_BYTES) {
                    return false;
                }
                input.advancePeekPosition(headerPos);
                validFramesCount = 0;
            } else {
                validFramesCount++;
                // Four sync words in a row, each found where the previous frame's size says,
                // accept the stream.
                if (validFramesCount >= 4) {
                    return true;
                }
                int frameSize = Ac3Util.getAc3SyncframeSize(scratch.data);
                // A frame size that cannot be read rejects the stream at once instead of searching
                // further.
                if (frameSize == -1) {
                    return false;
                }
                // Five header bytes were already peeked, so only the rest of the frame is skipped
                // to reach the next sync word.
                input.advancePeekPosition(frameSize - 5);
            }
        }
    }

    @Override
    public void init(ExtractorOutput output) {
        frameReader.createTracks(output, new TrackIdGenerator(0, 1));
        output.endTracks();
        // The map reports no seeking, so every lookup yields the stream start.
        output.seekMap(new SeekPositionMap.ConstantSeekMap(-9223372036854775807L));
    }

    @Override
    public void seek(long position, long timeUs) {
        // Clearing the flag makes the next read start a new packet at firstSampleTimestampUs.
        outputStarted = false;
        frameReader.seek();
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition)
            throws IOException, InterruptedException {
        // A short read is fine, since whatever came back is consumed; -1 means end of input.
        int bytesRead = input.read(scratch.data, 0, MAX_SYNC_FRAME_SIZE);
        if (bytesRead == -1) {
            return -1;
        }

        // Feed whatever data we have to the reader, regardless of whether the read finished or not.
        scratch.setPosition(0);
        // The limit keeps the reader to bytes from this read, not stale bytes left from an
        // earlier, longer one.
        scratch.setLimit(bytesRead);

        if (!outputStarted) {
            frameReader.packetStarted(firstSampleTimestampUs, true);
            outputStarted = true;
        }
        frameReader.consume(scratch);
        // Returns 0 after each chunk and -1 only at end of input.
        return 0;
    }

    @Override
    public void release() {}

}
