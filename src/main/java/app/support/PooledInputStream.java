/*
 * Wraps another InputStream and reuses wrapper objects through a shared static queue: obtain takes
 * a pooled instance or creates one and attaches the stream, and recycle detaches it and returns it
 * to the queue. The read and skip methods never throw; they record the IOException and return -1
 * or 0, so callers must check getException to tell a failure from end of stream. All other calls
 * forward straight to the wrapped stream.
 */
package app.support;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

public class PooledInputStream extends InputStream {

    /**
     * Shared by all threads; obtain and recycle synchronize on the queue itself.
     */
    public static final Queue<PooledInputStream> pool = Pools.createQueue(0);
    public IOException exception;
    public InputStream stream;

    public static PooledInputStream obtain(InputStream stream) {
        PooledInputStream pooledInputStream;
        synchronized (PooledInputStream.pool) {
            pooledInputStream = PooledInputStream.pool.poll();
        }
        if (pooledInputStream == null) {
            pooledInputStream = new PooledInputStream();
        }
        pooledInputStream.setStream(stream);
        return pooledInputStream;
    }

    @Override
    public int available() throws IOException {
        return this.stream.available();
    }

    public void setStream(InputStream stream) {
        this.stream = stream;
    }

    public void recycle() {
        // Clearing both fields means a reused wrapper carries no earlier error; the wrapped stream
        // is not closed here, and the wrapper must not be used after recycling.
        exception = null;
        stream = null;
        synchronized (PooledInputStream.pool) {
            PooledInputStream.pool.offer(this);
        }
    }

    @Override
    public void close() throws IOException {
        this.stream.close();
    }

    @Override
    public void mark(int readlimit) {
        this.stream.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return this.stream.markSupported();
    }

    @Override
    public int read(byte[] buffer) {
        try {
            return this.stream.read(buffer);
        } catch (IOException ex) {
            // Only the latest failure is kept, and a later successful read does not clear it.
            exception = ex;
            return -1;
        }
    }

    @Override
    public synchronized void reset() throws IOException {
        this.stream.reset();
    }

    @Override
    public long skip(long byteCount) {
        try {
            return this.stream.skip(byteCount);
        } catch (IOException ex) {
            exception = ex;
            // A failed skip reports 0, which looks the same as skipping nothing.
            return 0L;
        }
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) {
        try {
            return this.stream.read(buffer, byteOffset, byteCount);
        } catch (IOException ex) {
            exception = ex;
            return -1;
        }
    }

    @Override
    public int read() {
        try {
            return this.stream.read();
        } catch (IOException ex) {
            exception = ex;
            return -1;
        }
    }

    public IOException getException() {
        return exception;
    }
}
