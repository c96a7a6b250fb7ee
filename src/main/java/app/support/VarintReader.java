/*
 * Reads variable-length integers, where the number of leading zero bits in the first byte gives
 * the count of extra bytes. probeEbmlHeader uses them to check the start of the input. It searches
 * the first 1024 bytes, or the whole input if shorter, for a fixed 4-byte tag, then reads a size
 * and walks child id and size pairs. The position field counts bytes examined and is shared by
 * both methods, so readVarint adds to it during a probe.
 */
package app.support;

import java.io.IOException;

public final class VarintReader {
    public int position;
    public final ByteBuffer2 scratch = new ByteBuffer2(new byte[8], 8);

    public final long readVarint(ExtractorInput input) throws IOException, InterruptedException {
        int firstByte;
        input.peekFully(this.scratch.data, 0, 1);
        firstByte = this.scratch.data[0] & 255;
        // A zero first byte has no marker bit, so Long.MIN_VALUE is returned as the failure value
        // and position is not advanced.
        if (firstByte == 0) {
            return Long.MIN_VALUE;
        }

        int mask = 128;

        int length = 0;
        // Counts leading zero bits to get the number of extra bytes. For example, first byte 66
        // (01000010) gives length 1.
        while ((firstByte & mask) == 0) {
            mask >>= 1;
            ++length;
        }

        // Clears the marker bit, then appends each extra byte with the most significant first. For
        // example, 66 followed by 133 gives (2 << 8) + 133 = 645, and position advances by 2.
        firstByte = (~mask) & firstByte;
        input.peekFully(this.scratch.data, 1, length);
        int value = firstByte;
        for (int i = 0; i < length; ++i) {
            value = (value << 8) + (this.scratch.data[i + 1] & 255);
        }

        this.position += length+1;
        return (long) value;
    }

    public boolean probeEbmlHeader(ExtractorInput input) throws IOException, InterruptedException {
        long inputLength = input.getLength();
        long searchLength = 1024L;
        long shifted;
        // An unknown length (-1) keeps the 1024-byte window.
        if (inputLength != -1L && inputLength <= 1024L) {
            searchLength = inputLength;
        }

        int searchLimit = (int)searchLength;
        input.peekFully(this.scratch.data, 0, 4);
        long tag = this.scratch.readUnsignedInt();
        this.position = 4;

        // Scan byte by byte for the EBML header element id
        while(tag != 440786851L) {
            ++this.position;
            if (this.position == searchLimit) {
                return false;
            }

            input.peekFully(this.scratch.data, 0, 1);
            shifted = tag << 8;
            // Each step shifts the tag left one byte and ORs in the newly peeked byte. The search
            // returns false once position reaches searchLimit.
            tag = shifted & -256L | (long)(this.scratch.data[0] & 255);
        }

        long headerSize = this.readVarint(input);
        long headerStart = (long)this.position;
        if (headerSize == Long.MIN_VALUE) {
            return false;
        }

        // When the input length is known, the header must end before the input does.
        if (inputLength == -1L || headerStart + headerSize < inputLength) {

            // Skip the header's child elements; they have to end exactly where the header ends
            while (this.position < headerStart + headerSize) {
                if(this.readVarint(input) == Long.MIN_VALUE) return false;
                long size = this.readVarint(input);
                // A child size outside 0 to Integer.MAX_VALUE fails the probe, because the skip
                // takes an int. A size of 0 skips nothing.
                if (size >= 0L && size <= 2147483647L) {
                    if (size != 0L) {
                        input.advancePeekPosition((int)size);
                        this.position = (int) (this.position + size);
                    }
                } else {
                    return false;
                }
            }

            if(this.position == headerStart + headerSize)return true;
            return false;
        } else {
            return false;
        }
    }
}
