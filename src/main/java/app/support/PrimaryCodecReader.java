// Stands in for ExoPlayer's FlacReader (FLAC in Ogg), as SniffingExtractor picks it: the stream info comes from the first header packet, and each audio packet lasts its frame's block size. ExoPlayer's FlacStreamMetadata and FlacFrameReader read the bytes.
package app.support;

import com.google.android.exoplayer2.extractor.FlacFrameReader;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.util.Arrays;

public final class PrimaryCodecReader extends OggPacketReader {
    private static final byte AUDIO_PACKET_TYPE = (byte) 0xFF;

    private FlacStreamMetadata streamMetadata;

    /** The first packet of the Ogg FLAC mapping: 0x7F, then "FLAC". */
    public static boolean matches(ByteBuffer2 data) {
        return data.bytesLeft() >= 5 && data.readUnsignedByte() == 0x7F && data.readUnsignedInt() == 0x464C4143L;
    }

    @Override
    public boolean readHeaders(ByteBuffer2 packet, long position, SetupData setupData) {
        byte[] data = packet.data;
        if (streamMetadata == null) {
            // 9 mapping bytes, "fLaC" and a 4-byte block header come before the STREAMINFO block.
            streamMetadata = new FlacStreamMetadata(data, 17);
            setupData.format = streamMetadata.getFormat(Arrays.copyOfRange(data, 9, packet.limit()), null);
            return true;
        }
        // Metadata packets follow until the first audio frame.
        return data[0] != AUDIO_PACKET_TYPE;
    }

    @Override
    public long preparePayload(ByteBuffer2 packet) {
        if (packet.data[0] != AUDIO_PACKET_TYPE) {
            return -1;
        }
        ParsableByteArray frame = new ParsableByteArray(packet.data, packet.limit());
        int blockSizeKey = (packet.data[2] & 0xFF) >> 4;
        if (blockSizeKey == 6 || blockSizeKey == 7) {
            // The block size follows the coded sample number.
            frame.skipBytes(4);
            frame.readUtf8EncodedLong();
        }
        return FlacFrameReader.readFrameBlockSizeSamplesFromKey(frame, blockSizeKey);
    }

    @Override
    public void reset(boolean headerData) {
        super.reset(headerData);
        if (headerData) {
            streamMetadata = null;
        }
    }
}
