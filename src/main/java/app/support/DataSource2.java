// Stands in for ExoPlayer's DataReader, as DefaultExtractorInput reads from it.
package app.support;

import java.io.IOException;

public interface DataSource2 {
    int read(byte[] target, int offset, int length) throws IOException;
}
