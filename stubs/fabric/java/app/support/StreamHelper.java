// Stand-in for the Fabric/Crashlytics SDK (not served), written from its callers in app/support.
package app.support;

import java.io.Closeable;
import java.io.IOException;

/** Stream copying with a fixed buffer (Crashlytics ByteStreams). */
public class StreamHelper {
    public int bufferSize = 8192;

    public static int getBufferSize(StreamHelper helper) {
        return helper.bufferSize;
    }

    /** Runs execute() and then closes the stream when asked to. */
    public abstract static class Task<T> {
        public final Closeable closeable;
        public final boolean closeAfter;

        public Task(Closeable closeable, boolean closeAfter) {
            this.closeable = closeable;
            this.closeAfter = closeAfter;
        }

        public abstract T execute() throws IOException;

        public final T call() throws IOException {
            try {
                return execute();
            } finally {
                if (closeAfter && closeable != null) {
                    closeable.close();
                }
            }
        }
    }
}
