package app.support;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Drops the first b frames of input and holds back the last c frames, emitting only what lies
 * between.
 */
public final class EI implements kI {
    public boolean a;
    public int b;
    public int c;
    public int e;
    public int f;
    public byte[] i;
    public int j;
    public boolean k;
    public ByteBuffer g;
    public ByteBuffer h = g = kI.a;
    public int d = -1;

    public void a(int startFrames, int endFrames) {
        this.b = startFrames;
        this.c = endFrames;
    }

    @Override
    public ByteBuffer b() {
        // Each output buffer is handed out once; later calls get kI.a until more input arrives.
        ByteBuffer output = this.h;
        this.h = kI.a;
        return output;
    }

    @Override
    public int c() {
        return d;
    }

    @Override
    public int d() {
        return e;
    }

    @Override
    public void f() {
        k = true;
    }

    @Override
    public void flush() {
        h = kI.a;
        k = false;
        // Sets the start skip to 0, so after a flush nothing is trimmed from the start until
        // a(int, int, int) runs again.
        f = 0;
        j = 0;
    }

    @Override
    public boolean isActive() {
        return a;
    }

    @Override
    public void reset() {
        flush();
        g = kI.a;
        d = -1;
        e = -1;
        i = null;
    }

    @Override
    public boolean a(int sampleRate, int channelCount, int encoding) throws kI.a {
        // Only encoding 2 is accepted, and sizes assume 2 bytes per sample per channel. In stereo,
        // 100 end frames reserve 400 bytes and 50 start frames skip 200.
        if (encoding != 2) {
            throw new kI.a(sampleRate, channelCount, encoding);
        }
        this.d = channelCount;
        this.e = sampleRate;
        int endFrames = this.c;
        this.i = new byte[endFrames * channelCount * 2];
        j = 0;
        int startFrames = this.b;
        f = channelCount * startFrames * 2;
        boolean wasActive = a;
        // Active when either count is non-zero; returns true only if that changed.
        a = startFrames != 0 || endFrames != 0;
        return wasActive != a;
    }

    @Override
    public void a(ByteBuffer buffer) {
        int position = buffer.position();
        int limit = buffer.limit();
        int remaining = limit - position;
        int trimBytes = Math.min(remaining, f);
        f -= trimBytes;
        ((Buffer) buffer).position(position + trimBytes);
        // While start bytes remain to skip, the input is consumed and nothing is emitted.
        if (f > 0) {
            return;
        }
        int remainingAfterTrim = remaining - trimBytes;
        // Output is everything beyond the held tail. With a full 400-byte tail and 100 new bytes,
        // 100 bytes go out.
        int outputSize = j + remainingAfterTrim - this.i.length;
        if (g.capacity() < outputSize) {
            g = ByteBuffer.allocateDirect(outputSize).order(ByteOrder.nativeOrder());
        } else {
            ((Buffer) g).clear();
        }
        // Held bytes go out before new input to keep sample order; input not sent is appended to
        // the tail.
        int fromEndBuffer = VN.a(outputSize, 0, j);
        g.put(this.i, 0, fromEndBuffer);
        int fromInput = VN.a(outputSize - fromEndBuffer, 0, remainingAfterTrim);
        ((Buffer) buffer).limit(buffer.position() + fromInput);
        g.put(buffer);
        ((Buffer) buffer).limit(limit);
        int toEndBuffer = remainingAfterTrim - fromInput;
        j -= fromEndBuffer;
        byte[] endBuffer = this.i;
        System.arraycopy(endBuffer, fromEndBuffer, endBuffer, 0, j);
        buffer.get(this.i, j, toEndBuffer);
        j += toEndBuffer;
        ((Buffer) g).flip();
        h = g;
    }

    @Override
    public boolean a() {
        // Ended only after f() and once the last output has been taken.
        return k && h == kI.a;
    }

    @Override
    public int e() {
        return 2;
    }
}
