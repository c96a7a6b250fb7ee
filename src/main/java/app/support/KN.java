// Stands in for ExoPlayer's ParsableByteArray under its shrunk name (KN), as AdtsReader and SyncFrameExtractor call it: ByteBuffer2 with the short member names.
package app.support;

public final class KN extends ByteBuffer2 {
    /** The data array (the same array as {@code data}). */
    public final byte[] a;

    public KN(int length) {
        super(length);
        this.a = data;
    }

    /** bytesLeft. */
    public int a() {
        return bytesLeft();
    }

    /** getPosition. */
    public int c() {
        return getPosition();
    }

    /** limit. */
    public int d() {
        return limit();
    }

    /** setLimit. */
    public void d(int limit) {
        setLimit(limit);
    }

    /** setPosition. */
    public void e(int position) {
        setPosition(position);
    }

    /** skipBytes. */
    public void f(int count) {
        skipBytes(count);
    }

    /** readBytes. */
    public void a(byte[] buffer, int offset, int length) {
        readBytes(buffer, offset, length);
    }

    /** readInt. */
    public int g() {
        return readInt();
    }

    /** readSynchSafeInt. */
    public int r() {
        return readSynchSafeInt();
    }

    /** readUnsignedInt24. */
    public int v() {
        return readUnsignedInt24();
    }

    /** readUnsignedShort. */
    public int y() {
        return readUnsignedShort();
    }
}
