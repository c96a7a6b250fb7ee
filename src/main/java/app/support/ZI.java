// Stands in for ExoPlayer's shrunk ExtractorInput (ZI) as VarintReader and SyncFrameExtractor use it: an adapter over ExtractorInput.
package app.support;

import java.io.IOException;

public final class ZI {
    private final ExtractorInput input;

    public ZI(ExtractorInput input) {
        this.input = input;
    }

    /** peekFully. */
    public void a(byte[] target, int offset, int length) throws IOException, InterruptedException {
        input.peekFully(target, offset, length);
    }

    /** advancePeekPosition. */
    public void a(int length) throws IOException, InterruptedException {
        input.advancePeekPosition(length);
    }

    public long getLength() {
        return input.getLength();
    }

    /** resetPeekPosition. */
    public void b() {
        input.resetPeekPosition();
    }

    public int read(byte[] target, int offset, int length) throws IOException, InterruptedException {
        return input.read(target, offset, length);
    }
}
