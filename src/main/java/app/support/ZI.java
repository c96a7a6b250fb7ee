// Stands in for ExoPlayer's shrunk ExtractorInput (ZI) as VarintReader peeks through it: an adapter over ExtractorInput.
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
}
