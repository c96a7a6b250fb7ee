/*
 * Input buffer that also carries a timestamp in its timeUs field.
 */
package app.support;

public final class TimedBuffer extends InputBuffer {

    public long timeUs;

    public TimedBuffer() {
        super(1);
    }
}
