// Stands in for ExoPlayer's DataSource (with DataReader's read), as DefaultExtractorInput reads from it, ContentUriDataSource implements it and ProgressiveMediaSource takes its Factory.
package app.support;

import android.net.Uri;
import java.io.IOException;

public interface DataSource2 {
    /** Makes new sources for one media item. */
    interface Factory {
        DataSource2 createDataSource();
    }

    /** Opens the data that readSpec names; the number of bytes that can be read, or -1 if unknown. */
    long open(ReadSpec readSpec) throws IOException;

    int read(byte[] target, int offset, int length) throws IOException;

    /** The URI opened, or null when not open. */
    Uri getUri();

    void close() throws IOException;
}
