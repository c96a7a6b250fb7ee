// Stands in for ExoPlayer's Ogg StreamReader as OpusReader extends it: header and payload hooks, reset and the granule/time conversion.
package app.support;

import com.google.android.exoplayer2.Format;
import java.io.IOException;

public abstract class OggPacketReader {

    /** What readHeaders found: the stream's format. */
    public static class SetupData {
        public Format format;
    }

    public SetupData setupData = new SetupData();
    public int sampleRate;

    /** Reads one header packet into setupData; true while more headers follow or this one was taken. */
    public abstract boolean readHeaders(ByteBuffer2 packet, long position, SetupData setupData) throws IOException, InterruptedException;

    /** The duration of the packet's audio, in granules. */
    public abstract long preparePayload(ByteBuffer2 packet);

    /** With headerData the headers are read again from the start. */
    public void reset(boolean headerData) {
        if (headerData) {
            setupData = new SetupData();
        }
    }

    public long convertTimeToGranule(long timeUs) {
        return (sampleRate * timeUs) / 1000000L;
    }

    public long convertGranuleToTime(long granule) {
        return (granule * 1000000L) / sampleRate;
    }
}
