// Stand-in for the Fabric/Crashlytics SDK (not served), written from its callers in app/support.
package app.support;

import android.content.Context;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** A work file in a cache folder, moved to the folder of finished files when full. */
public class FileCache {
    public final Context context;
    public final File workingFile;
    public final File targetDir;

    public FileCache(Context context, File cacheDir, String key, String ext) throws IOException {
        this.context = context;
        this.workingFile = new File(cacheDir, key);
        this.targetDir = new File(cacheDir, ext);
        if (!targetDir.isDirectory() && !targetDir.mkdirs()) {
            throw new IOException("Cannot create " + targetDir);
        }
    }

    public OutputStream openOutputStream(File file) throws IOException {
        return new FileOutputStream(file);
    }
}
