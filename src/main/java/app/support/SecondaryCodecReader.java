// Stands in for ExoPlayer's VorbisReader, as SniffingExtractor picks it: three header packets (identification, comment, setup), then audio packets whose length follows from their mode's block size. ExoPlayer's VorbisUtil reads the headers.
package app.support;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.VorbisUtil;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SecondaryCodecReader extends OggPacketReader {
    private VorbisUtil.VorbisIdHeader idHeader;
    private boolean commentHeaderRead;
    private VorbisUtil.Mode[] modes;
    private int iLogModes;
    private int previousPacketBlockSize;
    private boolean seenFirstAudioPacket;

    /** The identification header: packet type 1, then "vorbis". */
    public static boolean matches(ByteBuffer2 data) {
        ParsableByteArray header = new ParsableByteArray(data.data, data.limit());
        header.setPosition(data.getPosition());
        try {
            return VorbisUtil.verifyVorbisHeaderCapturePattern(0x01, header, true);
        } catch (ParserException e) {
            return false;
        }
    }

    @Override
    public boolean readHeaders(ByteBuffer2 packet, long position, SetupData setupData) throws IOException {
        if (modes != null) {
            // All three headers are read: this packet is audio.
            return false;
        }
        ParsableByteArray data = new ParsableByteArray(packet.data, packet.limit());
        if (idHeader == null) {
            idHeader = VorbisUtil.readVorbisIdentificationHeader(data);
        } else if (!commentHeaderRead) {
            VorbisUtil.readVorbisCommentHeader(data);
            commentHeaderRead = true;
        } else {
            byte[] setupHeader = Arrays.copyOf(packet.data, packet.limit());
            modes = VorbisUtil.readVorbisModes(data, idHeader.channels);
            iLogModes = VorbisUtil.iLog(modes.length - 1);
            List<byte[]> initializationData = new ArrayList<>(2);
            initializationData.add(idHeader.data);
            initializationData.add(setupHeader);
            setupData.format = Format.createAudioSampleFormat(null, "audio/vorbis", null, idHeader.bitrateNominal, -1,
                    idHeader.channels, idHeader.sampleRate, initializationData, null, 0, null);
        }
        return true;
    }

    @Override
    public long preparePayload(ByteBuffer2 packet) {
        int firstByte = packet.data[0];
        if ((firstByte & 0x01) == 1) {
            // A header packet, not audio.
            return -1;
        }
        int modeNumber = (firstByte >> 1) & (255 >>> (8 - iLogModes));
        int blockSize = modes[modeNumber].blockFlag ? idHeader.blockSize1 : idHeader.blockSize0;
        // A packet's samples overlap half of each neighbouring block; the first packet gives none.
        int samples = seenFirstAudioPacket ? (blockSize + previousPacketBlockSize) / 4 : 0;
        appendSampleCount(packet, samples);
        seenFirstAudioPacket = true;
        previousPacketBlockSize = blockSize;
        return samples;
    }

    @Override
    public void reset(boolean headerData) {
        super.reset(headerData);
        if (headerData) {
            idHeader = null;
            commentHeaderRead = false;
            modes = null;
        }
        previousPacketBlockSize = 0;
        seenFirstAudioPacket = false;
    }

    /** The decoder reads the packet's sample count from four little-endian bytes after its end. */
    private static void appendSampleCount(ByteBuffer2 packet, int samples) {
        int limit = packet.limit() + 4;
        if (packet.data.length < limit) {
            packet.data = Arrays.copyOf(packet.data, limit);
        }
        packet.setLimit(limit);
        packet.data[limit - 4] = (byte) samples;
        packet.data[limit - 3] = (byte) (samples >>> 8);
        packet.data[limit - 2] = (byte) (samples >>> 16);
        packet.data[limit - 1] = (byte) (samples >>> 24);
    }
}
