/*
 * Collects one NAL unit type out of chunked data. start arms writing only for the target type,
 * appendData copies bytes while armed, and endNalUnit trims trailing bytes and marks the unit
 * complete.
 */
package app.support;

import java.util.Arrays;
import com.google.android.exoplayer2.util.Assertions;

public final class NalUnitBuffer {
	public byte[] buffer;
	public boolean complete;
	public int length;
	public final int targetType;
	public boolean writing;
	
	public NalUnitBuffer(int targetType, int initialCapacity) {
		this.targetType = targetType;
		// The three extra bytes hold the 0,0,1 start code, and start sets length to 3 so the
		// payload follows it.
		this.buffer = new byte[(initialCapacity + 3)];
		this.buffer[2] = 1;
	}
	
	public boolean isComplete() {
		return this.complete;
	}
	
	public void reset() {
		this.writing = false;
		this.complete = false;
	}
	
	public void appendData(byte[] data, int offset, int limit) {
		if (this.writing) {
			int readLength = limit - offset;
			if (this.buffer.length < this.length + readLength) {
				// Grows the buffer to twice the needed size. For example, a length of 10 plus 6
				// new bytes in a 12-byte buffer gives a 32-byte buffer.
				this.buffer = Arrays.copyOf(this.buffer, (this.length + readLength) * 2);
			}
			System.arraycopy(data, offset, this.buffer, this.length, readLength);
			this.length += readLength;
		}
	}
	
	public void start(int nalUnitType) {
		boolean z = false;
		Assertions.checkState(!this.writing);
		if (nalUnitType == this.targetType) {
			z = true;
		}
		this.writing = z;
		if (this.writing) {
			this.length = 3;
			this.complete = false;
		}
	}
	
	public boolean endNalUnit(int discardPadding) {
		if (!this.writing) {
			return false;
		}
		this.length -= discardPadding;
		this.writing = false;
		this.complete = true;
		return true;
	}
}
