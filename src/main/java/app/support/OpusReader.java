/*
 * Ogg reader for Opus audio. The first packet after a header reset is parsed as the identification
 * header and turned into an audio Format. After that, header checks only compare a packet's
 * leading int with a fixed code. The length of each payload packet is worked out from its
 * table-of-contents byte and converted to a granule count. headerRead links these steps and is
 * cleared only by reset(true).
 */
package app.support;

import com.google.android.exoplayer2.Format;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class OpusReader extends OggPacketReader {
    public static final byte[] OPUS_HEAD = {79, 112, 117, 115, 72, 101, 97, 100};
    public static final int opusCodec;
    public boolean headerRead;

    static {
        opusCodec = MediaUtil.getIntegerCodeForString("Opus");
    }

    @Override
    public boolean readHeaders(ByteBuffer2 packet, long position, OggPacketReader.SetupData setupData) throws IOException, InterruptedException {
        if (!this.headerRead) {
            byte[] headerBytes = Arrays.copyOf(packet.data, packet.limit());
            // Channel count is the unsigned byte at offset 9, and pre-skip is the little-endian
            // 16-bit value at offsets 10 and 11. Example: bytes 0x38 then 0x01 give 0x0138, which
            // is 312.
            int channelCount = headerBytes[9] & 255;
            int preSkipSamples = ((headerBytes[11] & 255) << 8) | (headerBytes[10] & 255);
            List<byte[]> initializationData = new ArrayList(3);
            initializationData.add(headerBytes);
            // Initialization data is the header followed by two 8-byte values: the pre-skip and a
            // fixed 3840 samples, each converted by appendCodecDelay.
            appendCodecDelay(initializationData, preSkipSamples);
            appendCodecDelay(initializationData, 3840);
            // 48000 is passed as the sample rate; no sample-rate bytes are read from the header.
            setupData.format = Format.createAudioSampleFormat(null, "audio/opus", null, -1, -1, channelCount, 48000, initializationData, null, 0, null);
            this.headerRead = true;
            return true;
        } else {
            boolean isOpusPacket = packet.readInt() == opusCodec;
            // The position goes back to 0 so that the packet can be read again from its start
            // after this check.
            packet.setPosition(0);
            return isOpusPacket;
        }
    }

    @Override
    public void reset(boolean headerData) {
        super.reset(headerData);
        // A reset without header data keeps headerRead set, so the stream continues without
        // parsing a header again.
        if (headerData) {
            this.headerRead = false;
        }
    }

    @Override
    public long preparePayload(ByteBuffer2 packet) {
        return convertTimeToGranule(packetDuration(packet.data));
    }

    public static boolean hasOpusHead(ByteBuffer2 buffer) {
        // A buffer that is too short returns false without reading. Otherwise the marker's length
        // in bytes is consumed whether or not it matches, which moves the caller's position.
        if (buffer.bytesLeft() < OPUS_HEAD.length) {
            return false;
        }
        byte[] head = new byte[OPUS_HEAD.length];
        buffer.readBytes(head, 0, head.length);
        return Arrays.equals(head, OPUS_HEAD);
    }

    public final void appendCodecDelay(List<byte[]> list, int skipSamples) {
        // Converts samples at 48000 per second into billionths of a second, multiplying as long so
        // that large counts cannot overflow int. Example: 312 gives 6,500,000 and 3840 gives
        // 80,000,000. The 8 bytes are written in native byte order.
        list.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong((((long) skipSamples) * 1000000000) / 48000).array());
    }

    public final long packetDuration(byte[] file) {
        int toc = file[0] & 255;
        int frames;
        // The low two bits give the frame count: 0 means one frame, and 1 or 2 mean two frames.
        // For 3, the count sits in the low six bits of the second byte, which is read only in that
        // case.
        switch (toc & 3) {
            case 0:
                frames = 1;
                break;
            case 1:
            case 2:
                frames = 2;
                break;
            default:
                frames = file[1] & 63;
                break;
        }
        // The upper five bits select the length of one frame, which is then multiplied by the
        // frame count. Example: first byte 0xFC gives code 0 (one frame) and 31 after shifting; 31
        // is at least 16 and 31 & 3 is 3, so the result is 2500 << 3, which is 20000.
        toc >>= 3;
        if (toc >= 16) {
            frames *= 2500 << (toc & 3);
        } else if (toc >= 12) {
            frames *= 10000 << (toc & 1);
        } else if ((toc & 3) == 3) {
            frames *= 60000;
        } else {
            frames *= 10000 << (toc & 3);
        }
        return frames;
    }
}
