/*
 * Checks that DefaultExtractorInput over an in-memory source keeps skipped bytes consumed, and
 * lets peeked bytes be read again after resetPeekPosition.
 */
package app.support;

import static org.junit.Assert.assertEquals;

import android.net.Uri;
import org.junit.Test;

public class DefaultExtractorInputTest {

    /** Bytes 0, 1, 2, ... read from memory, a few at a time. */
    private static DefaultExtractorInput input() {
        // Each read returns at most 3 bytes, so larger requests need several reads; byte k holds
        // the value k, so a byte read shows its position.
        DataSource2 source = new DataSource2() {
            private int next;

            @Override public long open(ReadSpec readSpec) { return 100; }

            @Override public int read(byte[] target, int offset, int length) {
                // Returns -1 for end of input once all 100 bytes have been served.
                if (next == 100) return -1;
                int count = Math.min(Math.min(length, 3), 100 - next);
                for (int i = 0; i < count; i++) target[offset + i] = (byte) next++;
                return count;
            }

            @Override public Uri getUri() { return null; }

            @Override public void close() {}
        };
        return new DefaultExtractorInput(source, 0, 100);
    }

    @Test
    public void skippedBytesAreNotReadAgainAndPeekedBytesAreNotLost() throws Exception {
        byte[] one = new byte[1];
        DefaultExtractorInput skipping = input();
        // Skipping 5 bytes with reads of at most 3 still ends at position 5, so the next byte read
        // is 5.
        skipping.skipFully(5);
        assertEquals(5, skipping.getPosition());
        skipping.readFully(one, 0, 1);
        assertEquals(5, one[0]);

        DefaultExtractorInput peeking = input();
        // Peeking 7 moves only the peek position; after reset the read position is still 0 and the
        // first byte read is 0, so the peeked bytes are kept for reading.
        peeking.advancePeekPosition(7);
        assertEquals(7, peeking.getPeekPosition());
        peeking.resetPeekPosition();
        assertEquals(0, peeking.getPosition());
        peeking.readFully(one, 0, 1);
        assertEquals(0, one[0]);
    }
}
