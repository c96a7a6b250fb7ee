package app.support;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Told by the media scanner when MediaFiles.scanMedia has indexed a picture; the result is only
 * logged.
 */
public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public void onScanCompleted(String path, Uri uri) {
        Logger.getInstance().debug("MediaFiles", "Scanned " + path + " -> " + uri);
    }
}
