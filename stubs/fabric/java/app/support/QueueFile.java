// Stand-in for the Fabric/Crashlytics SDK (not served), written from its callers in app/support.
package app.support;

import java.io.IOException;
import java.io.InputStream;

/** Queue file (Crashlytics QueueFile); ElementReader reads one element. */
public class QueueFile {
    public interface ElementReader {
        void read(InputStream stream, int length) throws IOException;
    }
}
