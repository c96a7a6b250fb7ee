// Stand-in for the Fabric/Crashlytics SDK (not served), written from its callers in app/support.
package app.support;

import android.content.Context;
import java.io.IOException;

/** Writes events to files of a FileStore and names the files. */
public abstract class EventFileManager<T> {
    public interface Clock {
        long now();
    }

    public final Context context;
    public final EventConverter<T> converter;
    public final DurationProvider durationProvider;
    public final FileStore fileStore;
    public final int maxFiles;
    public Clock clock = System::currentTimeMillis;

    public EventFileManager(Context context, EventConverter<T> converter, DurationProvider durationProvider, FileStore fileStore, int maxFiles) throws IOException {
        this.context = context;
        this.converter = converter;
        this.durationProvider = durationProvider;
        this.fileStore = fileStore;
        this.maxFiles = maxFiles;
    }

    public abstract String generateFileName();

    public int getWidth() {
        return 8000;
    }

    public int getHeight() {
        return maxFiles;
    }

    public void writeEvent(T event) throws IOException {
        fileStore.writeBytes(converter.toBytes(event));
    }
}
