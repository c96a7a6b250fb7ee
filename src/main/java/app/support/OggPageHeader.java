// Stands in for ExoPlayer's OggPageHeader: the 27-byte header of an Ogg page and its segment table, peeked from the input.
package app.support;

import com.google.android.exoplayer2.ParserException;

import java.io.EOFException;
import java.io.IOException;

public final class OggPageHeader {
    public static final int EMPTY_PAGE_HEADER_SIZE = 27;
    /** "OggS". */
    private static final int CAPTURE_PATTERN = 0x4f676753;

    /** Header type flags: 0x01 continued packet, 0x02 first page, 0x04 last page. */
    public int type;
    public long granulePosition;
    public int pageSegmentCount;
    public int headerSize;
    public int bodySize;
    /** The segment table: the length of each segment, 255 meaning the packet goes on. */
    public final int[] laces = new int[255];

    private final byte[] scratch = new byte[255];

    /**
     * Peeks one page header from the input's peek position. With quiet, a missing or malformed
     * header gives false instead of an exception.
     */
    public boolean read(ExtractorInput input, boolean quiet) throws IOException, InterruptedException {
        bodySize = 0;
        long length = input.getLength();
        boolean hasEnoughBytes = length == -1 || length - input.getPeekPosition() >= EMPTY_PAGE_HEADER_SIZE;
        if (!hasEnoughBytes || !input.peekFullyAllowEnd(scratch, 0, EMPTY_PAGE_HEADER_SIZE, true)) {
            if (quiet) {
                return false;
            }
            throw new EOFException();
        }
        int pattern = (scratch[0] & 0xFF) << 24 | (scratch[1] & 0xFF) << 16 | (scratch[2] & 0xFF) << 8 | (scratch[3] & 0xFF);
        if (pattern != CAPTURE_PATTERN || scratch[4] != 0) {
            if (quiet) {
                return false;
            }
            throw new ParserException(pattern != CAPTURE_PATTERN
                    ? "expected OggS capture pattern at begin of page" : "unsupported bit stream revision");
        }
        type = scratch[5] & 0xFF;
        granulePosition = 0;
        for (int i = 13; i >= 6; i--) {
            granulePosition = granulePosition << 8 | (scratch[i] & 0xFF);
        }
        // Bytes 14 to 25 (serial number, page sequence number, checksum) are not needed here.
        pageSegmentCount = scratch[26] & 0xFF;
        headerSize = EMPTY_PAGE_HEADER_SIZE + pageSegmentCount;
        input.peekFully(scratch, 0, pageSegmentCount);
        for (int i = 0; i < pageSegmentCount; i++) {
            laces[i] = scratch[i] & 0xFF;
            bodySize += laces[i];
        }
        return true;
    }
}
