package app.support;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * MediaFiles.scanMedia's callback: logs the file the media scanner has indexed.
 */
public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Logger.getInstance().debug("MediaFiles", "Scanned " + path + " as " + uri);
    }
}
