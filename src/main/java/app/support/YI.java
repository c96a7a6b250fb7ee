// Stands in for ExoPlayer's Extractor under its shrunk names (YI), as SyncFrameExtractor implements it; as an Extractor it is reached through the ZI, _I and eJ adapters.
package app.support;

import java.io.IOException;

public interface YI extends Extractor {
    /** sniff. */
    boolean a(ZI input) throws IOException, InterruptedException;

    /** init. */
    void a(_I output);

    /** seek. */
    void a(long position, long timeUs);

    /** read. */
    int a(ZI input, eJ seekPosition) throws IOException, InterruptedException;

    @Override
    default boolean sniff(ExtractorInput input) throws IOException, InterruptedException {
        return a(new ZI(input));
    }

    @Override
    default void init(ExtractorOutput output) {
        a(new _I(output));
    }

    @Override
    default int read(ExtractorInput input, PositionHolder seekPosition) throws IOException, InterruptedException {
        return a(new ZI(input), new eJ(seekPosition));
    }

    @Override
    default void seek(long position, long timeUs) {
        a(position, timeUs);
    }
}
