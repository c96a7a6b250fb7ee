/*
 * Runs a decoder on its own thread, with fixed pools of input and output buffers moved between
 * pools and FIFO queues under one lock. The client takes an input buffer with dequeueInputBuffer,
 * fills it, and hands it back with queueInputBuffer, which queues it and wakes the decode thread.
 * The decode thread's decodeOne waits until an input is queued and an output slot is free, decodes
 * outside the lock, then queues the output or returns it to the pool. The client reads results
 * with dequeueOutputBuffer and returns them with queueOutput. flush empties both queues and makes
 * the next decode reset, and release stops and joins the thread.
 */
package app.support;

import com.google.android.exoplayer2.util.Assertions;
import java.util.LinkedList;

public abstract class AsyncDecoder<I extends DecoderInputBuffer, O extends OutputBuffer, E extends Exception>
    implements Decoder<I, O, E> {

    /**
     * Guards every queue, pool, count and flag below; the decode thread waits on this monitor and
     * the client methods notify it.
     */
    public final Object lock = new Object();
    public final LinkedList<I> queuedInputBuffers = new LinkedList<>();
    public final LinkedList<O> queuedOutputBuffers = new LinkedList<>();
    /**
     * The pools are used as stacks: entries 0 to count-1 are free, taken with --count and returned
     * with count++.
     */
    public final I[] availableInputBuffers;
    public final O[] availableOutputBuffers;
    public int availableInputCount;
    public int availableOutputCount;
    public I inputBuffer;
    public E exception;
    public boolean flushed;
    public boolean released;
    public int skippedOutputCount;
    public final Thread decodeThread;

    public AsyncDecoder(I[] availableInputBuffers, O[] availableOutputBuffers) {


        this.availableInputBuffers = availableInputBuffers;
        this.availableInputCount = availableInputBuffers.length;

        // Java calls these abstract factories before a subclass constructor body runs, so
        // overrides cannot rely on fields that constructor sets.
        for(int i = 0; i < this.availableInputCount; ++i) {
            this.availableInputBuffers[i] = this.createInputBuffer();
        }

        this.availableOutputBuffers = availableOutputBuffers;
        this.availableOutputCount = availableOutputBuffers.length;

        for(int i = 0; i < this.availableOutputCount; ++i) {
            this.availableOutputBuffers[i] = this.createOutputBuffer();
        }

        // The thread starts as soon as the pools are filled, so decodeOne may run before a
        // subclass constructor finishes.
        decodeThread = new TaskThread(this);
        decodeThread.start();
    }

    public abstract I createInputBuffer();

    public abstract O createOutputBuffer();

    public abstract E createException(Throwable throwable);

    public abstract E decode(I input, O output, boolean reset);

    public static void runDecodeLoop(AsyncDecoder decoder) {
        decoder.decodeLoop();
    }

    public final boolean canDecode() {
        return !queuedInputBuffers.isEmpty() && availableOutputCount > 0;
    }

    /**
     * Returns true after handling one input; it returns false on release or on a decode error,
     * which ends decodeLoop.
     */
    public final boolean decodeOne() throws InterruptedException {
        I inputBuffer;
        E ex;
        O outputBuffer;
        boolean resetDecoder;

        synchronized (lock) {
            // A loop, not an if, so a spurious wakeup or a notify that came before anything was
            // queued leads back to waiting.
            while (!released && !canDecode()) {
                lock.wait();
            }
            if (released) {
                return false;
            }
            inputBuffer = queuedInputBuffers.removeFirst();
            outputBuffer = availableOutputBuffers[--availableOutputCount];
            // Reads and clears the flag together, so only the first decode after a flush gets
            // reset set to true.
            resetDecoder = flushed;
            flushed = false;
        }

        if (inputBuffer.isEndOfStream()) {
            // end-of-stream flag
            outputBuffer.setFlags(4);
        } else {
            if (inputBuffer.isDecodeOnly()) {
                // decode-only flag
                outputBuffer.setFlags(Integer.MIN_VALUE);
            }

            // Decoding runs without the lock, so the client can queue and dequeue buffers while a
            // frame is being decoded.
            try {
                ex = this.decode(inputBuffer, outputBuffer, resetDecoder);
            } catch (RuntimeException jvmException) {
                ex = this.createException(jvmException);
            } catch (OutOfMemoryError outOfMemoryError) {
                ex = this.createException(outOfMemoryError);
            }

            // The error is kept and the loop ends; maybeThrowException then throws it from the
            // next dequeue or queue call.
            if (ex != null) {
                synchronized (lock) {
                    this.exception = ex;
                    return false;
                }
            }
        }

        synchronized (lock) {
            // A flush that came during this decode means the output belongs to discarded input, so
            // it goes back to the pool.
            if (this.flushed) {
                this.recycleOutputBuffer(outputBuffer);
            } else if (outputBuffer.isDecodeOnly()) {
                // Decode-only outputs are counted, and the count goes on the next output that is
                // delivered: two decode-only inputs then a normal one give it skippedOutputCount
                // 2.
                ++skippedOutputCount;
                this.recycleOutputBuffer(outputBuffer);
            } else {
                outputBuffer.skippedOutputCount = skippedOutputCount;
                skippedOutputCount = 0;
                queuedOutputBuffers.addLast(outputBuffer);
            }
            this.recycleInputBuffer(inputBuffer);
            return true;
        }
    }

    @Override
    public final void flush() {
        synchronized (lock) {
            this.flushed = true;
            this.skippedOutputCount = 0;
            I inputBuffer = this.inputBuffer;
            if (inputBuffer != null) {
                this.recycleInputBuffer(inputBuffer);
                this.inputBuffer = null;
            }

            while (!queuedInputBuffers.isEmpty()) {
                I tmpInputBuffer = queuedInputBuffers.removeFirst();
                this.recycleInputBuffer(tmpInputBuffer);
            }

            while (!queuedOutputBuffers.isEmpty()) {
                O tmpOutputBuffer = queuedOutputBuffers.removeFirst();
                this.recycleOutputBuffer(tmpOutputBuffer);
            }
        }
    }

    /**
     * The caller must hold lock, since notify throws IllegalMonitorStateException otherwise; both
     * callers do.
     */
    public final void wakeDecoder() {
        if (canDecode()) {
            lock.notify();
        }
    }

    public final void maybeThrowException() throws E {
        E ex = this.exception;
        if (ex != null) {
            throw ex;
        }
    }

    public final void decodeLoop() {
        try {
            boolean success;
            do {
                success = this.decodeOne();
            } while (success);

        } catch (InterruptedException cause) {
            // Interruption is not expected on this thread, so it is rethrown unchecked.
            throw new IllegalStateException(cause);
        }
    }

    @Override
    public void release() {
        synchronized (lock) {
            this.released = true;
            lock.notify();
        }
        try {
            decodeThread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt status that catching the exception cleared.
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public final I dequeueInputBuffer() throws E {
        I nextInputBuffer = null;

        synchronized (lock) {
            this.maybeThrowException();
            Assertions.checkState(this.inputBuffer == null);
            if (this.availableInputCount != 0) {
                nextInputBuffer = this.availableInputBuffers[--availableInputCount];
            }

            this.inputBuffer = nextInputBuffer;
            return this.inputBuffer;
        }
    }

    public final void setSizes(int size) {
        // All input buffers must be in the pool, so none is resized while the client or decoder
        // holds it.
        Assertions.checkState(this.availableInputCount == this.availableInputBuffers.length);

        for(int i = 0; i < this.availableInputBuffers.length; ++i) {
            this.availableInputBuffers[i].setSize(size);
        }
    }

    @Override
    public final void queueInputBuffer(I input) throws E {
        synchronized (lock) {
            this.maybeThrowException();
            // Only the buffer last handed out by dequeueInputBuffer is accepted.
            Assertions.checkArgument(input == inputBuffer);
            queuedInputBuffers.addLast(input);
            wakeDecoder();
            this.inputBuffer = null;
        }
    }

    /**
     * Callers hold lock; the buffer is cleared before reuse.
     */
    public final void recycleInputBuffer(I buffer) {
        buffer.clear();
        availableInputBuffers[availableInputCount++] = buffer;
    }

    public final void recycleOutputBuffer(O buffer) {
        buffer.clear();
        availableOutputBuffers[availableOutputCount++] = buffer;

    }

    @Override
    public final O dequeueOutputBuffer() throws E {
        synchronized (lock) {
            this.maybeThrowException();
            return queuedOutputBuffers.isEmpty() ? null : queuedOutputBuffers.removeFirst();
        }
    }

    /**
     * Returning an output can unblock a decode that was waiting for a free output slot.
     */
    public void queueOutput(O output) {
        synchronized (lock) {
            recycleOutputBuffer(output);
            wakeDecoder();
        }
    }

}
