package app.support;

import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;
import com.google.android.exoplayer2.util.Util;

/**
 * Extractor input over a data source with a peek buffer. Peeked bytes stay in peekBuffer and are
 * served before the source on later reads, so the source is read only once.
 */
public final class DefaultExtractorInput implements ExtractorInput {

    /**
     * The buffer is shrunk when more than this much space would be unused, and growth adds at most
     * this much beyond the request.
     */
    private static final int PEEK_MAX_FREE_SPACE = 512 * 1024;
    /**
     * This is the minimum headroom after any resize and also the initial buffer size.
     */
    private static final int PEEK_MIN_FREE_SPACE_AFTER_RESIZE = 64 * 1024;
    /**
     * Bytes skipped from the source pass through this scratch buffer, so one source read skips at
     * most 4096 bytes.
     */
    private static final int SCRATCH_SPACE_SIZE = 4096;

    public final DataSource2 dataReader;

    public final long length;
    public final byte[] scratchBuffer;

    public long position;
    public byte[] peekBuffer;
    public int peekBufferLength;
    public int peekBufferPosition;

    /**
     * @param dataReader The wrapped source.
     * @param position The initial position in the stream.
     * @param length The length of the stream.
     */
    public DefaultExtractorInput(DataSource2 dataReader, long position, long length) {
        this.dataReader = dataReader;
        this.position = position;
        this.length = length;
        this.peekBuffer = new byte[PEEK_MIN_FREE_SPACE_AFTER_RESIZE];
        this.scratchBuffer = new byte[SCRATCH_SPACE_SIZE];
    }

    @Override
    public int read(byte[] target, int offset, int length) throws IOException, InterruptedException {
        // Buffered bytes come first. A single call returns bytes from the peek buffer or from the
        // source, never both, so it may return fewer than requested.
        int bytesRead = readFromPeekBuffer(target, offset, length);
        if (bytesRead == 0) {
            // Peek buffer empty. Fall through to reading from the data source.
            bytesRead = readFromSource(target, offset, length, 0, true);
        }
        advancePosition(bytesRead);
        return bytesRead;
    }

    @Override
    public boolean readFullyAllowEnd(byte[] target, int offset, int length, boolean allowEndOfInput)
            throws IOException, InterruptedException {
        if (!fillPeekBuffer(length, allowEndOfInput)) {
            return false;
        }
        System.arraycopy(peekBuffer, peekBufferPosition - length, target, offset, length);
        return true;
    }

    public boolean skipFullyOrEnd(int length, boolean allowEndOfInput) throws IOException, InterruptedException {
        int bytesSkipped = consumePeekBytes(length);
        while (bytesSkipped < length && bytesSkipped != -1) {
            int minSkipLength = Math.min(length, bytesSkipped + scratchBuffer.length);
            bytesSkipped = readFromSource(scratchBuffer, -bytesSkipped, minSkipLength, bytesSkipped,
                    allowEndOfInput);
        }
        advancePosition(bytesSkipped);
        return bytesSkipped != -1;
    }

    @Override
    public void readFully(byte[] target, int offset, int length) throws IOException, InterruptedException {
        peekFullyAllowEnd(target, offset, length, false);
    }

    @Override
    public void skipFully(int length) throws IOException, InterruptedException {
        skipFullyOrEnd(length, false);
    }

    @Override
    public int skipUpTo(int length) throws IOException, InterruptedException {
        int bytesSkipped = consumePeekBytes(length);
        // The source is read only when nothing was buffered. A -1 at end of input is returned as
        // is, and advancePosition leaves position unchanged for it.
        if (bytesSkipped == 0) {
            bytesSkipped =
                    readFromSource(
                            scratchBuffer,
                            0,
                            Math.min(length, scratchBuffer.length),
                            0,
                            true);
        }
        advancePosition(bytesSkipped);
        return bytesSkipped;
    }

    @Override
    public long getPosition() {
        return position;
    }

    @Override
    public long getLength() {
        return length;
    }

    @Override
    public boolean peekFullyAllowEnd(byte[] target, int offset, int length, boolean allowEndOfInput)
            throws IOException, InterruptedException {
        int bytesPeeked = readFromPeekBuffer(target, offset, length);
        while (bytesPeeked < length && bytesPeeked != -1) {
            bytesPeeked = readFromSource(target, offset, length, bytesPeeked, allowEndOfInput);
        }
        advancePosition(bytesPeeked);
        return bytesPeeked != -1;
    }

    @Override
    public void peekFully(byte[] target, int offset, int length) throws IOException, InterruptedException {
        readFullyAllowEnd(target, offset, length, false);
    }

    @Override
    public void advancePeekPosition(int length) throws IOException, InterruptedException {
        fillPeekBuffer(length, false);
    }

    @Override
    public void resetPeekPosition() {
        // Rewinds peeking to the read position. Buffered bytes are kept and will be peeked or read
        // again.
        peekBufferPosition = 0;
    }

    @Override
    public long getPeekPosition() {
        // The peek position runs ahead of the read position by the bytes peeked so far.
        return position + peekBufferPosition;
    }

    public boolean fillPeekBuffer(int length, boolean allowEndOfInput) throws IOException, InterruptedException {
        ensurePeekCapacity(length);
        int bytesPeeked = Math.min(peekBufferLength - peekBufferPosition, length);
        while (bytesPeeked < length) {
            bytesPeeked = readFromSource(peekBuffer, peekBufferPosition,
                    length, bytesPeeked, allowEndOfInput);
            if (bytesPeeked == -1) {
                return false;
            }
        }
        peekBufferPosition += length;
        peekBufferLength = Math.max(peekBufferLength, peekBufferPosition);
        return true;
    }

    /**
     * Ensures that the peek buffer is long enough to hold {@code length} bytes from {@link
     * #peekBufferPosition}. Allocates a new, larger buffer if needed. Otherwise does nothing.
     *
     * @param length The required space
     */
    public final void ensurePeekCapacity(int length) {
        // Example: with a 65536-byte buffer, position 0 and length 100000, doubling gives 131072.
        // That is below the lower bound of 165536, so the buffer grows to 165536 (the upper bound
        // is 624288).
        int requiredLength = peekBufferPosition + length;
        //如果申请的大小超过了peekbuffer的长度，进行扩容
        if (requiredLength > peekBuffer.length) {
            int newPeekCapacity =
                    Util.constrainValue(
                            2 * peekBuffer.length,
                            requiredLength + PEEK_MIN_FREE_SPACE_AFTER_RESIZE,
                            requiredLength + PEEK_MAX_FREE_SPACE);
            peekBuffer = Arrays.copyOf(peekBuffer, newPeekCapacity);
        }
    }

    /**
     * Skips up to {@code length} bytes from {@link #peekBuffer}.
     *
     * @param length The maximum number of bytes to skip.
     * @return The number of bytes that were consumed.
     */
    public final int consumePeekBytes(int length) {
        // No more than is buffered can be skipped, and an empty buffer yields 0.
        int bytesPeeked = Math.min(peekBufferLength, length);
        discardPeekBytes(bytesPeeked);
        return bytesPeeked;
    }

    /**
     * Discards {@code length} bytes from {@link #peekBuffer}.
     *
     * @param length the number of bytes to discard.
     */
    public final void discardPeekBytes(int length) {
        // Remaining bytes always move to index 0 and the peek position restarts there. Example: a
        // 614400-byte buffer with 10000 bytes left has 10000 < 90112, so a new 75536-byte buffer
        // is allocated.
        peekBufferLength -= length;
        peekBufferPosition = 0;
        byte[] newPeekBuffer =
                peekBufferLength < peekBuffer.length - PEEK_MAX_FREE_SPACE
                        ? new byte[peekBufferLength
                                + PEEK_MIN_FREE_SPACE_AFTER_RESIZE]
                        : peekBuffer;
        System.arraycopy(peekBuffer, length, newPeekBuffer, 0, peekBufferLength);
        peekBuffer = newPeekBuffer;
    }

    /**
     * Reads from the peek buffer, discarding the bytes that were read from it.
     *
     * @param target A target array into which data should be written.
     * @param offset The offset into the target array at which to write.
     * @param length The maximum number of bytes to read from the peek buffer.
     * @return The number of bytes read.
     */
    public final int readFromPeekBuffer(byte[] target, int offset, int length) {
        // 0 here is the caller's cue to fall back to the source.
        if (peekBufferLength == 0) {
            return 0;
        }
        int peekBytes = Math.min(peekBufferLength, length);
        System.arraycopy(peekBuffer, 0, target, offset, peekBytes);
        discardPeekBytes(peekBytes);
        return peekBytes;
    }

    /**
     * Reads from the underlying data source. A {@code bytesAlreadyRead} argument is used to specify
     * a minimum number of bytes that need to be read for the read to count as successful.
     *
     * @param target A target array into which data should be written.
     * @param offset The offset into the target array at which to write.
     * @param length The maximum number of bytes to read from the source.
     * @param bytesAlreadyRead The minimum number of bytes that need to be read before the read
     *     counts as successful. These bytes should already be populated with data.
     * @param allowEndOfInput True if encountering the end of the input having read no bytes
     *     should not be treated as an error. False otherwise.
     * @return The number of bytes read, or -1 if {@code allowEndOfInput} is true and the end of the
     *     input was encountered.
     * @throws InterruptedException If the thread is interrupted.
     * @throws EOFException If the end of input was encountered and it may not be treated as the end.
     * @throws IOException If an error occurs reading from the input.
     */
    public final int readFromSource(
            byte[] target, int offset, int length, int bytesAlreadyRead, boolean allowEndOfInput)
            throws InterruptedException, IOException {
        // The interrupt flag is checked, and cleared by Thread.interrupted(), before every source
        // read. Loops over this method therefore stop between reads.
        if (Thread.interrupted()) {
            throw new InterruptedException();
        }
        // Only the bytes still missing are requested. Example: bytesAlreadyRead 4 and length 10
        // ask for 6 bytes at offset + 4 and return 4 plus whatever arrived.
        int bytesRead = dataReader.read(target, offset + bytesAlreadyRead,
                length - bytesAlreadyRead);
        if (bytesRead == -1) {
            // -1 is returned only if this call had read nothing when the end came and the end is
            // allowed. Ending after a partial fill always throws EOFException.
            if (bytesAlreadyRead == 0 && allowEndOfInput) {
                return -1;
            }
            throw new EOFException();
        }
        return bytesAlreadyRead + bytesRead;
    }

    /**
     * Updates {@link #position} by {@code bytesRead}, unless that value is -1.
     */
    public final void advancePosition(int bytesRead) {
        // -1 marks end of input and must not move the position.
        if (bytesRead != -1) {
            this.position += bytesRead;
        }
    }
}
