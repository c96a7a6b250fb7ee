/*
 * Exposes a ByteData as a ByteAccessor by forwarding byteAt and size to the wrapped object, adding
 * no copying or checks of its own.
 */
package app.support;

public final class ByteStringAdapter implements ByteAccessor {
    public final ByteData bytes;

    public ByteStringAdapter(ByteData data) {
        this.bytes = data;
    }

    @Override
    public final byte byteAt(int index) {
        return this.bytes.byteAt(index);
    }

    @Override
    public final int size() {
        return this.bytes.size();
    }
}
