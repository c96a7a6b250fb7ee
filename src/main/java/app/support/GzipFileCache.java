/*
 * A FileCache that gzip-compresses what it writes; only output is overridden, so reading is left
 * to the base class.
 */
package app.support;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

public class GzipFileCache extends FileCache {

    public GzipFileCache(Context context, File cacheDir, String key, String ext) throws IOException {
        super(context, cacheDir, key, ext);
    }

    @Override
    public OutputStream openOutputStream(File file) throws IOException {
        // The gzip trailer is written only when the caller closes the returned stream.
        return new GZIPOutputStream(new FileOutputStream(file));
    }
}
