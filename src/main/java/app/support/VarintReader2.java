package app.support;

import java.io.IOException;

/**
 * Reads integers of 1 to 8 bytes. The position of the first set bit in the first byte gives the
 * length.
 */
public final class VarintReader2 {
	public static final long[] lengthMasks = new long[]{0x80, 0x40, 0x20, 0x10, 0x08, 0x04, 0x02, 0x01};
	public final byte[] scratch = new byte[8];
	
	/**
	 * 0: expecting the first byte, 1: first byte read
	 */
	public int state;
	public int varintLength;
	
	public long readVarint(ExtractorInput input, boolean peek, boolean removeLengthMask,
						   int maximumLength) throws IOException, InterruptedException {
		if (state == 0) {
			// Read the initial byte (the first one contains length info) to determine the length.
			if (!input.peekFullyAllowEnd(scratch, 0, 1, peek)) {
				// No more data available.
				return -1;
			}
			// For example, first byte 0x1A has 0x10 as its highest set bit, at index 3, so the
			// length is 4.
			varintLength = findVarintLength(scratch[0] & 0xff);
			if (varintLength == -1) {
				// Only a zero first byte matches no mask.
				throw new IllegalStateException("No valid varint length mask found");
			}
			// If readFully below throws, state stays 1 and the next call resumes without
			// re-reading the first byte.
			state = 1;
		}
		
		if (varintLength > maximumLength) {
			// The length is too long, so skip it and return -2.
			state = 0;
			return -2;
		}
		
		if (varintLength != 1) {
			// Read the remaining bytes.
			input.readFully(scratch, 1, varintLength - 1);
		}
		state = 0;
		return decodeVarint(scratch, varintLength, removeLengthMask);
	}
	
	/**
	 * Resets the reader to expect a new variable-length integer.
	 */
	public void reset() {
		state = 0;
		varintLength = 0;
	}
	
	/**
	 * Gets the length of the variable-length integer whose value was most recently read.
	 */
	public int getLength() {
		return varintLength;
	}
	
	/**
	 * Returns the length given by the first byte, or -1 if no mask matches.
	 */
	public static int findVarintLength(int firstByte) {
		int varintLength;
		for (varintLength = 0; varintLength < lengthMasks.length; varintLength++) {
			long mask = lengthMasks[varintLength];
			if ((firstByte & mask) != 0) {
				break;
			}
		}
		return varintLength < lengthMasks.length ? varintLength + 1 : -1;
	}
	
	public static long decodeVarint(byte[] src, int length, boolean removeLengthMask) {
		long varint = src[0] & 0xFF;
		if (removeLengthMask) {
			// Clears the length marker bit. For example, 0x81 with length 1 gives 0x01.
			varint &= ~lengthMasks[length - 1];
		}
		for (int i = 1; i < length; i++) {
			varint <<= 8;
			varint |= src[i] & 0xFF;
		}
		return varint;
	}
	
}
