/*
 * Declares what a sink for extracted media samples accepts: a Format, raw sample bytes from a
 * ByteBuffer2 or an ExtractorInput, and per-sample metadata with optional encryption details.
 * SampleEncryption is a value holder whose equality covers the mode, both block counts and the
 * contents of the key.
 */
package app.support;

import com.google.android.exoplayer2.Format;

import java.io.IOException;
import java.util.Arrays;

public interface MediaSampleSink {

    public static final class SampleEncryption {
        public final int clearBlocks;
        public final int cryptoMode;
        public final int encryptedBlocks;
        public final byte[] key;

        public SampleEncryption(int cryptoMode, byte[] key, int encryptedBlocks, int clearBlocks) {
            this.cryptoMode = cryptoMode;
            this.key = key;
            this.encryptedBlocks = encryptedBlocks;
            this.clearBlocks = clearBlocks;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || SampleEncryption.class != obj.getClass()) {
                return false;
            }
            SampleEncryption other = (SampleEncryption) obj;
            // Arrays.equals compares the key bytes element by element, so two instances built from
            // separate but identical key arrays are equal.
            return this.cryptoMode == other.cryptoMode && this.encryptedBlocks == other.encryptedBlocks && this.clearBlocks == other.clearBlocks && Arrays.equals(this.key, other.key);
        }

        @Override
        public int hashCode() {
            // Matches equals by hashing the key's contents. With cryptoMode 1, encryptedBlocks 2
            // and clearBlocks 3, the result is 29856 + 961k, where k is Arrays.hashCode of the
            // key.
            return (31 * ((((this.cryptoMode * 31) + Arrays.hashCode(this.key)) * 31) + this.encryptedBlocks)) + this.clearBlocks;
        }
    }

    void appendData(ByteBuffer2 data, int length);

    int readFromInput(ExtractorInput input, int length, boolean allowEnd) throws IOException, InterruptedException;

    void setFormat(Format format);

    void writeMetadata(long time, int flags, int size, int offset, SampleEncryption encryption);
}
