/*
 * Trims 16-bit PCM audio: it drops a set number of frames from the start of the stream and holds
 * back a set number from its end. configure turns both frame counts into byte counts and sizes a
 * holding array for the end frames. queueInput first uses up the start skip. It then emits only
 * the bytes that overflow the holding array, oldest first, and keeps the newest ones held back.
 * getOutput hands each result out once, flush clears the pending state, and reset also forgets the
 * format.
 */
package app.support;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import com.google.android.exoplayer2.util.Util;

/**
 * Drops the first trimStartFrames frames of input and holds back the last trimEndFrames frames,
 * emitting only what lies between.
 */
public final class TrimmingAudioProcessor implements AudioProcessor {
    public boolean isActive;
    public int trimStartFrames;
    public int trimEndFrames;
    public int sampleRateHz;
    /**
     * Start bytes still to drop: frames × channels × 2 bytes per sample.
     */
    public int pendingTrimStartBytes;
    /**
     * Newest input bytes held back; only the first endBufferSize of them are valid.
     */
    public byte[] endBuffer;
    public int endBufferSize;
    public boolean inputEnded;
    public ByteBuffer buffer;
    /**
     * buffer is the reused output storage; outputBuffer is what getOutput hands out next.
     */
    public ByteBuffer outputBuffer = buffer = EMPTY_BUFFER;
    public int channelCount = -1;

    public void setTrimFrameCount(int startFrames, int endFrames) {
        this.trimStartFrames = startFrames;
        this.trimEndFrames = endFrames;
    }

    @Override
    public ByteBuffer getOutput() {
        // Each output buffer is handed out once; later calls get EMPTY_BUFFER until more input arrives.
        ByteBuffer output = this.outputBuffer;
        this.outputBuffer = EMPTY_BUFFER;
        return output;
    }

    @Override
    public int getOutputChannelCount() {
        return channelCount;
    }

    @Override
    public int getOutputSampleRate() {
        return sampleRateHz;
    }

    @Override
    public void queueEndOfStream() {
        inputEnded = true;
    }

    @Override
    public void flush() {
        outputBuffer = EMPTY_BUFFER;
        inputEnded = false;
        // Sets the start skip to 0, so after a flush nothing is trimmed from the start until
        // configure runs again.
        pendingTrimStartBytes = 0;
        endBufferSize = 0;
    }

    @Override
    public boolean isActive() {
        return isActive;
    }

    @Override
    public void reset() {
        flush();
        buffer = EMPTY_BUFFER;
        channelCount = -1;
        sampleRateHz = -1;
        endBuffer = null;
    }

    @Override
    public boolean configure(int sampleRate, int channelCount, int encoding) throws UnhandledFormatException {
        if (encoding != 2) {
            throw new UnhandledFormatException(sampleRate, channelCount, encoding);
        }
        this.channelCount = channelCount;
        this.sampleRateHz = sampleRate;
        int endFrames = this.trimEndFrames;
        // Example: 100 end frames in stereo give 100 × 2 × 2 = 400 bytes held back.
        this.endBuffer = new byte[endFrames * channelCount * 2];
        endBufferSize = 0;
        int startFrames = this.trimStartFrames;
        pendingTrimStartBytes = channelCount * startFrames * 2;
        boolean wasActive = isActive;
        isActive = startFrames != 0 || endFrames != 0;
        // True only when the trims switch the processor on or off.
        return wasActive != isActive;
    }

    @Override
    public void queueInput(ByteBuffer buffer) {
        int position = buffer.position();
        int limit = buffer.limit();
        int remaining = limit - position;
        int trimBytes = Math.min(remaining, pendingTrimStartBytes);
        pendingTrimStartBytes -= trimBytes;
        ((Buffer) buffer).position(position + trimBytes);
        // All input went to the start skip, so there is no output yet.
        if (pendingTrimStartBytes > 0) {
            return;
        }
        int remainingAfterTrim = remaining - trimBytes;
        // Bytes that no longer fit the holding array; example: 400-byte array, 100 held, 500 new
        // gives 200 out. A negative value means the input only fills the array and nothing is
        // output.
        int outputSize = endBufferSize + remainingAfterTrim - this.endBuffer.length;
        if (this.buffer.capacity() < outputSize) {
            this.buffer = ByteBuffer.allocateDirect(outputSize).order(ByteOrder.nativeOrder());
        } else {
            ((Buffer) this.buffer).clear();
        }
        // Held bytes go out before new input, which keeps the sample order (100 of the 200 in the
        // example).
        int fromEndBuffer = Util.constrainValue(outputSize, 0, endBufferSize);
        this.buffer.put(this.endBuffer, 0, fromEndBuffer);
        int fromInput = Util.constrainValue(outputSize - fromEndBuffer, 0, remainingAfterTrim);
        ((Buffer) buffer).limit(buffer.position() + fromInput);
        this.buffer.put(buffer);
        ((Buffer) buffer).limit(limit);
        int toEndBuffer = remainingAfterTrim - fromInput;
        endBufferSize -= fromEndBuffer;
        byte[] endBuffer = this.endBuffer;
        // Shifts the bytes still held to the front, then appends the rest of the input behind
        // them.
        System.arraycopy(endBuffer, fromEndBuffer, endBuffer, 0, endBufferSize);
        buffer.get(this.endBuffer, endBufferSize, toEndBuffer);
        endBufferSize += toEndBuffer;
        ((Buffer) this.buffer).flip();
        outputBuffer = this.buffer;
    }

    @Override
    public boolean isEnded() {
        // Ended only after queueEndOfStream() and once the last output has been taken.
        return inputEnded && outputBuffer == EMPTY_BUFFER;
    }

    @Override
    public int getOutputEncoding() {
        return 2;
    }
}
