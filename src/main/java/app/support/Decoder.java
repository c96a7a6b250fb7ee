/*
 * Decoder contract: input buffers are dequeued, filled and queued back, output buffers are
 * dequeued, and flush and release are also offered; the buffer calls may throw E.
 */
package app.support;

public interface Decoder<I, O, E extends Exception> {
    I dequeueInputBuffer() throws E;

    O dequeueOutputBuffer() throws E;

    void flush();

    void queueInputBuffer(I inputBuffer) throws E;

    void release();
}
