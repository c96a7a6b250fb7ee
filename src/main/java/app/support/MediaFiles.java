/*
 * Prepares image files and their URIs, and asks the system media scanner to index a saved path.
 * createImageFile only builds a File object under a Pictures subfolder and does not create the
 * file itself. getFileUri then turns that File into a content URI, and scanMedia indexes it once
 * it has been written.
 */
package app.support;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MediaFiles {

    public static void scanMedia(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, new MediaScanListener());
    }

    public static Uri getFileUri(Context context, File imagefile) {
        // The authority is the package name plus ".provider". It must match a FileProvider
        // declared in the manifest, or FileProvider throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", imagefile);
    }

    /**
     * May return null, so callers must check before use. Names carry only second-level precision,
     * so two calls within one second return the same path.
     */
    public static File createImageFile() {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "acmehealth");

        /* Create new folder if not found */
        if (!folder.exists() && !folder.mkdirs()) {
  /* Log error if not created */
            Logger.instance.get().log("acmehealth", "Oops! Failed create acmehealth directory");
            // Null is returned only when the folder is absent and mkdirs also fails.
            return null;
        }

        /* Manage file name */
        /* Date format */
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());

        /* Generate filename */
        String fileName = "IMG_" + timestamp + ".jpg";


        return new File(folder.getPath() + File.separator + fileName);
    }
}
