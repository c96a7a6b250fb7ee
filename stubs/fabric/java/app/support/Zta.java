// Stand-in for the Fabric/Crashlytics SDK (not served), written from its callers in app/support.
package app.support;

import java.io.IOException;
import java.io.InputStream;

/** Queue file (Crashlytics QueueFile); c reads one element. */
public class Zta {
    public interface c {
        void a(InputStream stream, int length) throws IOException;
    }
}
