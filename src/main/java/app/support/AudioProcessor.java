/*
 * Declares the contract for an audio stage that is configured with an input format, reports the
 * format it outputs, and passes buffers from queueInput out through getOutput until end of stream.
 * A format it cannot take is reported through the nested exception.
 */
package app.support;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public interface AudioProcessor {
    /**
     * A shared zero-capacity direct buffer in native byte order; returning it gives an empty
     * output without a new allocation.
     */
    ByteBuffer EMPTY_BUFFER = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder());

    boolean configure(int sampleRateHz, int channelCount, int encoding)
            throws UnhandledFormatException;

    boolean isActive();

    int getOutputSampleRate();

    int getOutputChannelCount();

    int getOutputEncoding();

    void queueInput(ByteBuffer inputBuffer);

    void queueEndOfStream();

    ByteBuffer getOutput();

    boolean isEnded();

    void flush();

    void reset();

    final class UnhandledFormatException extends Exception {
        public UnhandledFormatException(int sampleRateHz, int channelCount, int encoding) {
            super("Unhandled format: " + sampleRateHz + " Hz, " + channelCount + " channels in encoding " + encoding);
        }
    }
}
