/*
 * Wraps a stream whose total length is known in advance and counts bytes as they are read.
 * Reaching the end of the stream before expectedLength bytes raises an IOException instead of
 * looking like a normal end.
 */
package app.support;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LimitedInputStream extends FilterInputStream {
    public final long expectedLength;
    public int bytesRead;

    public static InputStream wrap(InputStream in, long length) {
        return new LimitedInputStream(in, length);
    }

    public LimitedInputStream(InputStream in, long expectedLength) {
        super(in);
        this.expectedLength = expectedLength;
    }

    @Override
    public synchronized int available() throws IOException {
        // Reports the larger of the bytes still expected and what the wrapped stream says is
        // ready. For example, expected 100 and read 40 with 10 ready underneath gives 60.
        return (int) Math.max(this.expectedLength - ((long) this.bytesRead), (long) this.in.available());
    }

    @Override
    public synchronized int read() throws IOException {
        int result = super.read();
        // A one-byte read counts as 1. End of stream is passed on as -1, so the length check can
        // fire.
        this.updateBytesRead(result >= 0 ? 1 : -1);
        return result;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        // Delegates to the ranged read so that counting happens in one place.
        return this.read(buffer, 0, buffer.length);
    }

    @Override
    public synchronized int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        int result = super.read(buffer, byteOffset, byteCount);
        this.updateBytesRead(result);
        return result;
    }

    public final int updateBytesRead(int read) throws IOException {
        // A non-negative result, including zero, is added to the count. A negative result means
        // end of stream and throws if bytes are still missing, for example expected 100 with 90
        // read. Once all bytes have arrived, -1 is returned normally.
        if (read >= 0) {
            this.bytesRead += read;
        } else if (this.expectedLength - (long) this.bytesRead > 0L) {
            throw new IOException("Failed to read all expected data, expected: " + this.expectedLength + ", but read: " + this.bytesRead);
        }

        return read;
    }
}
