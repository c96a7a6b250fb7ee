/*
 * Splits a byte stream into MPEG-audio-style frames and passes each one to a sample sink, using a
 * three-state machine. consume loops while input remains and calls one of three steps. findSync
 * scans for a byte of 255 followed by a byte whose top three bits are set. readHeader collects
 * four header bytes and parses them with MpegAudioUtil.Header. readFrameData copies the rest of
 * the frame and writes its metadata. stateOffset counts the bytes already taken in the current
 * state, so each step can resume when a buffer ends mid-header or mid-frame. createTracks must run
 * before data arrives, because it sets trackOutput, and packetStarted sets the timestamp for the
 * next frame.
 */
package app.support;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.MpegAudioUtil;
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader.TrackIdGenerator;

import app.support.ElementaryStreamReader;

public final class AdtsReader implements ElementaryStreamReader {
    private static final int                    STATE_FINDING_SYNC   = 0;
    private static final int                    STATE_READING_HEADER = 1;
    private static final int                    STATE_READING_FRAME  = 2;
    public               int                    state                = STATE_FINDING_SYNC;
    /**
     * Holds the four header bytes. Index 0 is preset in the constructor and findSync writes the
     * second sync byte into index 1, so only indexes 2 and 3 come from readHeader after a sync.
     */
    public final         ByteBuffer2            headerScratch        = new ByteBuffer2(4);
    public               MediaSampleSink        trackOutput;
    public               long                   timeUs;
    public               String                 trackId;
    /**
     * Bytes consumed so far in the current state. After the header it stays at 4, so the frame
     * step counts the header toward frameSize.
     */
    public               int                    stateOffset;
    /**
     * True when the last scanned byte was 255. It is kept across calls, so a sync pair split
     * between two buffers is still found.
     */
    public               boolean                foundSync;
    public               long                   frameDurationUs;
    public               int                    frameSize;
    public final         MpegAudioUtil.Header   headerInfo           = new MpegAudioUtil.Header();

    /**
     * Resets to scanning with no partial header and no pending 255 byte. timeUs is left alone
     * until the next packetStarted.
     */
    @Override
    public void seek() {
        state = STATE_FINDING_SYNC;
        stateOffset = 0;
        foundSync = false;
    }

    public final void findSync(ByteBuffer2 source) {
        byte[] data = source.data;
        int start = source.getPosition();
        int limit = source.limit();
        int pos = start;

        while (pos < limit) {
            boolean isFF;
            boolean found;
            if ((data[pos] & 255) == 255) {
                isFF = true;
            } else {
                isFF = false;
            }

            // A match needs the previous byte to be 255 and this one to satisfy data & 224 == 224.
            // For example, 255 then 251 matches, but 255 then 192 does not.
            if (this.foundSync && (data[pos] & 224) == 224) {
                found = true;
            } else {
                found = false;
            }

            // isFF is recorded after the match test, so a run such as 255, 255, 240 matches on its
            // last two bytes.
            this.foundSync = isFF;
            if (found) {
                // Moves the position just past the second sync byte, so readHeader continues at
                // header index 2.
                source.setPosition(pos + 1);
                this.foundSync = false;
                this.headerScratch.data[1] = data[pos];
                this.stateOffset = 2;
                this.state = STATE_READING_HEADER;
                return;
            }

            ++pos;
        }

        source.setPosition(limit);
    }

    public final void readFrameData(ByteBuffer2 source) {
        // frameSize includes the four header bytes already appended, so a 417-byte frame needs 413
        // more bytes here, possibly over several calls.
        int bytesToRead = Math.min(source.bytesLeft(), this.frameSize - this.stateOffset);
        this.trackOutput.appendData(source, bytesToRead);
        this.stateOffset += bytesToRead;
        if (this.stateOffset < this.frameSize) {
            return;
        } else {
            // Once the whole frame is in, writes one sample with flag value 1, size frameSize and
            // offset 0. It then advances timeUs by one frame duration, so several frames in one
            // packet get rising timestamps.
            this.trackOutput.writeMetadata(this.timeUs, 1, this.frameSize, 0, null);
            this.timeUs += this.frameDurationUs;
            this.stateOffset = 0;
            this.state = STATE_FINDING_SYNC;
        }
    }

    public final void readHeader(ByteBuffer2 source) {
        int bytesToRead = Math.min(source.bytesLeft(), 4 - this.stateOffset);
        source.readBytes(this.headerScratch.data, this.stateOffset, bytesToRead);
        this.stateOffset += bytesToRead;
        if (this.stateOffset < 4) {
            return;
        } else {
            this.headerScratch.setPosition(0);
            // The four collected bytes are parsed as a single int read from position 0 of the
            // scratch buffer.
            if (!this.headerInfo.setForHeaderData(this.headerScratch.readInt())) {
                this.stateOffset = 0;
                this.state = STATE_READING_HEADER;
                return;
            }

            this.frameSize = this.headerInfo.frameSize;
            // Only the first valid header builds the format and fixes frameDurationUs. For
            // example, 1152 samples at 44100 Hz gives 1152000000 / 44100 = 26122 µs after integer
            // division.
            if (!this.formatSent) {
                this.frameDurationUs =
                        (this.headerInfo.samplesPerFrame * 1000000L) / (long) this.headerInfo.sampleRate;
                // Passes no codecs, bitrate -1, max input size 4096, no initialization or DRM
                // data, selection flags 0, and the language given to the constructor.
                Format format =
                        Format.createAudioSampleFormat(
                                this.trackId,
                                this.headerInfo.mimeType,
                                null,
                                -1,
                                4096,
                                this.headerInfo.channels,
                                this.headerInfo.sampleRate,
                                null,
                                null,
                                0,
                                this.language);
                this.trackOutput.setFormat(format);
                this.formatSent = true;
            }

            this.headerScratch.setPosition(0);
            // The header goes to the sink before the body, so each sample holds the whole frame,
            // header included.
            this.trackOutput.appendData(this.headerScratch, 4);
            this.state = STATE_READING_FRAME;
        }
    }

    public AdtsReader() {
        this(null);
    }

    public final String language;
    public       boolean formatSent;

    public AdtsReader(String language) {
        super();
        // Presets header byte 0 to -1, the 255 byte that findSync consumes without storing.
        this.headerScratch.data[0] = -1;
        this.language = language;
    }

    @Override
    public void createTracks(ExtractorOutput extractorOutput, TrackIdGenerator trackIdGenerator) {
        // A new id is generated first; the format id and the track id both come from that
        // generator, and the track is opened with type 1.
        trackIdGenerator.generateNewId();
        this.trackId = trackIdGenerator.getFormatId();
        this.trackOutput = extractorOutput.track(trackIdGenerator.getTrackId(), 1);
    }

    @Override
    public void packetStarted(long timeUs, boolean dataAligned) {
        // Only the timestamp is used. dataAligned is ignored, and a frame already in progress is
        // not reset.
        this.timeUs = timeUs;
    }

    @Override
    public void consume(ByteBuffer2 source) {
        while (source.bytesLeft() > 0) {
            // Each handler either consumes bytes or changes state, so the loop ends once source is
            // empty. The frame case falls through to the empty default and loops again the same
            // way.
            switch (this.state) {
                case STATE_FINDING_SYNC:
                    this.findSync(source);
                    continue;
                case STATE_READING_HEADER:
                    this.readHeader(source);
                    continue;
                case STATE_READING_FRAME:
                    this.readFrameData(source);
                default:
            }
        }

    }

    @Override
    public void packetFinished() {
    }
}
