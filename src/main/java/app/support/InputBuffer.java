// Stands in for ExoPlayer's DecoderInputBuffer, as TimedBuffer extends it: created with a replacement mode.
package app.support;

import java.nio.ByteBuffer;

public class InputBuffer extends DecoderBuffer {
    public final int bufferReplacementMode;
    /** The buffer's data (DecoderInputBuffer.data); null until setSize or a caller supplies it. */
    public ByteBuffer data;

    public InputBuffer(int bufferReplacementMode) {
        this.bufferReplacementMode = bufferReplacementMode;
    }

    /** Makes data hold at least size bytes, keeping what it holds (ensureSpaceForWrite). */
    public void setSize(int size) {
        if (data == null) {
            data = ByteBuffer.allocate(size);
        } else if (data.capacity() < data.position() + size) {
            ByteBuffer larger = ByteBuffer.allocate(data.position() + size);
            data.flip();
            larger.put(data);
            data = larger;
        }
    }

    @Override
    public void clear() {
        super.clear();
        if (data != null) {
            data.clear();
        }
    }
}
