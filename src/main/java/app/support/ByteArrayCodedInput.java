/*
 * Reads from a window of a byte array that starts at offset and spans length bytes, counting
 * position relative to that start. pushLimit narrows the readable end to a nested size and returns
 * the previous limit so that a caller can restore it later.
 */
package app.support;

public final class ByteArrayCodedInput extends CodedInputBase {
    public final byte[] buffer;
    public int bufferEnd;
    public int bufferPos;
    public int bufferSizeAfterLimit;
    public int bufferStart;
    public int currentLimit = Integer.MAX_VALUE;
    public final boolean enableAliasing;

    public ByteArrayCodedInput(byte[] buffer, int offset, int length, boolean enableAliasing) {
        super(null);
        this.buffer = buffer;
        this.bufferEnd = offset + length;
        this.bufferPos = offset;
        this.bufferStart = this.bufferPos;
        this.enableAliasing = enableAliasing;
    }

    public final int getBytesRead() {
        return this.bufferPos - this.bufferStart;
    }

    public final int pushLimit(int byteLimit) throws MessageParseException {
        if (byteLimit < 0) {
            throw new MessageParseException("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
        }
        // Despite its name, this is the new absolute limit measured from bufferStart: the
        // requested size plus the bytes already read.
        int bytesRead = byteLimit + getBytesRead();
        if (bytesRead > this.currentLimit) {
            throw MessageParseException.limitExceeded();
        }
        int oldLimit = this.currentLimit;
        this.currentLimit = bytesRead;
        // Bytes hidden by the previous limit are added back before recomputing, so bufferEnd again
        // reaches the true end of the window. For a 100-byte window with 10 bytes read,
        // pushLimit(20) sets currentLimit to 30, hides 70 bytes and moves bufferEnd to 30.
        this.bufferEnd += this.bufferSizeAfterLimit;
        int available = this.bufferEnd - this.bufferStart;
        if (available > this.currentLimit) {
            this.bufferSizeAfterLimit = available - this.currentLimit;
            this.bufferEnd -= this.bufferSizeAfterLimit;
        } else {
            this.bufferSizeAfterLimit = 0;
        }
        return oldLimit;
    }

    public ByteArrayCodedInput(byte[] buffer, int offset, int length, boolean enableAliasing, AccessMarker marker) {
        this(buffer, offset, length, enableAliasing);
    }
}
