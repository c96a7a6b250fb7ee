// Stands in for ExoPlayer's AudioProcessor under the shrunk names EI implements (the project's AudioProcessor holds the role unshrunk).
package app.support;

import java.nio.ByteBuffer;

public interface kI {
    /** The empty buffer (AudioProcessor.EMPTY_BUFFER). */
    ByteBuffer a = AudioProcessor.EMPTY_BUFFER;

    /** configure: true when the processor has to be flushed; kI.a when the format can't be handled. */
    boolean a(int sampleRateHz, int channelCount, int encoding) throws a;

    boolean isActive();

    /** getOutputChannelCount */
    int c();

    /** getOutputSampleRate */
    int d();

    /** getOutputEncoding */
    int e();

    /** queueInput */
    void a(ByteBuffer inputBuffer);

    /** queueEndOfStream */
    void f();

    /** getOutput */
    ByteBuffer b();

    /** isEnded */
    boolean a();

    void flush();

    void reset();

    /** UnhandledFormatException. */
    final class a extends Exception {
        public a(int sampleRateHz, int channelCount, int encoding) {
            super("Unhandled format: " + sampleRateHz + " Hz, " + channelCount + " channels in encoding " + encoding);
        }
    }
}
