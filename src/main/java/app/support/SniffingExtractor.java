/*
 * Chooses a packet reader for an Ogg stream by peeking at the first page and then hands all
 * reading to that reader. sniff and read share sniffInternal, which sets the extractor field as a
 * side effect when a format matches. init must run before the first read, because read uses the
 * stored output to create a single track, close track registration and start the chosen reader.
 * That setup happens only once, guarded by the initialized flag, and seeking is forwarded only
 * after a reader has been chosen.
 */
package app.support;

import com.google.android.exoplayer2.ParserException;

import java.io.IOException;

/**
 * Picks a packet reader by sniffing the start of the stream and delegates extraction to it.
 */
public class SniffingExtractor implements Extractor {

    public static final ExtractorsProvider FACTORY = new DefaultExtractorProvider();

    public boolean initialized;
    public OggPacketReader extractor;
    public ExtractorOutput output;

    @Override
    public boolean sniff(ExtractorInput input) throws IOException, InterruptedException {
        try {
            return sniffInternal(input);
        } catch (ParserException e) {
            // A malformed header counts as no match here, but read calls sniffInternal directly,
            // so there the ParserException propagates.
            return false;
        }
    }

    public final boolean sniffInternal(ExtractorInput input)
            throws IOException, InterruptedException {
        OggPageHeader pageHeader = new OggPageHeader();

        // Only a header that reads successfully and has bit value 2 set in its type field is
        // examined further.
        if (pageHeader.read(input, true) && (pageHeader.type & 2) == 2) {
            // At most the first 8 body bytes are peeked. A body of 5 bytes gives a 5-byte scratch
            // buffer, which the matchers must handle.
            int length = Math.min(pageHeader.bodySize, 8);
            ByteBuffer2 scratch = new ByteBuffer2(length);
            input.peekFully(scratch.data, 0, length);
            // The checks run in a fixed order, and the first match wins. Each check gets the
            // buffer rewound to position 0, regardless of how far the previous check moved it.
            if (PrimaryCodecReader.matches(rewind(scratch))) {
                extractor = new PrimaryCodecReader();
            } else if (SecondaryCodecReader.matches(rewind(scratch))) {
                extractor = new SecondaryCodecReader();
            } else if (OpusReader.hasOpusHead(rewind(scratch))) {
                extractor = new OpusReader();
            } else {
                return false;
            }

            return true;
        }
        return false;
    }

    @Override
    public void init(ExtractorOutput output) {
        this.output = output;
    }

    @Override
    public void seek(long position, long timeUs) {
        OggPacketReader extractor = this.extractor;
        if (extractor != null) {
            extractor.seek(position, timeUs);
        }
    }

    @Override
    public void release() {
        // Do nothing.
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition)
            throws IOException, InterruptedException {
        if (extractor == null) {
            if (!sniffInternal(input)) {
                throw new ParserException("Failed to determine bitstream type");
            }
            // Sniffing only peeked, so resetting the peek position lets the chosen reader start
            // from the same unconsumed bytes.
            input.resetPeekPosition();
        }
        if (!initialized) {
            // Exactly one track is registered, and endTracks marks the track list complete before
            // the reader starts writing to it.
            MediaSampleSink trackOutput = output.track(0, 1);
            output.endTracks();
            extractor.init(output, trackOutput);
            initialized = true;
        }
        return extractor.read(input, seekPosition);
    }

    /**
     * Resets the read position to 0 and returns the same instance, so it can be used inline inside
     * each match call.
     */
    public static ByteBuffer2 rewind(ByteBuffer2 array) {
        array.setPosition(0);
        return array;
    }

}
