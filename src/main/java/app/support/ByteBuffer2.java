// Stands in for ExoPlayer's ParsableByteArray as OpusReader and EventMessageDecoder use it: a byte array read from a position up to a limit.
package app.support;

import java.nio.charset.StandardCharsets;

public class ByteBuffer2 {
    public byte[] data;
    private int position;
    private int limit;

    public ByteBuffer2(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
    }

    public int limit() {
        return limit;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        if (position < 0 || position > limit) {
            throw new IllegalArgumentException("position " + position + " outside 0.." + limit);
        }
        this.position = position;
    }

    public void readBytes(byte[] buffer, int offset, int length) {
        System.arraycopy(data, position, buffer, offset, length);
        position += length;
    }

    /** Big-endian. */
    public int readInt() {
        return (data[position++] & 0xFF) << 24 | (data[position++] & 0xFF) << 16
                | (data[position++] & 0xFF) << 8 | (data[position++] & 0xFF);
    }

    /** Big-endian, four bytes. */
    public long readUnsignedInt() {
        return readInt() & 0xFFFFFFFFL;
    }

    /** The UTF-8 text up to the next zero byte (or the limit); the zero byte is skipped. Null when nothing is left. */
    public String readNullTerminatedString() {
        if (bytesLeft() == 0) {
            return null;
        }
        int end = position;
        while (end < limit && data[end] != 0) {
            end++;
        }
        String text = new String(data, position, end - position, StandardCharsets.UTF_8);
        position = end < limit ? end + 1 : end;
        return text;
    }
}
