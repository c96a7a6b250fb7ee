// Stands in for ExoPlayer's Ogg StreamReader, as OpusReader and the other codec readers extend it and SniffingExtractor drives it: packets are put together from Ogg pages, header packets go to readHeaders, then each audio packet becomes one sample. The stream is not seekable, so a seek goes back to the start.
package app.support;

import com.google.android.exoplayer2.Format;
import java.io.IOException;
import java.util.Arrays;

public abstract class OggPacketReader {
    private static final int STATE_READ_HEADERS = 0;
    private static final int STATE_SKIP_HEADERS = 1;
    private static final int STATE_READ_PAYLOAD = 2;
    private static final int STATE_END_OF_INPUT = 3;

    /** What readHeaders found: the stream's format. */
    public static class SetupData {
        public Format format;
    }

    public SetupData setupData = new SetupData();
    public int sampleRate;

    private final OggPageHeader pageHeader = new OggPageHeader();
    /** The packet being put together; one page holds at most 255 * 255 bytes. */
    private final ByteBuffer2 packet = new ByteBuffer2(new byte[255 * 255], 0);
    /** The next segment of the current page to read, or -1 to read a new page header first. */
    private int segmentIndex = -1;
    private int segmentCount;
    private ExtractorOutput output;
    private MediaSampleSink trackOutput;
    private int state;
    private long payloadStartPosition;
    private long currentGranule;
    private boolean formatSet;
    /** The first audio packet was read while looking for the end of the headers. */
    private boolean payloadPending;

    /** Reads one header packet into setupData; true while more headers follow or this one was taken. */
    public abstract boolean readHeaders(ByteBuffer2 packet, long position, SetupData setupData) throws IOException, InterruptedException;

    /** The duration of the packet's audio, in granules; negative for a packet that is no audio. */
    public abstract long preparePayload(ByteBuffer2 packet);

    public void init(ExtractorOutput output, MediaSampleSink trackOutput) {
        this.output = output;
        this.trackOutput = trackOutput;
        reset(true);
    }

    /** Only the start can be sought to: the headers are read again unless the format was already sent. */
    public void seek(long position, long timeUs) {
        segmentIndex = -1;
        payloadPending = false;
        reset(!formatSet);
    }

    /** 0 to go on, -1 at the end of input. */
    public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException, InterruptedException {
        switch (state) {
            case STATE_READ_HEADERS:
                return readHeaderPackets(input);
            case STATE_SKIP_HEADERS:
                input.skipFully((int) payloadStartPosition);
                state = STATE_READ_PAYLOAD;
                return 0;
            case STATE_READ_PAYLOAD:
                return readPayload(input);
            default:
                return -1;
        }
    }

    /** With headerData the headers are read again from the start; otherwise they are skipped. */
    public void reset(boolean headerData) {
        if (headerData) {
            setupData = new SetupData();
            payloadStartPosition = 0;
            state = STATE_READ_HEADERS;
        } else {
            state = STATE_SKIP_HEADERS;
        }
        currentGranule = 0;
    }

    public long convertTimeToGranule(long timeUs) {
        return (sampleRate * timeUs) / 1000000L;
    }

    public long convertGranuleToTime(long granule) {
        return (granule * 1000000L) / sampleRate;
    }

    private int readHeaderPackets(ExtractorInput input) throws IOException, InterruptedException {
        boolean readingHeaders = true;
        while (readingHeaders) {
            if (!readPacket(input)) {
                state = STATE_END_OF_INPUT;
                return -1;
            }
            readingHeaders = readHeaders(packet, payloadStartPosition, setupData);
            if (readingHeaders) {
                payloadStartPosition = input.getPosition();
            }
        }
        sampleRate = setupData.format.sampleRate;
        if (!formatSet) {
            trackOutput.setFormat(setupData.format);
            output.seekMap(new SeekPositionMap.ConstantSeekMap(-9223372036854775807L));
            formatSet = true;
        }
        payloadPending = true;
        state = STATE_READ_PAYLOAD;
        return 0;
    }

    private int readPayload(ExtractorInput input) throws IOException, InterruptedException {
        if (!payloadPending && !readPacket(input)) {
            state = STATE_END_OF_INPUT;
            return -1;
        }
        payloadPending = false;
        long granules = preparePayload(packet);
        if (granules >= 0) {
            packet.setPosition(0);
            // Every packet decodes on its own, so each sample is a key frame (flag 1).
            trackOutput.appendData(packet, packet.limit());
            trackOutput.writeMetadata(convertGranuleToTime(currentGranule), 1, packet.limit(), 0, null);
            currentGranule += granules;
        }
        return 0;
    }

    /** Puts the next whole packet into packet, reading as many pages as it spans; false at the end of input. */
    private boolean readPacket(ExtractorInput input) throws IOException, InterruptedException {
        packet.setPosition(0);
        packet.setLimit(0);
        boolean complete = false;
        while (!complete) {
            if (segmentIndex < 0) {
                if (!pageHeader.read(input, true)) {
                    return false;
                }
                int index = 0;
                int bytesToSkip = pageHeader.headerSize;
                if ((pageHeader.type & 0x01) == 0x01 && packet.limit() == 0) {
                    // The page goes on with a packet whose start was not read: skip that part.
                    bytesToSkip += segmentsSize(0);
                    index += segmentCount;
                }
                input.skipFully(bytesToSkip);
                segmentIndex = index;
            }
            int size = segmentsSize(segmentIndex);
            int nextIndex = segmentIndex + segmentCount;
            if (size > 0) {
                int limit = packet.limit();
                if (packet.data.length < limit + size) {
                    packet.data = Arrays.copyOf(packet.data, limit + size);
                }
                input.readFully(packet.data, limit, size);
                packet.setLimit(limit + size);
                complete = pageHeader.laces[nextIndex - 1] != 255;
            }
            segmentIndex = nextIndex == pageHeader.pageSegmentCount ? -1 : nextIndex;
        }
        return true;
    }

    /** The size of the segments from startIndex up to the end of a packet or of the page; sets segmentCount. */
    private int segmentsSize(int startIndex) {
        segmentCount = 0;
        int size = 0;
        while (startIndex + segmentCount < pageHeader.pageSegmentCount) {
            int segmentLength = pageHeader.laces[startIndex + segmentCount++];
            size += segmentLength;
            if (segmentLength != 255) {
                break;
            }
        }
        return size;
    }
}
