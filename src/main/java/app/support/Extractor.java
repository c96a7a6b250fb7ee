// Stands in for ExoPlayer's Extractor: reads one container format from an ExtractorInput into an ExtractorOutput. read returns 0 to go on, -1 at the end of input, 1 to go on from seekPosition.position.
package app.support;

import java.io.IOException;

public interface Extractor {
    /** Whether the input starts like this extractor's format; peeks only. */
    boolean sniff(ExtractorInput input) throws IOException, InterruptedException;

    void init(ExtractorOutput output);

    int read(ExtractorInput input, PositionHolder seekPosition) throws IOException, InterruptedException;

    /** The next read starts at byte position, which stands for timeUs. */
    void seek(long position, long timeUs);

    void release();
}
