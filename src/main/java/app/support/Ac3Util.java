/*
 * Reads the fixed fields of AC-3 and E-AC-3 headers, plus a TrueHD sample-count field, and turns
 * them into ExoPlayer Format objects, sync-frame descriptions, frame sizes and samples per frame.
 * Small bit fields taken from the header index the static tables: sample-rate codes pick from
 * SAMPLE_RATES or HALF_SAMPLE_RATES, the coding mode from CHANNEL_COUNTS, and the frame-size code
 * from BITRATES or FRAME_SIZES_44100 through lookupFrameSize. parseSyncFrameHeader peeks at one
 * field to choose the layout, rewinds, and then walks that layout, skipping optional fields. The
 * create*Format methods consume bytes from the ParsableByteArray in order, while the byte-array
 * and ByteBuffer helpers read at fixed offsets and leave any buffer position unchanged.
 */
package app.support;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmInitData;

import java.nio.ByteBuffer;
import com.google.android.exoplayer2.util.ParsableByteArray;

public final class Ac3Util {
    /**
     * Blocks per frame for each 2-bit block-count code; each block holds 256 samples, so code 3
     * gives 6 × 256 = 1536 samples.
     */
    public static final int[] BLOCK_COUNTS = new int[]{1, 2, 3, 6};
    /**
     * Indexed by the 2-bit sample-rate code; code 3 has no entry, so callers bounds-check it and
     * fall back to -1 or to HALF_SAMPLE_RATES.
     */
    public static final int[] SAMPLE_RATES = new int[]{48000, 44100, 32000};
    /**
     * Used by E-AC-3 when the sample-rate code is 3 and a second 2-bit code picks the rate; a
     * second code of 3 yields -1.
     */
    public static final int[] HALF_SAMPLE_RATES = new int[]{24000, 22050, 16000};
    /**
     * Base channel count for each 3-bit audio coding mode, without the low-frequency channel,
     * which callers add as one more when its flag is set.
     */
    public static final int[] CHANNEL_COUNTS = new int[]{2, 1, 2, 3, 3, 4, 4, 5};
    /**
     * Nominal bitrate in kbit/s shared by each pair of frame-size codes; lookupFrameSize indexes
     * it with frmsizecod / 2.
     */
    public static final int[] BITRATES = new int[]{32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384, 448, 512, 576, 640};
    /**
     * Frame sizes in 16-bit words at 44.1 kHz, one per pair of frame-size codes; lookupFrameSize
     * adds one word for the odd code of each pair.
     */
    public static final int[] FRAME_SIZES_44100 = new int[]{69, 87, 104, 121, 139, 174, 208, 243, 278, 348, 417, 487, 557, 696, 835, 975, 1114, 1253, 1393};

    /**
     * Immutable result of parseSyncFrameHeader: streamType is -1 for plain AC-3, frameSize is in
     * bytes, and sampleRate or frameSize is -1 when a reserved code was read.
     */
    public static final class SyncFrameHeader {
        public final int channelCount;
        public final int frameSize;
        public final String mimeType;
        public final int sampleCount;
        public final int sampleRate;
        public final int streamType;

        public SyncFrameHeader(String mimeType, int streamType, int channelCount, int sampleRate, int frameSize, int sampleCount) {
            this.mimeType = mimeType;
            this.streamType = streamType;
            this.channelCount = channelCount;
            this.sampleRate = sampleRate;
            this.frameSize = frameSize;
            this.sampleCount = sampleCount;
        }
    }

    /**
     * Consumes two bytes from data; the returned Format leaves bitrate and maximum input size
     * unset (-1).
     */
    public static Format createAc3Format(ParsableByteArray data, String trackId, String language, DrmInitData drmInitData) {
        // The top two bits select the sample rate; the reserved code 3 gives -1.
        int fscod = (data.readUnsignedByte() & 192) >> 6;
        int sampleRate = fscod < SAMPLE_RATES.length ? SAMPLE_RATES[fscod] : -1;
        int nextByte = data.readUnsignedByte();
        // Bits 5–3 of the second byte are the coding mode and bit 2 the low-frequency flag; for
        // example 0x3C gives mode 7, so 5 channels, plus 1 for the flag, making 6.
        int channelCount = CHANNEL_COUNTS[(nextByte & 56) >> 3];
        if ((nextByte & 4) != 0) {
            channelCount++;
        }
        return Format.createAudioSampleFormat(trackId, "audio/ac3", null, -1, -1, channelCount, sampleRate, null, drmInitData, 0, language);
    }

    /**
     * Skips two bytes, then reads the sample-rate code like createAc3Format but takes the coding
     * mode from bits 3–1 and the low-frequency flag from bit 0. Sample-rate code 3 gives -1 here,
     * with no half-rate lookup.
     */
    public static Format createEac3Format(ParsableByteArray data, String trackId, String language, DrmInitData drmInitData) {
        data.skipBytes(2);
        int fscod = (data.readUnsignedByte() & 192) >> 6;
        int sampleRate = fscod < SAMPLE_RATES.length ? SAMPLE_RATES[fscod] : -1;
        int nextByte = data.readUnsignedByte();
        int channelCount = CHANNEL_COUNTS[(nextByte & 14) >> 1];
        if ((nextByte & 1) != 0) {
            channelCount++;
        }
        String mimeType = "audio/eac3";
        // When bits 4–1 of the third byte are non-zero, one more byte is read, and its bit 1 adds
        // two channels.
        nextByte = (data.readUnsignedByte() & 30) >> 1;
        if (nextByte > 0) {
            if ((data.readUnsignedByte() & 2) != 0) {
                channelCount += 2;
            }
        }
        // Which byte supplies this bit depends on the branch above: the fourth when the third
        // byte's field was zero, otherwise the fifth. The bytesLeft check keeps the read within
        // the data.
        if (data.bytesLeft() > 0 && (data.readUnsignedByte() & 1) != 0) {
            mimeType = "audio/eac3-joc";
        }
        return Format.createAudioSampleFormat(trackId, mimeType, null, -1, -1, channelCount, sampleRate, null, drmInitData, 0, language);
    }

    /**
     * Byte 4 holds the sample-rate code in its top two bits and the frame-size code in its low
     * six; arrays shorter than five bytes return -1 before indexing. For example, 0x1C gives code
     * 0 and frame-size code 28, so BITRATES[14] = 384, times 4, is 1536 bytes.
     */
    public static int getAc3SyncframeSize(byte[] data) {
        if (data.length < 5) {
            return -1;
        }
        return lookupFrameSize((data[4] & 192) >> 6, data[4] & 63);
    }

    /**
     * Plain AC-3 frames have a fixed length of 6 blocks × 256 = 1536 samples.
     */
    public static int getAc3SampleCount() {
        return 1536;
    }

    /**
     * Reads byte 4 past the buffer position without moving it. When its top two bits are 3 the
     * block count is fixed at six; otherwise bits 5–4 pick it from BLOCK_COUNTS. For example, 0x20
     * gives block code 2, so 3 × 256 = 768 samples.
     */
    public static int getEac3SampleCount(ByteBuffer buffer) {
        int sampleCount = 256;
        if ((buffer.get(buffer.position() + 4) & 192) >> 6 != 3) {
            sampleCount = 256 * BLOCK_COUNTS[(buffer.get(buffer.position() + 4) & 48) >> 4];
        } else {
            sampleCount = 256 * 6;
        }
        return sampleCount;
    }

    /**
     * Returns 0 unless bytes 4–7 match a fixed four-byte signature; the array must hold at least
     * nine bytes. The low three bits of byte 8 shift a base of 40, so a value of 2 gives 40 << 2 =
     * 160 samples.
     */
    public static int parseTrueHdSampleCount(byte[] header) {
        if (header[4] != (byte) -8 || header[5] != (byte) 114 || header[6] != (byte) 111 || header[7] != (byte) -70) {
            return 0;
        }
        return 40 << (header[8] & 7);
    }

    /**
     * The same count rule on a ByteBuffer, read relative to its position without moving it; the
     * four bytes at position + 4 are compared as one int, in the buffer's current byte order,
     * against a fixed constant.
     */
    public static int parseTrueHdSampleCount(ByteBuffer syncframe) {
        if (syncframe.getInt(syncframe.position() + 4) != -1167101192) {
            return 0;
        }
        return 40 << (syncframe.get(syncframe.position() + 8) & 7);
    }

    /**
     * Reads one header from the reader's current position and leaves the reader just past the last
     * field it reads, not at the end of the frame.
     */
    public static SyncFrameHeader parseSyncFrameHeader(BitReader bitReader) {
        int streamType = -1;
        String mimeType;
        int channelCount;
        int sampleRate;
        int frameSize;
        int sampleCount;
        int flags;
        int numBlocks;
        int fscod;
        boolean lfeon;
        int acmod;
        int position = bitReader.getPosition();
        // Peeks at the 5-bit field 40 bits in and rewinds; the value 16 selects the E-AC-3 layout,
        // and any other value is parsed as AC-3, so both branches start from the frame start.
        bitReader.skipBits(40);
        boolean isEac3 = bitReader.readBits(5) == 16;
        bitReader.setPosition(position);
        String mimeType2;
        int numblkscod;
        if (isEac3) {
            boolean strmtyp;
            bitReader.skipBits(16);
            streamType = bitReader.readBits(2);
            bitReader.skipBits(3);
            // The 11-bit field is the frame size in 16-bit words minus one; for example 767 gives
            // (767 + 1) × 2 = 1536 bytes.
            frameSize = (bitReader.readBits(11) + 1) * 2;
            fscod = bitReader.readBits(2);
            // Code 3 means a reduced rate: a second 2-bit code indexes HALF_SAMPLE_RATES, and no
            // block-count field follows, because the frame always has six blocks.
            if (fscod == 3) {
                int fscod2 = bitReader.readBits(2);
                sampleRate = fscod2 < HALF_SAMPLE_RATES.length ? HALF_SAMPLE_RATES[fscod2] : -1;
                // Setting the block code to 3 makes the later checks on numblkscod treat the frame
                // as six blocks.
                numblkscod = 3;
                numBlocks = 6;
            } else {
                numblkscod = bitReader.readBits(2);
                numBlocks = BLOCK_COUNTS[numblkscod];
                sampleRate = SAMPLE_RATES[fscod];
            }
            sampleCount = numBlocks * 256;
            acmod = bitReader.readBits(3);
            lfeon = bitReader.readBit();
            channelCount = CHANNEL_COUNTS[acmod] + (lfeon ? 1 : 0);
            // Each readBit followed by a skip reads a presence flag and jumps over the optional
            // field it guards; every size must match the layout exactly, since one wrong count
            // shifts all later reads.
            bitReader.skipBits(10);
            if (bitReader.readBit()) {
                bitReader.skipBits(8);
            }
            // Mode 0 carries two independent channels, so the same normalization and optional
            // compression fields appear a second time.
            if (acmod == 0) {
                bitReader.skipBits(5);
                if (bitReader.readBit()) {
                    bitReader.skipBits(8);
                }
            }
            // Only stream type 1 carries the optional 16-bit channel map.
            if (streamType == 1 && bitReader.readBit()) {
                bitReader.skipBits(16);
            }
            // Mixing metadata, whose fields depend on the coding mode, the low-frequency flag and
            // the stream type.
            if (bitReader.readBit()) {
                if (acmod > 2) {
                    bitReader.skipBits(2);
                }
                if ((acmod & 1) != 0 && acmod > 2) {
                    bitReader.skipBits(6);
                }
                if ((acmod & 4) != 0) {
                    bitReader.skipBits(6);
                }
                if (lfeon && bitReader.readBit()) {
                    bitReader.skipBits(5);
                }
                if (streamType == 0) {
                    if (bitReader.readBit()) {
                        bitReader.skipBits(6);
                    }
                    if (acmod == 0 && bitReader.readBit()) {
                        bitReader.skipBits(6);
                    }
                    if (bitReader.readBit()) {
                        bitReader.skipBits(6);
                    }
                    // The 2-bit mix type sets the size of the data that follows: 1 skips 5 bits, 2
                    // skips 12, and 3 reads a length and walks nested optional fields.
                    flags = bitReader.readBits(2);
                    if (flags == 1) {
                        bitReader.skipBits(5);
                    } else if (flags == 2) {
                        bitReader.skipBits(12);
                    } else if (flags == 3) {
                        // position is reused here to hold the 5-bit length and no longer refers to
                        // the reader's start.
                        position = bitReader.readBits(5);
                        if (bitReader.readBit()) {
                            bitReader.skipBits(5);
                            if (bitReader.readBit()) {
                                bitReader.skipBits(4);
                            }
                            if (bitReader.readBit()) {
                                bitReader.skipBits(4);
                            }
                            if (bitReader.readBit()) {
                                bitReader.skipBits(4);
                            }
                            if (bitReader.readBit()) {
                                bitReader.skipBits(4);
                            }
                            if (bitReader.readBit()) {
                                bitReader.skipBits(4);
                            }
                            if (bitReader.readBit()) {
                                bitReader.skipBits(4);
                            }
                            if (bitReader.readBit()) {
                                bitReader.skipBits(4);
                            }
                            if (bitReader.readBit()) {
                                if (bitReader.readBit()) {
                                    bitReader.skipBits(4);
                                }
                                if (bitReader.readBit()) {
                                    bitReader.skipBits(4);
                                }
                            }
                        }
                        if (bitReader.readBit()) {
                            bitReader.skipBits(5);
                            if (bitReader.readBit()) {
                                bitReader.skipBits(7);
                                if (bitReader.readBit()) {
                                    bitReader.skipBits(8);
                                }
                            }
                        }
                        // Skips (length + 2) bytes, for example 40 bits for a length of 3, then
                        // moves to the next byte boundary.
                        bitReader.skipBits((position + 2) * 8);
                        bitReader.byteAlign();
                    }
                    if (acmod < 2) {
                        if (bitReader.readBit()) {
                            bitReader.skipBits(14);
                        }
                        if (acmod == 0 && bitReader.readBit()) {
                            bitReader.skipBits(14);
                        }
                    }
                    // With one block per frame (code 0) a single optional 5-bit field follows;
                    // otherwise each block has its own flag, so numBlocks flags are read.
                    if (bitReader.readBit()) {
                        if (numblkscod == 0) {
                            bitReader.skipBits(5);
                        } else {
                            // flags is reused here as the block counter.
                            for (flags = 0; flags < numBlocks; flags++) {
                                if (bitReader.readBit()) {
                                    bitReader.skipBits(5);
                                }
                            }
                        }
                    }
                }
            }
            // Informational metadata; its final bit exists only for sample-rate codes below 3.
            if (bitReader.readBit()) {
                bitReader.skipBits(5);
                if (acmod == 2) {
                    bitReader.skipBits(4);
                }
                if (acmod >= 6) {
                    bitReader.skipBits(2);
                }
                if (bitReader.readBit()) {
                    bitReader.skipBits(8);
                }
                if (acmod == 0 && bitReader.readBit()) {
                    bitReader.skipBits(8);
                }
                if (fscod < 3) {
                    bitReader.skipBit();
                }
            }
            if (streamType == 0 && numblkscod != 3) {
                bitReader.skipBit();
            }
            // For stream type 2, the boolean is true for six-block frames, which always carry the
            // 6-bit field; other frames read a flag first.
            if (streamType == 2) {
                if (numblkscod != 3) {
                    strmtyp = false;
                } else {
                    strmtyp = true;
                }
                if (strmtyp || bitReader.readBit()) {
                    bitReader.skipBits(6);
                }
            }
            boolean isEac32Joc = false;
            // Short-circuiting reads the 6-bit length only when the flag is set and the next byte
            // only when the length is 1; the joint-object MIME type needs all three tests to pass.
            if (bitReader.readBit() && bitReader.readBits(6) == 1 && bitReader.readBits(8) == 1) {
                isEac32Joc = true;
            }
            mimeType2 = isEac32Joc ? "audio/eac3-joc" : "audio/eac3";
            mimeType = mimeType2;
        } else {
            // Skips two 16-bit words, then reads the sample-rate and frame-size codes from the
            // byte that getAc3SyncframeSize reads as byte 4.
            bitReader.skipBits(32);
            fscod = bitReader.readBits(2);
            frameSize = lookupFrameSize(fscod, bitReader.readBits(6));
            bitReader.skipBits(8);
            acmod = bitReader.readBits(3);
            // Optional 2-bit fields exist only for the coding modes tested and must be skipped to
            // reach the low-frequency flag; mode 7 skips 2 + 2 bits, mode 2 skips only the last 2,
            // and mode 1 skips none.
            if ((acmod & 1) != 0 && acmod != 1) {
                bitReader.skipBits(2);
            }
            if ((acmod & 4) != 0) {
                bitReader.skipBits(2);
            }
            if (acmod == 2) {
                bitReader.skipBits(2);
            }
            // A reserved sample-rate code gives -1, matching the -1 frame size from lookupFrameSize.
            sampleRate = fscod < SAMPLE_RATES.length ? SAMPLE_RATES[fscod] : -1;
            sampleCount = 1536;
            // -1 marks plain AC-3, which has no stream-type field.
            streamType = -1;
            lfeon = bitReader.readBit();
            channelCount = CHANNEL_COUNTS[acmod] + (lfeon ? 1 : 0);
            mimeType2 = "audio/ac3";
            mimeType = mimeType2;
        }
        return new SyncFrameHeader(mimeType, streamType, channelCount, sampleRate, frameSize, sampleCount);
    }

    /**
     * Each pair of frame-size codes shares a bitrate; the result in bytes is bitrate × 4 at 48 kHz
     * and bitrate × 6 at 32 kHz, while 44.1 kHz uses the word table and adds one word for odd
     * codes. For example, sample-rate code 1 with frame-size code 5 gives (104 + 1) × 2 = 210
     * bytes. Negative codes, sample-rate code 3 and frame-size codes of 38 or more return -1
     * instead of indexing out of range.
     */
    public static int lookupFrameSize(int fscod, int frmsizecod) {
        int halfFrmsizecod = frmsizecod / 2;
        if (fscod < 0 || fscod >= SAMPLE_RATES.length || frmsizecod < 0 || halfFrmsizecod >= FRAME_SIZES_44100.length) {
            return -1;
        }
        int sampleRate = SAMPLE_RATES[fscod];
        if (sampleRate == 44100) {
            return (FRAME_SIZES_44100[halfFrmsizecod] + (frmsizecod % 2)) * 2;
        }
        int bitrate = BITRATES[halfFrmsizecod];
        if (sampleRate == 32000) {
            return bitrate * 6;
        }
        return bitrate * 4;
    }
}
