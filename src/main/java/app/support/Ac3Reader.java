// Stands in for ExoPlayer's Ac3Reader, as SyncFrameExtractor feeds it: finds each 0x0B77 sync word, reads the frame header through Ac3Util, and passes whole frames on as samples.
package app.support;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader.TrackIdGenerator;

public final class Ac3Reader implements ElementaryStreamReader {
    /**
     * The states run in order: finding sync, then a fixed-size header read, then the rest of the
     * frame. After each whole frame the reader returns to finding sync.
     */
    private static final int STATE_FINDING_SYNC = 0;
    private static final int STATE_READING_HEADER = 1;
    private static final int STATE_READING_SAMPLE = 2;
    /** Enough bytes for any AC-3 or E-AC-3 sync frame header. */
    private static final int HEADER_SIZE = 128;

    private final ByteBuffer2 headerScratch = new ByteBuffer2(HEADER_SIZE);
    /**
     * The bit reader wraps the scratch array itself, so parseHeader reads exactly the bytes the
     * header state copied in.
     */
    private final BitReader headerBits = new BitReader(headerScratch.data);

    private String trackId;
    private MediaSampleSink output;
    private int state = STATE_FINDING_SYNC;
    /**
     * Bytes of the current frame taken so far, counting the two sync bytes and the header; it is
     * compared first with HEADER_SIZE, then with sampleSize.
     */
    private int bytesRead;
    /**
     * Carries a trailing 0x0B from one consume call to the next, so a sync word split across two
     * packets is still found.
     */
    private boolean lastByteWas0B;
    private Format format;
    private int sampleSize;
    private long sampleDurationUs;
    private long timeUs;

    @Override
    public void seek() {
        // Drops any partial frame. timeUs is kept until the next packetStarted replaces it.
        state = STATE_FINDING_SYNC;
        bytesRead = 0;
        lastByteWas0B = false;
    }

    @Override
    public void createTracks(ExtractorOutput extractorOutput, TrackIdGenerator trackIdGenerator) {
        trackIdGenerator.generateNewId();
        trackId = trackIdGenerator.getFormatId();
        output = extractorOutput.track(trackIdGenerator.getTrackId(), 1);
    }

    @Override
    public void packetStarted(long timeUs, boolean dataAligned) {
        this.timeUs = timeUs;
    }

    @Override
    public void consume(ByteBuffer2 data) {
        while (data.bytesLeft() > 0) {
            switch (state) {
                case STATE_FINDING_SYNC:
                    if (skipToNextSync(data)) {
                        state = STATE_READING_HEADER;
                        // skipToNextSync has already consumed the sync bytes, so they are written
                        // back at the head of the scratch array and counted in bytesRead.
                        headerScratch.data[0] = 0x0B;
                        headerScratch.data[1] = 0x77;
                        bytesRead = 2;
                    }
                    break;
                case STATE_READING_HEADER:
                    // Copies at most what the header still lacks. For example, with 2 bytes held
                    // and 50 left in the packet, all 50 are copied and the loop waits for more
                    // data.
                    int toHeader = Math.min(data.bytesLeft(), HEADER_SIZE - bytesRead);
                    data.readBytes(headerScratch.data, bytesRead, toHeader);
                    bytesRead += toHeader;
                    if (bytesRead == HEADER_SIZE) {
                        parseHeader();
                        headerScratch.setPosition(0);
                        // The header, sync word included, is written to the output as the start of
                        // the frame. bytesRead therefore already stands at 128 when the sample
                        // state compares it with the full frame size.
                        output.appendData(headerScratch, HEADER_SIZE);
                        state = STATE_READING_SAMPLE;
                    }
                    break;
                default:
                    int toSample = Math.min(data.bytesLeft(), sampleSize - bytesRead);
                    output.appendData(data, toSample);
                    bytesRead += toSample;
                    if (bytesRead == sampleSize) {
                        // Every sync frame stands alone, so each sample is a key frame (flag 1).
                        output.writeMetadata(timeUs, 1, sampleSize, 0, null);
                        // Each frame moves the timestamp on by its own duration, so later frames
                        // in the same packet get later times.
                        timeUs += sampleDurationUs;
                        state = STATE_FINDING_SYNC;
                    }
                    break;
            }
        }
    }

    @Override
    public void packetFinished() {
    }

    /** Consumes bytes up to and including the next 0x0B 0x77; false when the data ran out first. */
    private boolean skipToNextSync(ByteBuffer2 data) {
        while (data.bytesLeft() > 0) {
            // Reads one byte at a time; only a byte that follows a 0x0B is checked for 0x77.
            if (!lastByteWas0B) {
                lastByteWas0B = data.readUnsignedByte() == 0x0B;
                continue;
            }
            int secondByte = data.readUnsignedByte();
            if (secondByte == 0x77) {
                lastByteWas0B = false;
                return true;
            }
            // A repeated 0x0B keeps the search armed, so 0x0B 0x0B 0x77 still matches on its last
            // two bytes.
            lastByteWas0B = secondByte == 0x0B;
        }
        return false;
    }

    /** Sends a new format when the stream's changes, and sets the size and duration of the frame. */
    private void parseHeader() {
        headerBits.setPosition(0);
        Ac3Util.SyncFrameHeader header = Ac3Util.parseSyncFrameHeader(headerBits);
        if (format == null || header.channelCount != format.channelCount
                || header.sampleRate != format.sampleRate
                || !header.mimeType.equals(format.sampleMimeType)) {
            format = Format.createAudioSampleFormat(trackId, header.mimeType, null, -1, -1,
                    header.channelCount, header.sampleRate, null, null, 0, null);
            output.setFormat(format);
        }
        sampleSize = header.frameSize;
        // The duration in microseconds comes from samples per frame and the rate. For example,
        // 1536 samples at 48000 Hz give 1000000*1536/48000 = 32000. Multiplying in long first
        // keeps the fraction from being truncated to zero, and format.sampleRate equals the
        // header's rate after the check above.
        sampleDurationUs = 1000000L * header.sampleCount / format.sampleRate;
    }
}
